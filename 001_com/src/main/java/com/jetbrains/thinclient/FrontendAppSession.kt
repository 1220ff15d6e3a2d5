package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application

/** The application session with the backend, or null while this client has only its local session. */
fun getFrontendAppSessionOrNull(): ClientAppSession? =
  ClientSessionsUtil.getCurrentSession(application).takeUnless { it.isLocal }
