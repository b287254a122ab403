package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.PausableThread;

/**
 * This PausableThread runs the MetaParser.
 */
public class MetaParserThread extends PausableThread {
  /**
   * The parser whose lifecycle this thread drives, one work slice per run.
   */
  private MetaParser parser;

  public MetaParserThread(MetaParser parser) {
    this.parser = parser;
    // Names the thread after the job id and component name so thread dumps and logs can be tied to
    // a job.
    this.setName("Job:" + parser.getSystem().getJobId() +
                 ":Parser:" + parser.getComponentName());
  }
  
  
  
  /**
   * The order matters. Initialization must start the translators and open the input before pages
   * are created. stopParsing runs last so that it closes the queues only after every page has been
   * queued.
   */
  public void workSlice() {
    parser.initializeParse();  // start translators, open the input
    parser.runParse();         // create pages
    finish();
    parser.stopParsing();
  }
}
