// Stand-in for the host platform's JBUI: sizes scaled to the screen (scale 1 in the example host), borders and main-toolbar theme sizes.
package com.intellij.util.ui;

import com.intellij.ui.JBValue;

import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }

  public static final class Borders {
    private Borders() {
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
