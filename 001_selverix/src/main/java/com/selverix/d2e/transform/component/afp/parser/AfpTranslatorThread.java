package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageData;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentApi;

/**
 * Worker thread that takes parsed AFP pages off the page data queue, translates each one and
 * hands the result back to its PageTranslator.
 */
public class AfpTranslatorThread
    extends PausableThread
{

    private static final DebugContext classLog = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.AfpTranslatorThread" );
    private static final DebugContext sliceLog = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.AfpTranslatorThread.workSlice" );
    private PageTranslator pageProcessor;
    private ObjectQueue queue;
    private String threadName;
    /**
     * The job, used to record a failed page as a job error against context.
     */
    private SelverixJob errorHandler;
    /**
     * Total time spent waiting on the queue across all slices, reported once in stopping().
     */
    private long pageTimeMillis = 0;
    private AbstractSelverixLogger logger;
    private ComponentApi context;

    public AfpTranslatorThread(PageTranslator pageProcessor,
            ObjectQueue queue, String threadName,
            SelverixJob errorHandler,
            AbstractSelverixLogger logger,
            ComponentApi context
    )
    {
        classLog.entry();
        this.pageProcessor = pageProcessor;
        this.queue = queue;
        this.threadName = threadName;
        this.errorHandler = errorHandler;
        this.logger = logger;
        this.context = context;

        setName( threadName );
        classLog.exit();
    }

    public void workSlice()
    {
        sliceLog.entry();
        try
        {
            long startTime = System.currentTimeMillis();
            // Only the time spent in removeNext is added up, not the translation time.
            PageData page = (PageData) queue.removeNext();
            pageTimeMillis += (System.currentTimeMillis() - startTime);

            // A null page marks the end of the queue.
            if( page == null )
            {
                // Only the null end marker finishes this thread; failed pages do not.
                finish();
            }
            else
            {
                XifPage xifPage = pageProcessor.translatePage(page);
                // A page that translates to null is not handed to putPage.
                if (xifPage != null)
                    pageProcessor.putPage(page, xifPage);
            }
        }
        catch( Throwable t )
        {
            // Throwable is caught, so errors are logged too; the thread then goes on to the next
            // page instead of finishing.
            sliceLog.exception( t );
            errorHandler.logJobError( context,
                    new Message( ParserMessages.PARSER_EXCEPTION,
                            new Object[]{ExceptionUtil.getFullString( t )} ),
                    t );
        }
        sliceLog.exit();
    }

    public void stopping()
    {
        // Both the wait time and the translator timings are written only when severity 'I' is
        // enabled.
        if( logger.isSeverityEnabled( 'I' ))
        {
            logger.logSimpleMessage( 'I', threadName + " GetPage Time (ms) " + pageTimeMillis );
            pageProcessor.logTimings();
        }
    }
}
