// Stand-in for the host platform's client download info: where the client build for a session comes from.
package com.intellij.remoteDev.connection

import java.net.URI

data class JetBrainsClientDownloadInfo(val url: URI)
