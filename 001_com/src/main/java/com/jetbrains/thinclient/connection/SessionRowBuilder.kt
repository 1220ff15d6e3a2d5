package com.jetbrains.thinclient.connection

import com.intellij.ui.dsl.builder.Row
import com.jetbrains.codeWithMe.session.ClientSession

/** The row of the connection panel that names this client. */
internal class SessionRowBuilder(
  private val controller: ThinClientController,
  private val client: ClientSession,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label("Client: " + client.name + " on " + controller.hostName)
  }
}
