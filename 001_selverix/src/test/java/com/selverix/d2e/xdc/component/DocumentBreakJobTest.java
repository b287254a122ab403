package com.selverix.d2e.xdc.component;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.docbreak.parm.RegexBreakParm;
import com.selverix.d2e.xdc.component.splitter.SplitterComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A 4-page text job broken into documents of 2 pages by doc breaking and by the splitter: the text
 * generator writes each document to its own file, named by doc breaking's document name
 * ({DOCNO}-{PAGENO}: the document number and the file page it starts on), with the PRINT record
 * of each of its pages.
 */
public class DocumentBreakJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
        // Registered under "docbreaking", the type docBreaking writes. The parms are cast to
        // RegexBreakParm.
        job.licensed.put("docbreaking", (c, name, parms, manager) -> {
            c.initialize(name, manager);
            ComponentJob.field(c, "parms", (RegexBreakParm) parms);
        });
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    private String documents() throws Exception {
        // Only the generator's doc files are counted, so in.txt and job.d2eapp are excluded.
        // Sorting is by name, which holds only while there are fewer than ten documents.
        String[] names = job.dir.list((d, n) -> n.startsWith("doc"));
        Arrays.sort(names);
        StringBuilder result = new StringBuilder();
        for (String name : names) {
            result.append(name);
            // Takes the first argument of each PRINT, giving the page text.
            Matcher text = Pattern.compile("PRINT\\(\"([^\"]*)\"").matcher(job.read(name));
            while (text.find()) {
                result.append(':').append(text.group(1));
            }
            result.append(' ');
        }
        // trim drops the space after the last document.
        return result.toString().trim();
    }

    private static String docBreaking(String output, String parms) {
        return ComponentJob.component("break", "docbreaking", output,
                "    <parms " + parms + " DocumentName=\"{DOCNO}-{PAGENO}\"/>\n");
    }

    @Test(timeout = 20000)
    public void docBreakingGivesDocumentsFromOneWithAllPages() throws Exception {
        JobRecord record = job.run(job.textParser("break")
                + docBreaking("txt", "Mode=\"pagecount\" PageCount=\"2\"")
                + job.textGenerator("doc{0}.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // Document 1 starts on page 1 and document 2 on page 3, hence doc1-1 and doc2-3.
        assertEquals("doc1-1.txt:Page 1:Page 2 doc2-3.txt:Page 3:Page 4", documents());
    }

    @Test(timeout = 20000)
    public void splitterDocumentsGoOnWithAllPages() throws Exception {
        // doc breaking behind the splitter starts a document at each of the splitter's documents
        JobRecord record = job.run(job.textParser("split")
                + ComponentJob.component("split", "splitter", "break", "    <parms Pagecount=\"2\"/>\n")
                + docBreaking("txt", "Mode=\"sectionchange\" IncludeLogicalDocBreaks=\"true\"")
                + job.textGenerator("doc{0}.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // each document starts before its first page is counted
        assertEquals("doc1-0.txt:Page 1:Page 2 doc2-2.txt:Page 3:Page 4", documents());
    }

    @Test
    public void splitterCountsItsDocumentsFromOne() throws Exception {
        final List<String> seen = new ArrayList<String>();
        SplitterComponent splitter = new SplitterComponent();
        // Sets directly what Pagecount would give.
        ComponentJob.field(splitter, "pagesPerDocument", 2);
        splitter.addProducer(new AbstractComponent() {
            public void process(ComponentKind kind, ConnectableComponent source) {
                // Document binders show as their name, pages as "p", and anything else as "end".
                seen.add(((XifBinder) kind).getBinderType() == XifBinder.DOCUMENT
                        ? ((XifDocument) kind).getName() : ((XifBinder) kind).getBinderType() == XifBinder.PAGE ? "p" : "end");
            }
            public String getTypeName() { return "sink"; }
            public String getDescription() { return "sink"; }
            public ComponentCategory getComponentCategory() { return ComponentApi.USER; }
            public ComponentResult getResult() { return null; }
        });

        // Started before the first page is handed to it.
        splitter.start3();
        for (int i = 1; i <= 4; i++) {
            splitter.process(new XifPage(i), null);
        }
        // Documents are numbered from 1, and an end follows every two pages.
        assertEquals("[1, p, p, end, 2, p, p, end]", seen.toString());
    }
}
