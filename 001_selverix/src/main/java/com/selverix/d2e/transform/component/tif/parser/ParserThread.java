/*
 * Drives the TIFF parser on its own pausable thread, making one parseNextPage call per work slice
 * and finishing when that call returns false or throws; a throw is first logged to the job as a
 * parser error.
 */
package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;

public class ParserThread
        extends PausableThread
{
    private TiffParser parser;

    public ParserThread(TiffParser parser)
    {
        this.parser = parser;
        // Names the thread after the job id and component name.
        super.setName("Job:" + parser.getSystem().getJobId() + ":Parser:" + parser.getComponentName());
    }
    
    
    public void workSlice()
    {
        try
        {
            if (! parser.parseNextPage())
            {
                finish();
            }  
        }
        catch (Exception e)
        {
            parser.getSystem().logJobError(parser.getXdcContext(), new Message(ParserMessages.PARSER_EXCEPTION,
                    new Object[] { ExceptionUtil.getFullString(e) }), e);
            finish();
        }
    }

}
