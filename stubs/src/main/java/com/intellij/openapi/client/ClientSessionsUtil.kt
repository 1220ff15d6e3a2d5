// Stand-in for the host platform's ClientSessionsUtil: the session of the client the current code runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  private val local = ClientAppSession(ClientId("Host"), true)

  /** This host runs for its local client only. */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession = local
}
