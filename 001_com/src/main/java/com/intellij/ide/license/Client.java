package com.intellij.ide.license;

/**
 * The licensed client this application runs as: its product name and its client id.
 */
public class Client {
    private final String name;
    private final String id;

    public Client(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
