package com.jetbrains.thinclient.connection.customization

import com.intellij.openapi.extensions.ExtensionPointName

/** An extension that customizes the client once a connection starts. */
interface zzzzXCustomizer {
  companion object {
    val extensionPointName = ExtensionPointName<zzzzXCustomizer>("com.jetbrains.thinclient.connectionCustomizer")
  }
}
