package com.selverix.d2e.training.extensions;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.pagefilter.XftLiteralSearcher;
import com.selverix.d2e.transform.common.xft.parm.BoundingBox;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.SectionParmHandler;
import com.selverix.d2e.transform.common.xft.parm.TextFieldParm;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftEntryAdder;
import com.selverix.d2e.transform.common.xft.parm.XftIdentifierList;
import com.selverix.d2e.transform.common.xft.parm.ss;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.ComponentJob;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The training extensions in a 4-page text job between the text parser and the text generator,
 * read back from the generator's PRINT records.
 */
public class TrainingExtensionJobTest {

    /**
     * The generator writes the platform line separator, so expected text is built with it.
     */
    private static final String NL = System.getProperty("line.separator");

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4, "PRINT(\"the\",72000,144000,0)");
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    private String page(int n, String the) {
        return "PRINT(\"Page " + n + "\",7200,7200,0)" + NL + "PRINT(\"" + the + "\",72000,144000,0)" + NL;
    }

    @Test(timeout = 20000)
    public void d2eExtensionHandsOnEveryPageInOrder() throws Exception {
        JobRecord record = job.run(job.textParser("ext")
                + ComponentJob.component("ext", "D2eExtension", "txt", "")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // PGBK() comes between pages, never after the last.
        String pgbk = "PGBK()" + NL;
        assertEquals(page(1, "the") + pgbk + page(2, "the") + pgbk + page(3, "the") + pgbk + page(4, "the"),
                job.read("out.txt"));
    }

    @Test(timeout = 20000)
    public void compositionExtensionComposesAPageAheadOfEachPageAfterTheFirst() throws Exception {
        JobRecord record = job.run(job.textParser("ext")
                + ComponentJob.component("ext", "CompositionExtension", "txt", "")
                + job.textGenerator("out.txt"));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        String out = job.read("out.txt");
        // the composed page: its rule, its title in the MFCT's font and its shade
        String composed = "LINE(72000,73000,142000,73002)" + NL + "PRINT(\"Accounts\",72000,72000,0)" + NL;
        // The -1 limit keeps trailing empty pieces, so pieces minus one is the number of matches,
        // even at the end. That gives 3, one before each page after the first.
        assertEquals(3, out.split(java.util.regex.Pattern.quote(composed), -1).length - 1);
        // No lower-case "the" is left; all four pages' text comes out as "THE".
        assertEquals(0, out.split("PRINT\\(\"the\"", -1).length - 1);
        assertEquals(4, out.split("PRINT\\(\"THE\"", -1).length - 1);
        // 7 pages, each composed one between two of the input's
        String[] pages = out.split(java.util.regex.Pattern.quote("PGBK()" + NL), -1);
        // 4 input pages plus 3 composed ones give 7 pieces.
        assertEquals(7, pages.length);
        // pages[1] opens with the composed page, since the first input page passes unchanged.
        assertEquals(composed, pages[1].substring(0, composed.length()));
    }

    /** Keeps what the extension hands on: its documents, separators and each page's index#count. */
    static class Keep extends AbstractComponent {
        final List<String> kept = new ArrayList<String>();

        /**
         * Parms are ignored; only the name and the manager are kept.
         */
        public void configure(String name, ParmHandler parms, ComponentManager manager) {
            componentName = name;
            context = manager;
        }

        public void process(ComponentKind kind, ConnectableComponent source) {
            // Both null and an end-of-file page end the input. The end-of-file test comes before
            // the plain XifPage branch, so that page is never recorded.
            if (kind == null || kind instanceof XifPage && ((XifPage) kind).isEndOfFile())
                context.componentFinished(this);
            else if (kind instanceof XifPage)
                kept.add(((XifPage) kind).getPageIndex() + "#" + ((XifPage) kind).getPageCount());
            else if (kind instanceof XifDocument)
                kept.add(((XifDocument) kind).getName());
            else if (kind instanceof EndOfDocumentBinder)
                kept.add("end");
        }

        public String getTypeName() { return "keep"; }
        public String getDescription() { return "keeps the pages"; }
        public ComponentCategory getComponentCategory() { return ComponentApi.USER; }
        public ComponentResult getResult() { return null; }
    }

    /**
     * The XFT rule the extension reads: PolicyNumField two inches down, taken only on a page the
     * locator Policy_Number finds the word "Policy" on, a policy's first page.
     */
    private static FlagParm policyRule() throws Exception {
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
        label.setPatternClass(XftLiteralSearcher.class.getName());
        label.addPair("TYPE", "LITERAL");
        label.addPair("SEARCHSTRING", "Policy");
        parms.addLocator(label);
        ss onLabel = new ss();
        onLabel.setLocatorName("Policy_Number");
        onLabel.setRequired(true);
        onLabel.setConfidenceFactor(100);
        TextFieldParm number = new TextFieldParm();
        number.setName("PolicyNumField");
        number.setThresholdName("words");
        BoundingBox box = new BoundingBox();
        // The box spans x 60000 to 260000 and y 130000 to 150000. "P-100" at (72000, 144000) lies
        // inside, "Policy" at y 100000 does not.
        box.setLeft(60000);
        box.setTop(130000);
        box.setWidth(200000);
        box.setHeight(20000);
        number.getField().setBoundingBox(box);
        XftIdentifierList identifier = number.getFieldIdentifier();
        identifier.setEnabled(true);
        identifier.addIdentifier(onLabel);
        identifier.setRequiredConfidenceFactor(100);
        SectionParmHandler section = new SectionParmHandler();
        section.setName("Section");
        section.putTextFields(number);
        XftDocumentUsageParmHandler document = new XftDocumentUsageParmHandler();
        document.setName("Document");
        document.setEnabled(true);
        document.addSections(section);
        parms.addDocument(document);
        return parms;
    }

    @Test(timeout = 20000)
    public void d2eExtensionStartsADocumentPerPolicyAndNumbersItsPagesFromOne() throws Exception {
        // policy P-100 on pages 1-2, P-200 on pages 3-4; the field's area holds text on every page
        job.write("in.txt", "PRINT(\"Policy\",72000,100000,0)\r\nPRINT(\"P-100\",72000,144000,0)\r\nPGBK()\r\n"
                + "PRINT(\"the\",72000,144000,0)\r\nPGBK()\r\n"
                + "PRINT(\"Policy\",72000,100000,0)\r\nPRINT(\"P-200\",72000,144000,0)\r\nPGBK()\r\n"
                + "PRINT(\"the\",72000,144000,0)\r\n");
        // Keyed by "xft", the component name used in the job below.
        job.parms.put("xft", policyRule());
        Keep keep = new Keep();
        // Registered under the job's component name, so the job runs this object and the test can
        // read kept.
        job.instances.put("keep", keep);
        JobRecord record = job.run(job.textParser("xft")
                + ComponentJob.component("xft", "Xft", "ext", "")
                + ComponentJob.component("ext", "D2eExtension", "keep", "")
                + ComponentJob.component("keep", "keep", null, ""));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // The index counts across the whole input and the count restarts at 1 in each document.
        // "end" closes only the first document.
        assertEquals("[P-100, 1#1, 2#2, end, P-200, 3#1, 4#2]", keep.kept.toString());
    }
}
