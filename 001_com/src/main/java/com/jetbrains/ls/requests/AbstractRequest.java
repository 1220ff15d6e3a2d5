package com.jetbrains.ls.requests;

/**
 * A request to the floating licence server: when it was made, the session it belongs to and the
 * four values that name the client to the server.
 */
public abstract class AbstractRequest {
    private long stamp;
    private String sessionToken;
    private String clientToken;
    private String hostName;
    private String userName;
    private String machineId;

    protected AbstractRequest() {
    }

    protected AbstractRequest(long stamp, String sessionToken, String clientToken, String hostName, String userName, String machineId) {
        this.stamp = stamp;
        this.sessionToken = sessionToken;
        this.clientToken = clientToken;
        this.hostName = hostName;
        this.userName = userName;
        this.machineId = machineId;
    }
}
