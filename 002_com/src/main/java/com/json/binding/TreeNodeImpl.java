package com.json.binding;

import com.app.ide.core.AppContext;
import com.app.ide.core.PluginDescriptorInfo;
import com.i.I.I.dialogs.TreeNodeModel;
import com.intellij.ide.license.AccountStore;
import com.json.core.DataKey;
import com.json.core.Mode;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * The licence tree a task hands its licence dialog: the node the dialog is for, named as the task's product, with
 * the nodes of the task's other items under it. A node counts as licensed when each of its items has a licence
 * state; the dialog's text is the task's hint.
 */
public class TreeNodeImpl implements TreeNodeModel {
    private final TaskBase task;
    private final String name;
    private final AppContext context;
    private final String text;

    public TreeNodeImpl(TaskBase task, String name, AppContext context, Mode mode, @Nullable String text) {
        this.task = task;
        this.name = name;
        this.context = context;
        this.text = text;
    }

    @Override
    public AccountStore getRootKey() {
        return task.getStore();
    }

    @Nullable
    @Override
    public String getDescription() {
        return text;
    }

    @Override
    public AppContext getParent() {
        return context;
    }

    @Override
    public Collection<AppContext> getChildren() {
        Set<AppContext> children = new LinkedHashSet<>();
        for (Pending entry : task.pendingTasks) {
            children.add(entry.getContext());
        }
        children.remove(context);
        return children;
    }

    @Override
    public PluginDescriptorInfo getPresentation(AppContext node) {
        boolean licensed = false;
        for (Pending entry : task.pendingTasks) {
            if (entry.getContext() == node) {
                if (entry.getResource() == null) {
                    return new PluginDescriptorInfo(null, false, null);
                }
                licensed = true;
            }
        }
        return new PluginDescriptorInfo(null, licensed, null);
    }

    @Override
    public boolean containsNode(AppContext node) {
        return node == context || getChildren().contains(node);
    }

    /** The pieces of licence data of the task's own state, for the node the dialog is for. */
    @Override
    public Collection<DataKey<?>> getDataKeys(AppContext node) {
        ItemRegistry registry = task.registry;
        return node == context && registry != null ? registry.getKeys() : List.of();
    }

    @Override
    public PluginDescriptorInfo getData(AppContext node, DataKey<?> dataKey) {
        return getPresentation(node);
    }

    @Override
    public String getNodeName(AppContext node) {
        return node == context ? name : node.getProductCode();
    }

    @Override
    public void select(AppContext node) {
        // the dialog's selection changes nothing in the task
    }

    @Override
    public void setAutoExpand(boolean autoExpand) {
        // the tree is flat: nothing to expand
    }
}
