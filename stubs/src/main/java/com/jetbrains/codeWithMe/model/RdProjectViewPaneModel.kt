// Stand-in for the protocol model of a project view pane: its items by id.
package com.jetbrains.codeWithMe.model

class RdProjectViewPaneModel(val items: Map<Int, RdProjectViewItem>)
