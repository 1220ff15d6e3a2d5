// Stand-in for the host platform's SeparatorWithText: a horizontal line with a caption on it, centred or at the left.
package com.intellij.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption = "";
  private boolean captionCentered;

  public void setCaption(String caption) {
    this.caption = caption != null ? caption : "";
    revalidate();
    repaint();
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    FontMetrics metrics = getFontMetrics(getFont());
    return new Dimension(metrics.stringWidth(caption) + 20, metrics.getHeight() + 4);
  }

  @Override
  protected void paintComponent(Graphics g) {
    FontMetrics metrics = g.getFontMetrics(getFont());
    int width = metrics.stringWidth(caption);
    int x = captionCentered ? (getWidth() - width) / 2 : 10;
    int y = (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2;
    int lineY = getHeight() / 2;
    g.setColor(getForeground());
    g.drawLine(0, lineY, Math.max(0, x - 4), lineY);
    g.drawLine(x + width + 4, lineY, getWidth(), lineY);
    g.setFont(getFont());
    g.drawString(caption, x, y);
  }
}
