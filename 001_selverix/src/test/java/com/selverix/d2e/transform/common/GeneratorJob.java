package com.selverix.d2e.transform.common;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.goca.PatternSymbol;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SystemBehindLicence;
import com.selverix.util.raster.BaseRaster;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A job behind the engine's licence check (as JobRunTest builds it), with the sample MFCT: the
 * text parser reads three pages split by PGBK(), each with a PRINT text and a LINE rule; a
 * composing step adds to each page a dotted shade as the training CompositionExtension makes one
 * (and optionally sends a document binder first); the generator under test writes them. A generator with its own licence check is built
 * behind that check: only BaseGenerator's constructor runs, then the job configures and starts it.
 */
public class GeneratorJob extends SystemBehindLicence {

    /** Page size and element places, in thousandths of a point. */
    public static final int WIDTH = 612000;
    /**
     * 612000 by 792000 is 612 by 792 points, 8.5 by 11 inches.
     */
    public static final int HEIGHT = 792000;
    public static final int TEXT_X = 72000;

    /**
     * Page 1 gives 150000, page 3 gives 250000.
     */
    public static int textY(int page) {
        return 100000 + 50000 * page;
    }

    public static String text(int page) {
        return "Page" + page;
    }

    public GeneratorJob() throws Exception {
    }

    /**
     * getDeclaredField does not search superclasses, so the declaring class is passed apart from
     * the target.
     */
    public static void initField(Object target, Class owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs text parser, composer and generator (of registry type, with its parms XML). */
    public JobRecord run(String type, String parms, BaseGenerator generator, boolean documentFirst)
            throws Exception {
        return run(type, parms, generator, new Composer(documentFirst));
    }

    /**
     * As run, with the given composing step; null runs the training CompositionExtension itself,
     * which passes the first page and puts a composed page before each later one.
     */
    public JobRecord run(String type, String parms, BaseGenerator generator, Composer composer)
            throws Exception {
        StringBuilder in = new StringBuilder();
        for (int n = 1; n <= 3; n++) {
            int y = textY(n);
            // PGBK() goes only between pages. For page 1 the rule is
            // LINE(72000,155000,272000,157000), 200000 wide and 5000 below the text.
            in.append(n > 1 ? "PGBK()\r\n" : "").append("FONTDEF(1,\"Default-Fixed\",12)\r\n")
                    .append("PRINT(\"" + text(n) + "\"," + TEXT_X + "," + y + ",0)\r\n")
                    .append("LINE(" + TEXT_X + "," + (y + 5000) + "," + (TEXT_X + 200000) + ","
                            + (y + 7000) + ")\r\n");
        }
        write("in.txt", in.toString());
        // The MFCT path is resolved against the working directory, so the samples directory must
        // sit beside it.
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <Mfct><FdMfct><FileDef Location=\""
                + new File("../samples/sample.d2emfct").getAbsolutePath() + "\"/></FdMfct></Mfct>\n"
                + "  <ComponentList Name=\"text\" Type=\"textparser\">\n    <output>compose</output>\n"
                + "    <parms FdInput=\"{CRLF}{d2eSysPath}in.txt\"/>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"compose\" Type=\"CompositionExtension\">\n"
                + "    <output>gen</output>\n  </ComponentList>\n"
                + "  <ComponentList Name=\"gen\" Type=\"" + type + "\">\n    " + parms + "\n"
                + "  </ComponentList>\n</Application>\n");
        // The record is built first, then its component lists get the given instances, and only
        // then does it run.
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        ApplicationParmHandler app = (ApplicationParmHandler) record.getJobConfig();
        // Lists 1 and 2 are compose and gen, the second and third written above. Reordering the
        // XML means changing these indices.
        app.getComponentList(1).setParent(composer);
        app.getComponentList(2).setParent((ComponentApi) generator);
        jobManager.runJob(record);
        return record;
    }

    /** The job's logged errors with their causes, for a failure message. */
    public static String errors(JobRecord record) {
        java.io.StringWriter w = new java.io.StringWriter();
        Object[] errors = record.getErrors();
        // Either array may be null.
        for (int i = 0; errors != null && i < errors.length; i++) {
            w.write(errors[i] + "\n");
        }
        Throwable[] all = record.getThrowables();
        for (int i = 0; all != null && i < all.length; i++) {
            all[i].printStackTrace(new java.io.PrintWriter(w));
        }
        return w.toString();
    }

    /** Adds to each page a dotted shade under its rule, as the training CompositionExtension does. */
    public static class Composer extends BufferedComponent {
        private final boolean documentFirst;
        private int pages = 0;

        public Composer(boolean documentFirst) {
            this.documentFirst = documentFirst;
        }

        public String getTypeName() {
            return "CompositionExtension";
        }

        public String getDescription() {
            return "test composer";
        }

        public int getConsumerCount() {
            return 1;
        }

        public int getMaxProducers() {
            return 1;
        }

        public void processEvents(ArrayList events, ConnectableComponent producer) {
            // toArray copies the list, so the loop is unaffected by changes made to it meanwhile.
            for (Object o : events.toArray()) {
                ComponentKind event = (ComponentKind) o;
                if (event != null && event.getKind() == ComponentKind.BINDER_TYPE
                        && ((XifBinder) event).getBinderType() == XifBinder.PAGE
                        && !((XifPage) event).isEndOfFile()) {
                    // The document goes out once, ahead of the first page only.
                    if (pages == 0 && documentFirst) {
                        sendEvent(new XifDocument("doc"));
                    }
                    // ++pages numbers pages from 1, matching textY, so each shade sits under its
                    // own page's rule.
                    compose((XifPage) event, ++pages);
                }
                // Every event is passed on, a page after its shade was added. The end is sent
                // before componentFinished, so the consumer still gets it.
                sendEvent(event);
                // && binds tighter than ||, and the null test comes first, so the cast is never
                // reached for null.
                if (event == null || ((XifBinder) event).getBinderType() == XifBinder.PAGE
                        && ((XifPage) event).isEndOfFile()) {
                    manager.componentFinished(this);
                }
            }
        }

        protected void compose(XifPage page, int n) {
            int y = textY(n);
            BaseRaster dots = new BaseRaster(32, 32, PatternSymbol.DOTTED_LEVEL_5.getPatternBytes(),
                    BaseRaster.DEFAULT_FORMAT, "Shade5", 0, false);
            // Page 1's shade starts at y 160000 and is 15000 high, below the rule ending at
            // 157000.
            page.addShade(new RasterObject(TEXT_X, y + 10000, 216000, 15000, MfctColor.DEFAULT, dots,
                    CornerPosition.topLeft, 300, TransparencyMode.transparent));
        }
    }
}
