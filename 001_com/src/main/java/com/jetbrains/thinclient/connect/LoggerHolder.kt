package com.jetbrains.thinclient.connect

import com.intellij.openapi.diagnostic.Logger

internal object LoggerHolder {
  private val logger = Logger.getInstance(GuestConnector::class.java)

  fun logger(): Logger = logger
}
