package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.xft.parm.OptionKind;
import com.selverix.d2e.transform.common.xft.parm.ThresholdOptionParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.xdc.common.SinkJob;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XFT threshold processor groups a field's words, as the PDF parser hands them on, into lines
 * by their baseline: words that share a baseline make one line in reading order, a lower baseline
 * starts the next line.
 */
public class ThresholdProcessorTest {

    /**
     * Each test gets a fresh SinkJob, closed after it.
     */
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
     * Helvetica 12 point at PDF coordinates, where y grows upward, so text at y 700 stands above
     * text at y 680.
     */
    private static void show(PDPageContentStream cs, String text, int x, int y) throws Exception {
        cs.beginText();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
        cs.newLineAtOffset(x, y);
        cs.showText(text);
        cs.endText();
    }

    /**
     * With a default ThresholdParm the words come out in reading order, left to right on baseline
     * 700, then the lower line. They are joined by the platform's line separator, so the expected
     * string differs by platform.
     */
    @Test(timeout = 30000)
    public void wordsOnOneBaselineStayInReadingOrder() throws Exception {
        parse(true);
        ThresholdProcessor p = new ThresholdProcessor(new ThresholdParm());
        for (TextElement word : job.pages.get(0).getTextElements()) {
            p.addTextElement(word);
        }

        String sep = System.getProperty("line.separator");
        assertEquals("Total" + sep + "99.50" + sep + "Paid", p.getResultString());
    }

    /**
     * With the paragraph option on, the second fragment's line number equals the character offset
     * of "Paid" in the result string. It holds a position in the text, not a count of lines.
     */
    @Test(timeout = 30000)
    public void paragraphLineOffsetIsWhereItsTextStands() throws Exception {
        parse(false);
        ThresholdParm parm = new ThresholdParm();
        ThresholdOptionParm paragraph = new ThresholdOptionParm();
        paragraph.setThresholdType(OptionKind.PARAGRAPH);
        paragraph.setEnabled(true);
        parm.addThresholdOption(paragraph);
        ThresholdProcessor p = new ThresholdProcessor(parm);
        for (TextElement word : job.pages.get(0).getTextElements()) {
            p.addTextElement(word);
        }

        assertEquals(p.getResultString().indexOf("Paid"), p.getFragments()[1].getLineNumber());
    }

    /**
     * With price set, "99.50" shares the baseline of "Total". The PDF is built in memory, written
     * through the job and parsed by the "pdfparser" component, and its pages land in job.pages.
     */
    private void parse(boolean price) throws Exception {
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        doc.addPage(page);
        PDPageContentStream cs = new PDPageContentStream(doc, page);
        show(cs, "Total", 72, 700);
        if (price)
            show(cs, "99.50", 150, 700);
        show(cs, "Paid", 72, 680);
        cs.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        doc.close();
        job.run("pdfparser", "<parms><FdInput><FileDef Location=\"" + job.write("in.pdf", out.toByteArray()).getPath()
                + "\"/></FdInput></parms>", null);
    }
}
