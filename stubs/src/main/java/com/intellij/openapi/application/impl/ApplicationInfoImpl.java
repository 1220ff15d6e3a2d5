// Stand-in for the host platform's ApplicationInfoImpl: the build data of the running product.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  private ApplicationInfoImpl() {
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return "Example Host";
  }
}
