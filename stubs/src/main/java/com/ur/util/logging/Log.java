// Stand-in for the host program's Log: writes messages to standard error.
package com.ur.util.logging;

/** Writes log messages to standard error. */
public final class Log {

  private Log() {
  }

  public static void error(String message) {
    System.err.println("ERROR: " + message);
  }

  public static void error(String message, Throwable throwable) {
    error(message);
    throwable.printStackTrace();
  }

  public static void warning(String message, Throwable throwable) {
    System.err.println("WARNING: " + message);
    throwable.printStackTrace();
  }
}
