package com.jetbrains.thinclient.toolWindow.generic

import com.intellij.ide.projectView.PresentationData
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.FileStatus
import com.intellij.openapi.vfs.VirtualFile

/**
 * A node of a tool window tree whose items the backend sends: the item [id] within the tree model of [owner]
 * (null for the root). Two nodes are the same node when they show the same item of the same tree.
 */
abstract class GenericTreeNode(val project: Project?, private val owner: Any, val id: Int?) {
  open fun getVirtualFile(): VirtualFile? = null

  abstract fun update(presentation: PresentationData)

  open fun getFileStatus(): FileStatus = FileStatus.NOT_CHANGED

  abstract fun getName(): String

  open fun getTestPresentation(): String? = getName()

  open fun canNavigate(): Boolean = false

  open fun canNavigateToSource(): Boolean = false

  open fun hasChildren(): Boolean = true

  open fun hasProblemFileBeneath(): Boolean = false

  open fun expandOnDoubleClick(): Boolean = true

  override fun equals(other: Any?): Boolean =
    other is GenericTreeNode && other.javaClass == javaClass && other.owner === owner && other.id == id

  override fun hashCode(): Int = System.identityHashCode(owner) * 31 + (id ?: -1)
}
