package com.plugin.license.core.login;

import com.i.I.I.dialogs.Credentials;
import com.login.ui.SessionState;

/**
 * The sign-in the licence dialogs work with: whether someone is signed in, and their credentials.
 */
public interface AccountSession {
    SessionState getState();

    Credentials getCredentials();
}
