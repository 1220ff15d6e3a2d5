package com.jetbrains.thinclient.connect

import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo

/** Where the client build for the connector's server comes from: the server itself. */
internal class DownloadInfoLoader(private val connector: GuestConnector) : () -> JetBrainsClientDownloadInfo? {
  override fun invoke(): JetBrainsClientDownloadInfo? = JetBrainsClientDownloadInfo(connector.serverUri)
}
