package com.i.I.I.dialogs;

import com.app.ide.plugin.ui.OptionsModel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows under the licence list the account signed in (nothing when nobody is), and reads the sign-in again
 * when it is shown.
 */
public class OptionsPanel extends JPanel {
    private final OptionsModel options;
    private final JLabel account = new JLabel();

    public OptionsPanel(long key, OptionsModel options) {
        super(new BorderLayout());
        this.options = options;
        add(account, BorderLayout.CENTER);
        showAccount();
        options.addListener(changed -> SwingUtilities.invokeLater(this::showAccount), key);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        options.refresh();
    }

    private void showAccount() {
        String name = options.getAccount();
        account.setText(name == null ? "" : name);
    }
}
