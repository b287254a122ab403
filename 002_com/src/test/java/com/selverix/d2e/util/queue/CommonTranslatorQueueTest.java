package com.selverix.d2e.util.queue;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CommonTranslatorQueueTest
{
    @Test
    public void anAdderWaitingForAFullQueueIsReleasedWhenRemovingFinishes() throws Exception
    {
        final CommonTranslatorQueue queue = new CommonTranslatorQueue("q", 1, 0);
        queue.add("first", 1);
        Thread adder = new Thread(() -> queue.add("second", 2));
        adder.setDaemon(true);
        adder.start();
        // Gives the adder time to block on the full queue; join returns while it is still waiting.
        adder.join(200);

        // finishedRemoving must wake the blocked adder, or it is still alive after 5 s.
        queue.finishedRemoving();
        adder.join(5000);
        assertFalse(adder.isAlive());
    }
}
