package com.selverix.d2e.loadrunner;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * This class helps in creating a report on the supplied job times.
 */
public class JobTimeReport
{
    /**
     * Indexed by the 0-based job index; a slot stays 0 until that job's time is recorded.
     */
    long[]  jobTimes        = null;
    int     jobCount        = 0;
    int     recordedCount   = 0;
    long    totalJobTime    = 0;
    long    elapsedTime     = 0;
    int     warmupCount     = 1; // number of slowest jobs left out of the
                                 // second part of the report.
    boolean showAllJobTimes = true;

    /*
     * Constructor
     */
    JobTimeReport(int jobcnt, int warmup)
    {
        jobCount        = jobcnt;
        // Sized once from the job count, so a recorded index must lie in 0..jobcnt-1.
        jobTimes        = new long[jobcnt];
        warmupCount     = warmup;
    }

    /**
     * This method records the amount of time it takes to 
     * perform the job. 
     * @param index The 0-based index of this job
     * @param time The time it took to perform the job.
     */
    synchronized void recordJobTime(int index, long time)
    {
        // Synchronized because several job threads may record at once; count, sum and slot must
        // change together.
        recordedCount++;
        totalJobTime+=time;
        jobTimes[index]=time;
    }

    /**
     * This method sets the amount of time it takes for all of the
     * jobs to complete.
     * @param time the time it took for all jobs to finish executing
     */
    void setElapsedTime(long time)
    {
        elapsedTime = time;
    }

    /**
     * This method sets the flag to indicate whether the Job Time report will include
     * a report for each Job that was executed.  The default behavior is to show the
     * complete job time report.
     * @param showAll Indicates whether the Job Time Report will contain all Job run times.
     */
    void setShowAllJobTimes(boolean showAll)
    {
        showAllJobTimes = showAll;
    }

    /**
     * This method prints the report.
     */
    void printReport(PrintStream out)
    {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("#########.###");
        Calendar now = Calendar.getInstance();
        out.println("** Report generated "+now.getTime()+" **");
        out.println("----------------------------------------------");
        out.println("");
        out.println("");
        out.print("Execution times for "+recordedCount+" of ");
        out.println(jobCount+" jobs have been recorded");
        out.println("");
        out.print("Total elapsed time     : "+df.format(elapsedTime));
        // Integer division happens before widening to float, so 1005 ms over 10 jobs gives 100,
        // not 100.5; zero recorded jobs gives an average of 0.
        float avgJobtime = (recordedCount == 0) ? 0 : elapsedTime/recordedCount;
        // An average of 0 would make the per-CPU rates below divide by zero, so the report stops
        // early.
        if (avgJobtime == 0)
        {
            out.println("Average time == 0");
            return;
        }
        out.println(" ms (Average = "+df.format(avgJobtime)+" ms)");
        out.print("Sum of Job times       : "+df.format(totalJobTime));
        out.println(" ms (Average = "+
            df.format(totalJobTime/recordedCount)+" ms)");
        int maxIndex = findExtreme(jobTimes,"max");
        out.print("Maximum time           : "+df.format(jobTimes[maxIndex]));
        out.println(" ms (Job num = "+(maxIndex+1)+")");
        int minIndex = findExtreme(jobTimes,"min");
        out.print("Minimum time           : "+df.format(jobTimes[minIndex]));
        out.println(" ms (Job num = "+(minIndex+1)+")");
        // Rates assume one job per average elapsed time per CPU: with an average of 250 ms, 1 CPU
        // gives 4 jobs/sec and 4 CPUs give 1.
        out.println("Jobs/sec/Cpu (1 CPU)   : "+df.format((double)1000/avgJobtime));
        out.println("Jobs/sec/Cpu (2 CPU)   : "+df.format((double)500/avgJobtime));
        out.println("Jobs/sec/Cpu (4 CPU)   : "+df.format((double)250/avgJobtime));
        out.println("Jobs/sec/Cpu (8 CPU)   : "+df.format((double)125/avgJobtime));

        // When every job counts as warmup there is nothing left to average, and the divisor below
        // would be 0.
        if (jobTimes.length == warmupCount)
            return;

        out.println("");
        out.println("");
        out.println("--- Excluding first set of jobs ("+ warmupCount+
            " jobs) waiting on resources ---");
        out.println("");
        int[] drops= new int[warmupCount];
        long[] dropvalues = new long[warmupCount];
        // temporarily zero out the warmupCount largest job times...
        for(int i=0; i < warmupCount; i++)
        {
            // Each pass takes the current largest time, so zeroing it makes the next pass find the
            // next largest.
            drops[i]=findExtreme(jobTimes,"max");
            dropvalues[i]=jobTimes[drops[i]];
            jobTimes[drops[i]]=0;
        }

        // get sum ex. the dropped job times
        long total = 0;
        // Sums the whole array, including unrecorded slots still at 0, while the divisor assumes
        // every non-dropped job was recorded.
        for(int i=0; i < jobTimes.length; i++)
            total+=jobTimes[i];

        // get average ex. the dropped job times
        avgJobtime = total/(jobTimes.length-warmupCount);
        out.print("Sum of Job times       : "+df.format(total));
        out.println(" ms (Average = "+df.format(avgJobtime)+" ms)");
        // Must run while the dropped slots are still zero, so it reports the largest time that is
        // not a warmup job.
        maxIndex = findExtreme(jobTimes,"max");
        out.print("Maximum time           : "+df.format(jobTimes[maxIndex]));
        out.println(" ms (Job num = "+(maxIndex+1)+")");
        for(int i=0; i < warmupCount; i++)
        {
            // Restores the dropped times so the minimum and the full listing below see the real
            // values.
            jobTimes[drops[i]]=dropvalues[i];
        }
        // Done after the restore; while zeroed, the dropped slots would always be reported as the
        // minimum.
        minIndex = findExtreme(jobTimes,"min");
        out.print("Minimum time           : "+df.format(jobTimes[minIndex]));
        out.println(" ms (Job num = "+(minIndex+1)+")");

        if (showAllJobTimes)
        {
            out.println("");
            out.println("");
            out.println("--- All Job Times ---");
            for (int i=0; i < jobTimes.length; i++)
            {
                out.print ("Job[ "+(i+1)+" ] -->");
                out.println(" : "+df.format(jobTimes[i])+" ms");
            }
        }
    }

    /**
     * Returns the index of the largest ("max") or smallest ("min") value in the array.
     */
    private int findExtreme(long[] array, String me)
    {
        int index =0;
        // An empty array throws here; ties keep the first index found.
        long value = array[index];

        if (me.equalsIgnoreCase("max"))
        {
            for (int i=1; i < array.length; i++)
            {
                if (array[i] > value)
                {
                    value = array[i];
                    index = i;
                }
            }
        }
        else if (me.equalsIgnoreCase("min"))
        {
            for (int i=1; i < array.length; i++)
            {
                if (array[i] < value)
                {
                    value = array[i];
                    index = i;
                }
            }            
        }
        else
        {
            // An unknown mode only prints a warning and returns index 0.
            System.out.println("invalid mode value!! mode only can be max or min");
        }
        return index;
    }
}
