package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.platform.codeWithMe.session.state.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.session.state.GuestState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Handles the states a guest's session reports, each in a coroutine of the handler's scope. */
internal abstract class BaseSessionHandler(private val cs: CoroutineScope) : ConnectionController {
  abstract val sessionKey: String

  private val results = CopyOnWriteArrayList<ConnectionResult>()

  abstract suspend fun handleState(state: GuestState)

  abstract suspend fun handleExit(exitCode: Int, message: String?)

  /** The session reported [state]. */
  fun onState(state: GuestState): Job = cs.launch {
    if (state is ConnectionResult) processState(state) else handleState(state)
  }

  /** Keeps [result] among the session's results and handles it. */
  protected suspend fun processState(result: ConnectionResult) {
    results.add(result)
    handleState(result)
  }

  override fun resultOf(index: Int): ConnectionResult = results[index]

  override fun showConnectionDialogOf(result: ConnectionResult, key: String, onClose: () -> Unit) {
    if (key != sessionKey) return
    cs.launch {
      handleExit(result.exitCode, result.message)
      onClose()
    }
  }

  override fun process(index: Int) {
    cs.launch { handleState(resultOf(index)) }
  }
}
