// Stand-in for the remote-protocol framework's root model of a project session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.Collections
import java.util.WeakHashMap

private val models: MutableMap<ClientProjectSession, Solution> = Collections.synchronizedMap(WeakHashMap())

val ClientProjectSession.protocolModel: Solution
  get() = models.getOrPut(this) { Solution() }
