// Stand-in host: the command-line job of the sign-in task.
package com.intellij.host;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Failure;
import com.json.binding.Outcome;
import com.json.binding.TaskException;
import com.login.ui.AbstractTask;
import com.login.ui.CancellableTask;
import com.intellij.ui.JBAccountInfoService;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class LoginJobs {
  private LoginJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("login", input -> {
      String text = String.join(" ", input);
      Outcome<Credentials> account = new Outcome<>() {
        @Override
        public String getTitle() {
          return "account";
        }

        @Override
        public boolean isValid() {
          return true;
        }

        @Override
        public Callable<Failure<Credentials>> prepare(String entered) {
          // the sign-in service answers whether anyone is signed in: nobody is
          return () -> JBAccountInfoService.getInstance().getUserData() == null ? Failure.of(new TaskException("not signed in")) : Failure.none();
        }
      };
      ExecutorService executor = Executors.newSingleThreadExecutor();
      try {
        CancellableTask task = new CancellableTask(executor::submit, account, true, null);
        CompletableFuture<String> end = new CompletableFuture<>();
        StringBuilder heard = new StringBuilder();
        task.addListener(new AbstractTask.Listener() {
          @Override
          public void onResult(Failure<Credentials> result, long key) {
            heard.append("result ").append(result.isPending() ? "pending" : "final").append("; ");
          }

          @Override
          public void onFinished(long key, boolean cancelled) {
            end.complete(heard + (cancelled ? "cancelled" : "finished"));
          }

          @Override
          public void onTaskEvent(AbstractTask changed, long key) {
            heard.append("started; ");
          }
        });
        task.start(text, 0L);
        return task.getDescription((byte) 0, 0L) + ": " + end.get(10, TimeUnit.SECONDS);
      }
      finally {
        executor.shutdownNow();
      }
    });
  }
}
