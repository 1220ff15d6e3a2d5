// Stand-in for the host platform's Disposer: the tree of disposables; a child is kept under its parent.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new WeakHashMap<>();

  private Disposer() {
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    CHILDREN.computeIfAbsent(parent, unused -> new ArrayList<>()).add(child);
  }
}
