package com.jetbrains.rd.platform.codeWithMe.i.I.r

import com.jetbrains.rd.platform.codeWithMe.i.I.q
import com.jetbrains.rd.util.lifetime.Lifetime

/** A transport to the host: its name and how its channel is opened for a lifetime. */
class I(val name: String, val connect: (Lifetime) -> q)
