// Stand-in for the host platform's Presentation: an action's text, icon, enabled state and client properties, with change events.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Icon;

public final class Presentation {
  public static final String PROP_TEXT = "text";
  public static final String PROP_ICON = "icon";

  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final Map<Key<?>, Object> clientProperties = new HashMap<>();
  private String text;
  private Icon icon;
  private boolean enabled = true;

  public String getText() {
    return text;
  }

  public void setText(String value) {
    String old = text;
    text = value;
    changes.firePropertyChange(PROP_TEXT, old, value);
  }

  public Icon getIcon() {
    return icon;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T) clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    Object old = clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }
}
