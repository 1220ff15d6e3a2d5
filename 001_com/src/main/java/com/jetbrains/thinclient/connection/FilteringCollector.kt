/*
 * Passes only true values to the downstream collector; false emissions are dropped without
 * suspending.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        return downstream.emit(value)
    }
}
