// Stand-in for the host platform's UIUtil: event-thread calls and component search.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.UIManager;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getListBackground() {
    return color("List.background", Color.WHITE);
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? color("List.selectionBackground", Color.BLUE) : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return selected ? color("List.selectionForeground", Color.WHITE) : color("List.foreground", Color.BLACK);
  }

  private static Color color(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return color != null ? color : defaultColor;
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    EdtInvocationManager.invokeAndWaitIfNeeded(runnable);
  }

  /** Whether a dark look is in use: the example host uses the light one. */
  public static boolean isUnderDarcula() {
    return false;
  }

  public static <T extends Component> T findComponentOfType(Component root, Class<T> type) {
    List<T> found = findComponentsOfType(root, type);
    return found.isEmpty() ? null : found.get(0);
  }

  public static <T extends Component> List<T> findComponentsOfType(Component root, Class<T> type) {
    List<T> result = new ArrayList<>();
    collect(root, type, result);
    return result;
  }

  private static <T extends Component> void collect(Component component, Class<T> type, List<T> result) {
    if (type.isInstance(component)) {
      result.add(type.cast(component));
    }
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) {
        collect(child, type, result);
      }
    }
  }
}
