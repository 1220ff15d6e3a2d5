// Stand-in for the host platform's Logger extensions: messages built only when the level is on.
package com.intellij.openapi.diagnostic

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}
