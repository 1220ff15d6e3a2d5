package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger

// Flow-guard flag of the connector, read by its callers.
@Volatile
private var active = true

private val connectorLogger = Logger.getInstance(ThinClientConnector::class.java)

internal fun ThinClientConnector.Companion.isActive(): Boolean = active

internal fun ThinClientConnector.Companion.isInactive(): Boolean = !active

internal val ThinClientConnector.Companion.logger: Logger get() = connectorLogger
