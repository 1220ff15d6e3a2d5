// Stand-in for the host platform's Logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
  private final java.util.logging.Logger log;

  private Logger(String name) {
    log = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public boolean isTraceEnabled() {
    return log.isLoggable(Level.FINEST);
  }

  public boolean isDebugEnabled() {
    return log.isLoggable(Level.FINE);
  }

  public void trace(String message) {
    log.finest(message);
  }

  public void debug(String message) {
    log.fine(message);
  }

  public void warn(String message) {
    log.warning(message);
  }

  public void warn(String message, Throwable t) {
    log.log(Level.WARNING, message, t);
  }

  public void error(String message) {
    log.severe(message);
  }
}
