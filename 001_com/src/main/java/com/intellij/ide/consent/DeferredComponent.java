package com.intellij.ide.consent;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Outcome;
import com.login.ui.CancellableTask;
import com.login.ui.TaskOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The sign-in a login panel follows: a sign-in task that takes the token the user enters, can be skipped, and is
 * cancelled when the panel goes. The panel reaches its members through the obfuscator's member table.
 */
public class DeferredComponent extends CancellableTask {
  public DeferredComponent(TaskOwner owner, @NotNull Outcome<Credentials> source, boolean cancellable, @Nullable String defaultMessage) {
    super(owner, source, cancellable, defaultMessage);
  }
}
