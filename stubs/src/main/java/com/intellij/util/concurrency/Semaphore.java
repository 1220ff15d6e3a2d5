// Stand-in for the host platform's Semaphore: down() takes a permit, up() gives it back,
// waitFor() blocks until every permit is back.
package com.intellij.util.concurrency;

public class Semaphore {
  private int taken;

  public synchronized void down() {
    taken++;
  }

  public synchronized void up() {
    if (taken > 0) {
      taken--;
    }
    notifyAll();
  }

  public synchronized void waitFor() {
    while (taken > 0) {
      try {
        wait();
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
