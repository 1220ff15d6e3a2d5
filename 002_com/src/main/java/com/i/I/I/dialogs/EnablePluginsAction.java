package com.i.I.I.dialogs;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Enables the disabled paid plugins whose boxes are checked; their boxes can then no longer be changed.
 */
public class EnablePluginsAction implements ActionListener {
    private final PluginSelectionPanel panel;
    private final List<IdeaPluginDescriptor> plugins;
    private final List<JBCheckBox> checkBoxes;

    public EnablePluginsAction(PluginSelectionPanel panel, List<IdeaPluginDescriptor> plugins, List<JBCheckBox> checkBoxes) {
        this.panel = panel;
        this.plugins = plugins;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        for (int index = 0; index < checkBoxes.size(); index++) {
            JBCheckBox checkBox = checkBoxes.get(index);
            if (checkBox.isSelected() && checkBox.isEnabled()) {
                plugins.get(index).setEnabled(true);
                checkBox.setEnabled(false);
            }
        }
        panel.pluginList.repaint();
    }
}
