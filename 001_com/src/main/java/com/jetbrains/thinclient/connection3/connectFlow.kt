package com.jetbrains.thinclient.connection3

import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.thinclient.connection.ClientSession2
import kotlinx.coroutines.flow.StateFlow

/** Keeps the connection up under the user's own name. */
internal suspend fun GuestConnection.connectFlow(flow: StateFlow<ClientSession2>): Nothing =
  connectWithUserName(flow, LocalUserSettings.userName)
