// Stand-in for the host platform's JBUI: sizes scaled to the screen (scale 1 in the example host), borders and main-toolbar theme sizes.
package com.intellij.util.ui;

import com.intellij.ui.JBValue;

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
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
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
