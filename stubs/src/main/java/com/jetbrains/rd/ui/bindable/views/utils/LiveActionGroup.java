// Stand-in for the remote-protocol framework's LiveActionGroup: a group whose children the backend keeps up to date.
package com.jetbrains.rd.ui.bindable.views.utils;

import com.intellij.openapi.actionSystem.ActionGroup;

public class LiveActionGroup extends ActionGroup {
}
