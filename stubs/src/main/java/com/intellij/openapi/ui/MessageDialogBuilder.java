// Stand-in for the host platform's MessageDialogBuilder: a message box whose answer is the text of the button
// pressed, or null when it is closed. A headless host shows none and answers as closed.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder {
  private MessageDialogBuilder() {
  }

  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String[] buttons) {
      this.buttons = buttons;
      return this;
    }

    /** The project the host would centre the box on is not used. */
    public String show(Object project, Component parentComponent) {
      if (GraphicsEnvironment.isHeadless()) {
        return null;
      }
      int choice = JOptionPane.showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[buttons.length - 1]);
      return choice < 0 ? null : buttons[choice];
    }
  }
}
