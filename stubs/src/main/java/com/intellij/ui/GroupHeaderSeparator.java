// Stand-in for the host platform's GroupHeaderSeparator: a list group's header, its caption over a line (Swing).
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel caption = new JLabel();
  private final JSeparator line = new JSeparator();

  public GroupHeaderSeparator(Insets insets) {
    super(new BorderLayout());
    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    add(line, BorderLayout.NORTH);
    add(caption, BorderLayout.CENTER);
  }

  public void setCaption(String text) {
    caption.setText(text);
  }

  public void setHideLine(boolean hide) {
    line.setVisible(!hide);
  }

  public void setCaptionCentered(boolean centered) {
    caption.setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
  }
}
