/*
 * Runs a PdfParser on its own pausable thread, one page per work slice. Each slice asks the parser
 * for the next page and finishes the thread once none remain. Any exception is logged with its
 * full trace and the parser is shut down.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.ParserMessages;

/**
 * Class for keeping the parser running in a
 * separate thread. 
 * 
 */
public class PdfParserThread
       extends PausableThread
{
	PdfParser parser = null;
	
	public PdfParserThread( PdfParser parser )
	{
		this.parser = parser;
		// The thread name combines the parser's job id and component name.
		super.setName( "Job:" + parser.getSystem().getJobId() +
				       ":Parser:" + parser.getComponentName() );
	}
	
	/**
	 * Process a slice of work
	 */
	public void workSlice()
	{
		try
        {
			if( ! parser.parseNextPage() )
			{
				this.finish();
			}
        }
        catch( Exception ex )
        {
        	parser.getLogger().logMessageById( ParserMessages.PARSER_EXCEPTION,
					new Object[] { "PdfParser",
                                   ExceptionUtil.getFullString( ex ) } );
        	parser.shutdown();
        }
	}
}
