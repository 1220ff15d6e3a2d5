// Stand-in for the host platform's usage-statistics VarargEventId: an event logged with a list of data.
// The example host collects no usage statistics, so what is logged is dropped.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  public void log(List<?> data) {
  }
}
