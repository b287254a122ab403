/*
 * Runs a worker over an ObjectQueue of physical pages, handing each page to a PageFeeder for
 * conversion and queuing. Each workSlice takes one page, calls finish when the queue yields null,
 * and otherwise builds and enqueues the result. Time spent waiting on the queue is summed and
 * logged when the thread stops.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PhysicalPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentApi;

public class PageWorkerThread extends PausableThread {

    private static final DebugContext dc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.nhn");
    private static final DebugContext workDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaTranslatorThread.workSlice");

    private PageFeeder feeder;
    private ObjectQueue queue;
    private String threadName;
    private SelverixJob errorHandler;
    /**
     * Total milliseconds spent inside queue.removeNext; conversion time is not included.
     */
    private long elapsedMs = 0L;
    private com.selverix.d2e.log.AbstractSelverixLogger messageLog;
    private ComponentApi session;

    public PageWorkerThread(
        PageFeeder feeder,
        ObjectQueue queue,
        String threadName,
        SelverixJob inErrorHandler,
        com.selverix.d2e.log.AbstractSelverixLogger messageLog,
        ComponentApi session) {
        dc.entry();
        this.feeder = feeder;
        this.queue = queue;
        this.threadName = threadName;
        this.errorHandler = inErrorHandler;
        this.messageLog = messageLog;
        this.session = session;
        // The thread takes the given name, which also starts the timing message.
        super.setName(threadName);
        dc.exit();
    }

    public void workSlice() {
        workDc.entry();
        try {
            long ms = System.currentTimeMillis();
            PhysicalPage sourcePage = (PhysicalPage) queue.removeNext();
            elapsedMs += System.currentTimeMillis() - ms;
            if (sourcePage == null) {
                finish();
            } else {
                XifPage xifPage = feeder.buildItem(sourcePage);
                // An enabled page gives a null XifPage yet still goes to enqueueItems, which takes
                // its end-of-document branch; a disabled page whose conversion returns null queues
                // nothing.
                boolean retryLater = (xifPage == null && sourcePage.isEnabled());
                if (xifPage != null || retryLater) {
                    feeder.enqueueItems(xifPage, sourcePage);
                }
            }
        } catch (Throwable t) {
            // Any Throwable, errors included, is reported to the job as a parser exception and
            // does not leave workSlice.
            workDc.exception(t);
            errorHandler.logJobError(
                session,
                new Message(ParserMessages.PARSER_EXCEPTION, new Object[]{ExceptionUtil.getFullString(t)}),
                t);
        }
        workDc.exit();
    }

    public void stopping() {
        // Logged only when informational severity is enabled.
        if (messageLog.isSeverityEnabled('I')) {
            messageLog.logSimpleMessage('I', threadName + " GetPage Time (ms) " + elapsedMs);
        }
    }
}
