package com.jetbrains.thinclient.connect

import com.jetbrains.codeWithMe.D.J
import com.jetbrains.codeWithMe.D.c

/** Gives the join response, first handing its session and relay tokens to their consumer. */
internal class JoinResponseSupplier(private val joinResponse: c, private val sessionTokenConsumer: (J, J) -> Unit) : () -> c {
  override fun invoke(): c {
    val sessionToken = joinResponse.r()
    val relayToken = joinResponse.i()
    if (sessionToken != null && relayToken != null) sessionTokenConsumer(sessionToken, relayToken)
    return joinResponse
  }
}
