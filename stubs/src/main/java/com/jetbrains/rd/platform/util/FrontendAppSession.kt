// Stand-in for the remote-protocol framework's frontend session lookup: the session with the backend, none when only the local one exists.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application

fun DataContext.getFrontendAppSession(): ClientAppSession? =
  ClientSessionsUtil.getCurrentSession(application).takeUnless { it.isLocal }
