package com.intellij.ide.events.license;

/**
 * The name an activation ticket carries, from which the digest it must match is read.
 */
public class NameHolder {
    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
