package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;

/**
 * Keeps the AFP parser reading pages in a thread of its own, for the case where translated
 * pages are handed on through the binder queue.
 */
public class AfpParserThread
        extends PausableThread
{
    private AfpParser parser;

    public AfpParserThread(AfpParser parser)
    {
        this.parser = parser;
        // Job id and component name in the thread name tell parser threads of different jobs
        // apart.
        super.setName("Job:" + parser.getSystem().getJobId() + ":Parser:" + parser.getComponentName());
    }

    /**
     * Parses one page; the thread finishes once the parser reports that no more pages follow.
     */
    public void workSlice()
    {
        try
        {
            // A false result means no more pages, and the thread is finished.
            if (! parser.parseNextPage())
            {
                finish();
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and also ends the thread, so no further pages are parsed
            // after it.
            parser.getLogger().logMessage(new Message(ParserMessages.PARSER_EXCEPTION,
                    new Object[] { ExceptionUtil.getFullString(e), "AfpParser" }));
            finish();
        }
    }
}
