package com.app.ide.plugin.ui;

import com.intellij.ide.license.AccountStore;
import com.intellij.ui.JBAccountInfoService;
import com.json.binding.Callback;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The account of the licence dialog (given its account store and the place its sign-in is started from) as the
 * sign-in service has it.
 */
public class DefaultOptionsModel implements OptionsModel {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile String account;

    public DefaultOptionsModel(@Nullable AccountStore store, @NotNull Callback source) {
        this.account = readAccount();
    }

    @Nullable
    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void refresh() {
        String current = readAccount();
        if (Objects.equals(current, account)) {
            return;
        }
        account = current;
        for (Listener listener : listeners) {
            listener.optionsChanged(this);
        }
    }

    @Override
    public void addListener(@NotNull Listener listener, long key) {
        listeners.add(listener);
    }

    private static String readAccount() {
        JBAccountInfoService.JBAData data = JBAccountInfoService.getInstance().getUserData();
        return data == null ? null : data.email();
    }
}
