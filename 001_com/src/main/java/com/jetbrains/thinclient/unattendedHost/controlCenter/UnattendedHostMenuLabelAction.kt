package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** The host label action's presentation carries the host's status under [STATUS_KEY]. */
object UnattendedHostMenuLabelAction {
  @JvmField
  val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
}
