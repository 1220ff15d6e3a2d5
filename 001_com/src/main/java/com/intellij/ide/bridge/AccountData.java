package com.intellij.ide.bridge;

/**
 * The user's login data as the account store keeps it: the access token, the secret it is renewed with and the
 * account id. EMPTY is the data of nobody signed in.
 */
public final class AccountData {
  public static final AccountData EMPTY = new AccountData(null, null, null);

  private final String token;
  private final String secret;
  private final String accountId;

  public AccountData(String token, String secret, String accountId) {
    this.token = token;
    this.secret = secret;
    this.accountId = accountId;
  }

  public String getToken() {
    return token;
  }

  public String getSecret() {
    return secret;
  }

  public String getAccountId() {
    return accountId;
  }
}
