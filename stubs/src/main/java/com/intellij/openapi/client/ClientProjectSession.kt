// Stand-in for the host platform's ClientProjectSession: a client's session with a project.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

class ClientProjectSession(val project: Project)
