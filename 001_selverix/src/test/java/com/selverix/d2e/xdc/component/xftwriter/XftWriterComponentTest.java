package com.selverix.d2e.xdc.component.xftwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selverix.d2e.transform.common.pagefilter.XftTableJobTest.invoice;
import static com.selverix.d2e.transform.common.pagefilter.XftTableJobTest.tableRules;
import static com.selverix.d2e.transform.common.pagefilter.XftTableJobTest.wordRules;

import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.SinkJob;
import com.selverix.d2e.xdc.component.ComponentJob;
import com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParm;

import java.io.File;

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
                "    <parms><FdInput><FileDef Location=\"" + job.write("in.pdf", invoice()).getPath() + "\"/></FdInput></parms>\n")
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
        JobRecord record = run(tableRules(62000));

        assertEquals(SinkJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());
        String xml = job.read("out1.xml").replaceAll("\\s+", "");
        assertTrue(xml, xml.matches(".*<tablename=\"Items\">.*</columns>"
                + row("Pen", "1.50") + row("Ink", "2.00") + row("Pad", "3.25")
                + "<endtable[^>]*/></table>.*"));
    }
}
