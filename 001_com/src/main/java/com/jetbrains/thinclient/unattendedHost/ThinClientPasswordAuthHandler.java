package com.jetbrains.thinclient.unattendedHost;

/** The password handler of the wire to an unattended host at an endpoint URL. */
public final class ThinClientPasswordAuthHandler {
  private final String endpointUrl;

  public ThinClientPasswordAuthHandler(String endpointUrl) {
    this.endpointUrl = endpointUrl;
  }
}
