// Stand-in for the protocol model RdFileId: the backend's id of a file.
package com.jetbrains.rd.ide.model

data class RdFileId(val id: Int)
