// Stand-in host: the command-line jobs of the startup licence flow and the usage statistics.
package com.intellij.host;

import com.intellij.ide.bridge.A;
import com.intellij.ide.bridge.R;
import com.intellij.ide.guest.GuestEventBridge;

import java.util.Map;

final class BridgeJobs {
  private BridgeJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("startup", input -> {
      R.runStartupFlow(new A(), input.length > 0 ? Long.parseLong(input[0]) : 0L);
      return "startup flow done";
    });
    jobs.put("statistics", input -> {
      GuestEventBridge bridge = CoreJobs.create("com.intellij.ide.guest.GuestEventBridge", new Class<?>[0]);
      bridge.logBooleanEvent(input.length > 0 && Boolean.parseBoolean(input[0]), 0L);
      bridge.sendBuffered(0L);
      return "event sent";
    });
  }
}
