// Stand-in for the host program's Waiting: pauses the calling thread.
package com.ur.util;

import java.util.concurrent.TimeUnit;

/** Pauses the calling thread. */
public final class Waiting {

  private Waiting() {
  }

  /** Sleeps {@code amount} {@code unit}s; an interrupt ends the pause and stays set. */
  public static void pause(long amount, TimeUnit unit) {
    try {
      unit.sleep(amount);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
