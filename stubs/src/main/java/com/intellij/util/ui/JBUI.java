// Stand-in for the host platform's JBUI: sizes scaled to the screen (scale 1 in the example host), borders and main-toolbar theme sizes.
package com.intellij.util.ui;

import com.intellij.ui.JBValue;
import com.intellij.util.ui.components.BorderLayoutPanel;

import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Panels {
    private Panels() {
    }

    public static BorderLayoutPanel simplePanel() {
      return new BorderLayoutPanel();
    }
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int offset) {
      int size = scale(offset);
      return BorderFactory.createEmptyBorder(size, size, size, size);
    }

    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return BorderFactory.createEmptyBorder(0, 0, 0, right);
    }

    public static Border empty(int topBottom, int leftRight) {
      return BorderFactory.createEmptyBorder(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(Insets insets) {
      return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class Popup {
      private Popup() {
      }

      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(12);

        private Selection() {
        }
      }
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        private Dropdown() {
        }

        public static Insets borderInsets() {
          return new Insets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        private Button() {
        }

        public static JBValue hoverArc() {
          return new JBValue(8);
        }
      }
    }
  }
}
