package com.jetbrains.thinclient.connection.errors

import com.jetbrains.rd.platform.codeWithMe.connector.ConnectorError

/** What the user is told about an error of the host's connector. */
class DisplayAction(val error: ConnectorError) {
  val message: String
    get() = when (error) {
      ConnectorError.UserDeclined -> "The host declined the connection."
      ConnectorError.OtherControllerLaunched -> "Another controller has connected to the host."
      ConnectorError.GuestLimitReached -> "The host has as many guests as it allows."
      else -> "The host refused the connection: $error"
    }
}
