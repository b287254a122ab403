/*
 * Counts thread completions on one object shared by every filler and remover. The last filler to
 * report triggers a printout of the queue's add-wait totals, and the last remover triggers the
 * remove-wait totals plus the added and removed counts. Both methods are synchronized, so
 * concurrent reports never lose an increment.
 */
package com.selverix.d2e.util.queue.test;

import com.selverix.d2e.util.queue.ObjectQueue;

public class QueueStatsRecorder {
  private int numFillers;
  private int numRemovers;
  private int removersDone = 0;
  private int fillersDone = 0;
  private ObjectQueue queue;

  public QueueStatsRecorder(int numFillers,
      int numRemovers,
      ObjectQueue queue) {
    this.numFillers = numFillers;
    this.numRemovers = numRemovers;
    this.queue = queue;
  }

  public synchronized void fillerDone() {
    fillersDone++;
    // Equality fires exactly once, on the numFillers-th call; with numFillers of 0 nothing is
    // printed.
    if (fillersDone == numFillers) {
      System.out.println("Total add waits = " + queue.getTotalAddWaits() + ", " +
          "total add wait time ~= " + queue.getTotalAddWaitTime() + " ms " +
          "(time subject to rounding errors)");
    }
  }

  public synchronized void removerDone() {
    removersDone++;
    if (removersDone == numRemovers) {
      System.out.println("Total remove waits = " + queue.getTotalRemoveWaits() + ", " +
          "total remove wait time ~= " + queue.getTotalRemoveWaitTime() + " ms " +
          "(time subject to rounding errors)");
      System.out.println("Total removed = " + queue.getTotalRemoved() + ", " +
          "total added = " + queue.getTotalAdded());
    }
  }
}
