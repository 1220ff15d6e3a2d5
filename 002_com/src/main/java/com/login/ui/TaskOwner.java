package com.login.ui;

import java.util.concurrent.Future;

/**
 * Who a sign-in task belongs to: it runs the task's background work.
 */
public interface TaskOwner {
    Future<?> runInBackground(Runnable work);
}
