// Stand-in for the protocol model RdFileProperties: what the backend tells of a file.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdFileType

class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean = true,
  val isSplitForbidden: Boolean = false,
  val fileType: RdFileType? = null,
  val content: ByteArray? = null,
) {
  override fun toString(): String = "RdFileProperties(name=$name, path=$path, length=$length, writable=$isWritable, valid=$isValid)"
}
