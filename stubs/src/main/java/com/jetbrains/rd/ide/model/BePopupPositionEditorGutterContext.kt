// Stand-in for the protocol model: a popup at a line of an editor's gutter.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition

class BePopupPositionEditorGutterContext(val editorId: TextControlId, val line: Int, val horizontalOffset: Int, val position: BePosition) :
  BePopupPositionContext()
