// Stand-in for the host platform's FileType: a kind of file.
package com.intellij.openapi.fileTypes;

public interface FileType {
}
