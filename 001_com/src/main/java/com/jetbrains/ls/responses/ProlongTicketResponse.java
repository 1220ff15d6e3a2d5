package com.jetbrains.ls.responses;

/**
 * The licence server's answer to a request to keep a ticket.
 */
public class ProlongTicketResponse extends AbstractFloatingResponse {
    public ProlongTicketResponse(ResponseCode responseCode, String message) {
        super(responseCode, message);
    }
}
