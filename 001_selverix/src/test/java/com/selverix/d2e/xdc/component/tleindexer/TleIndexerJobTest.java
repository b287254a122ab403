package com.selverix.d2e.xdc.component.tleindexer;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.xft.parm.BoundingBox;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.TextFieldParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.component.ComponentJob;
import com.selverix.d2e.xdc.component.indexer.parm.IndexFilterParm;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A 4-page text job whose pages carry an account number (A1 on pages 1-2, A2 on pages 3-4): the XFT
 * filter reads it as the field ACCOUNT, the TLE indexer makes a page group of it, the indexer (doc
 * breaking every 2 pages) takes the page groups' TLEs into its index and the XML index writer
 * writes them, read back with the JDK's XML parser.
 */
public class TleIndexerJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        // This sets up the indexer by hand in the same way as the index writer job does.
        job.licensed.put("indexer", (c, name, parms, manager) -> {
            ComponentJob.field(c, "pendingEvents", new ArrayList());
            c.initialize(name, manager);
            ComponentJob.field(c, "parmHandler", (IndexFilterParm) parms);
        });
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /**
     * Builds a box from its left, top, width and height, in the units the XFT parms use.
     */
    private static BoundingBox box(int left, int top, int width, int height) throws Exception {
        BoundingBox b = new BoundingBox();
        b.setLeft(left);
        b.setTop(top);
        b.setWidth(width);
        b.setHeight(height);
        return b;
    }

    /** An XFT rule that reads the field ACCOUNT two inches down, one inch in. */
    static FlagParm accountRule() throws Exception {
        FlagParm parms = new FlagParm();
        ThresholdParm words = new ThresholdParm();
        words.setName("words");
        // The baseline threshold value is used as given.
        words.setBaseLineThreshold(2000);
        parms.addThreshold(words);
        // The whole-page threshold and the ACCOUNT field both refer to the threshold by the name
        // "words", so these names must match.
        parms.setWholePageThreshold("words");
        TextFieldParm account = new TextFieldParm();
        account.setName("ACCOUNT");
        account.setThresholdName("words");
        // The box spans left 60000 to 260000 and top 130000 to 150000.
        account.getField().setBoundingBox(box(60000, 130000, 200000, 20000));
        SectionParmHandler body = new SectionParmHandler();
        body.setName("Body");
        body.putTextFields(account);
        XftDocumentUsageParmHandler document = new XftDocumentUsageParmHandler();
        document.setName("Statement");
        document.setEnabled(true);
        document.addSections(body);
        parms.addDocument(document);
        return parms;
    }

    @Test(timeout = 20000)
    public void accountFieldsBecomePageGroupsThatTheIndexWrites() throws Exception {
        StringBuilder in = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Integer division gives pages 1 and 2 "A1", and pages 3 and 4 "A2". The "Page n" text
            // is printed at 7200,7200.
            in.append("PRINT(\"Page " + i + "\",7200,7200,0)\r\nPRINT(\"A" + ((i + 1) / 2) + "\",72000,144000,0)\r\n");
            // PGBK goes only between pages, so the input has exactly 4 pages with no empty one at
            // the end.
            if (i < 4) in.append("PGBK()\r\n");
        }
        job.write("in.txt", in.toString());
        // The xft component has an empty parms string and gets its parms from job.parms under its
        // component name instead.
        job.parms.put("xft", accountRule());
        // The chain runs text parser, xft, tle, index, writer, then generator, each naming the
        // next as its output.
        JobRecord record = job.run(job.textParser("xft")
                + ComponentJob.component("xft", "Xft", "tle", "")
                + ComponentJob.component("tle", "tleindexer", "index",
                        "    <parms PageGroupRootName=\"ACCT\"><FieldNames FieldName=\"ACCOUNT\"/></parms>\n")
                + ComponentJob.component("index", "indexer", "writer",
                        "    <parms DocBreakEnabled=\"true\"><IndexTle Enabled=\"true\" PageGroupNames=\"*\"/>"
                                + "<DocBreaking Mode=\"pagecount\" PageCount=\"2\"/></parms>\n")
                + ComponentJob.component("writer", "indexwriter", "txt",
                        "    <parms IndexWriterType=\"XML\"><XmlOptions><OutputFile><FileDef Directives=\"{CRLF}\" Location=\""
                                + new File(job.dir, "index.xml").getPath() + "\"/></OutputFile></XmlOptions></parms>\n")
                + job.textGenerator("doc{0}.txt"));
        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // an <index> for each document, an entry for each page group, with its TLE
        Element all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<all>" + job.read("index.xml").replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "") + "</all>")))
                .getDocumentElement();
        // Collects each index's TLEs as "[name=value ...]" so that all documents can be compared
        // in one string.
        StringBuilder tles = new StringBuilder();
        NodeList indexes = all.getElementsByTagName("index");
        for (int i = 0; i < indexes.getLength(); i++) {
            NodeList fields = ((Element) indexes.item(i)).getElementsByTagName("tlefield");
            tles.append('[');
            for (int f = 0; f < fields.getLength(); f++) {
                Element field = (Element) fields.item(f);
                tles.append(field.getElementsByTagName("name").item(0).getTextContent()).append('=')
                        .append(field.getElementsByTagName("value").item(0).getTextContent()).append(' ');
            }
            tles.append(']');
        }
        // The first document (pages 1-2) holds A1 twice and the second (pages 3-4) holds A2 twice,
        // in document order.
        assertEquals("[ACCOUNT=A1 ACCOUNT=A1 ][ACCOUNT=A2 ACCOUNT=A2 ]", tles.toString());
    }
}
