package com.selverix.d2e.transform.component.txt.parser;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.txt.common.PrintOptions;
import com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler;
import com.selverix.d2e.types.CommandLine;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.Lock;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ParserXdcAdapter;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a text file block by block, groups the records into pages and hands the pages
 * to translator threads, which turn them into XifPages on the output queue.
 */
public class TextParser extends AbstractTransformComponent {

	private String pendingText = "";
	private Vector translators;
	private TextParserParmHandler parm;
	private D2EInputStream inputStream;
	private byte readBuffer[];
	private int pageNumber;
	private String defaultName = "";
	private int sourceId;

	// state variables
	private Hashtable pendingPages;

	private long recordCount = 0;
	private int bufferLimit;
	private Lock addPageLock = new Lock();
	private Lock getPageLock = new Lock();
	private Object monitor = new Object();
	
	private Vector pageBuffer;
	// set once the reader has buffered the last page
	private boolean inputEnded = false;

	/**
	 * The static debug contexts for tracing and location
	 * of this file
	 */
	private static DebugContext startingContext = Debug.getDC("com.selverix.d2e.transform.component.txt.parser.TextParser.starting");
	private static DebugContext workSliceContext = Debug.getDC("com.selverix.d2e.transform.component.txt.parser.TextParser.workSlice");
	private static DebugContext stoppingContext = Debug.getDC("com.selverix.d2e.transform.component.txt.parser.TextParser.stopping");
	private static DebugContext getNextPageContext = Debug.getDC("com.selverix.d2e.transform.component.txt.parser.TextParser.getNextPage");
	private static DebugContext getNextInputPageContext = Debug.getDC("com.selverix.d2e.transform.component.txt.parser.TextParser.getNextInputPage");
/**
 * Constructor
 */
public TextParser(
	ComponentApi xdc,
	String componentName,
	SelverixJob xc,
	com.selverix.d2e.transform.component.txt.parser.parm.TextParser parms,
	ComponentParmHandler2 componentParmHandler2)
	{
	super(xdc, componentName, xc, parms, componentParmHandler2);
	this.parm = parms;
	// The output queue is sized from the threading parms and given one slot per translator,
	// matching the translator threads started in onStart().
	super.queue = QueueFactory.getSequentialQueue(
			"TextParser XifPage queue", 
			parm.getTuning().getOutputQueueSize(), 
			parm.getTuning().getTranslatorCount(), 
			1);		
	}

	public void onStart() {

	startingContext.entry();
	try{
		

		String fileName = getSystem().getJobRecord().getInput();

		// A null or empty data file name from the job record falls back to the file name in the
		// parms.
		if (fileName == null) {
			fileName = this.parm.getFdInput();
		} else if (fileName.equals("")) {
			fileName = parm.getFdInput();
		}

		// Job variables are put in first, since a leading {name} would be read as a directive.
		fileName = super.system.getIoUtility().resolveVariables(fileName);
		FileDefList fdl = new FileDefList();
		fdl.addEntry(new FileDef(fileName));
		// Default the buffer size is 32 * 1024 
		readBuffer = new byte[ 32 * 1024];	

		inputStream = super.system.getIoUtility().createInputStream(fdl);
	
		// Pages are buffered between the reader and the translators; the reader blocks only once
		// more than bufferLimit pages are waiting.
		bufferLimit = parm.getTuning().getInputQueueSize();
		pageBuffer = new Vector(bufferLimit);

		pendingPages = new Hashtable();

		translators = new Vector();
	
		// Each translator blocks in getNextInputPage until readNextPage adds a page, so starting
		// them before any page is read is harmless.
		for (int i = 0; i < parm.getTuning().getTranslatorCount(); i++) {
			TextTranslator tt =	new TextTranslator(this, super.queue, super.system, parm, i);
			translators.addElement(tt);
			tt.start();
			}

		// The reader thread buffers pages until the input runs out.
		new PausableThread() {
			{ setName(getComponentName() + ":Reader"); }
			public void workSlice() {
				readNextPage();
				if (inputEnded)
					finish();
			}
		}.start();
	
		} catch (Exception e) {
		System.out.println("Error "+e);
		startingContext.exception(e);
		super.system.logJobError(super.xdcContext, new Message(ParserMessages.PARSER_EXCEPTION, e.toString()), e);
		// no page will come: the empty queue ends the parse
		shutdown();
		}
	startingContext.exit();
	}
	
