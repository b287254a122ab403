package com.selverix.d2e.transform.component.meta.parser;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentRecord;
import com.selverix.d2e.xdc.common.XdcApplication;
import com.selverix.jobs.JobManager;
import com.selverix.jobs.SystemBehindLicence;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Line data through a JSL: the Metacode parser, started behind its licence check, in a job
 * started behind the engine's, hands its pages to a sink.
 */
public class MetaParserLineDataTest {

    static final String JSL = "LD: JDL;\n"
            + "  VOLUME CODE=ASCII;\n"
            + "  LINE PCCTYPE=P1, VFU=V1;\n"
            + "  OUTPUT FORMAT=F1;\n"
            + "P1: PCC ASSIGN=(X'20', SP1P), ASSIGN=(X'31', SK1P);\n"
            + "V1: VFU ASSIGN=((1,1)), BOF=60;\n"
            + "F1: PDE BEGIN=((0.5 IN,0.5 IN)), FONTS=(L0112B), PMODE=PORTRAIT;\n"
            + "J1: JDE;\n"
            + "END;\n";

    /** The plainest MFCT a job takes: one colour, the default AFP colour and glyph tables. */
    public static final String MFCT = "<Mfct>\n"
            + "  <ColorTable><Colors Name=\"BLACK\" R=\"0\" G=\"0\" B=\"0\"/></ColorTable>\n"
            + "  <AfpColorTables Name=\"DEFAULT\"/>\n"
            + "  <AfpGlyphTables Name=\"DEFAULT\"/>\n"
            + "</Mfct>\n";

    /**
     * A portrait FNT font: cell 30 dots high, all above the baseline; each code from 0x0E up has a
     * glyph 20 dots wide with a two-dot mark, and 0x00 to 0x0D have none, so they are metacodes.
     */
    public static byte[] font() {
        byte[] f = new byte[512 + 2048 + 4];
        f[0] = 'P';
        f[1] = 'F';
        f[4] = 30;                // cell height
        f[6] = 20;                // cell width
        f[10] = 30;               // ascender
        f[16] = (byte) 0xFF;      // last code
        f[32] = 1;                // remap: words byte-swapped
        for (int code = 0; code < 256; code++) {
            f[256 + code] = 20;
            int e = 512 + code * 8;
            if (code <= 0x0D) {
                f[e + 1] = 2;     // no raster
                continue;
            }
            f[e + 2] = 1;         // ink block: word 1
            f[e + 4] = (byte) 0xFE;
            f[e + 5] = (byte) 0xFF;
            f[e + 6] = 20;
        }
        f[2560 + 2] = (byte) 0xC0;
        f[2560 + 3] = (byte) 0x81;
        return f;
    }

    private SystemBehindLicence system;
    File dir;
    JobManager jobManager;

    File write(String name, String text) throws Exception {
        return write(dir, name, text);
    }

    public static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    @Before
    public void systemBehindTheLicenceCheck() throws Exception {
        system = new SystemBehindLicence();
        dir = system.dir;
        jobManager = system.jobManager;
    }

    @After
    public void dropSystem() throws Exception {
        system.close();
    }

