package com.jetbrains.thinclient.ui

import com.intellij.openapi.ui.Messages

/** The dialogs that tell the guest why its session ended; [onClose] runs once a dialog is closed. */
object GuestNotifications {
  private const val TITLE = "Session Ended"

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    show("The host has as many guests as it allows.", onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    show("The connection was lost and could not be made again.", onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host declined the connection.", onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    show("The free session time is over.", onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    show("The host removed you from the session.", onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host ended the session.", onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host is exiting.", onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  private fun show(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, TITLE)
    onClose?.invoke()
  }
}
