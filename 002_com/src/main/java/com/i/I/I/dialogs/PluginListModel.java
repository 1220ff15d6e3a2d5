package com.i.I.I.dialogs;

import com.app.ide.core.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractListModel;

/**
 * The entries of the licence list: the product first, then its plugins, then any entry added. Told that an
 * entry's licence changed, it has that row drawn again.
 */
public class PluginListModel extends AbstractListModel<AppContext> implements Consumer<AppContext> {
    private final List<AppContext> elements = new ArrayList<>();

    public PluginListModel(byte keyHigh, TreeNodeModel model, long keyLow) {
        AppContext parent = model.getParent();
        if (parent != null) {
            elements.add(parent);
        }
        elements.addAll(model.getChildren());
    }

    public void addElement(long key, AppContext element) {
        elements.add(element);
        fireIntervalAdded(this, elements.size() - 1, elements.size() - 1);
    }

    public AppContext getElement(long key, int index) {
        return elements.get(index);
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public AppContext getElementAt(int index) {
        return elements.get(index);
    }

    @Override
    public void accept(AppContext changed) {
        int index = elements.indexOf(changed);
        if (index >= 0) {
            fireContentsChanged(this, index, index);
        }
    }
}
