package com.jetbrains.ls.requests;

/**
 * Asks the licence server to keep a ticket it gave.
 */
public class ProlongTicketRequest extends AbstractRequest {
    private final String ticket;

    public ProlongTicketRequest(long stamp, String sessionToken, String ticket, String clientToken, String hostName,
                                String userName, String machineId) {
        super(stamp, sessionToken, clientToken, hostName, userName, machineId);
        this.ticket = ticket;
    }
}
