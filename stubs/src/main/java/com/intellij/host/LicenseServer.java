// Stand-in for the floating licence server, which is not rebuilt: it refuses every request, answering
// with an error code (never OK) in the response type of the request.
package com.intellij.host;

import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

public final class LicenseServer {
  /** The address the host gives for the stand-in server. */
  public static final String URL = "stand-in:licence-server";

  static final String REFUSAL = "the licence server is not available";

  private LicenseServer() {
  }

  public static AbstractFloatingResponse answer(String url, AbstractRequest request) {
    if (request instanceof PingRequest) {
      return new PingResponse(ResponseCode.ERROR, REFUSAL);
    }
    if (request instanceof ObtainTicketRequest) {
      return new ObtainTicketResponse(ResponseCode.ERROR, REFUSAL);
    }
    if (request instanceof ProlongTicketRequest) {
      return new ProlongTicketResponse(ResponseCode.ERROR, REFUSAL);
    }
    return new ReleaseTicketResponse(ResponseCode.ERROR, REFUSAL);
  }
}
