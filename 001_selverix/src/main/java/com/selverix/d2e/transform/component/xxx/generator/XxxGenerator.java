/*
 * Adapts BaseGenerator to the XxxGenerator component in two ways. It supplies factories for the
 * per-document writer (DocumentGenerator), the per-page object (XxxPage) and the translation
 * context (XxxContext). It also reads every run setting from the XxxGeneratorParameters handler:
 * output and stats destinations, the single-pass flag, thread counts and queue capacities.
 * createPage casts its document argument to DocumentGenerator, so it depends on createDocument
 * having built that document. The configure and reset overrides add only trace entry and exit
 * around the base behaviour.
 */
package com.selverix.d2e.transform.component.xxx.generator;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParameters;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

/**
 * This class controls the creation of the documents and pages
 * produced by the XxxGenerator component.
 */

public class XxxGenerator extends com.selverix.d2e.transform.common.BaseGenerator
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.jvn");
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.XxxGenerator.init");
    private static final DebugContext issueReportSummaryDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.XxxGenerator.issueReportSummary");

    /** Construct the component.
     *  @param parms the parameter handler
     */

    public XxxGenerator(ComponentParmHandler2 parms)
    {
        super(parms);

        // Tracing is kept until after super(parms), because a constructor must call super first.
        debug.entry();

        if (debug.isEnabled(9))
            debug.log(9, toString());

        debug.exit();
    }

    //-----------------------------------------------------------------------

    public XxxGeneratorParameters getParms()
    {
        // Every settings getter below goes through this cast, so the component must be configured
        // with an XxxGeneratorParameters instance or each call throws ClassCastException.
        return (XxxGeneratorParameters) parmHandler;
    }

    //-----------------------------------------------------------------------

    public void configure(String name, ParmHandler parms, ComponentManager manager)
            throws ComponentException
    {
        initDebug.entry();
        // All configuration work is delegated to the base class; the initDebug calls only bracket
        // it for tracing.
        super.configure(name, parms, manager);
        initDebug.exit();
    }

    //-----------------------------------------------------------------------

    public void reset()
    {
        issueReportSummaryDebug.entry();
        super.reset();
        issueReportSummaryDebug.exit();
    }

    //-----------------------------------------------------------------------

    public String toString()
    {
        return new StringBuffer()
               .toString();
    }

    //-----------------------------------------------------------------------

    protected AbstractMetaComponent createDocument(XifDocument document, int docNumber, ObjectQueue pageQ)
    {
        // Each document receives its sequence number and the same page queue the base class passes
        // in.
        return new DocumentGenerator(this, document, docNumber, pageQ);
    }

    //-----------------------------------------------------------------------

    protected TransformPage createPage(XifPage page, AbstractMetaComponent document, int pageNumber)
    {
        // The cast relies on createDocument above, which only ever builds DocumentGenerator
        // instances.
        return new XxxPage(this, page, (DocumentGenerator)document, pageNumber);
    }

    //-----------------------------------------------------------------------

    protected PlaceholderTransform createTranslator()
    {
        // XxxContext adds nothing to PlaceholderTransform, so translation runs with the base
        // context behaviour.
        return new XxxContext();
    }

    //-----------------------------------------------------------------------

    protected FileDefList getOutputFileDefs()
    {
        return getParms().getFdOutput();
    }

    //-----------------------------------------------------------------------

    protected FileDefList getStatsFileDefs()
    {
        // Stats destinations live in the tuning sub-object rather than at the top level of the
        // parameters.
        return getParms().getTuning().getFdStats();
    }

    //-----------------------------------------------------------------------

    protected boolean isSinglePass()
    {
        // NoTranslate doubles as the single-pass switch; its default of false means translation
        // runs.
        return getParms().isNoTranslate();
    }

    //-----------------------------------------------------------------------

    protected int getTranslatorCountSetting()
    {
        int threadCount = getParms().getTuning().getTranslatorCount();
        // Negative counts are raised to 1, and zero or positive values pass through unchanged, so
        // -1 gives 1, 0 gives 0 and 4 gives 4.
        return (threadCount < 0 ? 1 : threadCount);
    }

    //-----------------------------------------------------------------------

    protected int getWriterCountSetting()
    {
        int threadCount = getParms().getTuning().getIOThreadCount();
        // The I/O writer thread count follows the same rule as the translator count: -2 gives 1, 3
        // stays 3.
        return (threadCount < 0 ? 1 : threadCount);
    }

    //-----------------------------------------------------------------------

    protected int getInputQueueCapacity()
    {
        // Queue capacities are passed through as configured, with no clamping, unlike the thread
        // counts.
        return getParms().getTuning().getInputQueueSize();
    }

    //-----------------------------------------------------------------------

    protected int getOutputQueueCapacity()
    {
        return getParms().getTuning().getOutputQueueSize();
    }
}
