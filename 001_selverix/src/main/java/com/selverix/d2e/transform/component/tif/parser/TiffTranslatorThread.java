/*
 * A pausable worker that takes one TiffPage from a shared queue on each work slice, translates it
 * into a XifPage through the PageTranslator, and passes both to putPage. A null page from the
 * queue makes it call finish. Pages whose isFlag is true skip translation and go to putPage with a
 * null XifPage. Time spent in queue.removeNext is added up, and in stopping it is logged together
 * with the translator's own timings.
 */
package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentApi;

public class TiffTranslatorThread
    extends PausableThread
{
    
    private static final DebugContext classLog = Debug.getDC( "com.selverix.d2e.transform.component.tif.parser.lbd" );
    private static final DebugContext sliceLog = Debug.getDC( "com.selverix.d2e.transform.component.tif.parser.TiffTranslatorThread.workSlice" );
    private PageTranslator pageProcessor;
    private ObjectQueue queue;
    private String threadName;
    private SelverixJob errorHandler;
    private long pageTimeMillis = 0;
    private AbstractSelverixLogger logger;
    private ComponentApi context;
    
    public TiffTranslatorThread(PageTranslator pageProcessor,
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
            // Only the dequeue is timed, so pageTimeMillis counts time spent getting pages, not
            // time spent translating them.
            long startTime = System.currentTimeMillis();
            TiffPage tiffPage = (TiffPage) queue.removeNext();
            pageTimeMillis += (System.currentTimeMillis() - startTime);
            
            //  A null page marks the end of the queue.
            if( tiffPage == null )
            {
                finish();
            }
            
            else
            {
                XifPage xifPage = null;
                if( !tiffPage.isFlag() )
                {
                    xifPage = pageProcessor.translatePage(tiffPage);
                }
                // This is reached for flagged pages too, so putPage receives every non-null page,
                // with null standing in for a translation that was skipped.
                pageProcessor.putPage( tiffPage, xifPage);
            }
        }
        catch( Throwable t )
        {
            // Any Throwable, Errors included, is logged and reported as a job error with its full
            // text. The slice then returns normally instead of propagating the failure.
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
        // Both the queue time and the translator timings are logged only when info ('I') severity
        // is enabled.
        if( logger.isSeverityEnabled( 'I' ))
        {
            logger.logSimpleMessage( 'I', threadName + " GetPage Time (ms) " + pageTimeMillis );
            pageProcessor.logTimings();
        }
    }
}
