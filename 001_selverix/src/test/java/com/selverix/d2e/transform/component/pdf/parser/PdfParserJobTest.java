package com.selverix.d2e.transform.component.pdf.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.SinkJob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.util.Matrix;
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

    /** One page whose content stream is given as is, with font F1 and, when asked, form Fm1 moved by 100 100. */
    private static byte[] rawPage(String content, boolean withForm) throws Exception {
        PDDocument doc = new PDDocument();
        PDPage p = new PDPage();
        doc.addPage(p);
        PDResources res = new PDResources();
        res.put(COSName.getPDFName("F1"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
        if (withForm) {
            PDFormXObject form = new PDFormXObject(doc);
            form.setBBox(new PDRectangle(0, 0, 20, 20));
            form.setMatrix(Matrix.getTranslateInstance(100, 100).createAffineTransform());
            try (OutputStream out = form.getContentStream().createOutputStream()) {
                out.write("0 0 10 10 re f".getBytes(StandardCharsets.ISO_8859_1));
            }
            res.put(COSName.getPDFName("Fm1"), form);
        }
        p.setResources(res);
        PDStream stream = new PDStream(doc);
        try (OutputStream out = stream.createOutputStream()) {
            out.write(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        p.setContents(stream);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        doc.close();
        return out.toByteArray();
    }

    @Test(timeout = 30000)
    public void textShownByTheQuoteOperatorReachesTheSink() throws Exception {
        File pdf = job.write("in.pdf", rawPage("BT /F1 12 Tf 14 TL 72 700 Td (First) Tj 0 0 (Second) \" ET", false));

        JobRecord record = job.run("pdfparser", parms(pdf), null);

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        String all = String.join(" ", SinkJob.texts(job.pages.get(0)));
        assertTrue(all, all.contains("First") && all.contains("Second"));
    }

    @Test(timeout = 30000)
    public void formMatrixDoesNotMoveTheTextAfterTheForm() throws Exception {
        File pdf = job.write("in.pdf", rawPage("BT /F1 12 Tf 72 700 Td (Before) Tj ET /Fm1 Do "
                + "BT /F1 12 Tf 72 700 Td (After) Tj ET", true));

        JobRecord record = job.run("pdfparser", parms(pdf), null);

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        TextElement before = null, after = null;
        for (TextElement text : job.pages.get(0).getTextElements()) {
            if (text.getText().contains("Before")) before = text;
            if (text.getText().contains("After")) after = text;
        }
        assertTrue(SinkJob.texts(job.pages.get(0)).toString(), before != null && after != null);
        assertEquals(before.getPrintX(), after.getPrintX());
        assertEquals(before.getPrintY(), after.getPrintY());
    }

    @Test(timeout = 30000)
    public void anImageWithAnUnreadFilterLeavesTheRestOfThePage() throws Exception {
        PDDocument doc = org.apache.pdfbox.Loader.loadPDF(rawPage("/Im1 Do BT /F1 12 Tf 72 700 Td (After) Tj ET", true));
        PDStream image = new PDStream(doc, new java.io.ByteArrayInputStream(new byte[] {0}));
        COSStream dict = image.getCOSObject();
        dict.setItem(COSName.TYPE, COSName.XOBJECT);
        dict.setItem(COSName.SUBTYPE, COSName.IMAGE);
        dict.setInt(COSName.WIDTH, 8);
        dict.setInt(COSName.HEIGHT, 1);
        dict.setInt(COSName.BITS_PER_COMPONENT, 1);
        dict.setItem(COSName.FILTER, COSName.JBIG2_DECODE);
        doc.getPage(0).getResources().getCOSObject().getCOSDictionary(COSName.XOBJECT).setItem("Im1", dict);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out, org.apache.pdfbox.pdfwriter.compress.CompressParameters.NO_COMPRESSION);
        doc.close();
        File pdf = job.write("in.pdf", out.toByteArray());

        JobRecord record = job.run("pdfparser", parms(pdf), null);

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        assertTrue(SinkJob.texts(job.pages.get(0)).toString(),
                String.join(" ", SinkJob.texts(job.pages.get(0))).contains("After"));
    }

    @Test(timeout = 30000)
    public void missingInputEndsTheJobWithItsError() throws Exception {
        JobRecord record = job.run("pdfparser", parms(new File(job.dir, "missing.pdf")), null);

        assertEquals(JobRecord.STATUS_ERRORED, record.getStatus());
        assertEquals(0, job.pages.size());
    }
}
