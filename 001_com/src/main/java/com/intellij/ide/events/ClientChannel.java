package com.intellij.ide.events;

import com.intellij.ide.license.Client;

/**
 * The channel through which the account session talks to the licence server for its client.
 */
public class ClientChannel {
    private final Client client;

    public ClientChannel(Client client, byte keyHigh, long key) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
