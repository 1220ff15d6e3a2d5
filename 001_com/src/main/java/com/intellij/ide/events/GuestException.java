package com.intellij.ide.events;

/**
 * A refusal raised by the guest's event and licence code; the token travels with the message.
 */
public class GuestException extends Exception {
    public GuestException(String message, long sessionToken) {
        super(message);
    }
}
