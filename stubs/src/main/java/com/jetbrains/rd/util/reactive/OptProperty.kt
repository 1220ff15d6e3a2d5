// Stand-in for the remote-protocol framework's optional property: a value that may be unset.
package com.jetbrains.rd.util.reactive

class OptProperty<T : Any>(initial: T? = null) {
  @Volatile
  var valueOrNull: T? = initial
    private set
}
