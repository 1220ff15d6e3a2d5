// Stand-in for the remote-protocol framework's IProtocolVirtualFile: a file known to the backend by id.
package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

interface IProtocolVirtualFile {
  fun getFileId(): RdFileId
}
