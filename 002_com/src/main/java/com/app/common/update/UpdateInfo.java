package com.app.common.update;

/**
 * A licence update offered for a node of the licence tree, and whether it can be had now.
 */
public class UpdateInfo {
    private final boolean available;

    public UpdateInfo(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
