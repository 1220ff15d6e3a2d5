// Stand-in for the host platform's PresentableNodeDescriptor: only its text fragment type is called.
package com.intellij.ide.util.treeView;

import com.intellij.ui.SimpleTextAttributes;

public abstract class PresentableNodeDescriptor {
  public static final class ColoredFragment {
    private final String text;
    private final String toolTip;
    private final SimpleTextAttributes attributes;

    public ColoredFragment(String text, String toolTip, SimpleTextAttributes attributes) {
      this.text = text;
      this.toolTip = toolTip;
      this.attributes = attributes;
    }

    public String getText() {
      return text;
    }
  }
}
