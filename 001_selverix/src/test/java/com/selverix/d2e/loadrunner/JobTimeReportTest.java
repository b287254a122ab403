package com.selverix.d2e.loadrunner;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

/**
 * The load runner's time report: totals, averages and extremes over all jobs, then again without
 * the first set of jobs that waited on resources.
 */
public class JobTimeReportTest {

    @Test
    public void reportGivesTimesWithAndWithoutTheWarmupJobs() throws Exception {
        // Four jobs. Job numbers in the report are one-based, so index 0 prints as Job num = 1.
        JobTimeReport report = new JobTimeReport(4, 1);
        report.recordJobTime(0, 400);
        report.recordJobTime(1, 100);
        report.recordJobTime(2, 200);
        report.recordJobTime(3, 300);
        report.setElapsedTime(1000);
        report.setShowAllJobTimes(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        report.printReport(new PrintStream(bytes, true, "UTF-8"));
        // Drops any "\r" so the "\n" match below holds on every platform.
        String text = bytes.toString("UTF-8").replace("\r", "");

        // Split at the second section, since the minimum line reads the same in both halves.
        String all = text.substring(0, text.indexOf("--- Excluding"));
        String rest = text.substring(text.indexOf("--- Excluding"));
        assertTrue(text, all.contains("Execution times for 4 of 4 jobs have been recorded"));
        // 1000 ms over 4 jobs is 250 ms each.
        assertTrue(text, all.contains("Total elapsed time     : 1000 ms (Average = 250 ms)"));
        assertTrue(text, all.contains("Sum of Job times       : 1000 ms (Average = 250 ms)"));
        assertTrue(text, all.contains("Maximum time           : 400 ms (Job num = 1)"));
        assertTrue(text, all.contains("Minimum time           : 100 ms (Job num = 2)"));
        // 4 jobs in 1000 ms on 1 CPU is 4 jobs per second.
        assertTrue(text, all.contains("Jobs/sec/Cpu (1 CPU)   : 4\n"));
        assertTrue(text, rest.contains("(1 jobs) waiting on resources"));
        // Without job 1 (400 ms): 100 + 200 + 300 = 600 ms over 3 jobs, 200 ms each.
        assertTrue(text, rest.contains("Sum of Job times       : 600 ms (Average = 200 ms)"));
        assertTrue(text, rest.contains("Maximum time           : 300 ms (Job num = 4)"));
        assertTrue(text, rest.contains("Minimum time           : 100 ms (Job num = 2)"));
        assertTrue(text, !text.contains("--- All Job Times ---"));
    }

    @Test
    public void reportIsPrintedWhenNoJobTimeWasRecorded() throws Exception {
        // every job failed, so no time was recorded
        JobTimeReport report = new JobTimeReport(2, 1);
        report.setElapsedTime(1000);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        report.printReport(new PrintStream(bytes, true, "UTF-8"));
        String text = bytes.toString("UTF-8");

        assertTrue(text, text.contains("Execution times for 0 of 2 jobs have been recorded"));
        // With no time recorded, the report still prints and its average line reads 0.
        assertTrue(text, text.contains("Average time == 0"));
    }
}
