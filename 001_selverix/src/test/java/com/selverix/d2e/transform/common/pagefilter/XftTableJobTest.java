package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.xft.parm.BoundingBox;
import com.selverix.d2e.transform.common.xft.parm.DefaultXftParmHandler;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.TableFieldParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftEntryAdder;
import com.selverix.d2e.transform.common.xft.parm.qt;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.SinkJob;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job X1 with a table: the PDF parser's page goes through the XFT page filter, whose table rule
 * breaks the table into rows and reads each row's cells, column by column; a locator finds its
 * pattern on that page.
 */
public class XftTableJobTest {

    private SinkJob job;

    @Before
    public void system() throws Exception {
        job = new SinkJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    private static void show(PDPageContentStream cs, String text, int x, int y) throws Exception {
        cs.beginText();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
        cs.newLineAtOffset(x, y);
        cs.showText(text);
        cs.endText();
    }

    /** A one-page invoice: the three rows Pen, Ink and Pad with their prices beside them. */
    public static byte[] invoice() throws Exception {
        PDDocument doc = new PDDocument();
        PDPage page = new PDPage();
        doc.addPage(page);
        PDPageContentStream cs = new PDPageContentStream(doc, page);
        String[][] rows = {{"Pen", "1.50"}, {"Ink", "2.00"}, {"Pad", "3.25"}};
        for (int i = 0; i < rows.length; i++) {
            show(cs, rows[i][0], 72, 700 - 20 * i);
            show(cs, rows[i][1], 200, 700 - 20 * i);
        }
        cs.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        doc.close();
        return out.toByteArray();
    }

    private static BoundingBox box(int left, int top, int width, int height) throws Exception {
        BoundingBox b = new BoundingBox();
        b.setLeft(left);
        b.setTop(top);
        b.setWidth(width);
        b.setHeight(height);
        return b;
    }

    private static DefaultXftParmHandler column(String name, int left, int width) throws Exception {
        DefaultXftParmHandler c = new DefaultXftParmHandler();
        c.setName(name);
        c.setColumnThresholdName("words");
        c.setBoundingBox(box(left, 0, width, 0));
        return c;
    }

    @Test(timeout = 30000)
    public void tableRuleReadsItsRows() throws Exception {
        assertEquals("[Pen|1.50, Ink|2.00, Pad|3.25]", rows(62000).toString());
    }

    @Test(timeout = 30000)
    public void tableExactlyThreeRowsHighKeepsItsLastRow() throws Exception {
        assertEquals("[Pen|1.50, Ink|2.00, Pad|3.25]", rows(60000).toString());
    }

    /** Rules whose whole page is read with the "words" threshold. */
    public static FlagParm wordRules() throws Exception {
        FlagParm parms = new FlagParm();
        ThresholdParm words = new ThresholdParm();
        words.setName("words");
        words.setBaseLineThreshold(2000);
        parms.addThreshold(words);
        parms.setWholePageThreshold("words");
        return parms;
    }

    @Test(timeout = 30000)
    public void locatorWithoutPatternClassSearchesForItsLiteral() throws Exception {
        job.run("pdfparser", "<parms><FdInput><FileDef Location=\"" + job.write("in.pdf", invoice()).getPath()
                + "\"/></FdInput></parms>", null);
        FlagParm parms = wordRules();
        XftEntryAdder label = new XftEntryAdder();
        label.setName("Item_Label");
        label.setLocatorThresholdName("words");
        label.setSearchWholePage(true);
        label.addPair("TYPE", "LITERAL");
        label.addPair("SEARCHSTRING", "Pen");
        parms.addLocator(label);
        XftApplication application = new XftApplication(null, parms, null);

        XftLocatorResult found = new PageLocator(job.pages.get(0)).findLocator("Item_Label",
                application.getDefinitions(), new Point(0, 0));

        assertTrue(found.hasElements());
        assertEquals(72000, found.getSelectedX());
    }

    /** An invoice document whose body section holds the three-row table Items. */
    public static FlagParm tableRules(int tableHeight) throws Exception {
        FlagParm parms = wordRules();
        TableFieldParm items = new TableFieldParm();
        items.setName("Items");
        // 1000 units a point, from the page's top: three rows of 20 points from 78 points down
        items.getField().setBoundingBox(box(60000, 78000, 300000, tableHeight));
        items.setRowBreakerClass(XftSimpleRowBreaker.class.getName());
        qt rowHeight = new qt();
        rowHeight.setName("FIXED_HEIGHT");
        rowHeight.setValue("20000");
        items.getRowBreakerSettings().putBreakerSetting(rowHeight);
        items.addColumn(column("Item", 0, 100000));
        items.addColumn(column("Price", 120000, 100000));
        SectionParmHandler body = new SectionParmHandler();
        body.setName("Body");
        body.putTableFields(items);
        XftDocumentUsageParmHandler invoice = new XftDocumentUsageParmHandler();
        invoice.setName("Invoice");
        invoice.setEnabled(true);
        invoice.addSections(body);
        parms.addDocument(invoice);
        return parms;
    }

    private List<String> rows(int tableHeight) throws Exception {
        JobRecord record = job.run("pdfparser", "<parms><FdInput><FileDef Location=\""
                + job.write("in.pdf", invoice()).getPath() + "\"/></FdInput></parms>", null, new XftXdcAdapter(),
                tableRules(tableHeight));

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        List<String> rows = new ArrayList<String>();
        for (ComponentKind kind : job.others) {
            if (kind instanceof XftEvent && ((XftEvent) kind).getKind2() == XftEvent.TABLE_ROW) {
                Map<String, String> cells = new HashMap<String, String>();
                for (FragmentWrapper cell : ((XftEvent) kind).getRow().getCells()) {
                    cells.put(cell.getSource().getName(), cell.getFragmentText());
                }
                rows.add(cells.get("Item") + "|" + cells.get("Price"));
            }
        }
        return rows;
    }
}
