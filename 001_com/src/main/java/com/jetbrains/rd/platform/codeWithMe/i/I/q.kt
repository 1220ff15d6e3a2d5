package com.jetbrains.rd.platform.codeWithMe.i.I

import java.io.Closeable

/** A named channel to the host. */
abstract class q(val name: String) : Closeable
