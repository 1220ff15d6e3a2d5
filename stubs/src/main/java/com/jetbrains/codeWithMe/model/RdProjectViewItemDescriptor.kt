// Stand-in for the protocol model RdProjectViewItemDescriptor: how the backend describes one project view item.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel

class RdProjectViewItemDescriptor(
  val presentation: List<RdProjectViewItemFragment>,
  val icon: IconModel? = null,
  val path: String? = null,
  val fileStatus: String? = null,
  val sortKey: Int = 0,
  val canNavigate: Boolean = false,
  val canNavigateToSource: Boolean = false,
  val hasChildren: Boolean = false,
  val expandOnDoubleClick: Boolean = true,
)
