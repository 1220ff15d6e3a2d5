// Stand-in for the host platform's VirtualFileWithAssignedFileType: a file that names its own file type.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

public interface VirtualFileWithAssignedFileType {
  FileType getAssignedFileType();
}
