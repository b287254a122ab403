package com.selverix.d2e.xdc.component.indexwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.xml.sax.InputSource;

/**
 * A 4-page text job through the indexer (breaking documents of 2 pages) and the index writer of
 * each kind into the text generator: each kind writes its index file for the 2 documents.
 */
public class IndexWriterJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
        // The indexer is set up by hand. pendingEvents gets a fresh list before initialize runs,
        // and parmHandler is set afterwards from the parms the job passes in, cast to
        // IndexFilterParm.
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
     * Breaking the 4 input pages every 2 pages gives 2 documents, which the generator writes as
     * doc1.txt and doc2.txt. Returns the index file only if the job finished.
     */
    private String run(String type, String options) throws Exception {
        JobRecord record = job.run(job.textParser("index")
                + ComponentJob.component("index", "indexer", "writer",
                        "    <parms DocBreakEnabled=\"true\"><DocBreaking Mode=\"pagecount\" PageCount=\"2\"/></parms>\n")
                + ComponentJob.component("writer", "indexwriter", "txt",
                        "    <parms IndexWriterType=\"" + type + "\">" + options + "</parms>\n")
                + job.textGenerator("doc{0}.txt"));
        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        return job.read("index.out");
    }

    private String outputFile(String element, String attributes) {
        // The {CRLF} directive is why every expected index line below ends in "\r\n".
        return "<" + element + attributes + "><OutputFile><FileDef Directives=\"{CRLF}\" Location=\""
                + new File(job.dir, "index.out").getPath() + "\"/></OutputFile></" + element + ">";
    }

    private String doc(int n) {
        return new File(job.dir, "doc" + n + ".txt").getPath();
    }

    @Test(timeout = 20000)
    public void onDemandIndexNamesEachDocumentsFile() throws Exception {
        String index = run("ONDEMAND", outputFile("OnDemandOptions", ""));

        assertTrue(index, index.startsWith("COMMENT: OnDemand Generic Index FileFormat\r\n"));
        // There is one GROUP_FILENAME line for each document, in document order, after the
        // CODEPAGE line.
        assertTrue(index, index.endsWith("CODEPAGE:500\r\nGROUP_FILENAME:" + doc(1) + "\r\nGROUP_FILENAME:" + doc(2) + "\r\n"));
    }

    @Test(timeout = 20000)
    public void xmlIndexHasAnEntryForEachDocument() throws Exception {
        String index = run("XML", outputFile("XmlOptions", ""));

        // one <index> element for each document
        Element all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<all>" + index.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "") + "</all>"))).getDocumentElement();
        assertEquals(2, all.getElementsByTagName("index").getLength());
        assertEquals(2, all.getElementsByTagName("entry").getLength());
    }

    @Test(timeout = 20000)
    public void fileNetIndexWritesItsFormatForEachDocument() throws Exception {
        String index = run("FILENET", outputFile("FileNetOptions",
                " IndexFormat=\"{job:DOCUMENT_NUMBER_KEY};{job:DOCUMENT_SIZE_KEY};{job:DOCUMENT_OUTPUT_KEY}\""));

        assertTrue(index, index.startsWith("// Filenet Index FileFormat\r\n"));
        // There is one line for each document, in the order of the IndexFormat fields. For
        // example, a 300-byte doc1.txt gives "1;300;" followed by its path.
        assertTrue(index, index.endsWith("//\r\n1;" + new File(doc(1)).length() + ";" + doc(1)
                + "\r\n2;" + new File(doc(2)).length() + ";" + doc(2) + "\r\n"));
    }
}
