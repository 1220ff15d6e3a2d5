package com.lorvovel.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The trial dialog's button that starts the trial; it stays disabled while the trial is being started.
 */
public class FeedbackAction extends AbstractAction {
    private final TrialDialogPresenter presenter;

    public FeedbackAction(TrialDialogPresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        presenter.startTrial(() -> setEnabled(false), 0L, () -> setEnabled(true));
    }
}
