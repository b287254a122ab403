/*
 * Samples the JVM's used heap (total minus free memory) in a polling loop while a job runs. Once
 * the job reports done, it hands the first and highest readings to a shared MemoryProfile. That
 * profile keeps only the first start value it gets and only a peak larger than the one it already
 * holds.
 */
package com.selverix.d2e.system.profiling;

import com.selverix.d2e.types.JobRecord;

public class MemoryProfilingThread extends Thread {

    private JobRecord job = null;
    private MemoryProfile profile = null;

    private int intervalMillis = 0;
    private long lastSampleTime = 0;
    private long initialMemory = -1;
    /**
     * Starts at -1, so if the job is already done before the loop runs, -1 is passed on and a
     * fresh profile's peak stays -1, since -1 > -1 is false.
     */
    private long peakMemory = -1;
    private int sampleCount = 0;

    public MemoryProfilingThread(JobRecord job, MemoryProfile profile, int accuracyMillis) {
        this.job = job;
        this.profile = profile;
        intervalMillis = accuracyMillis;
        setName("JobProfilingThread");
    }

    public void run() {
        long currentTime;

        lastSampleTime = System.currentTimeMillis();
        // Taken once, before polling starts, so it is the reading at thread start rather than a
        // minimum.
        initialMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // Polls until the job is done; samples used memory at most once per interval (0 = every pass).
        while (!this.job.isDone()) {
            currentTime = System.currentTimeMillis();
            // Example: with an interval of 500, a last sample at 1000 and now at 1400, no sample
            // is taken; at 1500 a sample is taken and the reference time moves to 1500.
            if (intervalMillis == 0 || currentTime - lastSampleTime >= intervalMillis) {
                lastSampleTime = currentTime;
                long currentUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                if (currentUsed > peakMemory)
                    peakMemory = currentUsed;
                sampleCount++;
            }
        }
        // Both readings were captured before this call, so the collection does not change what is
        // stored.
        System.gc();
        profile.setStartMemory(initialMemory);
        profile.setPeakMemory(peakMemory);
    }
}
