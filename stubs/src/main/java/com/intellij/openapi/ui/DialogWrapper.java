// Stand-in for the host platform's DialogWrapper: a Swing dialog around the panel a subclass creates, with OK and
// Cancel buttons. A headless host makes no window: show() returns at once and the dialog answers as cancelled.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JPanel root = new JPanel(new BorderLayout());
  private final JDialog window;
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    window = GraphicsEnvironment.isHeadless() ? null : new JDialog();
    if (window != null) {
      window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      window.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          close(CANCEL_EXIT_CODE);
        }
      });
      window.setContentPane(root);
    }
  }

  protected abstract JComponent createCenterPanel();

  /** Lays out the subclass's panel above the OK and Cancel buttons. */
  protected void init() {
    root.add(createCenterPanel(), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> close(OK_EXIT_CODE));
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> close(CANCEL_EXIT_CODE));
    buttons.add(ok);
    buttons.add(cancel);
    root.add(buttons, BorderLayout.SOUTH);
  }

  public void setTitle(String title) {
    if (window != null) {
      window.setTitle(title);
    }
  }

  public void setModal(boolean modal) {
    if (window != null) {
      window.setModal(modal);
    }
  }

  public void setResizable(boolean resizable) {
    if (window != null) {
      window.setResizable(resizable);
    }
  }

  public void pack() {
    if (window != null) {
      window.pack();
    }
    else {
      root.setSize(root.getPreferredSize());
    }
  }

  public Dimension getSize() {
    return window != null ? window.getSize() : root.getSize();
  }

  public void setSize(int width, int height) {
    if (window != null) {
      window.setSize(width, height);
    }
    else {
      root.setSize(width, height);
    }
  }

  public Dimension getPreferredSize() {
    return window != null ? window.getPreferredSize() : root.getPreferredSize();
  }

  /** The panel that holds the dialog's content and buttons. */
  public JPanel getContentPanel() {
    return root;
  }

  /** The dialog's root pane, or null in a headless host. */
  public JRootPane getRootPane() {
    return window != null ? window.getRootPane() : null;
  }

  /** The dialog's window, or null in a headless host. */
  public Window getWindow() {
    return window;
  }

  /** Shows the dialog; a modal one returns when it is closed. */
  public void show() {
    if (window == null) {
      exitCode = CANCEL_EXIT_CODE;
      return;
    }
    window.setLocationRelativeTo(null);
    window.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (window != null) {
      window.dispose();
    }
  }

  public int getExitCode() {
    return exitCode;
  }
}
