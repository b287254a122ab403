package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftEntryAdder;
import com.selverix.d2e.xdc.common.SinkJob;

import java.awt.Point;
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
 * An XFT locator searches a page for its pattern settings with the matcher its parameters name.
 */
public class XftLocatorTest {

    private SinkJob job;

    @Before
    public void system() throws Exception {
        job = new SinkJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /** The PDF parser's page with "Policy" one inch from the left. */
    private PageLocator policyPage() throws Exception {
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        doc.addPage(page);
        PDPageContentStream cs = new PDPageContentStream(doc, page);
        cs.beginText();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
        cs.newLineAtOffset(72, 700);
        cs.showText("Policy");
        cs.endText();
        cs.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        doc.close();
        job.run("pdfparser", "<parms><FdInput><FileDef Location=\"" + job.write("in.pdf", out.toByteArray()).getPath()
                + "\"/></FdInput></parms>", null);
        return new PageLocator(job.pages.get(0));
    }

    @Test(timeout = 30000)
    public void locatorWithoutPatternClassSearchesForItsLiteral() throws Exception {
        FlagParm parms = new FlagParm();
        ThresholdParm words = new ThresholdParm();
        words.setName("words");
        words.setBaseLineThreshold(2000);
        parms.addThreshold(words);
        parms.setWholePageThreshold("words");
        XftEntryAdder label = new XftEntryAdder();
        label.setName("Policy_Number");
        label.setLocatorThresholdName("words");
        label.setSearchWholePage(true);
        label.addPair("TYPE", "LITERAL");
        label.addPair("SEARCHSTRING", "Policy");
        parms.addLocator(label);
        XftApplication application = new XftApplication(null, parms, null);

        XftLocatorResult found = policyPage().findLocator("Policy_Number", application.getDefinitions(),
                new Point(0, 0));

        assertTrue(found.hasElements());
        assertEquals(72000, found.getSelectedX());
    }
}
