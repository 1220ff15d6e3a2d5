package com.jetbrains.thinclient.fs

import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The files the backend opens in this client, by their backend id. The backend sends a file's properties when it
 * opens it and again when they change; the content last sent is what the file reads.
 */
class ThinClientVirtualFileSystem : VirtualFileSystem() {
  private val files = ConcurrentHashMap<RdFileId, ThinClientVirtualFile>()
  private val contents = ConcurrentHashMap<RdFileId, ByteArray>()

  override fun getProtocol(): String = PROTOCOL

  /** The file of [fileId], made on first request with the properties known then (null: not yet known). */
  fun getOrCreateFile(fileId: RdFileId, properties: RdFileProperties?): ThinClientVirtualFile {
    remember(fileId, properties)
    return files.computeIfAbsent(fileId) { ThinClientVirtualFile(this, it, properties) }
  }

  /** The backend sent new properties of [fileId] (null: the file is gone). */
  fun updateFile(fileId: RdFileId, properties: RdFileProperties?) {
    remember(fileId, properties)
    files[fileId]?.updateProperties(properties)
  }

  fun getInputStream(fileId: RdFileId): InputStream =
    ByteArrayInputStream(contents[fileId] ?: throw FileNotFoundException("no content of $fileId has been sent"))

  private fun remember(fileId: RdFileId, properties: RdFileProperties?) {
    if (properties == null) contents.remove(fileId) else properties.content?.let { contents[fileId] = it }
  }

  companion object {
    const val PROTOCOL: String = "thinclient"
  }
}
