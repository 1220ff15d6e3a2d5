package com.intellij.ide.license;

import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.license.LicenseEntry;

import java.util.Date;

/**
 * The licence-server entry of a product licence kept on disk: the client it is for, its dates, the error it was
 * stored with and the file that holds it.
 */
public class CachedServerEntry implements LicenseEntry {
    private final ClientContext context;
    private final Date created;
    private final Date expires;
    private final String error;
    private final String path;
    private final String backupPath;

    public CachedServerEntry(ClientContext context, Date created, Date expires, String error, long key, String path, String backupPath) {
        this.context = context;
        this.created = created;
        this.expires = expires;
        this.error = error;
        this.path = path;
        this.backupPath = backupPath;
    }
}
