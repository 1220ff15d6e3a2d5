// Stand-in for the host platform's Messages: modal message dialogs (Swing).
package com.intellij.openapi.ui;

import javax.swing.JOptionPane;

public final class Messages {
  private Messages() {
  }

  public static void showErrorDialog(String message, String title) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }
}
