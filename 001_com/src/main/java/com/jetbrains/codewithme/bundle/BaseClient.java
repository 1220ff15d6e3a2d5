package com.jetbrains.codewithme.bundle;

/**
 * Base of the clients that send requests to the licence server.
 */
public abstract class BaseClient {
    protected BaseClient() {
    }
}
