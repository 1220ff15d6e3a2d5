/*
 * Launches a coroutine in the given scope for each registered zzzzXCustomizer extension, then
 * suspends in guestConnection.connectFlow with the session state flow.
 */
package com.jetbrains.thinclient.connection3

import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.customization.zzzzXCustomizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class CustomizerLauncher(
    private val guestConnection: GuestConnection,
    private val flow: StateFlow<ClientSession2>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        for (x in zzzzXCustomizer.Companion.extensionPointName.extensionList) {
            // UNDISPATCHED runs each body at once on the calling thread up to its first
            // suspension, so every ConnectionResult(x) starts before connectFlow is called.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                ConnectionResult(x)
            }
        }
        // Never returns normally.
        guestConnection.connectFlow(flow)
    }
}
