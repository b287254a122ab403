package com.selverix.d2e.transform.component.afp.parser;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.resource.RvcService;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resource.AfpResourceCache;
import com.selverix.d2e.transform.common.xif.TextElement;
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

    /**
     * This is static because build is passed as a method reference and reads it. run sets it
     * before the job starts.
     */
    private static String fontsDir;

    /** What AfpParser's constructor does after its licence check (and its field initializers). */
    private static void build(AbstractTransformComponent p, ParmHandler parms) throws Exception {
        AfpParserParmHandler jobParms = (AfpParserParmHandler) parms;
        set(p, "resourceVersions", new Hashtable());
        set(p, "pageState", new ScratchBuffer());
        set(p, "pageFactory", p.getSystem().getJobRecord().getTransformer());
        // The resource provider may be absent; startJob runs only when one exists.
        RvcService jobHandler = p.getSystem().getJobManager().getResourceProvider().getProvider();
        if (jobHandler != null) {
            jobHandler.startJob(p.getSystem().getJobRecord());
        }
        set(p, "jobHandler", jobHandler);
        set(p, "jobParms", parms);
        set(p, "ioUtility", p.getSystem().getIoUtility());
        int trans = jobParms.getTuning().getTranslatorCount();
        int io = jobParms.getTuning().getIOThreadCount();
        // Translators need at least one I/O thread, so an I/O count of 0 is raised to 1.
        if (io == 0 && trans > 0) {
            io = 1;
        }
        // pages is 1 without translators and the translator count with them. The same count is
        // passed to both queues.
        int pages = 1;
        if (trans > 0) {
            pages = trans;
            set(p, "pageDataQueue", QueueFactory.getFifoQueue("AfpParser-PageDataQueue",
                    jobParms.getTuning().getInputQueueSize(), 1, pages));
        }
        // With I/O threads, pages go through the binder queue and its thread. Without them, pages
        // collect in savedPages.
        if (io > 0) {
            // The queue field is declared on AbstractTransformComponent, so it is set through that
            // class.
            SinkJob.set(p, AbstractTransformComponent.class, "queue", QueueFactory.getSequentialQueue(
                    "AfpParser-XifBinderQueue", jobParms.getTuning().getOutputQueueSize(), pages, 1));
            set(p, "binderThread", new AfpParserThread((AfpParser) p));
        } else {
            set(p, "savedPages", new ArrayList());
        }
        set(p, "resourceLoader", new AfpResourceCache((AfpParser) p));
        // the job's font folder; given here, not in the parms element, since a FileDef location
        // read from a parm file does not substitute {0} yet (FileDefParmHandler.parseLocation)
        jobParms.getFdAfpfonts().addEntry(new FileDef("{AFP}" + fontsDir + "/{0}"));
    }

    /** The letters, digits and space the test's character set and code page hold. */
    private static final String CHARS = " 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /** A made-up graphic character id (GCGID) for a character: 8 characters. */
    private static String gcgid(char c) {
        // The id is "UX", four hex digits, then "00". For example, 'A' (0x41) gives "UX004100". It
        // is always 8 characters for chars up to 0xFFFF.
        return String.format("UX%04X00", (int) c);
    }

    private static byte[] ebcdic(String s) throws Exception {
        return s.getBytes("Cp500");
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** 2-byte big-endian value. */
    private static byte[] u2(int v) {
        // bytes() keeps the low 8 bits of each value. For example, 3000 gives 0x0B, 0xB8.
        return bytes(v >> 8, v);
    }

    /**
     * A raster character set (FOCA, pattern technology 5) at 300 dots an inch: each character a
     * solid 8 by 10 box, 10 pels wide, ascending 8 and descending 2.
     */
    private static byte[] charset(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0xD3A889, ebcdic(name));
        byte[] fnd = new byte[80];
        // This is the 32-byte typeface name, space-padded, in EBCDIC.
        System.arraycopy(ebcdic(String.format("%-32s", "TEST")), 0, fnd, 0, 32);
        fnd[32] = 5;
        fnd[33] = 5;
        for (int offset = 34; offset <= 44; offset += 2) {
            System.arraycopy(u2(100), 0, fnd, offset, 2);
        }
        field(out, 0xD3A689, fnd);
        int n = CHARS.length();
        // The pair (10 * n) >> 8 and 10 * n gives the pattern data size. 63 characters of 10 bytes
        // make 630, which is 0x02 0x76.
        byte[] fnc = concat(bytes(1, 5, 0, 0, 0, 0), u2(3000), u2(3000), u2(7), u2(9),
                bytes(26, 28, 0, 0, (10 * n) >> 8, 10 * n, 22, 8, 0, 0), u2(3000), u2(3000));
        field(out, 0xD3A789, fnc);
        ByteArrayOutputStream fnm = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            // Each character's pattern starts 10 * i bytes in, matching its 10 one-byte rows. The
            // last character, i = 62, starts at 620.
            fnm.write(concat(u2(7), u2(9), bytes(0, 0, (10 * i) >> 8, 10 * i)));
        }
        field(out, 0xD3A289, fnm.toByteArray());
        field(out, 0xD3AE89, concat(u2(0), u2(0), u2(8), u2(10), u2(10), u2(10), bytes(0, 0), u2(10), u2(0),
                u2(10), u2(10), u2(12), u2(0)));
        field(out, 0xD3AC89, concat(u2(0), u2(6), u2(8), u2(8), u2(2), bytes(0, 0, 0, 0, 0, 1, 0), u2(1),
                bytes(0), u2(2)));
        ByteArrayOutputStream fni = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            // Each entry ties a GCGID to pattern index i, so the order of CHARS sets both tables.
            fni.write(concat(ebcdic(gcgid(CHARS.charAt(i))), u2(10), u2(8), u2(2), u2(0), u2(i), u2(1), u2(8),
                    u2(1), u2(0), u2(8)));
        }
        field(out, 0xD38C89, fni.toByteArray());
        // With all bits set, every character prints as a solid 8 by 10 box.
        byte[] patterns = new byte[10 * n];
        Arrays.fill(patterns, (byte) 0xFF);
        field(out, 0xD3EE89, patterns);
        field(out, 0xD3A989, ebcdic(name));
        return out.toByteArray();
    }

    /** A code page that places each character at its EBCDIC (Cp500) code point. */
    private static byte[] codepage(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0xD3A887, ebcdic(name));
        field(out, 0xD3A687, concat(ebcdic(String.format("%-32s", "TEST")), u2(8),
                bytes(0, 0, 0, CHARS.length()), u2(0), u2(500), u2(0x6100)));
        // The default character is the space's GCGID.
        field(out, 0xD3A787, concat(ebcdic(gcgid(' ')), bytes(0, 10, 0, 0x40, 0)));
        ByteArrayOutputStream cpi = new ByteArrayOutputStream();
        for (int i = 0; i < CHARS.length(); i++) {
            // Each entry maps a GCGID to the one-byte Cp500 code that ebcdic() writes. This lets
            // text in the PTX find its character.
            cpi.write(concat(ebcdic(gcgid(CHARS.charAt(i))), bytes(0), ebcdic(CHARS.substring(i, i + 1))));
        }
        field(out, 0xD38C87, cpi.toByteArray());
        field(out, 0xD3A987, ebcdic(name));
        return out.toByteArray();
    }

    /** The MFCT glyph table entries: each made-up GCGID to its character. */
    private static String glyphs() {
        StringBuilder sb = new StringBuilder();
        for (char c : CHARS.toCharArray()) {
            // The Unicode attribute is the decimal code, for example "65" for 'A', so the parsed
            // text comes out as the same letters.
            sb.append("<Afpglyphs Glyph=\"").append(gcgid(c)).append("\" Unicode=\"").append((int) c).append("\"/>");
        }
        return sb.toString();
    }

    private static void set(Object p, String name, Object value) throws Exception {
        // The parser's fields are private, so they are set through SinkJob.set on AfpParser.
        SinkJob.set(p, AfpParser.class, name, value);
    }

    private JobRecord run(File input) throws Exception {
        // the parser's default font (character set C0D0GT10, code page T1D0BASE) in the font folder
        File fonts = new File(job.dir, "fonts");
        fonts.mkdir();
        // This must be set before job.run, because build reads it when the job builds the parser.
        fontsDir = fonts.getPath();
        java.nio.file.Files.write(new File(fonts, "C0D0GT10").toPath(), charset("C0D0GT10"));
        java.nio.file.Files.write(new File(fonts, "T1D0BASE").toPath(), codepage("T1D0BASE"));
        job.afpGlyphs = glyphs();
        return job.run("afpparser", "<parms><FdInput><FileDef Location=\"" + input.getPath()
                + "\" Directives=\"{AFP}\"/></FdInput></parms>",
                new SinkJob.BehindCheck("AfpParser", AfpParser.class, AfpParserJobTest::build));
    }

    /** One structured field: 5A, length, identifier, flags, sequence, data. */
    private static void field(ByteArrayOutputStream out, int id, byte[] data) {
        // The length counts itself, the identifier, the flags and the sequence (8 bytes) plus the
        // data, but not the 0x5A. It has two bytes, so the data can be at most 65527 bytes.
        int length = 8 + data.length;
        out.write(0x5A);
        // write(int) keeps the low 8 bits, so these two calls put the length big-endian.
        out.write(length >> 8);
        out.write(length);
        out.write(id >> 16);
        out.write(id >> 8);
        out.write(id);
        // The flags and the two sequence bytes are zero.
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(data, 0, data.length);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so callers can pass shifted values such as x >> 8
            // without masking.
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** PTX: move inline and baseline, then the text (EBCDIC), as one chain of control sequences. */
    private static byte[] ptx(int x, int y, String text) throws Exception {
        byte[] ebcdic = text.getBytes("Cp500");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // After the two escape bytes, each control sequence starts with its length, which counts
        // the length and type bytes. A two-byte move has length 4; text has its length + 2, so
        // "Invoice 42" gives 12. Text over 253 bytes would overflow that one byte.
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
            // 0x3840 = 14400 is given in both directions. With the extents 0x2FD0 = 12240 and
            // 0x3DE0 = 15840, the page is 8.5 by 11 inches at 1440 units an inch.
            field(out, 0xD3A6AF, bytes(0, 0, 0x38, 0x40, 0x38, 0x40, 0, 0x2F, 0xD0, 0, 0x3D, 0xE0, 0, 0, 0));
            field(out, 0xD3B19B, bytes(0, 0, 0x38, 0x40, 0x38, 0x40, 0, 0x2F, 0xD0, 0, 0x3D, 0xE0, 0, 0));
            field(out, 0xD3A9C9, new byte[0]);
            field(out, 0xD3A89B, new byte[0]);
            // The inline position is 1440, which is 1 inch. The baseline is 1440 on the first page
            // and 2160 on the second, which are 1 and 1.5 inches.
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
        assertEquals("Invoice 42", String.join("", SinkJob.texts(job.pages.get(0))));
        assertEquals("Second page", String.join("", SinkJob.texts(job.pages.get(1))));
        // where the PTX moved to: 1 inch in, 1 and 1.5 inches down (72000 XIF units an inch)
        for (int page = 0; page < 2; page++) {
            TextElement first = job.pages.get(page).getTextElements()[0];
            // 1440 units become 72000 and 720 become 36000, a factor of 50.
            assertEquals(72000, first.getBaselineX());
            assertEquals(72000 + 36000 * page, first.getBaselineY());
        }
    }

    @Test(timeout = 30000)
    public void missingInputEndsTheJobWithItsError() throws Exception {
        JobRecord record = run(new File(job.dir, "missing.afp"));

        // A missing input ends the job as errored before any page reaches the sink.
        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertEquals(0, job.pages.size());
    }
}
