// Stand-in for the host platform's Pointer: a handle that gives its object back later.
package com.intellij.model;

public interface Pointer<T> {
  T dereference();
}
