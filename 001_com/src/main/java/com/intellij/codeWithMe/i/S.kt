package com.intellij.codeWithMe.i

import com.jetbrains.codeWithMe.D.I
import com.jetbrains.codeWithMe.D.c
import com.jetbrains.codeWithMe.D.f
import com.jetbrains.codeWithMe.D.v

/** The client of a lobby server: creates a session and sends the join request. */
interface S {
  /** The server this client talks to. */
  fun i(): Any

  fun i(request: f): I

  fun i(request: v): c
}
