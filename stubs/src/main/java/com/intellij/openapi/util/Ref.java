// Stand-in for the host platform's Ref: a value set in one place and read in another.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
