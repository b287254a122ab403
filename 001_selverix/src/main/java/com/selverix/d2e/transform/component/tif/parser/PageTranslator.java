/*
 * Turns each parsed TIFF page into an output page and queues it into the parser at the page's
 * queue index, with document start and end markers around it. translatePage calls the page's own
 * build step and reports any failure to the job's error handler instead of throwing. It counts the
 * page toward the handler context either way, and putPage then takes the result. Both methods add
 * their elapsed wall-clock time to running totals, which logTimings writes out.
 */
package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageTranslator
{
    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.xda");

    /**
     * Incremented before each build, so failed pages are counted too.
     */
    private long pageCount = 0;
    private SelverixJob errorHandler;
    /**
     * Running totals in milliseconds across all calls, written out by logTimings.
     */
    private long translateMillis = 0;
    private long putMillis = 0;

    private TiffParser parser;
    private String name;
    private AbstractSelverixLogger logger;

    public PageTranslator(TiffParser parser, String name, SelverixJob errorHandler)
    {
        debugContext.entry();
        this.parser = parser;
        this.name = name;
        this.errorHandler = errorHandler;
        this.logger = parser.getLogger();
        debugContext.exit();
    }

       

    public XifPage translatePage(TiffPage tiffPage)
    {
        debugContext.entry();
        XifPage xifPage = null;

        pageCount++;

        long startTime = System.currentTimeMillis();
        try
        {
            xifPage = tiffPage.buildPage();
        }
        catch(Exception e)
        {
            // A failed build is logged to the job with the exception's full text and is not
            // rethrown; translatePage then returns null.
            debugContext.exception(e);
            errorHandler.logJobError(
                    parser.getXdcContext(),
                    new Message(ParserMessages.PARSER_EXCEPTION,
                    new Object[] { ExceptionUtil.getFullString(e) }),
                    e);
        }
        translateMillis += System.currentTimeMillis() - startTime;

        if(debugContext.isEnabled(9))
        {
            
            debugContext.log(
                    9,
                    "AfpTranslator is done converting page {0}",
                    tiffPage.getPageIndex());
        }
        // The handler context gains one page per call, whether or not the build succeeded.
        parser.getHandlerContext().addPages(1L);
        
        return xifPage;
    }


    public void putPage(TiffPage tiffPage, XifPage xifPage)
    {
        debugContext.entry();

        long startTime = System.currentTimeMillis();
        // First of up to three consecutive queue slots. With index 10 and both flags set, the
        // document goes to 10, the page to 11 and the end marker to 12; with neither flag set, the
        // page alone takes 10.
        int index = tiffPage.getQueueIndex();
       
        /* queue the page */
        debugContext.log( 5, "pageData.getIndexForPageQueue returned {0}", index);
        if(tiffPage.startsDocument())
        {
            debugContext.log( 5, "Queueing DOC, index {0}", index );
            // The document is named by its document index as decimal text.
            XifDocument doc = new XifDocument(Integer.toString(tiffPage.getDocumentIndex()));
            parser.addPage(doc, index++);
        }

        debugContext.log( 5, "Queueing page, index {0}", index );
        parser.addPage(xifPage, index++);
        
        if(tiffPage.endsDocument())
        {
            debugContext.log( 5, "Queueing EOD, index {0}", index );
            XifBinder eod = new XifBinder(XifBinder.END_OF_DOCUMENT);
            parser.addPage(eod, index++);
        }

        putMillis += System.currentTimeMillis() - startTime;

    }

    public void logTimings()
    {
        if(logger.isSeverityEnabled('I'))
        {
            logger.logSimpleMessage('I', name + " TranslatePage Time (ms) " + translateMillis);
            logger.logSimpleMessage('I', name + " PutPage Time (ms) " + putMillis);
        }
    }
}
