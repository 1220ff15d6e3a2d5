// Stand-in for the remote-protocol framework's file type lookup: no file types are registered here.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.RdFileType

fun RdFileType.fromModel(): FileType? = null
