// Stand-in for the protocol model RdProjectViewItem: one item of a project view pane.
package com.jetbrains.codeWithMe.model

class RdProjectViewItem(val descriptor: RdProjectViewItemDescriptor)
