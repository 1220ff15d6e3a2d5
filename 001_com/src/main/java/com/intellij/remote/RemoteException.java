/*
 * Checked exception that also keeps a process-wide on/off flag in a static field, and isDisabled
 * returns the negation of that flag.
 */
package com.intellij.remote;

import com.intellij.client.protocol.crypto.CryptoException;

public class RemoteException extends Exception {
    private static boolean enabled;

    static {
        // When the class loads, enabled still holds its default of false, so this block leaves the
        // flag unchanged.
        if (isEnabled()) {
            setEnabled(true);
        }
    }

    public RemoteException() {
    }

    public RemoteException(Throwable cause) {
        super(cause);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        boolean current = isEnabled();
        try {
            if (!current) {
                return true;
            }
            return false;
        } catch (CryptoException e) {
            throw passThrough(e);
        }
    }

    private static CryptoException passThrough(CryptoException e) {
        return e;
    }
}
