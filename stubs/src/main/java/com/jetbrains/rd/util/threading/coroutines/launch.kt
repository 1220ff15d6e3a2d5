// Stand-in for the remote-protocol framework's Lifetime.launch: a coroutine cancelled when the lifetime ends.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Lifetime.launch(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = block)
