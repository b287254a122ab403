/*
 * Renders PDF pages on a pausable thread, one page per work slice. Each slice takes a PageNode
 * from a shared page queue, draws it with the renderer onto a new XifPage canvas and adds that
 * canvas to the results queue. A null from the queue finishes the thread. Time spent taking pages
 * from the queue is summed and logged at info level when stopping runs.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentApi;

public class PdfTranslatorThread extends PausableThread {

  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.npd");

  private static final DebugContext sliceDebugContext =
          Debug.getDC("com.selverix.d2e.transform.component.pdf.parser." +
                  "PdfTranslatorThread.workSlice");

  private PdfPageRenderer  renderer;
  private ObjectQueue pageQueue;
  private ObjectQueue results;
  boolean rendering = false;
  private String name;
  private SelverixJob job;
  /**
   * Total milliseconds spent in pageQueue.removeNext over all slices, reported by stopping.
   */
  private long pageTimeMs = 0;
  private AbstractSelverixLogger log;
  private ComponentApi componentApi;

  public PdfTranslatorThread(PdfPageRenderer renderer, ObjectQueue pageQueue,
                             ObjectQueue results, String name, SelverixJob job,
                             AbstractSelverixLogger log, ComponentApi componentApi)
  {
    super();
    debugContext.entry();
    this.renderer  = renderer;
    this.pageQueue = pageQueue;
    this.results = results;
    this.name = name;
    this.job = job;
    this.log  = log;
    this.componentApi = componentApi;
    super.setName(name);
    debugContext.exit();
  }

  @Override
  public void workSlice() {
    sliceDebugContext.entry();
    try {
      long start = System.currentTimeMillis();
      PageNode pageNode = (PageNode)pageQueue.removeNext();
      // Only the queue wait is timed, not the rendering; for example, three slices that each wait
      // 5 ms leave 15.
      pageTimeMs += (System.currentTimeMillis() - start);
      if (pageNode == null) {
        finish();
      } else {
        // The canvas is created from the node's order, but the result below is keyed by the node's
        // index.
        XifPage canvas = renderer.createCanvas(pageNode.getOrder(), false);
        rendering = true;
        renderer.renderPage( pageNode, null, canvas );
        rendering = false;
        results.add(canvas, pageNode.getIndex());
      }
    }
    catch(Throwable ex) {
      ex.printStackTrace();
      sliceDebugContext.exception(ex);
      job.logJobError(componentApi,
                      new Message(ParserMessages.PARSER_EXCEPTION,
                      new Object[] { ExceptionUtil.getFullString(ex) } ),
                      ex );
    }
    sliceDebugContext.exit();
  }

  public void stopping() {
    // The message string is built only when 'I' severity is enabled.
    if (log.isSeverityEnabled('I')) {
      log.logSimpleMessage('I', name + " GetPage Time (ms) " + pageTimeMs);
    }
  }

  public boolean isRendering() {
    return(rendering);
  }

}
