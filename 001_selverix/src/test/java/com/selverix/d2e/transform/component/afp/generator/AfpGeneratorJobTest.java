package com.selverix.d2e.transform.component.afp.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.D2eProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The AFP generator, behind its licence check in a job behind the engine's, writes an AFP file
 * that the project's own structured-field reader walks: BDT, a BPG/EPG pair per page with the
 * page's text in its PTX, EDT.
 */
public class AfpGeneratorJobTest {

    private GeneratorJob job;

    @Before
    public void system() throws Exception {
        job = new GeneratorJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 30000)
    public void threePagesWalkAsStructuredFieldsWithTheirText() throws Exception {
        // The generator comes from GeneratorJob.behindLicence, so the run also passes through its
        // licence check.
        LicensedAfpGenerator gen = (LicensedAfpGenerator) GeneratorJob.behindLicence(
                LicensedAfpGenerator.class, "afpgenerator");
        File out = new File(job.dir, "out.afp");
        JobRecord record = job.run("afpgenerator", "<parms><FdOutput><FileDef Location=\""
                + out.getPath() + "\"/></FdOutput></parms>", gen, false);
        // The message lists the job's errors, so a failed run shows why it failed.
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        AfpRecord reader = new AfpRecord();
        reader.setInputStream(D2eProcess.getIoUtility().createInputStream("{afp}", out.getPath(), ""));
        List fields = new ArrayList();
        List texts = new ArrayList();
        int page = 0;
        while (reader.readNextRecord()) {
            StructuredFieldId id = reader.getCurrentSfid();
            // Only the begin and end fields for the document and its pages are kept. The order
            // check therefore ignores whatever else a page holds.
            if (id == StructuredFieldId.BEGIN_PAGE || id == StructuredFieldId.END_PAGE
                    || id == StructuredFieldId.BEGIN_DOCUMENT || id == StructuredFieldId.END_DOCUMENT) {
                fields.add(id.code);
            }
            // The page number counts the BPGs seen so far, so each PTX is tagged with the page it
            // sits in.
            if (id == StructuredFieldId.BEGIN_PAGE) {
                page++;
            }
            if (id == StructuredFieldId.PRESENTATION_TEXT_DATA) {
                // The data is decoded as Cp500 and searched with contains, so the control sequence
                // bytes around the text do not matter.
                String data = new String(reader.getByteArray(0, reader.getBufferLength()), "Cp500");
                texts.add(page + ":" + data.contains(GeneratorJob.text(page)));
            }
        }
        reader.closeInput();
        assertEquals("[BDT, BPG, EPG, BPG, EPG, BPG, EPG, EDT]", fields.toString());
        // Every page must show its own text and no PTX may lack it. On failure the message shows
        // all the tags.
        assertTrue(texts.toString(), texts.contains("1:true") && texts.contains("2:true")
                && texts.contains("3:true") && !texts.toString().contains("false"));
    }

    @Test(timeout = 30000)
    public void textLongerThanOneControlSequenceIsWrittenWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        // 30 pieces of 9 characters give 270 characters. That is more than one control sequence
        // can hold: its length is a single byte, so it carries at most 253 bytes of text after its
        // two header bytes.
        for (int i = 0; i < 30; i++) {
            text.append("Line" + (char) ('A' + i % 26) + "1234");
        }
        final String longText = text.toString();
        LicensedAfpGenerator gen = (LicensedAfpGenerator) GeneratorJob.behindLicence(
                LicensedAfpGenerator.class, "afpgenerator");
        File out = new File(job.dir, "out.afp");
        JobRecord record = job.run("afpgenerator", "<parms><FdOutput><FileDef Location=\""
                + out.getPath() + "\"/></FdOutput></parms>", gen, new GeneratorJob.Composer(false) {
            protected void compose(XifPage page, int n) {
                super.compose(page, n);
                // The first text element of every page gets the long text, so the file carries it
                // three times.
                page.getTextElements()[0].setTextResetBytes(longText);
            }
        });
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        // Walks each PTX record's chain of control sequences by their length bytes and joins the
        // text of the transparent data sequences (0xDB).
        AfpRecord reader = new AfpRecord();
        reader.setInputStream(D2eProcess.getIoUtility().createInputStream("{afp}", out.getPath(), ""));
        StringBuilder written = new StringBuilder();
        while (reader.readNextRecord()) {
            if (reader.getCurrentSfid() == StructuredFieldId.PRESENTATION_TEXT_DATA) {
                byte[] data = reader.getByteArray(0, reader.getBufferLength());
                // The walk starts after the two escape bytes. It stops when a length is below 2,
                // since such a length would never advance, or when fewer than a length byte and a
                // type byte remain.
                for (int at = 2; at + 1 < data.length && (data[at] & 0xff) >= 2; at += data[at] & 0xff) {
                    if ((data[at + 1] & 0xff) == 0xdb) {
                        // The text is the sequence without its length and type bytes.
                        written.append(new String(data, at + 2, (data[at] & 0xff) - 2, "Cp500"));
                    }
                }
            }
        }
        reader.closeInput();
        // Three pages each carry the whole text. A dropped or cut piece shows up as a shorter
        // string.
        assertEquals(longText + longText + longText, written.toString());
    }
}
