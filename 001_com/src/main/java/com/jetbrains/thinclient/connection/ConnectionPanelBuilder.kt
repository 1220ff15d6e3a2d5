/*
 * Fills a UI DSL panel with a connection row and a session row, plus a URL row when the connector
 * is active and the session reports a URL.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.codeWithMe.session.ClientSession

internal class ConnectionPanelBuilder(
    private val session: ClientSession,
    private val controller: ThinClientController,
    private val client: ClientSession,
) : (Panel) -> Unit {
    override fun invoke(panel: Panel) = buildPanel(panel)

    fun buildPanel(panel: Panel) {
        // Read once, before any row is added.
        val isActive = ThinClientConnector.isActive()
        with(panel) {
            row(init = ConnectionRowBuilder(controller, session))
            row(init = SessionRowBuilder(controller, client))
            if (isActive) {
                session.url()?.let { url ->
                    row(init = UrlRowBuilder(url))
                }
            }
        }
    }
}
