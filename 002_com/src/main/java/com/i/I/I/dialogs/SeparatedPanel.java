package com.i.I.I.dialogs;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A cell of the licence list that carries a group header above its entry.
 */
public class SeparatedPanel extends JPanel {
    public SeparatedPanel(LayoutManager layout) {
        super(layout);
    }
}
