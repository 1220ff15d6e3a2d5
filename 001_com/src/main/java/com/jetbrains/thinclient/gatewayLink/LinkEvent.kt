package com.jetbrains.thinclient.gatewayLink

/** An event of the link handler: a link to connect to, or the end of the connection. */
sealed class LinkEvent
