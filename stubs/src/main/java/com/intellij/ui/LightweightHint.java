// Stand-in for the host platform's LightweightHint: a hint component shown in a popup, with hide listeners.
package com.intellij.ui;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.Popup;

public class LightweightHint {
  private final JComponent component;
  private final List<HintListener> listeners = new CopyOnWriteArrayList<>();
  private Popup popup;

  public LightweightHint(JComponent component) {
    this.component = component;
  }

  public JComponent getComponent() {
    return component;
  }

  public void setPopup(Popup popup) {
    this.popup = popup;
  }

  public void hide() {
    if (popup != null) {
      popup.hide();
      popup = null;
    }
    for (HintListener listener : listeners) {
      listener.hintHidden(new EventObject(this));
    }
  }

  public void addHintListener(HintListener listener) {
    listeners.add(listener);
  }

  public void removeHintListener(HintListener listener) {
    listeners.remove(listener);
  }
}
