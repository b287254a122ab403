/*
 * Text-output generator that plugs its own document and page types into BaseGenerator and reads
 * every setting from a TextGeneratorParmHandler. createDocument makes a TextPageWriter for each
 * XifDocument, and createPage makes a TextPage bound to such a writer, which is why createPage can
 * cast the writer back. The other overrides supply the output and statistics file definitions, the
 * single-pass flag, and the thread counts and queue sizes, all read from the parameters or their
 * tuning sub-object. configure and reset add only debug tracing around the base-class behaviour.
 */
package com.selverix.d2e.transform.component.txt.generator;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler;
import com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParms;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

public class TextGenerator extends BaseGenerator {

    /**
     * The constructor traces to this context, configure to initDebug and reset to summaryDebug.
     */
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.nvd");
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.TextGenerator.init");
    private static final DebugContext summaryDebug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.TextGenerator.issueReportSummary");

    public TextGenerator(ComponentParmHandler2 parametersParm) {

        super(parametersParm);

        DebugContext dc = debug;
        dc.entry();
        // The toString text is only built when level 9 is enabled.
        if (dc.isEnabled(9)) {
            dc.log(9, toString());
        }
        dc.exit();
    }

    public TextGeneratorParms getParameters() {
        // parmHandler is the inherited handler given to the constructor; this cast throws
        // ClassCastException if that handler is not a TextGeneratorParms.
        return (TextGeneratorParms) parmHandler;
    }

    public void configure(String serviceName, ParmHandler parameters, ComponentManager componentManager)
            throws ComponentException {
        DebugContext dc = initDebug;
        dc.entry();
        // All configuration is done by BaseGenerator; this override adds only entry and exit
        // tracing.
        super.configure(serviceName, parameters, componentManager);
        dc.exit();
    }

    public void reset() {

        DebugContext dc = summaryDebug;
        dc.entry();

        super.reset();

        dc.exit();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    protected AbstractMetaComponent
            createDocument(XifDocument document, int documentIndex, ObjectQueue writerQueue) {
        // writerQueue is passed through unchanged to the new writer.
        return new TextPageWriter(this, document, documentIndex, writerQueue);
    }

    protected TransformPage
            createPage(XifPage xifPage, AbstractMetaComponent documentWriter, int pageIndex) {
        // The cast requires documentWriter to be a TextPageWriter, which is what createDocument
        // produces.
        return new TextPage(this, xifPage, (TextPageWriter) documentWriter, pageIndex);
    }

    protected FileDefList getOutputFileDefs() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        return parameters_.getFdOutput();
    }

    protected FileDefList getStatsFileDefs() {
        TextGeneratorParmHandler parameters_ =
                (TextGeneratorParmHandler) getParameters();
        TuningParmHandler tuning_ = (TuningParmHandler) parameters_.getTuning();
        return tuning_.getFdStats();
    }

    protected boolean isSinglePass() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        // Setting NoTranslate to true makes the generator run single-pass.
        return parameters_.getNoTranslate();
    }

    protected int getTranslatorCountSetting() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        TuningParmHandler tuning_ = parameters_.getTuning();
        int translatorCount = tuning_.getTranslatorCount();
        // A negative tuning value falls back to one translator, while zero and positive values
        // pass through: -1 gives 1, 0 gives 0 and 4 gives 4.
        return translatorCount < 0 ? 1 : translatorCount;
    }

    protected int getWriterCountSetting() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        TuningParmHandler tuning_ = parameters_.getTuning();
        int ioThreadCount = tuning_.getIOThreadCount();
        // Uses the same clamping as the translator count: only negative values become 1.
        return ioThreadCount < 0 ? 1 : ioThreadCount;
    }

    protected int getInputQueueCapacity() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        TuningParmHandler tuning_ = parameters_.getTuning();
        // Queue sizes are passed through without clamping, unlike the two thread counts.
        return tuning_.getInputQueueSize();
    }

    protected int getOutputQueueCapacity() {
        TextGeneratorParmHandler parameters_ = (TextGeneratorParmHandler) getParameters();
        TuningParmHandler tuning_ = parameters_.getTuning();
        return tuning_.getOutputQueueSize();
    }

}
