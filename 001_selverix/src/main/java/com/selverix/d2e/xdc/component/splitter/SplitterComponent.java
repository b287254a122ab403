/*
 * Regroups a stream of pages into documents of a fixed page count and drops any document and
 * end-of-document binders already in the input. process() is the single entry point. It keeps a
 * page counter, the number of the open document and an open flag, and wraps pages in new document
 * and end-of-document binders as the count is reached. start3() resets that state so numbering
 * begins at 1. configure() supplies the page count.
 */
package com.selverix.d2e.xdc.component.splitter;

import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.splitter.parm.SplitterParm;

public class SplitterComponent extends AbstractComponent {

  // ================================================================= //
  // Constants
  // ================================================================= //

  public static final String NAME = "splitter";

  // ================================================================= //
  // Variables
  // ================================================================= //

  private SplitterParm parmHandler;
  /**
   * Pages placed in the currently open document; goes back to 0 whenever a document is closed by
   * count.
   */
  private int pageCount;
  /**
   * With the parameter's default of 0, the counter is already 1 after the first page and does not
   * meet this value short of int overflow, so pages stay in one document until end of file.
   */
  private int pagesPerDocument;
  private int documentNumber;
  /**
   * True between emitting a document binder and its matching end-of-document binder; decides
   * whether a page opens a new document and whether end of file must close one.
   */
  private boolean inDocument;

  // ================================================================= //
  // Public methods
  // ================================================================= //

  public void configure(String uid, ParmHandler parmHandler, ComponentManager context) throws ComponentException {
    super.initialize(uid, context);
    this.parmHandler = (SplitterParm)parmHandler;
    pagesPerDocument = this.parmHandler.getPagecount();
  }

  public ComponentResult getResult() {
    return null;
  }

  public void process(ComponentKind event, ConnectableComponent component) {
    try {
      if (event.getKind() == ComponentKind.BINDER_TYPE) {
        XifBinder binder = (XifBinder)event;
        // Document and end-of-document binders from the input match no branch, so they are dropped
        // rather than forwarded.
        if (binder.getBinderType() != XifBinder.DOCUMENT && binder.getBinderType() != XifBinder.END_OF_DOCUMENT) {
          if (binder.getBinderType() == XifBinder.PAGE) {
            if (((XifPage)binder).isEndOfFile()) {
              // Closes a partly filled document before end of file is passed on: with 3 pages per
              // document and 7 pages, document 3 holds only page 7 and is closed here.
              if ((inDocument) && (super.downstream != null)) {
                super.downstream.process(new EndOfDocumentBinder(), this);
              }
              if (super.downstream != null) {
                super.downstream.process(event, this);
              }
              // End of file reports completion to the manager directly rather than through
              // finish().
              super.context.componentFinished(this);
            }
            else {
              if (!inDocument) {
                if (super.downstream != null) {
                  // Documents are numbered from 1, set in start3(). For example, with 3 pages per
                  // document, pages 1-3 go to document "1" and pages 4-6 to "2".
                  super.downstream.process(new XifDocument(Integer.toString(documentNumber)), this);
                }
              }
              if (super.downstream != null) {
                super.downstream.process(event, this);
              }
              inDocument = true;
              pageCount++;
              // The comparison runs after the increment, so a document closes right after its last
              // page instead of when the next page arrives.
              if (pageCount == pagesPerDocument) {
                if (super.downstream != null) {
                  super.downstream.process(new EndOfDocumentBinder(), this);
                }
                inDocument = false;
                pageCount = 0;
                documentNumber++;
              }
            }
          }
          else {
            // Binders of any other type pass through unchanged.
            if (super.downstream != null) {
              super.downstream.process(event, this);
            }
          }
        }
      }
      else if (super.downstream != null) {
        super.downstream.process(event, this);
      }
    }
    catch (Throwable t) {
      // Any Throwable is logged as a job error rather than thrown; the failing event goes no
      // further and the counters keep the values they had reached.
      Message message = new Message(JobMessages.GENERIC_ERROR, t.getLocalizedMessage());
      super.context.logJobError(this, message, t);
    }
  }

  public void start3() {
    pageCount = 0;
    documentNumber = 1;
    inDocument = false;
  }

  public String getDescription() {
    return "Splits the input based on a page count, ignores any doc breaks in the input stream";
  }

  public ComponentApi.ComponentCategory getComponentCategory() {
    return ComponentApi.TOOL;
  }

  public String getTypeName() {
    return NAME;
  }

  public void finish() {
    super.context.componentFinished(this);
  }
}
