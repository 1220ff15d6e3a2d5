// Stand-in for the host platform's GridBag: GridBagConstraints filled line by line and cell by cell, each new cell
// starting from the defaults set for all cells or for its column.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
  private final Map<Integer, Double> columnWeightX = new HashMap<>();
  private double defaultWeightX;
  private double defaultWeightY;
  private int defaultFill = NONE;
  private int defaultAnchor = CENTER;
  private int defaultPaddingX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private int line = -1;
  private int column = -1;

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultWeightX(int column, double weight) {
    columnWeightX.put(column, weight);
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    defaultWeightY = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultPaddingX(int padding) {
    defaultPaddingX = padding;
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = insets;
    return this;
  }

  public GridBag nextLine() {
    line++;
    column = -1;
    return this;
  }

  /** Moves to the next cell of the line and resets the constraints to its defaults. */
  public GridBag next() {
    column++;
    gridx = column;
    gridy = line;
    gridwidth = 1;
    gridheight = 1;
    weightx = columnWeightX.getOrDefault(column, defaultWeightX);
    weighty = defaultWeightY;
    fill = defaultFill;
    anchor = defaultAnchor;
    ipadx = defaultPaddingX;
    insets = (Insets) defaultInsets.clone();
    return this;
  }

  public GridBag coverLine(int cells) {
    gridwidth = cells;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag fillCellNone() {
    fill = NONE;
    return this;
  }

  public GridBag insets(Insets insets) {
    this.insets = (Insets) insets.clone();
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    return insets(new JBInsets(top, left, bottom, right));
  }

  public GridBag insetTop(int top) {
    insets.top = JBUI.scale(top);
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets.bottom = JBUI.scale(bottom);
    return this;
  }
}
