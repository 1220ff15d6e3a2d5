package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType

/** The type of a remote file whose type the backend did not name or this client does not know. */
class ThinClientFileType private constructor() : FileType {
  companion object {
    @JvmField
    val INSTANCE: ThinClientFileType = ThinClientFileType()
  }
}
