/*
 * A pausable worker thread, numbered by index for its BaseGenerator, takes TransformPage objects
 * from a shared ObjectQueue. It translates each one with the PlaceholderTransform unless the
 * document is single-pass, then passes it to the page's own AbstractMetaComponent through addPage.
 * Each workSlice call handles at most one page. When removeNext yields null, the thread finishes,
 * first passing the queue's total page count to the last generator it saw, or to the document if
 * it saw none. Any Throwable closes that generator with a count of zero, is reported through the
 * document's context, and ends the thread.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

/**
* Provides threaded translation of each page
*/
public class GeneratorTranslatorThread extends PausableThread
{

	private static final DebugContext  logger = Debug.getDC( "com.selverix.d2e.transform.common.ved");
    

    /**
     * Starting, stopping and workSlice each use their own context, so the logging for each phase
     * can be enabled separately.
     */
    private static final DebugContext startingLogger   = Debug.getDC( "com.selverix.d2e.transform.common.BaseGeneratorTranslatorThread.starting");
    private static final DebugContext stoppingLogger   = Debug.getDC( "com.selverix.d2e.transform.common.BaseGeneratorTranslatorThread.stopping");

    private static final DebugContext workSliceLogger  = Debug.getDC( "com.selverix.d2e.transform.common.BaseGeneratorTranslatorThread.workSlice");

	protected BaseGenerator document;
	protected ObjectQueue queue;
	protected int index;
	protected PlaceholderTransform context;
	
	/**
	 * Stays null until the first page arrives; whether it is set decides if end of input goes to a
	 * generator or to the document.
	 */
	private AbstractMetaComponent generator = null;
	private boolean needsTranslation;


	/**
	 * Creates a new GeneratorTranslatorThread
	 *
	 * @param document
	 *            BaseGenerator which will own this thread
	 * @param queue
	 *            A synchronized queue from which to obtain pages to
	 *            translate.
	 */
	public GeneratorTranslatorThread( BaseGenerator document,
									  ObjectQueue queue,
									  int index,
									  PlaceholderTransform context)
	{
		DebugContext	myLogger	= logger;

		myLogger.entry();

		this.document = document;
		this.context = context;
		this.queue = queue;
		// Computed once, so a single-pass document never has its pages translated by this thread.
		needsTranslation = !this.document.isSinglePass();
		this.index = index;

		// For example, a document named X with index 2 gives the thread name "X-translator-2".
		super.setName( document.getName3() + "-translator-" + index);

		if( myLogger.isEnabled( 9))
		{
			myLogger.log( 9, this.toString());
		}
		myLogger.exit();
	}


	/**
	 * Translate next page.
	 */
	public void workSlice()
	{
		DebugContext	myLogger	= workSliceLogger;

		myLogger.entry();

		try
		{
		  TransformPage	page;

		  myLogger.log( 9, "Getting next page...");

		  // A null from removeNext ends this thread's work; the branches below differ only in whom
		  // they notify.
		  if ((page = (TransformPage) queue.removeNext()) == null)
		  {
			// A forced shutdown finishes at once, without notifying the generator or the document.
			if (queue.isForceShutdownEnabled())
			{
			  // Forced finish
			  finish();
			  return;
			}

			// This counts every page ever added to the shared queue, not only the pages this
			// thread handled.
			int	totalPages	= queue.getTotalAdded();

			if (this.generator != null)
			{
			  generator.finishAdding(totalPages);
			  finish();
			}
			else
			{
			  // The empty-input warning is sent only after the producer has declared adding
			  // finished and added zero pages.
			  if (queue.isFinishedAdding())
			  {
				// No pages were added before finish adding pages
				if (queue.getTotalAdded() == 0) 
				{
				  document.getContext().reportMessage( 
						  document,
						  new Message( GeneratorMessages.GENERATE_EXCEPTION, 
								  		  document.getName3(), 
								  		  "No pages received from producer. Check upstream producer components."));
				}
			  }

			  // no document was opened, so the writers are told directly that no page will come
			  document.finishAdding(null, totalPages);
			  finish();
			}
			return;
		  }

		  // Pages may come from different generators, so the field follows the most recent page
		  // and the end-of-input and error paths reach that generator.
		  if (generator != page.getGenerator())
		  {
			generator = page.getGenerator();
		  }

		  myLogger.log( 9, "Translating page {0}", 
					  page.getPageCount());

		  if (needsTranslation)
		  {
			page.translate( context);
		  }

		  myLogger.log( 9, "Queuing page {0}",
					  page.getPageNumber());

		  // Handing off comes after the optional translation, so generators receive pages already
		  // translated.
		  generator.addPage( page);
		}
		catch( Throwable e) 
		{
			// force close of generator
			if (generator != null)
			{
				// A count of zero makes the current generator finish even though pages may have
				// been lost.
				generator.finishAdding(0); 
			}
			
			myLogger.exception( e);

			// The report carries the document name and the full exception text, and the Throwable
			// itself is attached.
			document.getContext().reportException(   
					document,
					new Message( GeneratorMessages.GENERATE_EXCEPTION, 
							new Object[]
							{
								document.getName3(), 
								ExceptionUtil.getFullString( e)
							}),
					e);
			
			finish();
			return;
		}
		finally
		{
			myLogger.exit();
		}
	}


	/* (non-Javadoc)
	 * @see com.selverix.jobs.PausableThread#starting()
	 */
	public void starting()
	{
		DebugContext	myLogger	= startingLogger;

		myLogger.entry();

		if( myLogger.isEnabled( 9)) {
			myLogger.log( 9, "Generator translator thread <"+super.getName()+"> is starting");
		}

		myLogger.exit();
	}

	/* (non-Javadoc)
	 * @see com.selverix.jobs.PausableThread#stopping()
	 */
	public void stopping()
	{
		DebugContext	myLogger	= stoppingLogger;

		myLogger.entry();

		if( myLogger.isEnabled( 9)) 
		{
			myLogger.log( 9, "Generator translator thread <"+super.getName()+"> is stopping");
		}

		document.threadFinished(this);

		myLogger.exit();
	}
}
