// Stand-in for the host platform's Document: an open file's text.
package com.intellij.openapi.editor;

public interface Document {
  long getModificationStamp();
}
