package com.selverix.d2e.transform.component.pcl.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.component.txt.parser.TextJob;
import com.selverix.d2e.types.JobRecord;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The text parser's pages through the PCL generator, started behind its licence check: the PCL
 * holds each page's text and one form feed a page, an empty page too.
 */
public class PclGeneratorJobTest {

    private TextJob job;

    @Before
    public void start() throws Exception {
        job = new TextJob();
    }

    @After
    public void stop() throws Exception {
        job.close();
    }

    /**
     * Writes the input, runs the generator and requires a finished job before reading the output.
     * ISO-8859-1 maps each byte to one char, so escape and form feed bytes survive for indexOf and
     * count.
     */
    private String pcl(String input) throws Exception {
        job.write("in.txt", input);
        File out = new File(job.dir, "out.pcl");
        JobRecord record = job.run("pclgenerator",
                "<FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput>",
                TextJob.behindLicence(PclGenerator.class, "pclgenerator"));
        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        return new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
    }

    /**
     * Counts every occurrence of c, wherever it appears in the output.
     */
    private static int count(String text, char c) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                n++;
            }
        }
        return n;
    }

    @Test(timeout = 20000)
    public void textPagesGiveOnePclPageEach() throws Exception {
        String pcl = pcl("PRINT(\"Hello world\",72000,72000,0)\nPGBK()\n"
                + "PRINT(\"Page two\",72000,72000,0)\nLINE(72000,144000,540000,151200)\n");
        // at one inch in (300 dots), the rule 6.5 by 0.1 inches two inches down, each page ejected
        int first = pcl.indexOf("\u001b*p300X\u001b*p300YHello world\f");
        // The rule's width is 540000 - 72000 = 468000 units, which is 6.5 inches or 1950 dots at
        // 72000 units and 300 dots an inch. Its height is 7200 units, or 30 dots, and its top is
        // 144000 units, or 600 dots.
        int second = pcl.indexOf("\u001b*p300x600Y\u001b*c1950a30B");
        assertTrue(first > 0);
        assertTrue(second > first);
        assertTrue(pcl.indexOf("\u001b*p300X\u001b*p300YPage two\f") > second);
        // Exactly one form feed per page, with none added after the last page.
        assertEquals(2, count(pcl, '\f'));
    }

    @Test(timeout = 20000)
    public void emptyPageStillGivesAPage() throws Exception {
        // The leading PGBK closes an empty first page, which must still be ejected before the
        // second page's text.
        String pcl = pcl("PGBK()\nPRINT(\"Page two\",72000,72000,0)\n");
        assertEquals(2, count(pcl, '\f'));
        assertTrue(pcl.indexOf('\f') < pcl.indexOf("Page two"));
    }
}
