package com.jetbrains.thinclient.connection3

import com.jetbrains.thinclient.connection.customization.zzzzXCustomizer

/** A customizer started for a connection. */
class ConnectionResult(val customizer: zzzzXCustomizer)
