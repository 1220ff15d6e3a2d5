package com.jetbrains.ls.responses;

/**
 * The licence server's answer to a ticket given back.
 */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
    public ReleaseTicketResponse(ResponseCode responseCode, String message) {
        super(responseCode, message);
    }
}
