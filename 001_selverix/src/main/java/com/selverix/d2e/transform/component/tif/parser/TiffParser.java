/*
 * Reads a TIFF input into pages: it reads the header, follows the chain of image file directories,
 * and turns each directory's entries and strip bytes into a TiffPage. Pages go either straight to
 * a direct PageTranslator or into a FIFO queue served by TiffTranslatorThread workers. Translated
 * binders come back through addPage, landing either in a sequential output queue or in a saved
 * list that createTransformer drains, calling parseNextPage on demand when no queue exists.
 * onStart must run before parsing, because it opens the input and builds the translators. Parsing
 * stops once no directory is left to read, the stop page is passed or a read fails;
 * performShutdownTasks then closes the queues with an end-of-file page and writes statistics.
 */
package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.tif.parser.DirectoryEntry.IfdEntry;
import com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandler;
import com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandlerImpl;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.StatsRecorder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ParserXdcAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class TiffParser extends AbstractTransformComponent
{
	private static final DebugContext logger2 = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.bbd");

	private static final DebugContext asciiTagLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.processAsciiTag");
	private static final DebugContext unknownTagLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.processUnknownTag");
	private static final DebugContext tagLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.processTag");
	private static final DebugContext parseLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.parse");
	private static final DebugContext nextPageLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.getNextPage");
	private static final DebugContext shutdownLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.performShutdownTasks");
	private static final DebugContext openLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.openInputFile");
	private static final DebugContext addPageLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.addPage");
	private static final DebugContext offsetsLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.addOffsetsToPage");
	private static final DebugContext byteCountsLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.addByteCountsToPage");
	private static final DebugContext startLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.startParser");
	private static final DebugContext readPageLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.readTiffPage");
	private static final DebugContext cleanupLog = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffParser.cleanupParser");

	/**
	 * Counts pages built since the last header read; it becomes each page's object id.
	 */
	private int headerCount = 0;
	/**
	 * Counts every directory read, including pages skipped before the start page, so it is the
	 * 1-based position compared with the start and stop pages.
	 */
	private int pagesParsed = 0;
	/**
	 * When true, the next parseNextPage reads a TIFF header first; it is set again after a
	 * directory whose next offset is zero.
	 */
	private boolean needsHeader;
	/**
	 * Holds finished binders only when there is no output queue; createTransformer hands them out
	 * in order through savedPageIndex.
	 */
	private ArrayList savedPages;
	private int savedPageIndex = 0;
	private int skippedPages = 0;
	/**
	 * Reader reused for every directory after a header; parseNextPage replaces it each time a
	 * header is read.
	 */
	IfdReader directory;
	/**
	 * Offset of the next directory to read; zero means the chain has ended.
	 */
	long nextIfdOffset;
	/**
	 * Counts every page built by parseNextPage; it becomes the page's document index.
	 */
	int pageSequence = 0;

	private long startTime;

	private D2EInputStream inputStream;
	private IoUtility ioUtility;
	private ObjectQueue pageQueue;
	private boolean collectComments = true;
	private boolean collectMetaData = true;
	private TiffDataRecord tiffInput;
	private TiffParserParmHandlerImpl jobParms;
	/**
	 * Marks the next built page as starting a document; buildPage clears it and parseNextPage sets
	 * it again after a last page.
	 */
	private boolean firstPage = true;
	private boolean lastPage;
	/**
	 * Next id handed to a TiffPage; buildPage adds extra steps to it at document starts and ends,
	 * and the end-of-file page takes the current value.
	 */
	private int pageId = 1;
	private TiffTranslatorThread[] translators;

	private PageTranslator directTranslator;

	/**
	 * Set when parseNextPage decides to stop; performShutdownTasks then skips stopThread and only
	 * joins the translators.
	 */
	private boolean stopRequested = false;
	private long pageStartOffset = 0;
	private long pageEndOffset = 0;

	protected boolean debugEnabled = false;
	private ParserThread overflowThread = null;

	/**
	 * Only checks the license; it sets up no parameters, queues or saved list.
	 */
	public TiffParser(SelverixJob selverixJob, ComponentParmHandler2 cphandler, TiffParserParmHandlerImpl cparms) throws Exception
	{
		super(null, null, selverixJob, cparms, cphandler);
		validateLicense(cphandler);
	}

	public TiffParser(ComponentApi xdcContext, String name, SelverixJob system, TiffParserParmHandlerImpl parms, ComponentParmHandler2 cphandler) throws Exception
	{
		super(xdcContext, name, system, parms, cphandler);
		// The license check runs before any setup, so a failed check throws before queues are
		// created.
		validateLicense(cphandler);
		firstPage = true;
		lastPage = false;
		jobParms = parms;
		needsHeader = true;
		ioUtility = super.system.getIoUtility();
		collectComments = ((TiffParserParmHandler) jobParms).getAsciiDataComments();
		collectMetaData = ((TiffParserParmHandler) jobParms).getEntriesAsMeteData();

		int translators = ((TiffParserParmHandler) jobParms).getTuning().getTranslatorCount();
		int iothreads = ((TiffParserParmHandler) jobParms).getTuning().getIOThreadCount();
		// Translators always need an output queue, so a zero IO-thread setting is raised to one
		// whenever translators are configured.
		if (iothreads == 0 && translators > 0)
		{
			iothreads = 1;
		}
		if (translators > 0)
		{
			// Pages are queued for the translator threads only when at least one translator is
			// configured; otherwise pageQueue stays null and onStart creates a direct translator.
			pageQueue = QueueFactory.getFifoQueue("TiffParser-PageQueue",
					((TiffParserParmHandler) jobParms).getTuning().getInputQueueSize(), 1, translators);
		}
		else
		{
			// if no translators, just set the thread count to 1 if the
			// xifbinder thread is managing the writing
			translators = 1;
		}

		if (iothreads > 0) // if an overflow thread is being used, write output
							// to queue
		{
			// The output queue is sequential, so binders are released in the order of the sequence
			// numbers given to addPage, whatever order the translators finish in.
			super.queue = QueueFactory.getSequentialQueue("TiffParser-XifBinderQueue",
					((TiffParserParmHandler) jobParms).getTuning().getOutputQueueSize(), translators, 1);

		}
		else
		// writing is being performed by the xifbinder thread, input and output
		// can be stored in an array list
		{
			// specify that we will read all of a document's input and xifpages
			// before we generate our
			// xifbinder, reset our savexif counters to 0
			savedPages = new ArrayList();
			// With no output queue, addPage appends to savedPages and createTransformer reads them
			// back from this index.
			savedPageIndex = 0;
		}
	}

	/**
	 * Opens the input and starts the workers; it must run before parseNextPage because it sets
	 * tiffInput and the translator or direct translator that parsing uses.
	 */
	public void onStart()
 	{
		DebugContext logger = startLog;
		startTime = System.currentTimeMillis();

		try
		{
			openInputFile();

			// Negative translator counts are treated as zero, which selects the direct translator.
			int threads = Math.max(((TiffParserParmHandler) jobParms).getTuning().getTranslatorCount(), 0);
			if (threads != 0)
			{
				translators = new TiffTranslatorThread[threads];
				for (int i = 0; i < threads; i++)
				{
					String name = "TiffTranslator thread #" + i;
					PageTranslator pageTranslator = new PageTranslator(this, name, super.system);
					translators[i] = new TiffTranslatorThread(pageTranslator, pageQueue, name, super.system, super.logger,
							super.xdcContext);
					translators[i].start();
				}
			}
			else
			{
				directTranslator = new PageTranslator(this, "AfpTranslator direct", super.system);
				// An empty array, not null, lets performShutdownTasks take its queue-only branch
				// for direct translation.
				translators = new TiffTranslatorThread[0];
			}

			int iothreads =  Math.max(((TiffParserParmHandler) jobParms).getTuning().getIOThreadCount(), 0);
			// The parser thread runs whenever either an output queue or translator threads exist;
			// with neither, createTransformer drives parsing itself.
			if (iothreads != 0 || threads != 0) // if an overflow thread is being used, write
								// output to queue
			{
				overflowThread = new ParserThread(this);
				overflowThread.start();
			}

		}
		catch (Exception e)
		{
			logger.exception(e);
			super.system.logJobError(super.xdcContext, new Message(ParserMessages.PARSER_EXCEPTION,
					new Object[] { ExceptionUtil.getFullString(e) }), e);
			// Shutdown tasks run here so that any queue created in the constructor still gets its
			// end-of-file page and finishedAdding call.
			performShutdownTasks();
			// no page will come: the empty queue ends the parse
			shutdown();
		}
	}

	/**
	 * Builds one page from a separate stream without touching the parse counters; the loop reads
	 * pageNumber directories, so pageNumber 1 returns the first page and 3 the third. It replaces
	 * the shared tiffInput, and buildPage then reads strips from this new stream.
	 */
	public TiffPage readPage(InputStream inputstream, int pageNumber) throws SelverixException
    {

        DebugContext logger = readPageLog;
        tiffInput = new TiffDataRecord(inputstream);

        long nextIfdOffset = tiffInput.readHeader();
        IfdReader firstDirectory = new IfdReader();
        try {
            for (int i = 0; i < pageNumber; i++ ) {
                // A result of -1 from any read in the loop, including the target directory, is
                // reported as a page past the end.
                nextIfdOffset = firstDirectory.readIfd(nextIfdOffset, tiffInput);
                if (nextIfdOffset == -1) {
                    throw new Exception("Page number: "+pageNumber+" is past the end of the input");
                }
            }
        } catch (Exception e) {
            logger.exception(e);
            throw new SelverixException(e, "Error finding Tif Page");
        }

        IfdEntry entries[] = firstDirectory.getEntries();

        // The page gets index, object id and document index zero, since these counters belong to
        // the sequential parse.
        TiffPage currentPage = buildPage(entries,0,0,0);

        return currentPage;

    }


	/**
	 * Reads and handles one directory per call and returns false once parsing must stop, after
	 * running the shutdown tasks. Example with start page 2 and stop page 3 on a four-page file:
	 * calls 1 to 3 read directories 1 to 3 and build pages 2 and 3; call 4 reads directory 4,
	 * finds pagesParsed 4 above 3, and stops.
	 */
	public boolean parseNextPage() throws SelverixException
	{
		DebugContext logger = parseLog;
		boolean readnextPage = true;

		if (logger.isEnabled(5))
		{
			logger.log(5, ">> Document: " + inputStream.getLocationName());
		}

		IfdEntry entries[];

		boolean readImages = false;

		if (this.needsHeader) {

			// Cleared first so that a failed header read leaves no stale offset behind.
			nextIfdOffset = 0;
			try {
				nextIfdOffset = tiffInput.readHeader();
				if(logger.isEnabled(9)) {
					logger.log(9,"Reading 8 bytes for Header");
				}
				// A new header starts a new document, so the per-document counter and directory
				// reader are reset.
				headerCount = 0;
				directory = new IfdReader();
				readImages = true;
			} catch (SelverixException e) {
				logger.exception(e);
				super.system.logJobError(super.xdcContext, new Message(ParserMessages.PARSER_EXCEPTION,
					new Object[] { ExceptionUtil.getFullString(e) }), e);
				readnextPage = false;
			}
	    }

		try
		{

		if (readnextPage)
		{
		 // Zero means no directory remains, which ends parsing without logging an error.
		 if (nextIfdOffset != 0) {
                nextIfdOffset = directory.readIfd(nextIfdOffset, tiffInput);
		        pagesParsed++;

		        // A zero next offset marks this directory as the last page of the document, which
		        // buildPage records on the page.
		        if (nextIfdOffset == 0){
		        	this.lastPage = true;
		        }
		        needsHeader = false;

                entries = directory.getEntries();

		        // A stop page of zero means no limit; otherwise the directory just read is dropped
		        // once pagesParsed exceeds it.
		        if (((TiffParserParmHandler)jobParms).getStopPage() != 0 && ((TiffParserParmHandler)jobParms).getStopPage()  < pagesParsed)
		        {
		    	   readnextPage = false;
		       } else if (pagesParsed >= ((TiffParserParmHandler)jobParms).getStartPage() ){

					// i is fixed at 1, so pageSequence increases for every page built here.
					int i = 1;
					headerCount++;
					if (i != 0)
					{
						pageSequence++;
					}

					TiffPage currentPage = buildPage(entries,pagesParsed,headerCount,pageSequence);

					if (this.directTranslator != null)
					{
					    // Direct mode translates on this thread; a null result means nothing is
					    // handed to putPage for that page.
					    XifPage pageXif = directTranslator.translatePage(currentPage);
						if (pageXif != null)
						{
							directTranslator.putPage(currentPage, pageXif);
						}
					}
					else
					{
					   // Sequence numbers follow the number of pages already queued, so the first
					   // page is 1, the next 2 and so on.
					   pageQueue.add(currentPage, pageQueue.getTotalAdded() + 1);
					}
				}

				// After the last directory the flags reset, so the next call reads another header
				// and marks the page after it as a document start.
				if (this.lastPage)
				{
					this.lastPage = false;
					this.firstPage = true;
					this.needsHeader = true;
				}

			 }else {
			     readnextPage = false;
			 }
		  }

		}
		catch (Exception e)
		{
			logger.exception(e);
			super.system.logJobError(super.xdcContext, new Message(ParserMessages.PARSER_EXCEPTION,
					new Object[] { ExceptionUtil.getFullString(e) }), e);
			readnextPage = false;
		}

		if (!readnextPage)
		{
			// Setting the flag before shutdown makes performShutdownTasks let the translators
			// finish queued work rather than stopping them.
			this.stopRequested = true;
			performShutdownTasks();
		}

		return readnextPage;
	}







	/**
	 * Builds a TiffPage in two passes: first each directory entry is routed by its field type (0
	 * to the unknown handler, 2 to the ASCII handler, all others to processTag), then every strip
	 * recorded by those handlers is read. Example: a single-page document with pageId 1 gives the
	 * page id 1, and the firstPage and lastPage steps leave pageId at 4.
	 */
	private TiffPage buildPage(IfdEntry entries[],int pageNumber,int objectId,int documentIndex) throws SelverixException
	{

	    TiffPage currentPage = new TiffPage(pageId++,super.logger);

	    DebugContext logger = addPageLog;
		logger.entry();

        for (int i = 0; i < entries.length; i++)
        {
            // loop through entries, looking for important tags
            IfdEntry entry = entries[i];

            switch (entry.getType())
            {
                case 0:
                {
                    processUnknownTag(entry, currentPage);
                    break;
                }

                case 2: // ASCII
                {
                    processAsciiTag(entry, currentPage);
                    break;
                }
                default:
                {
                    processTag(entry, currentPage);
                    break;
                }
            }

        }

        // Read the Image Strips
        int numStrips = currentPage.getStripCount();
        for (int i = 0; i < numStrips; i++)
        {
            if (logger.isEnabled(9))
            {
                logger.log(9, "Seeking to Image Data at: " + currentPage.getStripOffset(i));
            }

            long stripOffset = currentPage.getStripOffset(i);
            long stripByteCount = currentPage.getStripByteCount(i);
            // seekAndRead takes int arguments here, so values outside 0 to Integer.MAX_VALUE are
            // rejected before the casts rather than wrapped to other numbers.
            if (stripOffset < 0 || stripOffset > Integer.MAX_VALUE || stripByteCount < 0 || stripByteCount > Integer.MAX_VALUE)
            {
                throw new SelverixException(new IOException("Invalid strip offset " + stripOffset + " or byte count " + stripByteCount),
                        "Error reading Image Data");
            }

            tiffInput.seekAndRead((int) stripOffset, (int) stripByteCount);

            byte[] imageBytes = tiffInput.getBytes();
            if (logger.isEnabled(9))
            {
                logger.log(9, "reading " + imageBytes.length + " bytes of Image Data");
            }

            currentPage.addStrip(imageBytes);
        }

		// Pages that start or end a document use an extra pageId step each, leaving ids between
		// ordinary pages unused.
		if (this.firstPage)
		{
			pageId++;
		}

		currentPage.setStartsDocument(this.firstPage);
		if (this.lastPage)
		{
			pageId++;
		}

		currentPage.setEndsDocument(this.lastPage);
		currentPage.setObjectId(objectId);
		currentPage.setPageIndex(pageNumber);
		currentPage.setDocumentIndex(documentIndex);
		// Only the first page built after a reset is marked as starting a document.
		this.firstPage = false;

		logger.exit();

		return currentPage;
	}

	/**
	 * Normalises the inline value of SHORT and BYTE fields, optionally keeps the entry as
	 * metadata, then copies known tags onto the page; any failure, including a bad read, is
	 * wrapped in a SelverixException.
	 */
	private void processTag(IfdEntry entry, TiffPage page) throws SelverixException
	{
		DebugContext logger = tagLog;
		long original = entry.getOffset();
		long value = original;

		if (entry.getType() == 3) // SHORT
		{
			// A SHORT value larger than 0xffff is taken from the upper half; for example
			// 0x00020000 becomes 2.
			if (original > 0xffff)
			{
				value = value >> 16;

				if (logger.isEnabled(1))
					logger.log(1, "Value for TYPE_SHORT too big: [" + original
							+ "] shifting >> 16 to get [" + value + "]");
			}
		}
		else if (entry.getType() == 1) // BYTE
		{
			// A BYTE value larger than 0xff is taken from the top byte; for example 0x01000000
			// becomes 1.
			if (original > 0xff)
			{
				value = value >> 24;


				if (logger.isEnabled(1))
					logger.log(1, "Value for TYPE_BYTE too big: [" + original
							+ "] shifting >> 24 to get [" + value + "]");
			}
		}

		try
		{
			if (collectMetaData)
			{
				page.addTag(entry);
			}

			switch (entry.getTag())
			{
				case 256: // ImageWidth
				{
					page.setWidth((int) value);

					break;
				}

				case 257: // ImageLength
				{
					page.setHeight((int) value);

					break;
				}

				case 258: // BitsPerSample
				{
					page.setBitsPerSample((int) value);

					break;
				}

				case 259: // Compression
				{
					page.setCompression((int) value);

					break;
				}

				case 262: // PhotometricInterpretation
				{
					page.setPhotometricInterpretation((int) value);

					break;
				}

				case 266: // FillOrder
				{
					page.setFillOrder((int) value);

					break;
				}

				case 273: // StripOffsets
				{
					readStripOffsets(page, entry);

					break;
				}

				case 274: // Orientation
				{
					page.setOrientation((int) value);

					break;
				}

				case 277: // SamplesPerPixel
				{
					page.setSamplesPerPixel((int) value);

					break;
				}

				case 278: // RowsPerStrip
				{
					page.setRowsPerStrip((int) value);

					break;
				}

				case 279: // StripByteCounts
				{
					readStripByteCounts(page, entry);

					break;
				}

				// For the resolution tags the value is a file offset, and the 8 bytes there hold a
				// numerator and a denominator; integer division truncates, so 1200 over 7 gives
				// 171, and a zero denominator raises an ArithmeticException that is wrapped below.
				case 282: // XResolution
				{
					tiffInput.seekAndRead(value, 8);

					page.setXResolution(tiffInput.readSInt4(0) / tiffInput.readSInt4(4));

					break;
				}

				case 283: // YResolution
				{
					tiffInput.seekAndRead(value, 8);

					page.setYResolution(tiffInput.readSInt4(0) / tiffInput.readSInt4(4));

					break;
				}

				case 292: // T4Options
				{
					page.setT4Options((int) value);

					break;
				}
				// T6Options is stored through the same setter as T4Options.
				case 293: // T6Options
				{
					page.setT4Options((int) value);

					break;
				}
				case 296: // ResolutionUnit
				{
					page.setResolutionUnit((int) value);

					break;
				}
			}

			if (logger.isEnabled(1))
				logger.log(1, entry.getTagName() + " [" + entry.getOffset() + "]");
		}
		catch (Exception e)
		{
			logger.exception(e);

			throw new SelverixException(e, "Error Processing Tag");
		}
	}

	/**
	 * Fields of type 0 carry nothing the page uses, so they are only kept as metadata when that
	 * option is on.
	 */
	private void processUnknownTag(IfdEntry entry, TiffPage page) throws SelverixException
	{
		DebugContext logger = unknownTagLog;

		if (this.collectMetaData)
		{
			if (logger.isEnabled(5))
				logger.log(5, entry.describe());

			page.addTag(entry);
		}
	}

	/**
	 * ASCII fields are read as getLength bytes at the entry's offset. DocumentName and PageName
	 * are always read, because they set the caption and title. Other ASCII tags are read only when
	 * comments or metadata are being collected.
	 */
	private void processAsciiTag(IfdEntry entry, TiffPage page) throws SelverixException
	{
		DebugContext logger = asciiTagLog;

		try
		{
			switch (entry.getTag())
			{
				case 269: // DocumentName
				{

					tiffInput.seekAndRead(entry.getOffset(), (int) entry.getLength());
					// The raw bytes are attached before readAsciiString, so the entry's data holds
					// the bytes exactly as read.
					entry.setData(tiffInput.getBytes());
					String caption = tiffInput.readAsciiString((int) entry.getLength());
					page.setCaption(caption);

					if (this.collectComments)
					{
						StringBuffer sb = new StringBuffer(entry.getTagName());
						sb.append('=');
						sb.append(caption);
						page.addText(sb.toString());
					}

					break;
				}

				case 285: // PageName
				{

					tiffInput.seekAndRead(entry.getOffset(), (int) entry.getLength());
					entry.setData(tiffInput.getBytes());
					String title = tiffInput.readAsciiString((int) entry.getLength());
					page.setTitle(title);

					if (this.collectComments)
					{
						StringBuffer sb = new StringBuffer(entry.getTagName());
						sb.append('=');
						sb.append(title);
						page.addText(sb.toString());
					}

					break;
				}

				default:
				{
					// Skipping the read when neither option is on avoids a seek for tags nothing
					// will use.
					if (this.collectComments || this.collectMetaData)
					{
						tiffInput.seekAndRead(entry.getOffset(), (int) entry.getLength());

						if (this.collectMetaData)
						{
							entry.setData(tiffInput.getBytes());
							page.addTag(entry);

							if (logger.isEnabled(5))
								logger.log(5, "adding entry to meta data: " + entry.describe());
						}

						if (this.collectComments)
						{
							StringBuffer sb = new StringBuffer(entry.getTagName());
							sb.append('=');
							sb.append(tiffInput.readAsciiString((int) entry.getLength()));
							page.addText(sb.toString());

							if (logger.isEnabled(5))
								logger.log(5, "adding entry to comments: " + sb.toString());
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.exception(e);

			throw new SelverixException(e, "error parsing ASCII Tag");
		}
	}

	/**
	 * Receives a finished binder with its output sequence number. With a queue, null binders are
	 * dropped; without one, every call, including one with null, is appended to savedPages and
	 * counted in skippedPages.
	 */
	protected void addPage(XifBinder xp, int sequence)
	{
		if (super.queue != null)
		{
			if (xp != null)
			{
				super.queue.add(xp, sequence);
			}
		}
		else
		{
			skippedPages++;
			savedPages.add(xp);
		}
	}

	/**
	 * Closes the input stream and clears the field; a close failure is only logged, so this never
	 * throws.
	 */
	public void execute()
	{
		DebugContext logger = cleanupLog;

		try
		{
			if (this.inputStream != null)
			{
				this.inputStream.close();
			}
		}
		catch (IOException e)
		{
			logger.exception(e);
		}

		inputStream = null;
	}

	/**
	 * Returns the next binder or null when none is left. Without an output queue it calls
	 * parseNextPage until a saved binder exists or parsing fails, then returns saved binders in
	 * order and empties the list once the last one is taken. With a queue it returns whatever
	 * removeNext yields.
	 */
	public XifBinder createTransformer()
	{
		XifBinder xp = null;

		DebugContext logger = nextPageLog;
		logger.entry();

		if (super.queue == null)
		{
			logger.log(9, "XifPageQueue=null");
			while (savedPages.size() <= savedPageIndex)
			{
				if (logger.isEnabled(9))
				{
					logger.log(9, "SavedXifEventsSize=" + savedPages.size() + " , SaveXifEventsIndex=" + savedPageIndex);
				}
				logger.log(5, "Calling parseNextPage()...");
				boolean success;
				try
				{
					success = parseNextPage();
					logger.log(5, "...done parseNextPage(), result=" + success);
				}
				catch (Exception e)
				{
					logger.exception(e);
					success = false;
				}
				if (!success)
				{
					break;
 				}
			}
			if (savedPages.size() > savedPageIndex)
			{
				xp = (XifBinder) savedPages.get(savedPageIndex);
				savedPageIndex++;

				// Clearing the list once it is drained keeps it from growing over a long input and
				// resets the index to zero.
				if (savedPages.size() == savedPageIndex)
				{
					savedPageIndex = 0;
					savedPages.clear();
				}
			}
		}
		else
		{
			logger.log(9, "Removing a page from the XifPageQueue...");
			xp = (XifBinder) super.queue.removeNext();
			boolean nullPage = xp == null;
			if (logger.isEnabled(9))
			{
				logger.log(9, "...done removing a page from the XifPageQqueue (page is null=" + nullPage);
			}
		}
		return xp;
	}

	public int getThreadCount()
	{
		return 1;
	}

	/**
	 * A count of 1 means the single offset is held in the entry's own value field; otherwise the
	 * offsets are a table of 4-byte unsigned values at that field's offset. For example, a count
	 * of 3 reads 12 bytes and takes offsets from positions 0, 4 and 8.
	 */
	private void readStripOffsets(TiffPage page, IfdEntry entry) throws SelverixIOException, IOException
	{
		DebugContext logger = offsetsLog;
		logger.entry();
		long count = entry.getLength();
		long original = entry.getOffset();

		if (count != 1)
		{
			if (logger.isEnabled(9))
			{
				logger.log(9, "Reading Strip Offsets Seeking to: " + original);
			}
			if (logger.isEnabled(9))
			{
				logger.log(9, "Reading Strip Offsets: " + count * 4 + " bytes");
			}
			// The limit keeps count * 4 within int range once cast, since Integer.MAX_VALUE / 4 is
			// 536870911; a count of zero reads nothing and adds no strips.
			if (count < 0 || count > Integer.MAX_VALUE / 4)
			{
				throw new IOException("Invalid strip offset count: " + count);
			}
			tiffInput.seekAndRead(original, (int) count * 4);

			for (int i = 0; i < count; i++)
			{
				page.addStripOffset(tiffInput.readUInt4(i * 4));
			}
		}
		else
		{
			page.addStripOffset(original);
		}

		logger.exit();
	}

	/**
	 * Mirrors readStripOffsets: a count of 1 uses the inline value, and any other count reads a
	 * table of 4-byte unsigned byte counts at the entry's offset, paired with the offsets by
	 * index.
	 */
	private void readStripByteCounts(TiffPage page, IfdEntry entry)
			throws SelverixIOException, IOException
	{
		DebugContext logger = byteCountsLog;
		logger.entry();
		long count = entry.getLength();

		long original = entry.getOffset();

		if (count != 1)
		{
			if (logger.isEnabled(9))
			{
				logger.log(9, "Reading Strip Byte Counts, Seeking to: " + original);
			}
			if (logger.isEnabled(9))
			{
				logger.log(9, "Reading Strip Byte Counts: " + count * 4 + " bytes");
			}
			// The same range check as for the offsets keeps count * 4 from overflowing an int.
			if (count < 0 || count > Integer.MAX_VALUE / 4)
			{
				throw new IOException("Invalid strip byte count count: " + count);
			}
			tiffInput.seekAndRead(original, (int) count * 4);

			for (int i = 0; i < count; i++)
			{
				page.addStripByteCount(tiffInput.readUInt4(i * 4));
			}
		}
		else
		{
			page.addStripByteCount(entry.getOffset());
		}
		logger.exit();
	}

	/**
	 * Chooses the input and opens it: a non-empty input path on the job record wins, paired with
	 * the job record's input name as the IO handler factory; otherwise the FdInput list from the
	 * parameters is used. All three failure kinds become a TransformException, and the open
	 * failures also log a source-file-not-found message.
	 */
	private void openInputFile() throws TransformException
	{
		DebugContext logger = openLog;
		logger.entry();

		try
		{
			String jobRecInputPath = getSystem().getJobRecord().getInput();
			String jobRecIoFactory = getSystem().getJobRecord().getInputName();
			FileDefList fdInputList;

			if ( jobRecInputPath != null && !jobRecInputPath.equals(""))
			{
				FileDef fd = new FileDef( jobRecInputPath );
				fd.setIoHandlerFactoryInstance( jobRecIoFactory );
				fdInputList = new FileDefList("FdInput");
				fdInputList.addEntry(fd);
			}
			else
			{
				fdInputList = ((TiffParserParmHandler) jobParms).getFdInput();
			}
			inputStream = ioUtility.createInputStream(fdInputList);
			// tiffInput wraps the opened stream, and every header, directory and strip read during
			// parsing goes through it.
			this.tiffInput = new TiffDataRecord(inputStream);

			logger.log(1, "Input file opened successfully");
		}
		catch (ParmException e)
		{
			logger.exception(e);

			throw new TransformException("Problem using job record's input file (" + e.getMessage() + ")");
		}
		catch (SelverixIOException e)
		{
			logger.exception(e);

			Message msg = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND, e.getBriefDetails());
			this.logger.logMessage(msg);

			throw new TransformException("Could not open input file (" + e.getRootCause().getLocalizedMessage() + ")");
		}
		catch (SelverixException e)
		{
			logger.exception(e);

			Message msg = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND, e.getBriefDetails());
			this.logger.logMessage(msg);

			throw new TransformException("Could not open input file (" + e.getRootCause().getLocalizedMessage() + ")");
		}

		logger.exit();
	}

	public void reset()
	{

	}

	/**
	 * Finishes the queues in order: the translators see the final page count, they are joined so
	 * every translated page is in the output queue, and then an end-of-file page is added one
	 * sequence past the last page. Example: with 5 pages queued, the end-of-file page gets
	 * sequence 6 and the output queue is finished at 6.
	 */
	private void performShutdownTasks()
	{
		DebugContext logger = shutdownLog;
		logger.entry();

		if (this.translators != null && this.translators.length > 0)
		{
			try
			{
				this.pageQueue.finishedAdding(pageQueue.getTotalAdded());
				// When parsing ended on its own (stopRequested set), the threads are left to drain
				// the queue; otherwise they are told to stop before the join.
				if (!this.stopRequested)
				{
					for (int i = 0; i < this.translators.length; i++)
					{
						translators[i].stopThread();
					}
				}

				for (int i = 0; i < this.translators.length; i++)
				{
					((Thread) translators[i]).join();
				}

				// The value is read after the join; the end-of-file page takes the next sequence
				// after all queued pages so the sequential queue releases it last.
				int maxSeq = pageQueue.getTotalAdded() + 1;

 				XifPage eofPage = new XifPage(pageId);
				eofPage.setEndOfFile(true);
				addPage(eofPage, maxSeq);

				if (super.queue != null)
				{
					super.queue.finishedAdding(maxSeq);
				}
			}
			catch (InterruptedException e)
			{
				// An interrupt during the join skips the end-of-file page and the output queue's
				// finishedAdding call.
				logger.exception(e);
			}
		}
		else if (super.queue != null)
		{
			// With direct translation and an output queue, the end-of-file sequence follows the
			// pages already added to that queue. With neither queue nor translators, no
			// end-of-file page is added.
			int maxSeq = super.queue.getTotalAdded() + 1;

			XifPage eofPage = new XifPage(pageId);
			eofPage.setEndOfFile(true);
			addPage(eofPage, maxSeq);
			super.queue.finishedAdding(maxSeq);
		}

		writeStats();

		((ParserXdcAdapter) super.xdcContext).setAutoDispatch(true);
		logger.exit();
	}

	/**
	 * Writes statistics only when a stats file list is configured. Elapsed time runs from onStart,
	 * and the page count is every directory read, including pages skipped before the start page.
	 */
	private void writeStats()
	{
		FileDefList statsList =  ((TuningParmHandler)((TiffParserParmHandler)this.jobParms).getTuning()).getFdStats();
		if (statsList.getEntryCount() > 0)
		{
			StatsRecorder sr = new StatsRecorder(ioUtility, statsList);
			sr.setElapsedTime(System.currentTimeMillis() - startTime);
			sr.setPagesProcessed(getPagesProcessed());
			sr.setThreadCount(((TiffParserParmHandler)this.jobParms).getTuning().getTranslatorCount());
			if (pageQueue != null)
			{
				sr.addQueueStats(pageQueue);
			}		

			if (super.queue != null)
			{
				sr.addQueueStats(super.queue);
			}
			sr.writeStats();
		}
	}

	private int getPagesProcessed()
	{
		return this.pagesParsed;
	}

	/**
	 * This method is invoked by the constructor and verifies if the license is
	 * valid and is not tampered with. If all is well, then it means the host on
	 * which this component is running is licensed and returns normally. If there
	 * is an issue with the licensing the component throws an exception.
	 */
	private final void validateLicense(ComponentParmHandler2 paramHandler) throws Exception
	{
		// The host address and the os.name property are compared as exact strings against the
		// license's host and platform lists.
		String actualHost = HostAddress.getHostAddress();
		String osName = "";
		D2eProcess.getInstance();
		LicenseParmHandler licenseParmHandler = D2eProcess.getProcessInfo().getLicense();

		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA");
			// The digest covers the salt and then the license fields in this fixed order, so
			// adding or reordering any field changes the digest and makes it differ from the
			// stored checksum.
			StringBuffer dataToDigest = new StringBuffer("LICENSE_SALT");

			dataToDigest.append(licenseParmHandler.getProduct());
			dataToDigest.append(licenseParmHandler.getCustomer());
			dataToDigest.append(BooleanParser.toString(licenseParmHandler.getEval()));
			dataToDigest.append(licenseParmHandler.getConfigId());
			dataToDigest.append(BooleanParser.toString(licenseParmHandler.isAuditRequired()));

			int count = licenseParmHandler.getHostCount();
			for (int i = 0; i < count; i++)
			{
				dataToDigest.append(licenseParmHandler.getHost(i));
			}

			count = licenseParmHandler.getPlatformCount();
			for (int i = 0; i < count; i++)
			{
				dataToDigest.append(licenseParmHandler.getPlatform(i));
			}

			count = licenseParmHandler.getComponentsCount();
			for (int i = 0; i < count; i++)
			{
				dataToDigest.append(licenseParmHandler.getComponents(i));
			}

			dataToDigest.append(licenseParmHandler.getDate().getDay());
			dataToDigest.append(licenseParmHandler.getDate().getMonth());
			dataToDigest.append(licenseParmHandler.getDate().getYear());

			byte[] licenseDigest = null;
			try {
                // The text is encoded as UTF-8 before hashing; the stored checksum is a hex string
                // converted to bytes for the comparison.
                licenseDigest = digest.digest(dataToDigest.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LoggedMessage msg = new LoggedMessage(
                        LicenseMessages.LICENSE_CORRUPT,
                        e.toString());
                throw new InvalidLicenseException(msg);
            }

            //compare the digests now, if they are not the same, then it means
            //license information was tampered with. If so, throw an exception.
            if (!MessageDigest.isEqual(licenseDigest,
                    Translate.hexStringToBytes(licenseParmHandler.getChecksum()))) {
                LoggedMessage msg = new LoggedMessage(
                        LicenseMessages.LICENSE_CORRUPT);
                throw new InvalidLicenseException(msg);
            }
        } catch (NoSuchAlgorithmException e) {
            LoggedMessage msg = new LoggedMessage(
                    LicenseMessages.LICENSE_CORRUPT,
                    e.toString());
            throw new InvalidLicenseException(msg);
        }

        //Host validation..
        int count = licenseParmHandler.getHostCount();
        // An empty host list licenses every host, and likewise an empty platform list below.
        boolean hostFound = (count == 0 ? true : false);
        String licensedHosts = null;
        for (int i=0; i<count; i++) {
            if (actualHost.equals(licenseParmHandler.getHost(i))) {
                hostFound = true;
                break;
            }
        }

        if (!hostFound) {
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<count; i++) {
                sb.append(licenseParmHandler.getHost(i)).append(", ");
            }
            // Removes the trailing ", " after the last host, so for example a list of two hosts
            // gives "a, b".
            sb.delete(sb.length()-2, sb.length());
            LoggedMessage msg = new LoggedMessage(
                    LicenseMessages.INVALID_HOST,
                    sb.toString(),
                    actualHost);
            throw new InvalidLicenseException(msg);
        }

        //Platform check...
        try {
            // If reading the property throws, osName stays as the empty string set above.
            osName = System.getProperty("os.name");
        } catch (Exception e) {
        }
        count = licenseParmHandler.getPlatformCount();
        boolean platformFound = (count == 0 ? true : false);
        String licensedPlatforms = null;
        for (int i=0; i<count; i++) {
            if (osName.equals(licenseParmHandler.getPlatform(i))) {
                platformFound = true;
                break;
            }
        }

        if (!platformFound) {
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<count; i++) {
                sb.append(licenseParmHandler.getPlatform(i)).append(", ");
            }
            sb.delete(sb.length()-2, sb.length());
            LoggedMessage msg = new LoggedMessage(
                    LicenseMessages.INVALID_PLATFORM,
                    sb.toString(),
                    osName);
            throw new InvalidLicenseException(msg);
        }

        //Check to make sure that the component can be run...
        count = licenseParmHandler.getComponentsCount();
        // Unlike the host and platform checks, an empty component list licenses no part, so the
        // check then always fails.
        boolean partFound = false;
        // The part name from the component parameters must match a licensed component exactly.
        String partName = ((ComponentParmHandler) paramHandler).getPart();
        for (int i=0; i<count; i++) {
            if (partName.equals(licenseParmHandler.getComponents(i))) {
                partFound = true;
                break;
            }
        }

        if (!partFound) {
            LoggedMessage msg = new LoggedMessage(
                    LicenseMessages.FEATURE_NOT_LICENCED,
                    partName);
            throw new InvalidLicenseException(msg);
        }
    }
}
