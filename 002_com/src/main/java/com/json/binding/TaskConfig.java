package com.json.binding;

import com.app.ide.core.AppContext;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

/**
 * What a licence task is for: the product's name and its node of the licence tree. Its options: feedback is asked
 * only in an early-access build.
 */
public class TaskConfig {
    private final String name;
    private final AppContext context;

    public TaskConfig(String name, AppContext context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public AppContext getContext() {
        return context;
    }

    /** Whether the user may be asked for feedback. */
    public boolean isAllowed() {
        return ApplicationInfoImpl.getShadowInstance().isEAP();
    }
}
