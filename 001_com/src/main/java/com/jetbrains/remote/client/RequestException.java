package com.jetbrains.remote.client;

/**
 * A request to the licence server that the server or the client could not carry out.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
