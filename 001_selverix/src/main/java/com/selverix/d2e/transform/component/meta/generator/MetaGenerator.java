package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

/**
 * MetaGenerator is the generator component that turns X-IF input
 * pages into MetaPage objects.
 */
public class MetaGenerator extends BaseGenerator
{
  /*-H----------------------------------------------------------------
   * D E V E L O P E R   D O C U M E N T A T I O N
   *-H----------------------------------------------------------------
   * Debug contexts
   *-H*/

  /**
   * Debug context used by the constructor.
   */
  private static final DebugContext classContext = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.od");

  private static final DebugContext initContext
          = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.MetaGenerator.init");

  private static final DebugContext issueSummaryContext
          = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.MetaGenerator.issueReportSummary");

  //
  //Global resources needed for components
  //
  private MetaContext resources;

  /**
   * The context shared by the pages of this generator, made when it is configured.
   */
  public MetaContext getResources() {
    return this.resources;
  }

  /*-H----------------------------------------------------------------
   * P U B L I C   D O C U M E N T A T I O N
   *-H----------------------------------------------------------------
   * Function:  MetaGenerator
   *-H*/
  /**
   * Create a new instance of <tt>MetaGenerator</tt>.
   */
  public MetaGenerator(ComponentParmHandler2 parm)
  {
    super(parm);

    DebugContext dc = classContext;
    dc.entry();
    if (dc.isEnabled(9)) dc.log(9, toString());
    dc.exit();
  }
  
  /**
   * The handler given to the constructor is cast to ShadeMappingEntry, so any other handler type
   * throws ClassCastException here and in every caller below.
   */
  public ShadeMappingEntry getParm() {
	  return (ShadeMappingEntry) parmHandler;
  }

  public void configure(String name, ParmHandler parmHandler,
                        ComponentManager manager)
          throws ComponentException
  {
    DebugContext dc = initContext;
    dc.entry();
    // super.configure must run so BaseGenerator keeps the handler that getParm returns.
    super.configure(name, parmHandler, manager);
    resources = new MetaContext();

    dc.exit();
  }

  public void reset() {
    // reset uses the issueReportSummary debug context.
    DebugContext dc = issueSummaryContext;
    dc.entry();

    super.reset();

    dc.exit();
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    return str.toString();
  }

  /*-H----------------------------------------------------------------
   * D E V E L O P E R   D O C U M E N T A T I O N
   *-H----------------------------------------------------------------
   * Pipeline processing methods
   *-H*/

  /*-H----------------------------------------------------------------
   * Function:  createDocument
   *-H*/
  protected AbstractMetaComponent createDocument( XifDocument inputDoc, int documentCount, ObjectQueue outputQueue )
  {
    // Each document's preamble writer also serves as the document object, and createPage casts it
    // back to MetaPreambleWriter.
    return new MetaPreambleWriter( this, inputDoc, documentCount, outputQueue);
  }

  /*-H----------------------------------------------------------------
   * Function:  createPage
   *-H*/
  protected TransformPage createPage( XifPage         xifPage,
                                            AbstractMetaComponent document,
                                            int               pageCount  )
  {
    MetaPage page = new MetaPage(this,
                                 xifPage,
                                 (MetaPreambleWriter)document,
                                 pageCount );
    return page;
  }
  
  //
  //Abstract methods for parameter-specific options
  //

    /**
     * Get the output file defs.
     */
    protected FileDefList getOutputFileDefs() {
        // The accessors below cast the same handler a second time to MetaGeneratorParmHandler, so
        // it must be both types.
        return ((MetaGeneratorParmHandler)getParm()).getFdOutput();
    }

    /**
     * Get the stats file defs.
     */
    protected FileDefList getStatsFileDefs() {
        return ((TuningParmHandler)((MetaGeneratorParmHandler)getParm()).getTuning()).getFdStats();
    }

    /**
     * Is this a single-pass generator?
     */
    protected boolean isSinglePass() {
        // The NoTranslate setting is what marks the generator as single-pass.
        return ((MetaGeneratorParmHandler)getParm()).getNoTranslate();
    }

    /**
     * How many translators?
     */
    protected int getTranslatorCountSetting() {
        int i = ((MetaGeneratorParmHandler)getParm()).getTuning().getTranslatorCount();
        // A negative setting means one translator; zero is passed through unchanged.
        if (i<0) i = 1;  // default to single translator
        return i;
    }

    /**
     * How many output writers?
     */
    protected int getWriterCountSetting() {
        int i = ((MetaGeneratorParmHandler)getParm()).getTuning().getIOThreadCount();
        // A negative setting means one I/O thread; zero is passed through unchanged.
        if (i<0) i = 1;  // default to single I/O thread
        return i;
    }

    /** capacity of the translator input queue */
        protected int getInputQueueCapacity() {
            // Queue capacities are returned as configured, with no default for negative values.
            return ((MetaGeneratorParmHandler)getParm()).getTuning().getInputQueueSize();
        }

        /** capacity of the translator output / writer input queue */
        protected int getOutputQueueCapacity() {
            return ((MetaGeneratorParmHandler)getParm()).getTuning().getOutputQueueSize();
        }

}
