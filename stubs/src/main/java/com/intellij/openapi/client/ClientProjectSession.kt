// Stand-in for the host platform's ClientProjectSession: the session of one client in a project.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager

open class ClientProjectSession(val appSession: ClientAppSession, val project: ComponentManager)
