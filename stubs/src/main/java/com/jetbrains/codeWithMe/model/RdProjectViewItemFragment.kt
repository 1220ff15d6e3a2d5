// Stand-in for the protocol model of one text fragment of a project view item.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdTextAttributes

class RdProjectViewItemFragment(val text: String, val tooltip: String? = null, val attributes: RdTextAttributes = RdTextAttributes())
