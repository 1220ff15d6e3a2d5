package com.jetbrains.ls.requests;

/**
 * Asks the licence server whether it is there and the session still holds.
 */
public class PingRequest extends AbstractRequest {
    public PingRequest() {
    }
}
