/*
 * Filler thread that draws items from the shared InputFeeder until it returns null, adding each
 * one to the queue with its value as the index. Afterwards it may tell the queue adding is
 * finished, then stops itself and reports to the stats recorder.
 */
package com.selverix.d2e.util.queue.test;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.util.Random;

public class TestQueueFiller extends PausableThread {
  private ObjectQueue queue;
  private InputFeeder inputFeeder;
  private int threadNum;
  private Object unusedSlot;
  private QueueStatsRecorder statsRecorder;

  public TestQueueFiller(ObjectQueue queue,
      InputFeeder inputFeeder,
      int threadNum,
      QueueStatsRecorder statsRecorder) {
    this.queue = queue;
    this.inputFeeder = inputFeeder;
    this.threadNum = threadNum;
    this.statsRecorder = statsRecorder;
  }

  @Override
  public void workSlice() {
    System.out.println("Queue filler  thread " + threadNum + " started.");
    Random random = new Random();
    TestObject o;
    // getNextItem is synchronized, so each value goes to exactly one filler, and every filler's
    // loop ends on the first null it gets.
    while ((o = (TestObject) inputFeeder.getNextItem()) != null) {
      try {
        // An exception from add is printed and the loop moves on, so that item never reaches the
        // queue.
        queue.add(o, o.getValue());
        int waitTime = random.nextInt(20);
      } catch (Exception e) {
        System.out.println(e);
      }
    }
    // Only a filler that finds every item added tells the queue, so removers never see adding
    // finished while another filler still holds an item.
    if (queue.getTotalAdded() >= inputFeeder.getLimit()) {
      queue.finishedAdding(inputFeeder.getLimit());
    }
    System.out.println("Queue filler  thread " + threadNum + " finished.");
    // The thread is stopped before fillerDone, so the final add totals print after this filler has
    // done all its work.
    stopThread();
    this.statsRecorder.fillerDone();
  }
}
