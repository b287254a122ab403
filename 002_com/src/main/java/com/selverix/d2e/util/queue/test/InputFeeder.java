package com.selverix.d2e.util.queue.test;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Hands out numbered test objects to several filler threads and writes each number handed out to a
 * file, so the file can be compared with what the collector received.
 */
public class InputFeeder {
  private PrintWriter writer;
  private int itemCount;
  private int itemLimit;

  /**
   * Creates a feeder that hands out up to limit test objects and records
   * each handed-out value in the output file.
   *
   * @param limit the number of items to hand out
   * @param outputFile the file that receives the handed-out values
   * @exception IOException if the output file cannot be opened
   */
  public InputFeeder(int limit, String outputFile) throws IOException {
    itemLimit = limit;
    itemCount = 0;
    writer = new PrintWriter(new FileWriter(outputFile));
  }

  /**
   * Returns the next test object, or null once the limit is passed, at which
   * point the output file is closed.
   *
   * @return the next item, or null when there are no more
   */
  public synchronized Object getNextItem() {
    // The count is advanced even past the limit, so every call after the last item returns null
    // and closes the writer again.
    itemCount++;

    Object next = null;

    if (itemLimit >= itemCount) {
      // Values start at 1 and run up to the limit with no gaps or repeats, because this method is
      // synchronized.
      next = new TestObject(itemCount);
      writer.println(itemCount);
    } else {
      writer.flush();
      writer.close();
    }

    return next;
  }

  /**
   * Gets the limit attribute of the InputFeeder object
   *
   * @return The limit value
   */
  public int getLimit() {
    return itemLimit;
  }

}
