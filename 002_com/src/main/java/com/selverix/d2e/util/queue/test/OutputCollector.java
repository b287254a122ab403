package com.selverix.d2e.util.queue.test;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes every value taken from the queue to a file and reports the total time once the expected
 * number has arrived.
 */
public class OutputCollector {
  private PrintWriter writer;
  private int itemsToCollect;
  private int collectedCount;
  private long startTime;

  /**
   * Creates a collector that records collected values in the output file.
   *
   * @param outputFile the file that receives the collected values
   * @param itemsToCollect the number of items expected
   * @param startTime the time the test started, in milliseconds
   * @exception IOException if the output file cannot be opened
   */
  public OutputCollector(String outputFile,
      int itemsToCollect,
      long startTime) throws IOException {

    writer = new PrintWriter(new FileWriter(outputFile));
    this.itemsToCollect = itemsToCollect;
    collectedCount = 0;
    this.startTime = startTime;
  }

  /**
   * Records a collected object; closes the output file once all expected
   * items have been collected.
   *
   * @param o the collected object
   */
  public void collect(TestObject o) {
    int value = o.getValue();
    writer.println(value);
    collectedCount++;

    // Progress is printed every tenth of the run; for 1000 items that is every 100 items, and
    // below 10 items nothing is printed.
    int modValue = itemsToCollect / 10;
    if (modValue > 0 && collectedCount % modValue == 0) {
      System.out.println("Collected " + value);
    }

    // The file is closed only when the count matches exactly; if fewer items arrive it stays open
    // and unflushed.
    if (collectedCount == itemsToCollect) {
      writer.flush();
      writer.close();
      long totalTime = System.currentTimeMillis() - startTime;
      System.out.println("Output file closed, total time for " + (itemsToCollect) + " objects was " + totalTime + " ms.");
    }

  }

  public synchronized void finished() {

  }

}
