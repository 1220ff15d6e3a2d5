package com.jetbrains.thinclient.connection

import com.intellij.ui.dsl.builder.Row
import java.net.URI

/** The row of the connection panel that shows the session's URL. */
internal class UrlRowBuilder(private val url: URI) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label("URL: $url")
  }
}
