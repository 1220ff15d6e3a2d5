package com.lorvovel.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The trial dialog's button that opens the page to buy a licence.
 */
public class PurchaseAction extends AbstractAction {
    private final TrialDialogPresenter presenter;

    public PurchaseAction(TrialDialogPresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        presenter.openPurchaseLink(0L);
    }
}
