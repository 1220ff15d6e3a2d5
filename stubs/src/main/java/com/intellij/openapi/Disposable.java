// Stand-in for the host platform's Disposable: something that releases what it holds once.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
