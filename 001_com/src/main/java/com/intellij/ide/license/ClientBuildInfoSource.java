package com.intellij.ide.license;

/**
 * The running build's licensing side for the client the account session runs as.
 */
public class ClientBuildInfoSource extends BuildInfoProvider {
    private final Client client;

    public ClientBuildInfoSource(long key, Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
