// Stand-in for the host platform's DataManager: the data context of a component (its client properties).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.concurrent.CompletableFuture;
import javax.swing.JComponent;

import org.jetbrains.concurrency.Promise;

public final class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  /** Data of the component and its parents, each as a client property named by the data id. */
  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc && jc.getClientProperty(dataId) != null) {
          return jc.getClientProperty(dataId);
        }
      }
      return null;
    };
  }

  public Promise<DataContext> getDataContextFromFocusAsync() {
    Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    return new Promise<>(CompletableFuture.completedFuture(getDataContext(focused)));
  }
}
