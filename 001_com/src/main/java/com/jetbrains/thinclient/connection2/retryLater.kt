package com.jetbrains.thinclient.connection2

/** Handles the result at [index] again once the dialog about it has closed. */
internal fun retryLater(controller: ConnectionController, index: Int) = controller.process(index)
