package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * Passes translated pages to their generator and closes the generator and its indexes. Does
 * nothing in single pass mode.
 */
public class PageWriter 
{
  private static final DebugContext logger = Debug.getDC( "com.selverix.d2e.transform.common.ned");
	
  private AbstractMetaComponent generator = null;
  
  protected BaseGenerator document;
  protected boolean disabled;
  

  public PageWriter( BaseGenerator document)
  {
		this.document = document;

		disabled = document.isSinglePass();
  }

  protected void writePage( TransformPage page)
  {
	  DebugContext	myLogger	=	logger;
	// not needed for single pass
	
	if (disabled)
	    return;
	
	try
	{
	  // A single page starts its own output: the previous generator is closed before the page's
	  // generator is opened.
	  if (page.isSinglePage())
	  {
	    // make sure we always close the previous document
	    if (generator != null)
		  generator.close();

		generator = page.getGenerator();
		generator.open();
	  }
		
	  myLogger.log( 9, "Writing page {0}", page.getPageNumber());

	  // For a page that is not single, generator must already be set by an earlier single page, or
	  // this throws a NullPointerException.
	  generator.writePage( this, page);

	  document.getStatistics().addPages( 1);
	}
	catch( SelverixIOException xe)
	{
	  myLogger.exception(xe);
			
	  Message			msg;
	  SelverixRuntimeException	rte;
			
	  msg = new Message( GeneratorMessages.GENERATE_EXCEPTION, 
						  document.getName3(), 
						  xe.getLocalizedMessage());
			
	  rte	= new SelverixRuntimeException( xe, msg);

	  // close the generator indexes fast, we have a error and should leave
	  try { closeIndexes(); } catch(Exception e) {}

	  throw rte;
	}
	catch( IOException ioe)
	{
	  myLogger.exception(ioe);

	  // close the generator indexes fast, we have a error and should leave
	  try { closeIndexes(); } catch(Exception e) {}

	  Message			msg;
			
	  msg = new Message( GeneratorMessages.GENERATE_EXCEPTION, 
						  document.getName3(), 
						  ioe.getLocalizedMessage());
			

	  // rethrow as a SelverixRuntimeException

	  throw new SelverixRuntimeException( ioe, msg);
	}
  }
  
  /**
   * Aborts rather than closes the generator; index errors are ignored so an earlier error stays
   * the one reported.
   */
  protected void closeDocumentFast()
  {
	DebugContext	myLogger	= logger;
		
	if (generator != null)
	{
		myLogger.log( 1, "closing document fast");

		try
		{
			generator.abort();

			// close the generator indexes fast, we already have a error and should leave
			try { closeIndexes(); } catch(Exception e) {}
		}
		catch (IOException ioe)
		{
			myLogger.exception(ioe);
		
			// close the generator indexes fast, we have a error and should leave
			try { closeIndexes(); } catch(Exception e) {}

			Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION, 
									  document.getName3(), 
									  ioe.getLocalizedMessage());

			throw new SelverixRuntimeException(ioe, msg);
		}
	}
  }
  
  protected void closeDocument()
  {
	DebugContext	myLogger	= logger;
		
	if (generator != null)
	{
		myLogger.log( 1, "closing document");

		try
		{
			generator.close();

			closeIndexes();
		}
		catch (IOException ioe)
		{
		  myLogger.exception(ioe);

		  Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION, 
									  document.getName3(), 
									  ioe.getLocalizedMessage());

		  throw new SelverixRuntimeException(ioe, msg);
		}
		catch (SelverixException xe)
		{
		  myLogger.exception(xe);

		  Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION, 
									  document.getName3(), 
									  xe.getLocalizedMessage());

		  throw new SelverixRuntimeException(xe, msg); 
		}
	}
  }

  /**
   * Finishes each index of the current generator's document, if any, skipping null slots; only
   * call this while generator is set.
   */
  private void closeIndexes() throws IOException, SelverixException
  {
	if (generator.getDocumentIndex() == null)
	  return;
	IndexDocument[] index = generator.getDocumentIndex().getIndexes();

	for (int i = 0; i < index.length; i++)
	{
		IndexDocument current = index[i];

		if (current != null)
		{
			current.finish();
		}
	}
  }
}
