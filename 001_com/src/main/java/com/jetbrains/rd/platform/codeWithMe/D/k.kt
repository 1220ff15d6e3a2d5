package com.jetbrains.rd.platform.codeWithMe.D

import com.jetbrains.rd.platform.codeWithMe.i.I.r.I

/** A joined session and the transports its host may be reached by. */
data class k(val descriptor: d, val endpoints: List<I>)
