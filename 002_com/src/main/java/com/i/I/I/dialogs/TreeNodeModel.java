package com.i.I.I.dialogs;

import com.intellij.openapi.util.NlsContexts;

import java.util.Collection;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeNodeModel {
    com.intellij.ide.license.AccountStore getRootKey();

    @Nullable
    default com.app.ide.core.AppContext getParentElement() {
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
    com.app.ide.core.AppContext getParent();

    Collection<com.app.ide.core.AppContext> getChildren();

    com.app.ide.core.PluginDescriptorInfo getPresentation(com.app.ide.core.AppContext node);

    boolean containsNode(com.app.ide.core.AppContext node);

    /**
     * Provide the data keys for a specific node.
     */
    @NotNull
    Collection<com.json.core.DataKey<?>> getDataKeys(com.app.ide.core.AppContext node);

    /**
     * Provide the data corresponding to a data key and a specified node.
     */
    com.app.ide.core.PluginDescriptorInfo getData(com.app.ide.core.AppContext node, com.json.core.DataKey<?> dataKey) throws Exception;

    /**
     * Provide a user readable string for a specific node.
     */
    @Nls String getNodeName(com.app.ide.core.AppContext node);

    void select(com.app.ide.core.AppContext node);

    void setAutoExpand(boolean autoExpand);
}
