/*
 * Runs a queue throughput and ordering test driven by six command-line arguments. main builds the
 * chosen ObjectQueue, then starts filler threads that pull numbered TestObjects from one shared
 * InputFeeder into the queue, and remover threads that drain the queue into one shared
 * OutputCollector. The feeder and collector each write the values they see to their own file, so
 * the two files can be compared afterwards. One QueueStatsRecorder, shared by all threads, prints
 * the queue's wait totals once every filler, and again once every remover, has reported done. main
 * returns right after starting the threads, and the test itself runs on them.
 */
package com.selverix.d2e.util.queue.test;

import com.selverix.d2e.util.queue.ManyToOneSequentialArrayQueue;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.OneToOneFifoQueue;
import com.selverix.d2e.util.queue.SortedSequentialObjectQueue;

public class QueuePrecisionTest {

  public static void main(String[] args) {

    try {
      // The arguments are read by position; a missing argument or a non-numeric count throws into
      // the catch below, which prints usage and exits with -1.
      String outputDir = args[0];
      System.out.println("Output dir     = " + outputDir);
      int limit = Integer.parseInt(args[1]);
      System.out.println("Object limit   = " + limit);
      int numInputThreads = Integer.parseInt(args[2]);
      System.out.println("Input threads  = " + numInputThreads);
      int numOutputThreads = Integer.parseInt(args[3]);
      System.out.println("Output threads = " + numOutputThreads);
      int queueSize = Integer.parseInt(args[4]);
      System.out.println("Queue size     = " + queueSize);
      String queueType = args[5];
      ObjectQueue testQueue;
      // The type is matched ignoring case, so "OneToOne" and "onetoone" both select the same
      // queue; any other text throws and ends in the usage message.
      if (queueType.equalsIgnoreCase("onetoone")) {
        testQueue = new OneToOneFifoQueue("test queue", queueSize);
      } else if (queueType.equalsIgnoreCase("sorted")) {
        testQueue = new SortedSequentialObjectQueue("test queue", queueSize);
      } else if (queueType.equalsIgnoreCase("sortedmanytoone")) {
        testQueue = new ManyToOneSequentialArrayQueue("test queue", queueSize);
      } else {
        throw new Exception("Bad queue type");
      }
      System.out.println("Queue type     = " + queueType);

      // create input data
      String inputDataRec = outputDir + "\\inputData.txt";

      // The feeder opens inputData.txt under outputDir through a FileWriter, which replaces any
      // existing file, and it will hand out values 1 to limit.
      InputFeeder inputFeeder = new InputFeeder(limit, inputDataRec);

      // The clock starts after the input file is open but before any thread runs, so the
      // collector's reported total time covers the transfer and the opening of the output file.
      long startTime = System.currentTimeMillis();
      // set up output collector
      String outputDataRec = outputDir + "\\outputData.txt";

      // The collector expects exactly limit items, the same count the feeder hands out, which is
      // what lets it close its file on the last one.
      OutputCollector outputCollector = new OutputCollector(outputDataRec, limit, startTime);

      Object mutex = new Object();

      // The thread counts passed here must match the numbers of threads created below, or the
      // "done" totals print at the wrong time or never.
      QueueStatsRecorder statsRecorder = new QueueStatsRecorder(numInputThreads, numOutputThreads, testQueue);

      // start up (and keep track) of input threads
      TestQueueFiller[] inputThreads = new TestQueueFiller[numInputThreads];

      // Fillers are numbered from 1 and all share one feeder and one queue, so together they hand
      // each value to the queue once.
      for (int i = 0; i < numInputThreads; i++) {
        inputThreads[i] = new TestQueueFiller(testQueue, inputFeeder, i + 1, statsRecorder);;
        inputThreads[i].start();
      }

      // start up (and keep track) of output threads
      TestQueueRemover[] outputThreads = new TestQueueRemover[numOutputThreads];
      // Removers are started after every filler, and they block on the queue until items arrive.
      for (int j = 0; j < numOutputThreads; j++) {
        outputThreads[j] = new TestQueueRemover(testQueue, outputCollector, j + 1, statsRecorder);;
        outputThreads[j].start();
      }
    } catch (Exception e) {
      System.out.println("Error running test:\n\t" + e);
      printUsage();
      System.exit(-1);
    }
  }

  /**
   * Lists the six arguments in the order main reads them.
   */
  private static void printUsage() {
    System.out.println("\n java QueuePrecisionTest <outputDir>");
    System.out.println("                         <objectLimit>");
    System.out.println("                         <inputThreads>");
    System.out.println("                         <outputThreads>");
    System.out.println("                         <queueSize>");
    System.out.println("                         <queueType>\n");
    System.out.println("  where queue type is \"OneToOne\", \"Sorted\", \"SortedManyToOne\" or \"SortedManyToMany\"\n");

  }
}
