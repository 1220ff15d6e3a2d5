package com.i.I.I.dialogs;

import com.app.ide.plugin.ui.OptionsModel;

import org.jetbrains.annotations.NotNull;

/**
 * When the account changes, has the licence tree select the entry shown again (so it reads its licence anew)
 * and the list drawn again.
 */
public class OptionsChangeHandler implements OptionsModel.Listener {
    private final PluginSelectionPanel panel;
    private final TreeNodeModel model;

    public OptionsChangeHandler(PluginSelectionPanel panel, TreeNodeModel model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void optionsChanged(@NotNull OptionsModel options) {
        if (panel.pluginList.getSelectedValue() != null) {
            model.select(panel.pluginList.getSelectedValue());
        }
        panel.pluginList.repaint();
    }
}
