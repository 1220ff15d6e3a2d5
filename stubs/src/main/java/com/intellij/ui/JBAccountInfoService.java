// Stand-in for the host platform's JBAccountInfoService: the sign-in service. Sign-in is not rebuilt, so nobody is
// signed in.
package com.intellij.ui;

public final class JBAccountInfoService {
  private static final JBAccountInfoService INSTANCE = new JBAccountInfoService();

  private JBAccountInfoService() {
  }

  public static JBAccountInfoService getInstance() {
    return INSTANCE;
  }

  /** The signed-in user's data: none, nobody is signed in. */
  public JBAData getUserData() {
    return null;
  }

  /** The data of a signed-in user. */
  public record JBAData(String id, String loginName, String email) {
  }
}
