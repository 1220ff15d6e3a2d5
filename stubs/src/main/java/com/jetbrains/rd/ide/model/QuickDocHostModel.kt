// Stand-in for the protocol model QuickDocHostModel: starts documentation sessions on the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession> = RdCall("startQuickDocSession")
}
