package com.selverix.d2e.transform.component.pdf.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.SinkJob;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job T3: the PDF parser, from the component registry, in a job behind the engine's licence check,
 * hands each page of its input with its words to the next component.
 */
public class PdfParserJobTest {

    private SinkJob job;

    @Before
    public void system() throws Exception {
        job = new SinkJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    private static byte[] twoPages() throws Exception {
        PDDocument doc = new PDDocument();
        String[][] lines = {{"Invoice 42", "Total 99.50"}, {"Second page"}};
        for (String[] page : lines) {
            PDPage p = new PDPage();
            doc.addPage(p);
            PDPageContentStream cs = new PDPageContentStream(doc, p);
            cs.beginText();
            cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
            cs.newLineAtOffset(72, 700);
            for (String line : page) {
                cs.showText(line);
                cs.newLineAtOffset(0, -20);
            }
            cs.endText();
            cs.close();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        doc.close();
        return out.toByteArray();
    }

    private String parms(File input) {
        return "<parms><FdInput><FileDef Location=\"" + input.getPath() + "\"/></FdInput></parms>";
    }

    @Test(timeout = 30000)
    public void twoPagePdfReachesTheSinkWithItsWords() throws Exception {
        File pdf = job.write("in.pdf", twoPages());

        JobRecord record = job.run("pdfparser", parms(pdf), null);

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        assertEquals(2, job.pages.size());
        String first = String.join(" ", SinkJob.texts(job.pages.get(0)));
        assertTrue(first, first.contains("Invoice") && first.contains("42") && first.contains("99.50"));
        assertTrue(SinkJob.texts(job.pages.get(1)).toString(),
                String.join(" ", SinkJob.texts(job.pages.get(1))).contains("Second"));
    }

    @Test(timeout = 30000)
    public void missingInputEndsTheJobWithItsError() throws Exception {
        JobRecord record = job.run("pdfparser", parms(new File(job.dir, "missing.pdf")), null);

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertEquals(0, job.pages.size());
    }
}
