// Stand-in for the host platform's Messages: modal message dialogs (Swing). A headless host shows none and answers as closed.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class Messages {
  private Messages() {
  }

  public static void showErrorDialog(String message, String title) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    if (!GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(parent, message, title, JOptionPane.PLAIN_MESSAGE, icon);
    }
  }

  /** The index of the option chosen, or -1 when the dialog is closed. */
  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      return -1;
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon, options,
                                        options[defaultOptionIndex]);
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }
}
