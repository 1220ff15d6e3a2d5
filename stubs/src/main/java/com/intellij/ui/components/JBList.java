// Stand-in for the host platform's JBList: a Swing list (whether cut-off entries may be shown whole is kept,
// not acted on).
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private boolean expandableItems;

  public JBList(ListModel<E> model) {
    super(model);
  }

  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItems = enabled;
  }
}
