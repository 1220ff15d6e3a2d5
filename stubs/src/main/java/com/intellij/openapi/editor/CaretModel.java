// Stand-in for the host platform's CaretModel: where the caret is.
package com.intellij.openapi.editor;

public interface CaretModel {
  LogicalPosition getLogicalPosition();
}
