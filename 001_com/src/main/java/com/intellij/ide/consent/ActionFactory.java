package com.intellij.ide.consent;

import com.intellij.ide.bridge.AccountData;
import com.jetbrains.codewithme.bundle.BundleEntry;

import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The login controller a login panel and its dialogs drive: it lists the ways to sign in, starts a sign-in (with one
 * of them, or waiting for the sign-in status), logs out, and tells its callbacks and listeners what changes. Each call
 * takes the key its obfuscated body derives its member lookups from.
 */
public interface ActionFactory {
  /** The ways to sign in (a list of {@link BundleEntry}), given later. */
  @NotNull
  CompletableFuture requestFuture(long key);

  /** Starts a sign-in with the chosen way to sign in. */
  void initialize(BundleEntry entry, long key);

  /** Starts a sign-in that waits for the sign-in status; {@code info} is the text shown with it. */
  void notifyStatus(boolean tosAccepted, @Nullable String info, long key);

  /** Logs out and tells the listeners the state after it. */
  void disposeHandlers(long key);

  /** Whether somebody is signed in. */
  ConsentResources lookupSession(long key);

  /** The login data of who is signed in. */
  @NotNull
  AccountData resolveDescriptor(long key);

  void addCallback(long key, ConsentCallback callback);

  void addListener(long key, Listener listener);
}
