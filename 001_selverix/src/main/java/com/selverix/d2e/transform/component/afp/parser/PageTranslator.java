package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageData;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Translates parsed AFP pages into XifPages and hands them, with the document binder that opens
 * their sheet, to the parser's output. Each translator has a scratch buffer of its own.
 */
public class PageTranslator
{
    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.xda");

    private long pageCount = 0;
    private SelverixJob errorHandler;
    private long translateMillis = 0;
    private long putMillis = 0;

    private AfpParser parser;
    private String name;
    private AbstractSelverixLogger logger;
    private ScratchBuffer scratchBuffer = new ScratchBuffer();

    public PageTranslator(AfpParser parser, String name, SelverixJob errorHandler)
    {
        debugContext.entry();
        this.parser = parser;
        this.name = name;
        this.errorHandler = errorHandler;
        this.logger = parser.getLogger();
        debugContext.exit();
    }

    /**
     * Turns one parsed page into a XifPage.
     *
     * @return the page, or null if translating failed (the failure is logged as a job error)
     */
    public XifPage translatePage(PageData pageData)
    {
        debugContext.entry();
        XifPage xifPage = null;

        // The count goes up before translating, so pages that fail to translate are counted too.
        pageCount++;

        long startTime = System.currentTimeMillis();
        try
        {
            // The scratch buffer is reused for every page of this translator, so a translator
            // should translate only one page at a time.
            xifPage = pageData.toXifPage(scratchBuffer);
        }
        catch(Exception e)
        {
            // A failed page does not stop the job; it is recorded as a job error and null is
            // returned.
            debugContext.exception(e);
            errorHandler.logJobError(
                    parser.getXdcContext(),
                    new Message(ParserMessages.PARSER_EXCEPTION,
                    new Object[] { ExceptionUtil.getFullString(e) }),
                    e);
        }
        // The time spent on failed pages is included in the translate time.
        translateMillis += System.currentTimeMillis() - startTime;

        if(debugContext.isEnabled(9))
        {
            debugContext.log(9, "AfpTranslator is done converting page {0}", pageCount);
        }
        // The handler context counts one page per call, whether or not translation succeeded.
        parser.getHandlerContext().addPages(1L);

        return xifPage;
    }

    /**
     * Queues the end of the previous document, the document that opens this page's sheet and
     * the page itself, in that order.
     */
    public void putPage(PageData pageData, XifPage xifPage)
    {
        debugContext.entry();

        // The put time includes any wait for the parser's lock.
        long startTime = System.currentTimeMillis();
        // Translators of one job queue under the parser's lock, so each binder takes the next
        // sequence number and the output sequence has no gaps.
        synchronized (parser)
        {
            if (pageData.getEndOfDocumentBinder() != null)
            {
                debugContext.log(5, "Queueing EOD");
                parser.addXifPage(pageData.getEndOfDocumentBinder(), nextSequence());
            }
            if (pageData.getXifDocument() != null)
            {
                debugContext.log(5, "Queueing DOC");
                parser.addXifPage(pageData.getXifDocument(), nextSequence());
            }
            debugContext.log(5, "Queueing page");
            parser.addXifPage(xifPage, nextSequence());
        }
        putMillis += System.currentTimeMillis() - startTime;
        debugContext.exit();
    }

    /**
     * Sequence number for the next binder: one past the binders already queued. Without a queue
     * the parser keeps pages in a list and the number is not used.
     */
    private int nextSequence()
    {
        // For example, with 41 binders already added to the queue, the next binder gets 42. With
        // no queue, the number is always 0.
        return (parser.getQueue() != null) ? parser.getQueue().getTotalAdded() + 1 : 0;
    }

    public void logTimings()
    {
        // Timings are written only when informational messages are enabled.
        if(logger.isSeverityEnabled('I'))
        {
            logger.logSimpleMessage('I', name + " TranslatePage Time (ms) " + translateMillis);
            logger.logSimpleMessage('I', name + " PutPage Time (ms) " + putMillis);
        }
    }
}
