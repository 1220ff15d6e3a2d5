// Stand-in host: the command-line job of the project licence and feedback task. The host opens a project and starts
// the task for the product and the items of its command line (product codes), none of them licensed; no account
// store is handed over.
package com.intellij.host;

import com.app.ide.core.AppContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.project.Project;
import com.json.binding.ProjectFeedbackTask;
import com.json.core.items.Item;
import com.json.state.TaskState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

final class FeedbackJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private FeedbackJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("project-feedback", input -> {
      String name = input.length > 0 ? input[0] : "Example Host";
      List<Item> items = new ArrayList<>();
      for (String code : Arrays.copyOfRange(input, Math.min(1, input.length), input.length)) {
        AppContext node = AppContext.create(KEY, code, "host");
        items.add(new Item() {
          @Override
          public AppContext getContext() {
            return node;
          }

          @Override
          public TaskState getState() {
            return null;
          }
        });
      }
      StringBuilder heard = new StringBuilder();
      Project project = new Project() {
      };
      File file = new File(System.getProperty("java.io.tmpdir"), "project-feedback-asked");
      ProjectFeedbackTask task = new ProjectFeedbackTask(AppContext.create(KEY, "HOST", "host"), new Date(), 0, name, "feedback",
        items, null, ApplicationInfo.getInstance().getBuild(), CompletableFuture.completedFuture(project),
        (opened, hidden) -> heard.append(hidden ? "dialog hidden; " : "dialog shown; "),
        (opened, licence) -> heard.append("licence ").append(licence).append("; "), file);
      try {
        task.start(() -> heard.append("started; "));
        return heard.toString();
      }
      finally {
        task.dispose();
      }
    });
  }
}
