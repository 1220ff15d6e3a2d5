// Stand-in for the host platform's logger<T>(): the Logger of a class.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
