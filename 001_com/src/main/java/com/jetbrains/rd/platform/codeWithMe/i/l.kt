package com.jetbrains.rd.platform.codeWithMe.i

import com.jetbrains.codeWithMe.D.c

/** Gives the join response of a session when it is asked for. */
class l(private val supplier: () -> c) {
  fun get(): c = supplier()
}
