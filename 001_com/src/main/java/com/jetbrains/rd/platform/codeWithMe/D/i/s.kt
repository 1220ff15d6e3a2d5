package com.jetbrains.rd.platform.codeWithMe.D.i

/** The state a connection attempt waits for. */
enum class s { D }
