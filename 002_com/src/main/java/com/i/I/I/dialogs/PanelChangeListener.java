package com.i.I.I.dialogs;

import com.app.ide.core.AppContext;

import java.util.function.Consumer;

/**
 * Lays the selection panel out again when the licence panel of a node has changed.
 */
public class PanelChangeListener implements Consumer<AppContext> {
    private final PluginSelectionPanel panel;

    public PanelChangeListener(PluginSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void accept(AppContext changed) {
        panel.revalidate();
        panel.repaint();
    }
}