	/**
	 * Reads a page of text from the input file
	 */
	public void readNextPage() { 
		
		workSliceContext.entry();
		
		boolean endPage = false;
		Vector lines;
		int count = 0;
		int lineCount = 0;
		lines = new Vector(60);
		
		String sLine = "";

		String fileName = parm.getFdInput();

		try {

			while (!endPage) {
			
				// Each read of up to 32 KB becomes one CommandLine record, so a record boundary
				// follows the read size rather than line breaks in the file.
				count = inputStream.read(readBuffer);
				
				// A negative count means end of input; the page built below is the last one only
				// if it holds no record, else an empty last page follows on the next call.
				if (count < 0)
					break;
				
				sLine = new String(readBuffer, 0, count);
				lineCount++;
				recordCount++;

				if (sLine.equals("") || sLine == null)
					{
					sLine = null;					
					continue;
					}
				
				CommandRecord cr = new CommandLine("", fileName, lineCount, sLine);
				lines.addElement(cr);

				// A PGBK record ends the page and is kept in it; translateRecord skips it.
				if (cr.getCommand().equals("PGBK")) {
					endPage = true;
					
				}

				super.handlerContext.addBytes(cr.describe().length());
	
				}

		} catch (Exception e) {

				workSliceContext.exception(e);
				workSliceContext.log(1,"Exception on line " + recordCount);
				count = -1;
				super.system.logJobError(
					super.xdcContext,
					new Message(ParserMessages.PARSER_EXCEPTION, new Object[] {e, new Integer(lineCount)}),
						e);
		}
		
		// The second flag is true only for the empty page built once the input has run out, and
		// translators treat it as end of file; the third is true only for the first page.
		PrintOptions page = new PrintOptions( super.instanceCount, (count<0 && lines.isEmpty()), (super.instanceCount==1) );
					
			page.setColumns(lines);

			synchronized (monitor) {
			// Wait while the page buffer is full
			while( pageBuffer.size()>bufferLimit){
				if (workSliceContext.isEnabled(9)) {
					workSliceContext.log(9,"Buffer full ("+pageBuffer.size()+"), waiting...");					
					}
				try {
					monitor.wait();
					}
				catch ( InterruptedException ie)
					{
					}

				}
				
			pageBuffer.addElement( page);
			inputEnded = page.isWrapped();

			if (workSliceContext.isEnabled(9)) {
				workSliceContext.log(9,"Page added "+super.instanceCount +", buffer size now "+pageBuffer.size());					
				}

			if (count < 0)
				workSliceContext.log( 1,"Size=0 Finish");

			// Notify any threads waiting for a page now the page has been added
				{
				if (workSliceContext.isEnabled(9)) {
					workSliceContext.log(9,"notifyAll getPage");					
					}
				monitor.notifyAll();
				}
			}

			// instanceCount numbers the pages in reading order and is incremented only after the
			// page is buffered.
			super.instanceCount++;

		workSliceContext.exit(); 

	}
	
	public int getThreadCount() {
		// One thread per translator plus one for the reader.
		return (parm.getTuning().getTranslatorCount() + 1);
		}
	
	public void reset() {
		
	}

	public void stop() {

		stoppingContext.entry();
		TextTranslator xtt;
			
		// clear table of pending pages
		for (int i = 0; i < pendingPages.size(); i++)
			pendingPages.remove(new Integer(i));
			
		try {
			inputStream.close();
			}
			
		catch (Exception e) {
			stoppingContext.log( 1,"Error closing file: " + parm.getFdInput() + " ;" + e.toString());	
			}
			
		// wait until all translator threads are done
		for (int i = 0; i < translators.size(); i++) {
			xtt = (TextTranslator) translators.elementAt(i);	
				stoppingContext.log(5,"waitfor:Translator={0}",i) ;		
				try {
					xtt.join();
					}	
				catch (Exception ie) {						
					stoppingContext.exception(ie);
				}			
			}

		if (stoppingContext.isEnabled()) {
			stoppingContext.log(2,"Warning: processing of file: " + parm.getFdInput() + " externally aborted ");
			}
			
		stoppingContext.exit();	
		}
		
	public XifBinder createTransformer() {
		getNextPageContext.entry();		
		int tot = super.queue.getTotalRemoved();		
		getNextPageContext.log(1,"NextPage=" + (tot + 1));		
		getNextPageContext.exit();
		// Pages leave the sequential queue in page-index order, so translators may finish out of
		// order.
		return (XifPage) super.queue.removeNext();
		}

	void printBytes( byte[] bytes, int length) {

		for( int i=0; i<length; i++)
			System.out.print( (char) bytes[i]);
		System.out.print( '\n');
		}
		
	public ComponentParmHandler2 getParms() {
		return this.parms;
		}

	/**
	 * Synchronized so that two translators never take the same page; the head of the buffer is
	 * always the oldest page.
	 */
	public synchronized PrintOptions getNextInputPage() throws InterruptedException {

		getNextInputPageContext.entry();

		PrintOptions temp = null;
		synchronized (monitor) {
		// Looping on the size makes a translator woken with nothing left wait again.
		while( pageBuffer.size()==0)
		{
		// No page is left to take once the reader has ended.
		if (inputEnded) {
			getNextInputPageContext.exit();
			return null;
			}
		getNextInputPageContext.log( 9,"buffer empty");
		getNextInputPageContext.log( 9,"waiting for page...");
		// The monitor is waited on until a new page is added to the vector buffer
		monitor.wait();
		}

		temp = (PrintOptions) pageBuffer.elementAt(0);

		pageBuffer.removeElementAt(0);
		if (getNextInputPageContext.isEnabled(9))
			{
			getNextInputPageContext.log( 9,"page retrieved, buffer size now "+pageBuffer.size());
			}
			
		// notify a waiting reader that a page was retrieved
			{
			if (getNextInputPageContext.isEnabled(9))
				{
				getNextInputPageContext.log(9,"notifyAll addPage");
				}			
			monitor.notifyAll();
			}	

		}

		getNextInputPageContext.exit();
		return temp;
	}

	public void execute() {
		((ParserXdcAdapter) super.xdcContext).setAutoDispatch(true);
	}

	public void reportError( Exception e, TextTranslator xtt) {
		super.system.logJobError(
			super.xdcContext,
			new Message(
				ParserMessages.PARSER_EXCEPTION, 
				new Object[] {super.name, ExceptionUtil.getFullString(e), xtt.getName()}),
			e);
			
		}
			
	public TextParserParmHandler getParm() {
		return this.parm;
		}	

}
