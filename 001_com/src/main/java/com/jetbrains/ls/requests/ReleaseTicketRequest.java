package com.jetbrains.ls.requests;

/**
 * Gives a ticket back to the licence server.
 */
public class ReleaseTicketRequest extends AbstractRequest {
    private final String ticket;

    public ReleaseTicketRequest(long stamp, String sessionToken, String ticket, String clientToken, String hostName,
                                String userName, String machineId) {
        super(stamp, sessionToken, clientToken, hostName, userName, machineId);
        this.ticket = ticket;
    }
}
