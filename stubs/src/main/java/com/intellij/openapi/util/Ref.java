// Stand-in for the host platform's Ref: a holder of one value that can be set later.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public Ref() {
  }

  public Ref(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
