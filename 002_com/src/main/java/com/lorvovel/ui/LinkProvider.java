package com.lorvovel.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * The trial dialog's button that opens the proxy settings, for a trial that cannot reach the licensing site.
 */
public class LinkProvider extends AbstractAction {
    private final TrialDialogPresenter presenter;

    public LinkProvider(TrialDialogPresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        presenter.openHttpSettings(0L, event.getSource() instanceof JComponent component ? component : null);
    }
}
