package com.intellij.ide.license2;

import java.util.Date;

/**
 * What a product licence is built from: the name and type of the client it is for, the licence's date, whether it
 * is active and its limit (0 when the date decides it).
 */
public class ChainException {
    private final String name;
    private final String type;
    private final Date date;
    private final boolean active;
    private final int limit;

    public ChainException(String name, String type, Date date, boolean active, int limit) {
        this.name = name;
        this.type = type;
        this.date = date;
        this.active = active;
        this.limit = limit;
    }
}
