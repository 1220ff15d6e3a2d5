/*
 * A GuestException subtype whose constructor forwards the message and the session token XORed with
 * a fixed constant.
 */
package com.intellij.ide.events;

import com.intellij.openapi.util.NlsSafe;

public class ConnectionException extends GuestException {
    public ConnectionException(@NlsSafe String message, long sessionToken) {
        super(message, sessionToken ^ 0x5fe65bd23461L);
    }
}
