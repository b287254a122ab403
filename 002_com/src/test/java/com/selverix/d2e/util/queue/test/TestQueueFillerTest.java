package com.selverix.d2e.util.queue.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.selverix.d2e.util.queue.SortedSequentialObjectQueue;

public class TestQueueFillerTest
{
    @Test
    public void queueIsNotFinishedWhileAnotherFillerIsStillAdding() throws Exception
    {
        final boolean[] finishedBeforeLastAdd = new boolean[1];
        SortedSequentialObjectQueue queue = new SortedSequentialObjectQueue("test", 10)
        {
            @Override
            public boolean add(Object o, int indexValue)
            {
                if (indexValue == 2)
                {
                    // Hold the last item long enough for the other filler to run dry.
                    try { Thread.sleep(500); } catch (InterruptedException e) { }
                    finishedBeforeLastAdd[0] = isFinishedAdding();
                }
                return super.add(o, indexValue);
            }
        };
        File log = File.createTempFile("inputData", ".txt");
        log.deleteOnExit();
        InputFeeder feeder = new InputFeeder(2, log.getPath());
        QueueStatsRecorder stats = new QueueStatsRecorder(2, 0, queue);
        TestQueueFiller first = new TestQueueFiller(queue, feeder, 1, stats);
        TestQueueFiller second = new TestQueueFiller(queue, feeder, 2, stats);
        first.start();
        second.start();
        first.join(5000);
        second.join(5000);
        assertFalse(finishedBeforeLastAdd[0]);
        assertTrue(queue.isFinishedAdding());
    }
}
