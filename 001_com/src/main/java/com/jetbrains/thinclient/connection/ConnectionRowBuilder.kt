package com.jetbrains.thinclient.connection

import com.intellij.ui.dsl.builder.Row
import com.jetbrains.codeWithMe.session.ClientSession

/** The row of the connection panel that names the host and the session. */
internal class ConnectionRowBuilder(
  private val controller: ThinClientController,
  private val session: ClientSession,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label("Host: " + controller.hostName)
    row.label("Session: " + session.name)
  }
}
