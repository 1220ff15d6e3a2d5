package com.plugin.license.core.login;

import com.i.I.I.dialogs.Credentials;
import com.intellij.ide.license.AccountStore;
import com.intellij.ui.JBAccountInfoService;
import com.json.binding.Callback;
import com.login.ui.SessionState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The sign-in of a licence dialog (given its account store and the place its sign-in is started from) as the
 * sign-in service has it.
 */
public class DefaultAccountSession implements AccountSession {
    public DefaultAccountSession(@Nullable AccountStore store, @NotNull Callback source) {
    }

    @Override
    public SessionState getState() {
        return JBAccountInfoService.getInstance().getUserData() == null ? SessionState.LOGGED_OUT : SessionState.LOGGED_IN;
    }

    /** The credentials of the one signed in; without an e-mail when nobody is. */
    @Override
    public Credentials getCredentials() {
        JBAccountInfoService.JBAData data = JBAccountInfoService.getInstance().getUserData();
        return new Credentials(data == null ? null : data.email());
    }
}
