package com.selverix.d2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class PausableThreadTest
{
    /**
     * The timeout ends the test if pausing or resuming never returns.
     */
    @Test(timeout = 10000)
    public void pausedThreadBlocksOnceAndGoesOnWhenResumed() throws Exception
    {
        final AtomicInteger paused = new AtomicInteger();
        final AtomicInteger slices = new AtomicInteger();
        PausableThread t = new PausableThread()
        {
            protected void workSlice()
            {
                slices.incrementAndGet();
                Thread.yield();
            }

            protected void onPaused()
            {
                paused.incrementAndGet();
            }
        };
        t.start();
        t.pauseThread();
        // Waits until the pause has taken effect before counting.
        while (paused.get() == 0)
            Thread.sleep(5);
        // After 200 ms the count must still be 1: onPaused runs once per pause, not once per
        // check.
        Thread.sleep(200);
        assertEquals(1, paused.get());
        int before = slices.get();
        t.resumeThread();
        // Resuming is proven by at least one more slice running.
        while (slices.get() == before)
            Thread.sleep(5);
        t.stopThread();
        t.join(5000);
        assertFalse(t.isAlive());
    }
}
