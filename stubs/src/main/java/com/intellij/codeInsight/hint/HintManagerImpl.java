// Stand-in for the host platform's HintManagerImpl: shows hints in Swing popups, hidden after their timeout.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.ui.HintHint;
import com.intellij.ui.LightweightHint;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Point;
import javax.swing.JComponent;
import javax.swing.PopupFactory;
import javax.swing.Timer;

public final class HintManagerImpl {
  private static final HintManagerImpl INSTANCE = new HintManagerImpl();

  public static HintManagerImpl getInstanceImpl() {
    return INSTANCE;
  }

  public static Point getHintPosition(LightweightHint hint, Editor editor, LogicalPosition position, short constraint) {
    return new Point(position.column * 8, position.line * 16 + (constraint == 1 ? -hint.getComponent().getPreferredSize().height : 16));
  }

  public static HintHint createHintHint(Editor editor, Point point, LightweightHint hint, short constraint) {
    return new HintHint(editor, point);
  }

  public void showHint(JComponent component, RelativePoint point, int flags, int timeout, Runnable onHidden) {
    LightweightHint hint = new LightweightHint(component);
    hint.addHintListener(event -> onHidden.run());
    show(hint, point.getScreenPoint(), timeout);
  }

  public void showGutterHint(LightweightHint hint, Editor editor, int lineNumber, int horizontalOffset, int flags, int timeout,
                             boolean reviveOnEditorChange, HintHint hintInfo) {
    show(hint, new Point(horizontalOffset, lineNumber * 16), timeout);
  }

  public void showEditorHint(LightweightHint hint, Editor editor, Point point, int flags, int timeout, boolean reviveOnEditorChange,
                             HintHint hintInfo) {
    show(hint, point, timeout);
  }

  private static void show(LightweightHint hint, Point screenPoint, int timeout) {
    hint.setPopup(PopupFactory.getSharedInstance().getPopup(null, hint.getComponent(), screenPoint.x, screenPoint.y));
    if (timeout > 0) {
      Timer timer = new Timer(timeout, e -> hint.hide());
      timer.setRepeats(false);
      timer.start();
    }
  }
}
