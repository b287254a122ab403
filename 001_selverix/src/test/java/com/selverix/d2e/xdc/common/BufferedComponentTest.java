package com.selverix.d2e.xdc.common;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.xdc.component.ComponentJob;
import com.selverix.d2e.xdc.component.cprint.XifPageReflector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two buffered components of a job's manager, joined as a project joins them (the producer adds
 * the consumer), then parted.
 */
public class BufferedComponentTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(1);
        job.run(job.textParser("txt") + job.textGenerator("out.txt"));
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 20000)
    public void disconnectFromBufferedProducerUnlinksBothSides() throws Exception {
        XifPageReflector producer = new XifPageReflector();
        XifPageReflector consumer = new XifPageReflector();
        producer.configure("producer", null, job.job);
        consumer.configure("consumer", null, job.job);
        producer.addProducer(consumer);

        consumer.disconnect(producer);

        assertEquals(0, consumer.producers.size());
        assertEquals(0, producer.consumers.size());
    }
}
