// Stand-in for the host platform's TargetPresentation: the title of a documentation target.
package com.intellij.platform.backend.presentation;

public final class TargetPresentation {
  private final String presentableText;

  private TargetPresentation(String presentableText) {
    this.presentableText = presentableText;
  }

  public static Builder builder(String presentableText) {
    return new Builder(presentableText);
  }

  public String getPresentableText() {
    return presentableText;
  }

  public static final class Builder {
    private final String presentableText;

    private Builder(String presentableText) {
      this.presentableText = presentableText;
    }

    public TargetPresentation presentation() {
      return new TargetPresentation(presentableText);
    }
  }
}
