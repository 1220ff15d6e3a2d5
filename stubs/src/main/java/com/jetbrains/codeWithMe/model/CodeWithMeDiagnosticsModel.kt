// Stand-in for the remote-protocol model of session diagnostics: the pings the host measures.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.reactive.Property
import java.util.Collections
import java.util.WeakHashMap

class CodeWithMeDiagnosticsModel {
  val pingDirect = Property(-1)
  val pingUiThread = Property(-1)
}

private val models: MutableMap<Protocol, CodeWithMeDiagnosticsModel> = Collections.synchronizedMap(WeakHashMap())

val Protocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = models.getOrPut(this) { CodeWithMeDiagnosticsModel() }
