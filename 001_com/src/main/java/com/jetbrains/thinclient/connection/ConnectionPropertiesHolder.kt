package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionProperties

/** The key under which the application keeps the properties of the current connection. */
internal object ConnectionPropertiesHolder {
  val key: Key<ConnectionProperties> = Key.create("thinclient.connection.properties")
}
