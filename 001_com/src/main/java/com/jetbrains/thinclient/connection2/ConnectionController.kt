package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.platform.codeWithMe.session.state.ConnectionResult

/** Shows the results of a session's connection, by their order, and handles them again. */
internal interface ConnectionController {
  fun resultOf(index: Int): ConnectionResult

  fun showConnectionDialogOf(result: ConnectionResult, key: String, onClose: () -> Unit)

  fun process(index: Int)
}
