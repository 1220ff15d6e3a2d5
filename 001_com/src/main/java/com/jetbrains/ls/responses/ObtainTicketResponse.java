package com.jetbrains.ls.responses;

/**
 * The licence server's answer to a ticket request.
 */
public class ObtainTicketResponse extends AbstractFloatingResponse {
    public ObtainTicketResponse(ResponseCode responseCode, String message) {
        super(responseCode, message);
    }
}
