package com.jetbrains.thinclient.projectView.nodes

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream

/** The file of a project view item, known only by its name: it gives the node a file for look-ups by name and type; it has no content. */
class ThinClientNodeVirtualFile(private val fileName: String) : VirtualFile() {
  override fun getName(): String = fileName

  override fun getFileSystem(): VirtualFileSystem = NodeFileSystem

  override fun getPath(): String = fileName

  override fun isWritable(): Boolean = false

  override fun isDirectory(): Boolean = false

  override fun isValid(): Boolean = true

  override fun getParent(): VirtualFile? = null

  override fun getChildren(): Array<VirtualFile> = emptyArray()

  override fun contentsToByteArray(): ByteArray = ByteArray(0)

  override fun getLength(): Long = 0

  override fun getTimeStamp(): Long = 0

  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
  }

  override fun getInputStream(): InputStream = ByteArrayInputStream(ByteArray(0))

  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream =
    throw UnsupportedOperationException("$fileName is a project view item")

  private object NodeFileSystem : VirtualFileSystem() {
    override fun getProtocol(): String = "thinclient-node"
  }
}