    /** Runs the parser on the input with the JSL file named jdl + ".jsl" in the test folder. */
    public static List<XifPage> parse(JobManager jobManager, File dir, String input, String jdl, String jde)
            throws Exception {
        CommentParmHandler parms = new CommentParmHandler();
        FileDefList jsl = new FileDefList();
        jsl.addEntry(new FileDef("{CRLF}" + new File(dir, "{0}.jsl").getPath()));
        ((MetaParserParmHandler) parms).setFdJsl(jsl);
        ((MetaParserParmHandler) parms).setInitialJdl(jdl);
        Files.write(new File(dir, "L0112B.fnt").toPath(), font());
        FileDefList fnt = new FileDefList();
        fnt.addEntry(new FileDef(new File(dir, "{0}.fnt").getPath()));
        ((MetaParserParmHandler) parms).setFdFnt(fnt);
        FileDefList img = new FileDefList();
        img.addEntry(new FileDef(new File(dir, "{0}.img").getPath()));
        ((MetaParserParmHandler) parms).setFdImg(img);
        ((MetaParserParmHandler) parms).setInitialJde(jde);
        PageSink sink = new PageSink();
        ComponentRecord parser = new ComponentRecord(new MetaParserBehindCheck(), "meta", parms);
        parser.addOutputName("sink");
        XdcApplication project = new XdcApplication();
        FileDefList mfct = new FileDefList("FdMfct");
        mfct.addEntry(new FileDef(write(dir, "job.mfct", MFCT).getPath()));
        project.setFileDefList(mfct);
        project.addComponentList(parser);
        project.addComponentList(new ComponentRecord(sink, "sink", null));
        JobRecord record = new JobRecord(project, "test", "ref", input, "", "job", "");
        jobManager.assignJobName(record);
        jobManager.runJob(record);
        assertEquals(errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        return sink.pages;
    }

    /** A page's text, a line for each baseline: "x,y:text|", top down. */
    public static String lines(XifPage page) {
        java.util.TreeMap<Integer, java.util.TreeMap<Integer, String>> rows = new java.util.TreeMap<>();
        for (TextElement t : page.getTextElements()) {
            rows.computeIfAbsent(t.getBaselineY(), k -> new java.util.TreeMap<>()).put(t.getBaselineX(), t.getText());
        }
        StringBuilder text = new StringBuilder();
        for (java.util.Map.Entry<Integer, java.util.TreeMap<Integer, String>> row : rows.entrySet()) {
            text.append(row.getValue().firstKey()).append(',').append(row.getKey()).append(':');
            row.getValue().values().forEach(text::append);
            text.append('|');
        }
        return text.toString();
    }

    /** The job's errors, to show why it failed. */
    public static String errors(JobRecord record) {
        StringBuilder text = new StringBuilder();
        for (Object e : record.getErrors() == null ? new Object[0] : record.getErrors()) {
            text.append(e).append('\n');
        }
        for (Throwable t : record.getThrowables() == null ? new Throwable[0] : record.getThrowables()) {
            java.io.StringWriter w = new java.io.StringWriter();
            t.printStackTrace(new java.io.PrintWriter(w));
            text.append(w).append('\n');
        }
        return text.toString();
    }

    @Test(timeout = 20000)
    public void lineDataRecordsGiveTwoPagesWithTheirTextOnTheirLines() throws Exception {
        write("LD.jsl", JSL);
        File in = write("in.dat", " LINE ONE\r\n LINE TWO\r\n1PAGE TWO\r\n LINE FOUR\r\n");

        List<XifPage> pages = parse(jobManager, dir, "{CRLF}" + in.getPath(), "LD", "J1");

        assertEquals(2, pages.size());
        // 1/2 inch in from the PDE's BEGIN; lines 30 dots (7200 units) apart, from the same top line
        assertEquals("36000,43200:LINE ONE|36000,50400:LINE TWO|", lines(pages.get(0)));
        assertEquals("36000,43200:PAGE TWO|36000,50400:LINE FOUR|", lines(pages.get(1)));
        // a FORMSX font's characters are shapes (none came with the code), not text
        write("FX.jsl", JSL.replace("LD:", "FX:").replace("L0112B", "FORMSX"));
        assertEquals("", lines(parse(jobManager, dir, "{CRLF}" + in.getPath(), "FX", "J1").get(0)));
    }

    @Test(timeout = 20000)
    public void copyModificationConstantsReplaceTheirColumnsOnce() throws Exception {
        write("LD.jsl", JSL.replace("OUTPUT FORMAT=F1;", "OUTPUT FORMAT=F1, MODIFY=C1;")
                .replace("J1: JDE;", "C1: CME LINE=1, POSITION=(3), CONSTANT=A'XYZW',\n"
                        + "  LINE=2, POSITION=(6), CONSTANT=A'QQ',\n"
                        + "  LINE=2, POSITION=(3), FONTS=(1);\nJ1: JDE;"));
        File in = write("in.dat", " ABCD\r\n LINE TWO\r\n");

        List<XifPage> pages = parse(jobManager, dir, "{CRLF}" + in.getPath(), "LD", "J1");

        // a constant running past the line's end stops at it; a later entry whose range covers an
        // earlier one's columns does not draw them a second time
        assertEquals("ABXY|LINE QQO|", lines(pages.get(0)).replaceAll("-?\\d+,-?\\d+:", ""));
    }
}
