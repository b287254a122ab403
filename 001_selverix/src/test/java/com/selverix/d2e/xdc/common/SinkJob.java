package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SystemBehindLicence;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-side job: the system that D2eProcess holds once the engine's licence check has passed (as
 * JobRunTest builds it), a project holding one parser from the component registry, and a sink after
 * it that keeps the XIF pages the parser hands on.
 */
public class SinkJob extends SystemBehindLicence {

    /** entries of the MFCT's AFP glyph table (GCGID to Unicode) the job runs with */
    public String afpGlyphs = "";
    /** the pages the sink received, end-of-file page left out */
    public final List<XifPage> pages = new ArrayList<XifPage>();
    /** what else the sink received (documents, filter events), in order */
    public final List<ComponentKind> others = new ArrayList<ComponentKind>();

    public SinkJob() throws Exception {
    }

    /**
     * Loads a project of the parser (its registry type and its parms element) with the sink as its
     * output and runs it on the job manager. A parser given as adapter replaces the one the
     * registry would build.
     */
    public JobRecord run(String parserType, String parms, ParserXdcAdapter adapter) throws Exception {
        return run(parserType, parms, adapter, null, null);
    }

    /**
     * As run, with a component between the parser and the sink (built as the registry builds it,
     * given its parms).
     */
    public JobRecord run(String parserType, String parms, ParserXdcAdapter adapter, ComponentApi middle,
            ParmHandler middleParms) throws Exception {
        File mfct = write("job.mfct", ("<Mfct>\n  <ColorTable><Colors Name=\"BLACK\" R=\"0\" G=\"0\" B=\"0\"/></ColorTable>\n"
                + "  <AfpColorTables Name=\"DEFAULT\"/>\n  <AfpGlyphTables Name=\"GLYPHS\">" + afpGlyphs
                + "</AfpGlyphTables>\n</Mfct>\n").getBytes(StandardCharsets.UTF_8));
        File project = write("job.d2eapp", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n"
                + "  <Mfct><FdMfct><FileDef Location=\"" + mfct.getPath() + "\"/></FdMfct></Mfct>\n"
                + "  <ComponentList Name=\"parser\" Type=\"" + parserType + "\">\n"
                + "    <output>" + (middle == null ? "sink" : "middle") + "</output>\n" + parms + "\n  </ComponentList>\n</Application>\n")
                .getBytes(StandardCharsets.UTF_8));
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        XdcApplication config = record.getJobConfig();
        if (adapter != null) {
            config.getParmAt(0).setParent(adapter);
        }
        if (middle != null) {
            ComponentRecord record2 = new ComponentRecord(middle, "middle", middleParms);
            record2.addOutput("sink");
            config.addComponentList(record2);
        }
        config.addComponentList(new ComponentRecord(new Sink(), "sink", null));
        jobManager.runJob(record);
        return record;
    }

    /** What the job logged, for assertion messages. */
    public static String errors(JobRecord record) {
        StringBuilder sb = new StringBuilder();
        for (Object e : record.getErrors() == null ? new Object[0] : record.getErrors()) {
            sb.append(e).append('\n');
        }
        for (Throwable t : record.getThrowables() == null ? new Throwable[0] : record.getThrowables()) {
            java.io.StringWriter w = new java.io.StringWriter();
            t.printStackTrace(new java.io.PrintWriter(w));
            sb.append(w).append('\n');
        }
        return sb.toString();
    }

    /** The texts of a page's text elements in the order the page holds them. */
    public static List<String> texts(XifPage page) {
        List<String> texts = new ArrayList<String>();
        for (TextElement text : page.getTextElements()) {
            texts.add(text.getText());
        }
        return texts;
    }

    /** Keeps the pages it receives; ends at the end-of-file page or the end of input. */
    class Sink extends AbstractComponent {
        private boolean finished;

        public void configure(String name, ParmHandler parms, ComponentManager context) {
            componentName = name;
            this.context = context;
        }

        public void process(ComponentKind kind, ConnectableComponent source) {
            if (kind instanceof XifBinder && ((XifBinder) kind).getBinderType() == XifBinder.PAGE
                    && !((XifPage) kind).isEndOfFile()) {
                pages.add((XifPage) kind);
            } else if (kind != null && !(kind instanceof XifPage)) {
                others.add(kind);
            } else if (!finished) {
                finished = true;
                context.componentFinished(this);
            }
        }

        public String getTypeName() { return "PageSinkWriter"; }
        public String getDescription() { return "keeps the pages"; }
        public ComponentCategory getComponentCategory() { return ComponentApi.USER; }
        public ComponentResult getResult() { return null; }
    }

    /**
     * A parser adapter for a parser whose own licence check is in its constructor: the parser is
     * built by its superclass constructor alone (the check not run), and builder does what the
     * parser's constructor does after its check.
     */
    public static class BehindCheck extends ParserXdcAdapter {
        public interface Builder {
            void build(AbstractTransformComponent parser, ParmHandler parms) throws Exception;
        }

        private final Class<? extends AbstractTransformComponent> type;
        private final Builder builder;

        public BehindCheck(String key, Class<? extends AbstractTransformComponent> type, Builder builder) {
            super(com.selverix.d2e.parm.ComponentIdParmHandler.getInstance().getComponentByKey(key));
            this.type = type;
            this.builder = builder;
        }

        public String getTypeName() {
            return super.getTypeName().toLowerCase();
        }

        public void configure(String name, ParmHandler parms, ComponentManager context) throws ComponentException {
            try {
                Constructor<?> base = AbstractTransformComponent.class.getConstructors()[0];
                Constructor<?> c = sun.reflect.ReflectionFactory.getReflectionFactory()
                        .newConstructorForSerialization(type, base);
                AbstractTransformComponent parser = (AbstractTransformComponent) c.newInstance(
                        this, ((com.selverix.d2e.parm.ComponentParmHandler) getParmSet()).getName(), context.getJob(), parms, getParmSet());
                set(this, ParserXdcAdapter.class, "name", name);
                set(this, ParserXdcAdapter.class, "context", context);
                set(this, ParserXdcAdapter.class, "parserSlice", parser);
                builder.build(parser, parms);
            } catch (Exception e) {
                throw new ComponentException(e, null);
            }
        }
    }

    public static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Object get(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
