package com.i.I.I.dialogs;

import com.intellij.openapi.util.NlsContexts;

import java.util.Collection;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeNodeModel {
    com.json.binding.CredentialStore getRootKey();

    @Nullable
    default com.plugin.ui.tree.AppContext getParentElement() {
        // Unless overridden, this returns exactly what getParent() returns, so an implementation
        // overriding only getParent() answers both calls the same way; either may be null.
        return getParent();
    }

    @Nullable
    default @NlsContexts.DetailedDescription String getDescription() {
        // No description is the default; callers must handle null here, because only overriding
        // implementations return text.
        return null;
    }

    @Nullable
    com.plugin.ui.tree.AppContext getParent();

    Collection<com.plugin.ui.tree.AppContext> getChildren();

    com.plugin.ui.tree.PluginDescriptorInfo getPresentation(com.plugin.ui.tree.AppContext node);

    boolean containsNode(com.plugin.ui.tree.AppContext node);

    /**
     * Provide the data keys for a specific node.
     */
    @NotNull
    Collection<com.plugin.ui.tree.DataKey<?>> getDataKeys(com.plugin.ui.tree.AppContext node);

    /**
     * Provide the data corresponding to a data key and a specified node.
     */
    com.plugin.ui.tree.PluginDescriptorInfo getData(com.plugin.ui.tree.AppContext node, com.plugin.ui.tree.DataKey<?> dataKey) throws Exception;

    /**
     * Provide a user readable string for a specific node.
     */
    @Nls String getNodeName(com.plugin.ui.tree.AppContext node);

    void select(com.plugin.ui.tree.AppContext node);

    void setAutoExpand(boolean autoExpand);
}
