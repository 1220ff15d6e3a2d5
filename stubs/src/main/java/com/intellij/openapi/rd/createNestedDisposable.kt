// Stand-in for the host platform's Lifetime.createNestedDisposable: a Disposable that ends with the lifetime.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.createNestedDisposable(): Disposable {
  val nested = createNested()
  return Disposable { nested.terminate() }
}
