/*
 * Checked exception for encoding failures that also holds one process-wide auth token, shared by
 * every instance; the static block turns a null token into an empty string.
 */
package com.intellij.codec;

public class TransportException extends Exception {
  public static void setAuthToken(String value) {
    authToken = value;
  }

  public static String getAuthToken() {
    return authToken;
  }

  private static String authToken;

  static {
    if (getAuthToken() == null) {
      setAuthToken("");
    }
  }

  public TransportException() {
  }

  public TransportException(final Throwable cause) {
    super(cause);
  }
}
