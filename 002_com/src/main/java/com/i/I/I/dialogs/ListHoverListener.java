package com.i.I.I.dialogs;

import com.app.ide.core.AppContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * For a plain list (no host application to widen cut-off entries), shows the name of the entry under the mouse
 * as the list's tooltip.
 */
public class ListHoverListener extends MouseAdapter {
    private final PluginSelectionPanel panel;
    private final JList<AppContext> list;
    private final PluginListModel model;

    public ListHoverListener(PluginSelectionPanel panel, JList<AppContext> list, PluginListModel model) {
        this.panel = panel;
        this.list = list;
        this.model = model;
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        int index = list.locationToIndex(event.getPoint());
        list.setToolTipText(index < 0 ? null : panel.controller.getNodeName(model.getElement(0L, index)));
    }
}
