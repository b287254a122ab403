package com.selverix.d2e.util;

/**
 * Utility class to provide a quick and dirty stopwatch mechanism
 * to time how long it takes to run stuff.
 */
public class TestTimer {
   /**
    * start the timer. Just prints out the status message and sets the current time as the start time.
    */
   public void start(String msg) {
      System.out.println("> " + msg + "...");
      // The wall clock is read only after printing, so the time spent on the message is not
      // counted.
      startTime = System.currentTimeMillis();
   }

   public void start() {
      start("start");
   }

   /**
    * stop the current timer. Prints out the time in millisecond
    * to do whatever we timed.
    */
   public void stop() {
      // stop() can be called more than once after a single start(). Each call reports the time
      // since that start. Calling it before any start measures from 0, the epoch.
      stopTime = System.currentTimeMillis();
      System.out.println("> done " + (stopTime-startTime));
   }

   private long startTime, stopTime;
}
