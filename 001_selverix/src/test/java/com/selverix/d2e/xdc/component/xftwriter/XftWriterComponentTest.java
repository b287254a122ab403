package com.selverix.d2e.xdc.component.xftwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.transform.common.pagefilter.XftSimpleRowBreaker;
import com.selverix.d2e.transform.common.xft.parm.BoundingBox;
import com.selverix.d2e.transform.common.xft.parm.DefaultXftParmHandler;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.TableFieldParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xft.parm.qt;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.SinkJob;
import com.selverix.d2e.xdc.component.ComponentJob;
import com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParm;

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
 * The PDF parser's invoice page goes through the XFT page filter, whose table rule breaks its
 * table into rows, to the XFT writer, which writes the table to its XML output.
 */
public class XftWriterComponentTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /** The writer as its configure sets it up after its licence check. */
    static class BehindCheck extends XftWriterComponent {
        public void configure(String name, ParmHandler parms, ComponentManager host) {
            ComponentJob.field(this, "parameters", ComponentIdParmHandler.getInstance().getComponentByKey(COMPONENT_NAME));
            ComponentJob.field(this, "logger", new LogMessageHandler(new JobLogEntry(host.getJobRecord(), "xftwriter", name),
                    ReportFactory.getReport(host.getJob().getJobId())));
            ComponentJob.field(this, "fileDefList", ((XftWriterParm) parms).getFdODIndex());
            ComponentJob.field(this, "eventHandler", new XftResultWriter((XftWriterParm) parms, host.getIoUtility()));
            ComponentJob.field(this, "host", host);
            ComponentJob.field(this, "name", name);
        }
    }

    private static void show(PDPageContentStream cs, String text, int x, int y) throws Exception {
        cs.beginText();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
        cs.newLineAtOffset(x, y);
        cs.showText(text);
        cs.endText();
    }

    private File invoice() throws Exception {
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
        File file = new File(job.dir, "in.pdf");
        doc.save(file);
        doc.close();
        return file;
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

    /** Rules whose whole page is read with the "words" threshold. */
    private static FlagParm wordRules() throws Exception {
        FlagParm parms = new FlagParm();
        ThresholdParm words = new ThresholdParm();
        words.setName("words");
        words.setBaseLineThreshold(2000);
        parms.addThreshold(words);
        parms.setWholePageThreshold("words");
        return parms;
    }

    /** An invoice document whose body section holds the three-row table Items. */
    private static FlagParm tableRules() throws Exception {
        FlagParm parms = wordRules();
        TableFieldParm items = new TableFieldParm();
        items.setName("Items");
        items.getField().setBoundingBox(box(60000, 78000, 300000, 62000));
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

    /** Runs the PDF parser, the XFT page filter with its rules and the writer on the invoice. */
    private JobRecord run(FlagParm rules) throws Exception {
        XftWriterParm writerParms = new XftWriterParm();
        FileDefList output = new FileDefList("OutputFile");
        output.addEntry(new FileDef(new File(job.dir, "out{0}.xml").getPath()));
        writerParms.setOutputFile(output);
        job.parms.put("xft", rules);
        job.parms.put("writer", writerParms);
        job.instances.put("xftwriter", new BehindCheck());
        return job.run(ComponentJob.component("pdf", "pdfparser", "xft",
                "    <parms><FdInput><FileDef Location=\"" + invoice().getPath() + "\"/></FdInput></parms>\n")
                + ComponentJob.component("xft", "xft", "writer", "")
                + ComponentJob.component("writer", "xftwriter", null, ""));
    }

    @Test(timeout = 30000)
    public void jobEndsFinishedWithItsFileClosedOnce() throws Exception {
        JobRecord record = run(wordRules());

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        assertTrue(job.read("out1.xml").trim().endsWith("<xft/>"));
    }

    /** A row holding the two cells, in either order: the writer orders cells by their hash. */
    private static String row(String item, String price) {
        return "<row[^>]*>(<cell[^>]*><record>(" + item + "|" + price + ")</record></cell>){2}</row>";
    }

    @Test(timeout = 30000)
    public void tableRowsGoInsideTheTableBeforeItsEnd() throws Exception {
        JobRecord record = run(tableRules());

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        String xml = job.read("out1.xml").replaceAll("\\s+", "");
        assertTrue(xml, xml.matches(".*<tablename=\"Items\">.*</columns>"
                + row("Pen", "1.50") + row("Ink", "2.00") + row("Pad", "3.25")
                + "<endtable[^>]*/></table>.*"));
    }
}
