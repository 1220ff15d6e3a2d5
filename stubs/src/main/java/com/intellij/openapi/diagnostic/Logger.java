// Stand-in for the host platform's Logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
  private final java.util.logging.Logger delegate;

  private Logger(String name) {
    delegate = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getInstance(Class<?> owner) {
    return new Logger(owner.getName());
  }

  public static Logger getInstance(String name) {
    return new Logger(name);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINEST);
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public void trace(String message) {
    delegate.log(Level.FINEST, message);
  }

  public void debug(String message) {
    delegate.log(Level.FINE, message);
  }

  public void info(String message) {
    delegate.log(Level.INFO, message);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void warn(String message) {
    delegate.log(Level.WARNING, message);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  public void error(String message) {
    delegate.log(Level.SEVERE, message);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, String.valueOf(t.getMessage()), t);
  }
}
