/*
 * Remover thread that takes items from the queue until removeNext returns null and passes each one
 * to the shared OutputCollector. It then signals the collector, stops itself and reports to the
 * stats recorder.
 */
package com.selverix.d2e.util.queue.test;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.queue.ObjectQueue;

public class TestQueueRemover extends PausableThread {
  private ObjectQueue queue;
  private OutputCollector outputCollector;
  private int threadNum;
  private Object unusedSlot;
  private QueueStatsRecorder statsRecorder;

  public TestQueueRemover(ObjectQueue queue,
      OutputCollector outputCollector,
      int threadNum,
      QueueStatsRecorder statsRecorder) {
    this.queue = queue;
    this.outputCollector = outputCollector;
    this.threadNum = threadNum;
    this.statsRecorder = statsRecorder;
  }

  @Override
  public void workSlice() {
    System.out.println("Queue remover thread " + threadNum + " started.");
    TestObject o;
    // With ReliableQueue, null arrives only after finishedAdding and an empty buffer, which ends
    // this loop.
    while ((o = (TestObject) queue.removeNext()) != null) {
      outputCollector.collect(o);
    }
    // Called once by each remover, so the collector sees it as many times as there are removers.
    outputCollector.finished();
    System.out.println("Queue remover thread " + threadNum + " finished.");
    stopThread();
    statsRecorder.removerDone();
  }
}
