// Stand-in for the remote-protocol framework's nextValue: suspends until the property holds a value that fits.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.reactive.IProperty
import kotlinx.coroutines.flow.first

suspend fun <T> IProperty<T>.nextValue(condition: (T) -> Boolean): T = asFlow().first(condition)
