// Stand-in for the host platform's LinkResolveResult: the target a documentation link leads to.
package com.intellij.platform.backend.documentation;

public final class LinkResolveResult {
  private final DocumentationTarget target;

  private LinkResolveResult(DocumentationTarget target) {
    this.target = target;
  }

  public static LinkResolveResult resolvedTarget(DocumentationTarget target) {
    return new LinkResolveResult(target);
  }
}
