// Stand-in for the remote-protocol framework's RichTextHtmlUtils: the backend's HTML is shown as sent.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
