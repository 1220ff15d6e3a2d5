package com.intellij.ide.bridge;

import com.intellij.ide.license2.ProjectSource;
import com.intellij.openapi.diagnostic.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The owner of the licence errors of the account session: it keeps each error reported for its client (the project
 * source names the client) and logs it.
 */
public class ErrorReporter implements ErrorOwner {
  private static final Logger LOG = Logger.getInstance(ErrorReporter.class);

  private final ProjectSource source;
  private final List<String> reports = new CopyOnWriteArrayList<>();

  public ErrorReporter(ProjectSource source, byte keyHigh, long key) {
    this.source = source;
  }

  public ProjectSource getSource() {
    return source;
  }

  public void report(String message) {
    LOG.warn(message);
    reports.add(message);
  }

  /** The errors reported so far, oldest first. */
  public List<String> getReports() {
    return List.copyOf(reports);
  }
}
