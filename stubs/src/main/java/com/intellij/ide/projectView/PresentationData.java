// Stand-in for the host platform's PresentationData: the text fragments and icon of a tree node.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.PresentableNodeDescriptor;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;

public class PresentationData {
  private final List<PresentableNodeDescriptor.ColoredFragment> fragments = new ArrayList<>();
  private Icon icon;

  public void addText(PresentableNodeDescriptor.ColoredFragment fragment) {
    fragments.add(fragment);
  }

  public List<PresentableNodeDescriptor.ColoredFragment> getColoredText() {
    return fragments;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }
}
