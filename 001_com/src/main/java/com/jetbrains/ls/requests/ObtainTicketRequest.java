package com.jetbrains.ls.requests;

/**
 * Asks the licence server for a floating-licence ticket.
 */
public class ObtainTicketRequest extends AbstractRequest {
    private final int timeoutAlive;
    private final int versionCode;
    private final boolean failInterrupt;

    public ObtainTicketRequest(long stamp, String sessionToken, int timeoutAlive, int versionCode, boolean failInterrupt,
                               String clientToken, String hostName, String userName, String machineId) {
        super(stamp, sessionToken, clientToken, hostName, userName, machineId);
        this.timeoutAlive = timeoutAlive;
        this.versionCode = versionCode;
        this.failInterrupt = failInterrupt;
    }
}
