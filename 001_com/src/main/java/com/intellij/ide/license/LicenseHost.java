package com.intellij.ide.license;

import com.intellij.ide.bridge.ApplicationCallback;
import com.intellij.ide.events.LocalTicketSource;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

/**
 * The app-start licence callback: it activates the licence this machine holds, through a licence activation task.
 * It holds the ticket source the task reads and the table of the licence dialogs the task shows.
 */
public class LicenseHost implements ApplicationCallback {
    final LocalTicketSource ticketSource = new LocalTicketSource();
    final StringTable dialogs = new StringTable();

    @Override
    public void activate(Application application) {
        createTask(ticketSource.getState(), false, null).activate(application);
    }

    /** An activation of the licence state; a trial's ticket may be asked of the server at the address. */
    ApplicationCallback createTask(LicenseState state, boolean allowOldTicketReuse, String serverUrl) {
        return new LicenseActivationTask(this, new Ref<>(state), allowOldTicketReuse, serverUrl, new Ref<>());
    }
}
