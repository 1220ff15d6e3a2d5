// Stand-in for the host platform's ApplicationNamesInfo: the names of the running product.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  private ApplicationNamesInfo() {
  }

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return "Example Host";
  }

  public String getLowercaseProductName() {
    return "example host";
  }
}
