// Stand-in for the host platform's ClientId: the id of a client of a shared session; none is current here.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    val currentOrNull: ClientId?
      get() = null
  }
}
