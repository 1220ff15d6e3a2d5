// Stand-in for the host platform's Dispatchers.EDT: runs coroutines on the Swing event dispatch thread.
package com.intellij.openapi.application

import java.awt.EventQueue
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

private val edt: CoroutineDispatcher = Executor { EventQueue.invokeLater(it) }.asCoroutineDispatcher()

val Dispatchers.EDT: CoroutineDispatcher get() = edt
