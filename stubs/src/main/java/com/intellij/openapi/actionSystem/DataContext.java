// Stand-in for the host platform's DataContext: data by key name.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  Object getData(String dataId);
}
