package com.jetbrains.ls.responses;

/**
 * The licence server's answer to a floating-licence request: its code and, when refused, why.
 */
public abstract class AbstractFloatingResponse {
    private final ResponseCode responseCode;
    private final String message;

    protected AbstractFloatingResponse(ResponseCode responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
