package com.jetbrains.codewithme.bundle;

/**
 * A way to sign in that the login panel offers as an icon button: its name and the addresses of its icon for light
 * and dark themes.
 */
public final class BundleEntry {
    private final String name;
    private final String iconUrl;
    private final String darkIconUrl;

    public BundleEntry(String name, String iconUrl, String darkIconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.darkIconUrl = darkIconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDarkIconUrl() {
        return darkIconUrl;
    }
}
