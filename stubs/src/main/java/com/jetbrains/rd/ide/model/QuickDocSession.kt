// Stand-in for the protocol model QuickDocSession: a documentation session with its first element and link lookups.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall("fetchInfoByLink")
}
