package com.selverix.d2e.transform.component.afp.parser;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.resource.RvcService;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resource.AfpResourceCache;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.SinkJob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job T1: the AFP parser, in a job behind the engine's licence check and behind its own, reads a
 * hand-written MO:DCA document of two pages and hands each page with its PTX text to the next
 * component, then ends.
 */
public class AfpParserJobTest {

    private SinkJob job;

    @Before
    public void system() throws Exception {
        job = new SinkJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /** What AfpParser's constructor does after its licence check (and its field initializers). */
    private static void build(AbstractTransformComponent p, ParmHandler parms) throws Exception {
        AfpParserParmHandler jobParms = (AfpParserParmHandler) parms;
        set(p, "resourceVersions", new Hashtable());
        set(p, "pageState", new ScratchBuffer());
        set(p, "pageFactory", p.getSystem().getJobRecord().getTransformer());
        RvcService jobHandler = p.getSystem().getJobManager().getResourceProvider().getProvider();
        if (jobHandler != null) {
            jobHandler.startJob(p.getSystem().getJobRecord());
        }
        set(p, "jobHandler", jobHandler);
        set(p, "jobParms", parms);
        set(p, "ioUtility", p.getSystem().getIoUtility());
        int trans = jobParms.getTuning().getTranslatorCount();
        int io = jobParms.getTuning().getIOThreadCount();
        if (io == 0 && trans > 0) {
            io = 1;
        }
        int pages = 1;
        if (trans > 0) {
            pages = trans;
            set(p, "pageDataQueue", QueueFactory.getFifoQueue("AfpParser-PageDataQueue",
                    jobParms.getTuning().getInputQueueSize(), 1, pages));
        }
        if (io > 0) {
            SinkJob.set(p, AbstractTransformComponent.class, "queue", QueueFactory.getSequentialQueue(
                    "AfpParser-XifBinderQueue", jobParms.getTuning().getOutputQueueSize(), pages, 1));
            set(p, "binderThread", new AfpParserThread((AfpParser) p));
        } else {
            set(p, "savedPages", new ArrayList());
        }
        set(p, "resourceLoader", new AfpResourceCache((AfpParser) p));
    }

    private static void set(Object p, String name, Object value) throws Exception {
        SinkJob.set(p, AfpParser.class, name, value);
    }

    private JobRecord run(File input) throws Exception {
        return job.run("afpparser", "<parms><FdInput><FileDef Location=\"" + input.getPath()
                + "\" Directives=\"{AFP}\"/></FdInput></parms>",
                new SinkJob.BehindCheck("AfpParser", AfpParser.class, AfpParserJobTest::build));
    }

    /** One structured field: 5A, length, identifier, flags, sequence, data. */
    private static void field(ByteArrayOutputStream out, int id, byte[] data) {
        int length = 8 + data.length;
        out.write(0x5A);
        out.write(length >> 8);
        out.write(length);
        out.write(id >> 16);
        out.write(id >> 8);
        out.write(id);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(data, 0, data.length);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** PTX: move inline and baseline, then the text (EBCDIC), as one chain of control sequences. */
    private static byte[] ptx(int x, int y, String text) throws Exception {
        byte[] ebcdic = text.getBytes("Cp500");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes(0x2B, 0xD3, 4, 0xC7, x >> 8, x, 4, 0xD3, y >> 8, y, ebcdic.length + 2, 0xDA));
        out.write(ebcdic);
        return out.toByteArray();
    }

    /** BDT, two pages (BPG, BAG, PGD, PTD, EAG, BPT, PTX, EPT, EPG), EDT; 1440 units an inch. */
    private static byte[] twoPages() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] name = "DOC00001".getBytes("Cp500");
        field(out, 0xD3A8A8, name);
        String[] texts = {"Invoice 42", "Second page"};
        for (int page = 0; page < 2; page++) {
            field(out, 0xD3A8AF, ("PAGE000" + (page + 1)).getBytes("Cp500"));
            field(out, 0xD3A8C9, new byte[0]);
            field(out, 0xD3A6AF, bytes(0, 0, 0x38, 0x40, 0x38, 0x40, 0, 0x2F, 0xD0, 0, 0x3D, 0xE0, 0, 0, 0));
            field(out, 0xD3B19B, bytes(0, 0, 0x38, 0x40, 0x38, 0x40, 0, 0x2F, 0xD0, 0, 0x3D, 0xE0, 0, 0));
            field(out, 0xD3A9C9, new byte[0]);
            field(out, 0xD3A89B, new byte[0]);
            field(out, 0xD3EE9B, ptx(1440, 1440 + 720 * page, texts[page]));
            field(out, 0xD3A99B, new byte[0]);
            field(out, 0xD3A9AF, ("PAGE000" + (page + 1)).getBytes("Cp500"));
        }
        field(out, 0xD3A9A8, name);
        return out.toByteArray();
    }

    @Test(timeout = 30000)
    public void twoPagesReachTheSinkWithTheirText() throws Exception {
        JobRecord record = run(job.write("in.afp", twoPages()));

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        assertEquals(2, job.pages.size());
        assertEquals(Arrays.asList("Invoice 42"), SinkJob.texts(job.pages.get(0)));
        assertEquals(Arrays.asList("Second page"), SinkJob.texts(job.pages.get(1)));
    }

    @Test(timeout = 30000)
    public void missingInputEndsTheJobWithItsError() throws Exception {
        JobRecord record = run(new File(job.dir, "missing.afp"));

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertEquals(0, job.pages.size());
    }
}
