/*
 * Reads a PDF file page by page and turns each page into XIF output for the transform, either
 * inline on the calling thread or through one parser thread feeding a configurable number of
 * translator threads. onStart opens the input and loads the cross-reference data, and when an
 * output queue exists it first queues a document node built from the outlines. parseNextPage then
 * resolves each page's contents, resources and media box, and either renders the page at once or
 * queues it for the translators. Renderers call back into the font, pattern and shading caches
 * kept here, which buildFontMap and cachePageResources fill. createTransformer hands results to
 * the caller and ends with one end-of-document binder, while performShutdownTasks runs once to
 * close the queues, join the translators and close the input stream.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.PausableThread;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.common.fontmap.MfctResource;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.LayoutNode;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.font.CMapCache;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfFont;
import com.selverix.d2e.transform.component.pdf.parser.font.CMap;
import com.selverix.d2e.transform.component.pdf.parser.font.CMapParser;
import com.selverix.d2e.transform.component.pdf.parser.parm.DecryptionOptionsParmHandler;
import com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler;
import com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParm;
import com.selverix.d2e.transform.component.pdf.parser.reader.PageTreeNode;
import com.selverix.d2e.transform.component.pdf.parser.res.FormFactory;
import com.selverix.d2e.transform.component.pdf.parser.res.ShadingBuilder;
import com.selverix.d2e.transform.component.pdf.parser.res.PdfColorSpace;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ParserXdcAdapter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Top-level class for PDF parsing.
 */
public
class PdfParser
  extends AbstractTransformComponent {
    /**
     * Each lifecycle method logs its entry, exit and level-5 messages through its own context from
     * this group.
     */
    private static final DebugContext startParserLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.startParser");
	private static final DebugContext pauseParserLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.pauseParser");
	private static final DebugContext stopParserLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.stopParser");
	private static final DebugContext resumeParserLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.resumeParser");
	private static final DebugContext parseNextPageLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.parseNextPage");
	private static final DebugContext shutdownTasksLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.PdfParser.performShutdownTasks");
	
    /**
     * Yields page dictionaries from the reader, starting at firstPage; parseNextPage treats a null
     * from next() as the end of the document.
     */
    private Iterator pageIterator = null;
    private PdfDocumentReader reader = null;
    /**
     * Created when any translator exists or the tuning asks for I/O threads; it is started last in
     * onStart, paused by onStop and resumed by onPause.
     */
    private PdfParserThread inputThread;
    /**
     * Null when the tuning asks for no translators; the single translator field then renders pages
     * inline on the caller's thread.
     */
    private PdfTranslatorThread translators[];
    private PdfPageRenderer translator;
    private PdfParserParmHandler parms3;
    private FormFactory resources;
    /**
     * Carries PageNode objects from parseNextPage to the translators; it is only created when
     * translators exist.
     */
    private ObjectQueue pageQueue;
    private D2EInputStream inputStream;
    private IoUtility ioUtility;
    boolean stopped = false;
    private boolean shutdownDone = false;
    /**
     * Holds the page rendered by the last inline parseNextPage call; it is reset to null at the
     * start of each call and returned by createTransformer on success.
     */
    private XifPage currentResult;
    /**
     * These two flags make createTransformer return the empty document descriptor once at the
     * start and the end-of-document binder once at the end.
     */
    private boolean emptyResultReturned = false;
    private boolean endReturned = false;
    /**
     * Page range from the parameters; a lastPage of zero or less means parseNextPage applies no
     * upper limit.
     */
    private int firstPage;
    private int lastPage;
    /**
     * pagesParsed counts the pages taken from the iterator and sets their page queue order;
     * pageCount numbers items for the output queue, and the document node takes the first number
     * when it is queued.
     */
    private int pagesParsed = 0;
    private int pageCount = 0;
    /**
     * Tells performShutdownTasks whether translators may finish their queued pages (true) or must
     * be stopped before the join (false); shutdown clears it, and the normal end of input sets it.
     */
    private boolean running = true;

    /**
     * Guards the one-time body of performShutdownTasks, which both shutdown and the end of parsing
     * can reach.
     */
    private Object shutdownLock = new Object();

    /**
     * Stream dictionary keys resolved on each content stream, so a Length, Filter or DecodeParms
     * given as an indirect reference is replaced by its value before rendering.
     */
    private PdfName inheritableKeys[] = new PdfName[] {
                                          PdfName.LENGTH, 
                                          PdfName.FILTER, 
                                          PdfName.DECODE_PARMS}; 
    
    /**
     * Font cache in two steps: fontIdsByObject maps a font object number to its computed key, and
     * fontsByName maps that key to the PdfFont, so font objects with the same key share one
     * PdfFont.
     */
    HashMap fontIdsByObject = new HashMap();
    HashMap fontsByName = new HashMap();
    /**
     * Type 3 appearances that buildFontMap could not match are parked here by font object number
     * and read back through getPendingFontMap.
     */
    Hashtable pendingFontMaps = new java.util.Hashtable();
    /**
     * Matches six uppercase letters or digits followed by a plus sign at the start of a base font
     * name; the static field is compiled by the first instance only.
     */
    static gnu.regexp.RE subsetPrefixPattern = null;
    /**
     * Pattern and shading caches keyed by resource name, filled by cachePageResources and read by
     * getPattern and getShading.
     */
    Hashtable patterns = new java.util.Hashtable();
    Hashtable shadings = new java.util.Hashtable();
    /**
     * File definitions passed to CMapCache when loadFontEncoding loads named CMaps.
     */
    FileDefList fileDefs;
    /**
     * Creates a new instance of the class.
     * 
     * @param comp handle to the component for which the transformer was created
     * @param cTag the tag for the component
     * @param transform handle to the parent transform
     * @param parms transform-specific parameters
     * @param parmHandler the component parameter handler
     * @throws Exception if the parser cannot be set up.
     */
    public PdfParser(ComponentApi comp, String cTag,
                       SelverixJob transform, PdfParserParm parms,
                       ComponentParmHandler2 parmHandler)
        throws Exception
    {
        super(comp, cTag, transform, parms, parmHandler);
        
        parms3 = parms;
        this.system = transform;
        ioUtility = system.getIoUtility();
        if (subsetPrefixPattern == null) {
        	subsetPrefixPattern = new gnu.regexp.RE("^[0-9A-Z]{6}\\+");
        }
        firstPage = parms3.getStartPage();
        lastPage = parms3.getStopPage();
        resources = new FormFactory();
        system.getTransform();
        // Example: a translator count of 3 gives three PdfTranslatorThread objects, each with its
        // own PdfPageRenderer, all reading one shared page queue and writing one output queue; a
        // count of 0 creates neither queue here and uses one inline renderer instead.
        int threadCount = parms3.getTuning().getTranslatorCount();
        int ioThreadCount = parms3.getTuning().getIOThreadCount();
        fileDefs = parms3.getFdCmap();
        // when we have output translator threads, we must set the input threads to be at least one...
        if (threadCount > 0) {
        	// With translators, the I/O count becomes exactly 1 whatever the tuning says, so one
        	// parser thread fills the page queue.
        	ioThreadCount = 1;
        }
        
        // create input thread if necessary
        if (ioThreadCount >= 1) 	{
         	inputThread = new PdfParserThread(this);
      	}
        // create a FIFO page queue and the translator threads
        if (threadCount != 0) {
        	// create page queue
            translators = new PdfTranslatorThread[threadCount];
        	// The last two arguments are 1 and the translator count here and are reversed for the
        	// output queue, matching one parser thread feeding the translators and the translators
        	// feeding the single reader of super.queue.
        	pageQueue = QueueFactory.getFifoQueue("PdfParser-PageQueue", parms3.getTuning().getInputQueueSize(),
        			1, threadCount);
        	super.queue = QueueFactory.getSequentialQueue("PdfParser-XifPageQueue", parms3.getTuning().getOutputQueueSize(),
       				threadCount, 1);
        	// create output threads
        	for (int translatorNo = 0; translatorNo < threadCount; ++translatorNo) {
        		String translatorName = "PdfParser-Translator-" + translatorNo;
    			translators[translatorNo] = new PdfTranslatorThread(new PdfPageRenderer(this), 
    					pageQueue, super.queue, translatorName,
    					super.system, super.logger, super.xdcContext);
        	}
        }
        else {
        	// create translator
            translator = new PdfPageRenderer(this);
        }
    }

	/**
	 * Empties the pattern, shading and font caches and the pending Type 3 maps, so resources
	 * cached for one run are not reused by the next.
	 */
	public void execute() {
	    // clean up everything
	    patterns.clear();
	    shadings.clear();
	    this.fontsByName.clear();
	    this.fontIdsByObject.clear();
	    this.pendingFontMaps.clear();
		
	}
    
    /**
     * Returns the parser resource factory.
     * 
     * @return the resource factory.
     */
    public FormFactory getResources() {
        return resources;
    }
    
    /**
     * A non-empty input file on the job record replaces the configured input list with a one-entry
     * list, while a null or empty value falls back to the parameters. Parameter and I/O failures
     * are rethrown as TransformException, and an I/O failure first logs SOURCE_FILE_NOT_FOUND.
     */
    public void openInputStream()
        throws Exception
    {	
    	try {
            String jrInputFile = this.getSystem().getJobRecord().getInput();
            FileDefList fdl = null;
            if ((jrInputFile == null) || (jrInputFile.equals(""))) {
                fdl = parms3.getFdInput();
            } else {
                fdl = new FileDefList();
                fdl.addEntry(new FileDef(jrInputFile));                
            }
    		this.inputStream = this.ioUtility.createInputStream(fdl);
    	} catch (ParmException pe) {
            throw new TransformException("Problem using job record's input file (" + pe.getMessage() + ")");
    	} catch (SelverixIOException xie) {
            Message errMsg = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND, xie.getBriefDetails());
            this.logger.logMessage(errMsg);
            throw new TransformException("Could not open input file (" + xie.getRootCause().getLocalizedMessage() + ")");
    	}
    }
    
    /**
     * Any failure during setup is logged and followed by shutdown, which forces the queues down
     * and marks the parser as finished.
     */
    public
    void onStart()
    {
    	startParserLog.entry();
    	startParserLog.log(5, "Starting the parser...");
        // init parser
        try {
        	openInputStream();
        	// The passwords are set before loadXref so they are in place when the reader loads the
        	// cross-reference data.
        	reader = new PdfDocumentReader(inputStream);
            reader.setOwnerPassword(((DecryptionOptionsParmHandler) parms3.getDecryptionOptions()).getOwnerPassword());
        	reader.setUserPassword(((DecryptionOptionsParmHandler) parms3.getDecryptionOptions()).getUserPassword());
        	reader.loadXref();
        	// A first page of 1 or less starts at the beginning; otherwise the iterator starts at
        	// firstPage, which matches the page numbering parseNextPage computes from firstPage.
        	if (firstPage <= 1) {
        		pageIterator = reader.getPageIterator();
        	} else {
        		pageIterator = reader.getPageIterator(firstPage);
        	}
        	// if requested, create and send a document-level XIF tree
        	if (super.queue != null) {
        	    // The document node takes index 1 from pageCount, so the page indexes set in
        	    // parseNextPage continue from 2.
        	    ++pageCount;
        	    XifDocument docDesc = new XifDocument("");
                PageTreeNode pages = reader.getOutlines();
                // convert outlines to LayoutNode
                if (pages != null) {
	                // The outline root's children become the document node's top-level elements; a
	                // document without outlines gives an empty node.
	                List outlines = pages.buildOutlineItem(reader).getChildren();
	                int outlineCount = outlines.size();
	                for (int outlineNo = 0; outlineNo < outlineCount; ++outlineNo) {
	                	docDesc.addElement((LayoutNode) outlines.get(outlineNo));
	                }
                }
        	    super.queue.add(docDesc, pageCount);
        	}
        	// start translators before the parser, whose end joins them
        	if (translators != null) {
            	for (int translatorNo = 0; translatorNo < translators.length; ++translatorNo) {
            		((Thread) translators[translatorNo]).start();
            	}
        	}
        	// start parser
        	if (inputThread != null) ((Thread) inputThread).start();
        }
        catch (IOException ioe) {
        	// The first three handlers log ERROR_READING_PDF with the exception text; anything
        	// else is logged as a job error carrying the full exception text.
        	Message m = new Message(PdfMessages.ERROR_READING_PDF, ioe.getLocalizedMessage());
        	system.logError(xdcContext, m);
        	shutdown();
        }
        catch (java.security.NoSuchAlgorithmException nsae) {
        	Message m = new Message(PdfMessages.ERROR_READING_PDF, nsae.getLocalizedMessage());
        	system.logError(xdcContext, m);
        	shutdown();
        }
        catch (com.selverix.d2e.transform.component.pdf.parser.PdfParserException ppe) {
        	Message m = new Message(PdfMessages.ERROR_READING_PDF, ppe.getLocalizedMessage());
        	system.logError(xdcContext, m);
        	shutdown();
        }
        catch (Exception e) {
        	startParserLog.exception(e);
        	this.system.logJobError(this.xdcContext, 
        			new Message(ParserMessages.PARSER_EXCEPTION, new Object[] {ExceptionUtil.getFullString(e)}), 
        			e);
        	shutdown();
        }

    } // onStart()
    
    public
    void onStop() {
    	// Only the input thread is paused; the translator threads are not touched and keep working
    	// on pages already queued.
    	pauseParserLog.entry();
    	pauseParserLog.log(5, "Pausing the parser...");
    	if (inputThread != null) ((PausableThread) inputThread).pauseThread();
    	pauseParserLog.exit();
    }

    public
    void onPause() {
    	// Resumes the input thread that onStop paused.
    	resumeParserLog.entry();
    	resumeParserLog.log(5, "Resuming the parser...");
   		if (inputThread != null) ((PausableThread) inputThread).resumeThread();
    	resumeParserLog.exit();
    }

    public
    void shutdown() {
    	// Both queues are forced down and running is cleared first, so performShutdownTasks stops
    	// the translators before joining them instead of letting them finish queued pages.
    	stopParserLog.entry();
    	stopParserLog.log(5, "Stopping the parser...");
    	stopped = true;
    	if (pageQueue != null) pageQueue.forceShutdown();
    	if (super.queue != null) super.queue.forceShutdown();
    	running = false;
        performShutdownTasks();

        stopParserLog.exit();
    }

	
    /**
     * With an output queue, each call takes the next item from it; without one, the first call
     * returns an empty document descriptor and later calls parse one page each. Once no result is
     * produced, one EndOfDocumentBinder is returned and null after that; for example, a two-page
     * file read inline yields the descriptor, page 1, page 2, the end binder, then null.
     */
    public XifBinder createTransformer() {
    	XifBinder result = null;
    	if (super.queue != null) {
    		result = (XifBinder) super.queue.removeNext();
    	} else {
    		if (!emptyResultReturned) {
    			// return an empty document descriptor first
    			result = new XifDocument("1");
    			emptyResultReturned = true;
    		} else {
    			// parse next page
    			boolean success = false;
    			try {
    				success = parseNextPage();
    			} catch (Exception e) {
    				super.logger.logMessageById(ParserMessages.PARSER_EXCEPTION, new Object[] {"PdfParser", ExceptionUtil.getFullString(e)});
    				this.shutdown();
    			}
    			if (success) {
    				result = currentResult;
    			}
    		}
    	}
    	// send end-of-document descriptor if necessary
    	if ((result == null) && (!endReturned)) {
    		result = new EndOfDocumentBinder();
    		endReturned = true;
    	}

    	return result;
    }
    
    /**
     * Zero means pages are rendered inline on the caller's thread.
     */
    public int getThreadCount() {
    	return (translators == null) ? 0 : translators.length;
    }
    
    public void reset() {
    	return;
    }
    
    /**
     * Replaces each listed key whose value is an IndirectReference with the resolved object, in
     * place and only one level deep; a null key list means every key currently in the dictionary,
     * and listed keys missing from the dictionary are skipped.
     */
    private void resolveIndirectKeys(PdfDictionary dict, PdfName keys[]) 
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
    	if (keys == null) {
    		keys = new PdfName[dict.size()];
    		Enumeration e = dict.keys();
    		int count = 0;
    		while (e.hasMoreElements()) {
    			keys[count++] = (PdfName) e.nextElement();
    		}
    	} 
    	for (int i = 0; i < keys.length; ++i) {
    		PdfName key = keys[i];
    		if (dict.containsKey(key) && dict.get(key) instanceof IndirectReference) {
    			dict.put(key, reader.resolve(dict.get(key)));
    		}
    	}
    }
	
	/**
	 * Parsing of input file by adding the parsed pages to the internal queue. If no more pages
	 * are available for parsing, returns false.
	 * 
	 * @return  true if a page was parsed, false if no more pages are available.
     * @throws IOException if an object cannot be read.
     * @throws PdfParserException if an object cannot be parsed.
	 */
	public boolean parseNextPage()
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		parseNextPageLog.entry();
		currentResult = null;
		// No reader means onStart failed or never ran, so there are no pages to return.
		if (reader == null) {
			return false;
		}
		// count is the source page number: firstPage 3 with two pages already parsed gives 5.
		int count = firstPage + pagesParsed;

		PdfDictionary pageDict = (PdfDictionary) pageIterator.next();
		// A lastPage of 4 stops the run once count reaches 5. next() has already been called at
		// this point, so the page it returned past the limit is dropped.
		if (((lastPage > 0) && (count > lastPage)) || (pageDict == null)) {
			running = true;		// let the translators finish the queued pages instead of stopping them
            performShutdownTasks();
            parseNextPageLog.exit(false);
			return false;
		}
		else {
			++pagesParsed;
			if (parseNextPageLog.isEnabled(5)) {
				parseNextPageLog.log(5, "Got input page " + count);
			}
			
			/*
			 * resolve references in page; note carefully that this still leaves array entries
			 * with unresolved references (i.e. we only resolve these on demand).
			 */
			// resolve direct page header keys
			if (pageDict.get(PdfName.CONTENTS) instanceof IndirectReference) {
				// Contents is normalized to a PdfArray of resolved streams so renderers always see
				// an array; a page without contents gets one empty stream.
				pageDict.put(PdfName.CONTENTS, reader.resolve(pageDict.get(PdfName.CONTENTS)));
			}
			if (pageDict.get(PdfName.CONTENTS) instanceof PdfArray) {
				List cStreams = ((PdfArray) pageDict.get(PdfName.CONTENTS)).getItems();
				int size = cStreams.size();
				for (int i = 0; i < size; ++i) {
					// Entries are replaced in place in the array's item list, and each stream's
					// Length, Filter and DecodeParms are resolved as well.
					cStreams.set(i, reader.resolve((IndirectReference) cStreams.get(i)));
					resolveIndirectKeys(((PdfStream) cStreams.get(i)).getDictionary(), inheritableKeys);
				}
			} else {
				PdfStream pStream = (PdfStream) pageDict.get(PdfName.CONTENTS);
				if (pStream == null) { 
					pStream = new PdfStream();
				}
				pageDict.put(PdfName.CONTENTS, new PdfArray(pStream));
				resolveIndirectKeys(pStream.getDictionary(), inheritableKeys);
			}
			// resolve resource dictionary
			PdfDictionary pageResources = reader.inheritResources(pageDict);
			if (!(pageDict.containsKey(PdfName.RESOURCES) && (!(pageDict.get(PdfName.RESOURCES) instanceof IndirectReference)))) {
				pageDict.put(PdfName.RESOURCES, pageResources);
			}
			resolveIndirectKeys(pageResources, null);
			
			// the media box may be inherited from a parent node
			PdfDictionary parent = pageDict;
			while (!parent.containsKey(PdfName.MEDIA_BOX)) {
				parent = (PdfDictionary) reader.resolve(parent.get(PdfName.PARENT)); 
			}
			if (pageDict != parent) { // duplicate if inherited
				// The resolved box is copied onto the page so renderers can read it from the page
				// dictionary alone.
				pageDict.put(PdfName.MEDIA_BOX, reader.resolve(parent.get(PdfName.MEDIA_BOX)));
			}
			
			// cache page resources
			cachePageResources(pageResources);

			// order is the source page number, depth the 1-based count of pages parsed in this
			// run, and index the output queue position; for example, firstPage 3 with a document
			// node gives order 3, depth 1 and index 2.
			PageNode pageNode = new PageNode(pageDict);
			pageNode.setOrder(count);
			pageNode.setDepth(pagesParsed);
			pageNode.setIndex(++pageCount);	// WARNING: not thread-safe!
			// Inline mode renders on this thread and keeps the result for createTransformer;
			// otherwise the page goes to the translators, ordered by pagesParsed.
			if (translator != null) {
				currentResult = translator.createCanvas(count, false);
				translator.renderPage(pageNode, null, currentResult);
				if (super.queue != null) {
					super.queue.add(currentResult, pageNode.getIndex());
				}
			} else {
				pageQueue.add(pageNode, pagesParsed);
			}
			parseNextPageLog.exit(true);
            return true;	
		}

	}
	
	/**
	 * Caches each named pattern as a PdfColorSpace and each named shading as a ShadingBuilder. A
	 * name already cached is skipped, so the first definition seen under a name is the one
	 * getPattern or getShading returns for all later pages.
	 */
	public void cachePageResources(PdfDictionary pageResources)
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		resolveIndirectKeys(pageResources, null);
		if (pageResources.containsKey(PdfName.PATTERN)) {
			PdfDictionary patternList = (PdfDictionary) reader.resolve(pageResources.get(PdfName.PATTERN));
			Enumeration e = patternList.keys();
			while (e.hasMoreElements()) {
				PdfName patternName = (PdfName) e.nextElement();
				if (patterns.containsKey(patternName)) {
					continue;
				}
				PdfColorSpace pattern = new PdfColorSpace(reader.resolve(patternList.get(patternName)), this);
				patterns.put(patternName, pattern);
			}
		}
		if (pageResources.containsKey(PdfName.SHADING)) {
			PdfDictionary shadingList = (PdfDictionary) reader.resolve(pageResources.get(PdfName.SHADING));
			Enumeration e = shadingList.keys();
			while (e.hasMoreElements()) {
				PdfName shadingName = (PdfName) e.nextElement();
				if (shadings.containsKey(shadingName)) {
					continue;
				}
				ShadingBuilder shading = new ShadingBuilder((PdfDictionary) reader.resolve(shadingList.get(shadingName)), this);
				shadings.put(shadingName, shading);
			}	
		}
		
	}
	
	/**
	 * Lets renderers resolve references through this parser's reader, which is created in onStart.
	 */
	public PdfObject dereference(PdfObject obj) throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		return reader.resolve(obj);
	}

	/**
	 * True only for fonts without FontDescriptor and ToUnicode that are either Type1, or TrueType
	 * whose BaseFont maps to a standard font; buildFontMap takes the metrics of such fonts from
	 * StandardFontMetrics.
	 */
	private boolean isSimpleFontType(PdfDictionary fontObj) {
		return (!fontObj.containsKey(PdfName.FONT_DESCRIPTOR) && !fontObj.containsKey(PdfName.TO_UNICODE))
		&& (((((PdfName) fontObj.get(PdfName.SUBTYPE)).equals(PdfName.TYPE1)))
		|| (((PdfName) fontObj.get(PdfName.SUBTYPE)).equals(PdfName.TRUE_TYPE) 
			&& StandardFontMetrics.mapStandardFont(((PdfName)fontObj.get(PdfName.BASE_FONT)).toString()) != null));
	}
	
	/**
	 * Returns the Type 3 appearances buildFontMap could not match for the given font object, or
	 * null if there are none.
	 */
	public Map getPendingFontMap(int obj) {
		return (Map) pendingFontMaps.get(new Integer(obj));
	}
	
	/**
	 * Follows object number to key and key to PdfFont; returns null if buildFontMap never saw the
	 * object.
	 */
	public PdfFont getFontByObjectId(int obj)
	{
		String hash = (String) fontIdsByObject.get(new Integer(obj));
		if (hash != null) {
			return (PdfFont) fontsByName.get(hash);
		}
		return null;
	}
	
	/**
	 * Read widths from a simple font type.
    * @throws IOException if an object cannot be read.
    * @throws PdfParserException if an object cannot be parsed.
	 */
	private int[] readFontWidths(PdfDictionary fontObj)
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		
		// The table always has 256 slots for codes 0 to 255, and codes with no width stay 0.
		int firstChar, lastChar, charCount;
		firstChar = 0;
		lastChar = 0xFF;
		charCount = (lastChar - firstChar) + 1;
		
		int[] result = new int[charCount];
		PdfArray widthsArray = null;
		if (fontObj.containsKey(PdfName.WIDTHS)) {
			widthsArray = (PdfArray) reader.resolve(fontObj.get(PdfName.WIDTHS));
			// Type 3 widths are scaled by the first FontMatrix entry times 1000 and written back
			// as integers into the resolved array; a matrix entry of 0.01 gives factor 10, turning
			// width 50 into 500, while 0.001 leaves widths unchanged.
			if (((PdfName) fontObj.get(PdfName.SUBTYPE)).equals(PdfName.TYPE3)) {
				PdfArray fontMatrix = (PdfArray) reader.resolve(fontObj.get(PdfName.FONT_MATRIX));
				double factor = ((PdfNumber) fontMatrix.getItem(0)).getDouble() * 1000.0;
				int itemCount = widthsArray.itemCount();
				List items = widthsArray.getItems();
				for (int i = 0; i < itemCount; ++i) {
					PdfNumber n = (PdfNumber) items.get(i);
					items.set(i, new PdfNumberInt((int)(n.getDouble() * factor)));
				}
			}
		}
		if (widthsArray != null) {
			// Widths are placed from FirstChar upward, so FirstChar 32 with [250 333] sets codes
			// 32 and 33, and codes outside 0 to 255 are dropped. LastChar is read, but the array
			// length decides how many entries are placed.
			if (fontObj.containsKey(PdfName.FIRST_CHAR)) {
				firstChar = ((PdfNumberInt) fontObj.get(PdfName.FIRST_CHAR)).getIntValue();
			}
			if (fontObj.containsKey(PdfName.LAST_CHAR)) {
				lastChar = ((PdfNumberInt) fontObj.get(PdfName.LAST_CHAR)).getIntValue();
			}
			Iterator widthIterator; 
			widthIterator = widthsArray.getItems().listIterator();
			int count = firstChar;
			while (widthIterator.hasNext()) {
				int width = (int) ((PdfNumber)(widthIterator.next())).getDouble();
				if ((count >= 0) && (count < result.length)) {
					result[count] = width;
				}
				++count;
			}
		}
		
		return result;
	}
	
	/**
	 * Builds a 256-entry width table from the W array of the first descendant font, keeping only
	 * codes 0 to 255. W holds runs of either a start code followed by an array of widths for
	 * consecutive codes, or a start code, end code and one shared width. Example: [1 [500 600] 10
	 * 12 700] sets code 1 to 500, code 2 to 600 and codes 10 through 12 to 700. Negative codes are
	 * skipped.
	 */
	private int[] readCidWidths(PdfDictionary fontObj)
	throws java.io.IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		int[] result = new int[256];
		
		PdfArray descendants = (PdfArray) reader.resolve(fontObj.get(PdfName.DESCENDANT_FONTS));
		PdfDictionary font = (PdfDictionary) reader.resolve(descendants.getItem(0));
		if (font.containsKey(PdfName.W)) {
			PdfArray widthsArray = (PdfArray) reader.resolve(font.get(PdfName.W));
		    int pos = 0;
		    int itemCount = widthsArray.itemCount();
		    while (itemCount > pos + 1) {
		        int first = ((PdfNumberInt) widthsArray.getItem(pos)).getIntValue();
				// is the next object an array object?
				if (widthsArray.getItem(pos + 1) instanceof PdfArray) {
					PdfArray letterWidths = (PdfArray) widthsArray.getItem(pos + 1);
					for (int i = 0; (i < letterWidths.itemCount()) && (first <= 0xFF); ++i) {
						int width = ((PdfNumberInt) letterWidths.getItem(i)).getIntValue();
						if (first >= 0) {
							result[first] = width;
						}
						++first;
					}
					pos += 2;
				}
				else {
				    // A range run needs three items; if fewer remain, parsing stops there.
				    if (pos + 2 >= itemCount) {
				    	break;
				    }
				    int last = ((PdfNumberInt) widthsArray.getItem(pos+1)).getIntValue();
				    int width = ((PdfNumberInt) widthsArray.getItem(pos+2)).getIntValue();
				    for (int i = Math.max(first, 0); (i <= last) && (i <= 0xFF); ++i) {
				    	result[i] = width;
				    }
					pos += 3;
				}    
		    }
		}
	    
		return result;
	}
	
	/**
	 * Returns a glyph name table for the Encoding entry: the shared WinAnsi or MacRoman array for
	 * those names, null for other names or no entry, and a new 256-entry array for an encoding
	 * dictionary. In the dictionary case the first 128 names of the base table are copied into
	 * slots 128 to 255, and slots below 128 stay null unless Differences sets them.
	 */
	private String[] readEncodingDifferences(PdfDictionary fontObj)
	throws java.io.IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		if (fontObj.containsKey(PdfName.ENCODING)) {
            PdfObject encNames = reader.resolve(fontObj.get(PdfName.ENCODING));
            if (encNames instanceof PdfName)  {
				// mapping built-in encoding names to the appropriate glyph name arrays
				if (encNames.equals(PdfName.WIN_ANSI_ENCODING)) {
					return StandardFontMetrics.WIN_ANSI_GLYPHS;
				}
				else if (encNames.equals(PdfName.MAC_ROMAN_ENCODING)) {
					return StandardFontMetrics.MAC_ROMAN_GLYPHS;
				}
          	  	else return null;
            } else {
                PdfDictionary encoding = (PdfDictionary) reader.resolve(encNames);
                String[] result = new String[256];
            	// usual case: take latin characters
            	if (encoding.containsKey(PdfName.BASE_ENCODING)) {
            		PdfName baseEncoding = (PdfName) encoding.get(PdfName.BASE_ENCODING);
        			if (baseEncoding.equals(PdfName.WIN_ANSI_ENCODING)) {
                		System.arraycopy(StandardFontMetrics.WIN_ANSI_GLYPHS, 0, result, 128, 128);
        			}
        			else if (baseEncoding.equals(PdfName.MAC_ROMAN_ENCODING)) {
                    	System.arraycopy(StandardFontMetrics.MAC_ROMAN_GLYPHS, 0, result, 128, 128);
                    } else {
                    	System.arraycopy(StandardFontMetrics.STANDARD_GLYPHS, 0, result, 128, 128);
                    }
            	} else {
                	System.arraycopy(StandardFontMetrics.STANDARD_GLYPHS, 0, result, 128, 128);
            	}
            	// Differences alternate codes and names: a number sets the current code, and each
            	// name fills that code and advances it. Example: [39 /quotesingle 96 /grave
            	// /acute] sets codes 39, 96 and 97; codes outside 0 to 255 are skipped but still
            	// advance.
            	int code = 0;
        		if (encoding.containsKey(PdfName.DIFFERENCES)) {
                    PdfArray diff = (PdfArray) reader.resolve(encoding.get(PdfName.DIFFERENCES));
        			Iterator diffItemIterator = diff.getItems().listIterator();
        			while (diffItemIterator.hasNext()) {
        				PdfObject current = (PdfObject) diffItemIterator.next();
        				if (current instanceof PdfNumberInt) {
        					code = ((PdfNumberInt) current).getIntValue();
        				} else if (current instanceof PdfName) {
        					if ((code >= 0) && (code < 256)) result[code] = ((PdfName)(current)).getName();
            				++code;
        				}
        			}
        		}
        		return result;
                
        	}
		}
		
		return null;
	}
	
	/**
	 * Finds the character code that represents the U+0020 (i.e. space) glyph.
	 * <br><br>
	 * This method currently only works for simple fonts with a 256 entry array of 
	 * glyph names.
	 * 
	 * @param names the glyphname array
	 * @return the number of the space glyph, or 32 if we can't guess.
	 */
	private int findSpaceCode(String[] names) {
		// Returns the first code whose name is space; arrays of any other length go straight to
		// the fallback.
		if (names.length == 256) {
			for (int i = 0; i < 256; ++i) {
				if (names[i] != null) {
					if (names[i].equals("space")) {
						return i;
					}
				}
			}
		}
		return 32;
	}
	
	/**
	 * Returns the code cmap.toCode gives for 32; callers store it as the font's space code, not as
	 * a width.
	 */
	private int getSpaceWidth(CMap cmap) {
		return cmap.toCode(32);
	}

	/**
	 * Maps each resource name in a font dictionary to a width table, creating and caching PdfFont
	 * objects on first sight. A font object number seen before returns its cached widths, and a
	 * new object whose computed key matches a cached font fills that font's widths and reuses it.
	 * The method is synchronized on the parser, so translator renderers update the font caches one
	 * at a time.
	 */
	public synchronized Map buildFontMap(PdfDictionary fontList, PdfPageRenderer renderer)
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
		Map result = new HashMap();
		if (fontList == null)	{
			return result;
		}
		Enumeration fontIterator = fontList.keys();
		MfctFontManager fm = getSystem().getTransform();
		MfctResource mr = fm.getFontSet();
		while (fontIterator.hasMoreElements()) {
			PdfName fontName = (PdfName) fontIterator.nextElement();
			// Fonts are cached by object number, so two resource names pointing at the same object
			// share one entry.
			IndirectReference objNumber = (IndirectReference) fontList.get(fontName);
			Integer key = new Integer(objNumber.getObjectNumber());
			
			// the font descriptor we create in case the font has not yet been cached
			PdfFont font = null;
			// this is the font key computed for the font resource
			String hash = null;
			
			PdfDictionary fontObj;
			int[] widths;
			
			fontObj = (PdfDictionary) reader.resolve(objNumber);
			
			if (!fontIdsByObject.containsKey(key)) {
				
				font = new PdfFont(fontName.toString());
				
                // The key starts as the cleaned base font name, or the resource name plus -objid=
                // and the object number, then gains suffixes: -Uni and the ToUnicode object
                // number, -Asc for a stream CIDToGIDMap, or the encoding name or object number.
                // Example: base font ABCDEF+Arial with ToUnicode object 12 and Encoding object 15
                // gives Helvetica-Uni1215. The alternate name is set before the fallback, so it
                // can be null.
                hash = getFontName(fontObj);
                font.setAlternateName(hash);
				hash = (hash == null) ? fontName.toString() + "-objid=" + objNumber.getObjectNumber() : hash;
				
				if (fontObj.containsKey(PdfName.TO_UNICODE)) {
					hash += "-Uni" + ((IndirectReference) fontObj.get(PdfName.TO_UNICODE)).getObjectNumber();
				}
				
				if (((PdfName) fontObj.get(PdfName.SUBTYPE)).equals(PdfName.TYPE0)) {
					PdfArray descendants = (PdfArray) reader.resolve(fontObj.get(PdfName.DESCENDANT_FONTS));
					PdfDictionary font2 = (PdfDictionary) reader.resolve(descendants.getItem(0));
			    	// -Asc marks a Type0 font whose CIDToGIDMap is a stream rather than a name,
			    	// and the alternate name then carries the suffixed key.
			    	if (font2.containsKey(PdfName.CID_TO_GID_MAP) && !(reader.resolve(font2.get(PdfName.CID_TO_GID_MAP)) instanceof PdfName)) {
						hash += "-Asc";
			            font.setAlternateName(hash);
			    	}
				}
				else if (fontObj.containsKey(PdfName.ENCODING)) {
					PdfObject encoding = fontObj.get(PdfName.ENCODING);
					if (encoding instanceof PdfName) {
						hash += ((PdfName) encoding).toString();
					} else if (encoding instanceof IndirectReference) {
						hash += ((IndirectReference) encoding).getObjectNumber();
					}
				}
				
				// The key is recorded before the branch below, so later lookups of this object
				// take the cached path even when the font is shared.
				fontIdsByObject.put(key, hash);
				
				if (fontsByName.containsKey(hash)) {
					// Another object produced the same key: this object's widths are merged into
					// that font through fillWidths, its widths are returned, and nothing new is
					// registered.
					widths = readFontWidths(fontObj);
					PdfFont fontInfo = (PdfFont) fontsByName.get(hash);
					if (widths != null) {
						fontInfo.fillWidths(widths);
					}
					result.put(fontName, fontInfo.getWidths());
					continue;	
				}
				
				font.setFontName(hash);
				
				// setup encoding (check for differences)
				String[] encoding = readEncodingDifferences(fontObj);
				if (encoding != null) {
					font.setCharNames(encoding);
					font.setSpaceCode(findSpaceCode(encoding));
				}
				else {
					font.setSpaceCode(32);
				}
				
				// Standard-font path: the bounding box and widths come from StandardFontMetrics
				// for the mapped base name, with Helv used when the name does not map.
				if (isSimpleFontType(fontObj)) {
					font.setSymbolic(true);					
					String baseName = ((PdfName) reader.resolve(fontObj.get(PdfName.BASE_FONT))).getName();
					baseName = StandardFontMetrics.mapStandardFont(baseName);
					baseName = (baseName == null) ? "Helv" : baseName;
					font.setBBox(StandardFontMetrics.getFontBBox(StandardFontMetrics.mapStandardFont(baseName)));
					widths = StandardFontMetrics.getWidths(baseName, encoding);
				} else {
					font.setSymbolic(false);
					// read font's bbox
					font.setBBox(readFontBBox(fontObj));
					PdfName subtype = (PdfName) fontObj.get(PdfName.SUBTYPE);
					if (subtype.equals(PdfName.TYPE0)) {
                        // read CID widths
						widths = readCidWidths(fontObj);
            			font.setUnicode(true);
						CMap cmap = loadFontEncoding(fontObj);
						if (cmap != null) {
							font.setCMap(cmap);
	                        font.setSpaceCode(getSpaceWidth(cmap));
						}
						PdfArray descendants = (PdfArray) reader.resolve(fontObj.get(PdfName.DESCENDANT_FONTS));
						PdfDictionary df = (PdfDictionary) reader.resolve(descendants.getItem(0));
						font.setBBox(readFontBBox(df));
						
						if (df.containsKey(PdfName.DW)) {
							font.setDefaultWidth((int)(((PdfNumber)(df.get(PdfName.DW))).getDouble()));
						}
						// check for alternate font to use instead
				    	if (df.containsKey(PdfName.CID_TO_GID_MAP) && !(reader.resolve(df.get(PdfName.CID_TO_GID_MAP)) instanceof PdfName)) {
				            // A stream CIDToGIDMap turns off the Unicode flag set above.
				            font.setUnicode(false);
				    	}		    	
						// If a font is already registered under the key plus -Asc, it becomes this
						// font's linked font; otherwise a copy derived under that name is
						// registered.
						if (font.isDoubleByte()) {
							String linkName = hash + "-Asc";
							if (fontsByName.containsKey(linkName)) {
								font.setLinkedFont((PdfFont) fontsByName.get(linkName));								
							} else {
								fontsByName.put(linkName, font.deriveWithName(fontName.toString(), linkName));
							}
						}
					}
					else if (subtype.equals(PdfName.TYPE1) || subtype.equals(PdfName.TRUE_TYPE)) {
						CMap cmap = loadFontEncoding(fontObj);
						if (cmap != null) {
							font.setCMap(cmap);
	                        font.setSpaceCode(getSpaceWidth(cmap));
						}	
                        widths = readFontWidths(fontObj);
					}					
					else if (subtype.equals(PdfName.TYPE3)) {
						// Appearances built by the renderer are matched through Differences, and
						// each glyph whose appearance is a ScaledImage becomes a raster override
						// for its code and is removed from the map. Whatever remains is stored in
						// pendingFontMaps under this object number the first time only; if nothing
						// remains, the font is marked vertical.
						Map appearances = renderer.buildAppearanceMapShared(fontName, fontObj);
						// compute map of codes to appearances
						PdfDictionary encoding2 = (PdfDictionary) reader.resolve(fontObj.get(PdfName.ENCODING));
						PdfArray diff = (PdfArray) reader.resolve(encoding2.get(PdfName.DIFFERENCES));
						Iterator diffItemIterator = diff.getItems().listIterator();
						int code = 0;
						while (diffItemIterator.hasNext()) {
							Object current = diffItemIterator.next();
							if (current instanceof PdfNumberInt) {
								code = ((PdfNumberInt) current).getIntValue();
							} else {
								PdfName glyphName = (PdfName) current;
								Object override = appearances.get(glyphName.toString());
								if (override instanceof ScaledImage) {
									font.setGlyphOverride(code, ((ScaledImage) override).getRaster());
									appearances.remove(glyphName.toString());
 								}
								++code;
							}
						}
						if (!appearances.isEmpty()) {
							//	can carry over to next page shared with yet-to-be-parsed font 
							synchronized(pendingFontMaps) {
								if (!pendingFontMaps.containsKey(key)) {
									pendingFontMaps.put(key, appearances);
								}
							}
						} else {
							font.setVertical(true);
						}
						widths = readFontWidths(fontObj);
					} 
					else {
                        widths = readFontWidths(fontObj);
					}
					
					// try to read descriptor stuff
					PdfDictionary descriptor = (PdfDictionary) reader.resolve(fontObj.get(PdfName.FONT_DESCRIPTOR));
					if (descriptor != null && descriptor.containsKey(PdfName.FLAGS)) {
						font.setDescriptorFlags(((PdfNumberInt) descriptor.get(PdfName.FLAGS)).getIntValue());
						if (descriptor.containsKey(PdfName.MISSING_WIDTH)) {
							font.setDefaultWidth((int) ((PdfNumber) descriptor.get(PdfName.MISSING_WIDTH)).getDouble());
						}
					}
					
				}
			}
			else {
				// Cached path: returns the widths stored on the font registered for this object.
				hash = (String) fontIdsByObject.get(key);
				font = (PdfFont) fontsByName.get(hash);
				result.put(fontName, font.getWidths());
				continue;
			}

			// set the width of the space character
			if (widths != null) {
				int spaceCode = font.getSpaceCode();
				if (spaceCode < widths.length) {
					font.setSpaceWidth(widths[spaceCode]);
				}
			}
			result.put(fontName, widths);
			
			// register font
			fontsByName.put(hash, font);
			font.setWidths(widths);
			
			font.loadGlyphs();
			font.setFontManager(fm);
			BaseFont loader = mr.findXifFont(font.getEffectiveName());
            if (loader == null) {
                loader = mr.getDefaultFont(false, false, false);
            }
            font.setLoader(loader);
			
			// The linked font gets its own loader by the same lookup and fallback.
			PdfFont linkedFont = font.getLinkedFont();
			if (linkedFont != null) {
				loader = mr.findXifFont(linkedFont.getEffectiveName());
				if (loader == null) {
				    loader = mr.getDefaultFont(false, false, false);
				}
				font.getLinkedFont().setLoader(loader);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Returns the correct name for a font resource dictionary.
	 * 
	 * @param fontObj the font resource dictionary
	 * @return the font name for this dictionary, if available; null if a font name cannot 
	 * be determined.
     * @throws IOException if an object cannot be read.
     * @throws PdfParserException if an object cannot be parsed.
	 */
	public String getFontName(PdfDictionary fontObj)
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {

		if (fontObj.containsKey(PdfName.BASE_FONT)) {
			String fontName = ((PdfName) reader.resolve(fontObj.get(PdfName.BASE_FONT))).getName();
			// strip off leading subset identifier
			if (subsetPrefixPattern.getMatch(fontName) != null) {
				fontName = fontName.substring(7);
			}
            // convert to PS name if possible
			if (standardFontNames.containsKey(fontName)) {
				fontName = (String) standardFontNames.get(fontName);
			} 
			return fontName;
		}
		else {
			// Without BaseFont, the string form of the Name entry is used.
			if (fontObj.containsKey(PdfName.NAME)) 
				return fontObj.get(PdfName.NAME).toString();
		}
		
		return null;
	}

	/**
	 * Returns the FontBBox of the font's descriptor as four truncated integers, so [-166.5 -225
	 * 1000 931] gives -166, -225, 1000 and 931; returns null when there is no descriptor or no
	 * FontBBox.
	 */
	public int[] readFontBBox(PdfDictionary font) throws java.io.IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {
    	if (font.containsKey(PdfName.FONT_DESCRIPTOR)) {
    	    PdfDictionary fontDescriptor = (PdfDictionary) reader.resolve(font.get(PdfName.FONT_DESCRIPTOR));
    	    if (fontDescriptor.containsKey(PdfName.FONT_BBOX)) {
    	    	PdfArray bboxData = (PdfArray) reader.resolve(fontDescriptor.get(PdfName.FONT_BBOX));
    	    	int[] result = new int[4];
				for (int i = 0; i < 4; ++i) {
					result[i] = (int) ((PdfNumber) bboxData.getItem(i)).getDouble();
				}
				return result;
    	    }	    
    	}
    	return null;
	}
	
    /**
     * Runs its body once, guarded by shutdownDone, which is checked both before and after taking
     * shutdownLock. The page queue is marked finished with its added total, the translators are
     * stopped first only when running is false, and then all of them are joined. The output queue
     * is marked finished only after the joins, so every page the translators add is counted. The
     * input stream is closed before auto-dispatch is switched on.
     */
    private
    void performShutdownTasks()
    {
    	shutdownTasksLog.entry();
        // perform cleanup tasks after finishing
        if (shutdownDone) {
        	shutdownTasksLog.exit();
            return;
        }
        synchronized (shutdownLock) {
        	// recheck state after getting synchronized
        	if (shutdownDone) {
        		return;
        	}
	        if (pageQueue != null) {
	        	pageQueue.finishedAdding(pageQueue.getTotalAdded());
	        }
	        if (translators != null) {
		        if (!running) {
		            for (int threadNo = 0; threadNo < translators.length; ++threadNo) {
		                ((PausableThread) translators[threadNo]).stopThread();
		            }
		        }
	            for (int threadNo = 0; threadNo < translators.length; ++threadNo) {
	            	try {
	            		((Thread) translators[threadNo]).join();
	            	} catch (InterruptedException ie) {
	            		// An interrupted join is logged, and the remaining translators are still
	            		// joined.
	            		shutdownTasksLog.exception(ie);
	            	}
	            } 
	        }
	        if (super.queue != null) {
	            super.queue.finishedAdding(super.queue.getTotalAdded());
	        }

	        if (inputStream != null) {
	        	try {
	        		inputStream.close();
	        	} catch (Exception e) {
	        		shutdownTasksLog.exception(e);
	        	}
	        }

	        ((ParserXdcAdapter) xdcContext).setAutoDispatch(true);
	        shutdownDone = true;
        }
        shutdownTasksLog.exit();
    }

	/**
	 * Picks the CMap for a font: a ToUnicode stream is decoded, parsed and takes precedence.
	 * Otherwise Encoding must be a name, and Identity-H or Identity-V give null. Other names load
	 * a cached CMap, with the ETen-B5 pair first replaced through getVerticalEquivalent.
	 */
	private CMap loadFontEncoding(PdfDictionary fontObj) 
		throws IOException, com.selverix.d2e.transform.component.pdf.parser.PdfParserException {

		CMap result = null;
	
    	if (fontObj.containsKey(PdfName.TO_UNICODE)) {
			// custom ToUnicode CMap has precedence over any standard CMap specified
    		final PdfStream encoding = (PdfStream) reader.resolve(fontObj.get(PdfName.TO_UNICODE));
            PdfObjectParser.decodeStreamFilters(encoding);
            return CMapParser.parseCMap(encoding.getData());
		} 
		
		// determine which CMap we need to use to sort out character lookups
		PdfName encName = null;
		PdfObject rawName = reader.resolve(fontObj.get(PdfName.ENCODING));
		if (!(rawName instanceof PdfName)) {
			 return null;
		} else encName = (PdfName) rawName;
		
		// there really should be an encoding name here...
		if ((encName != null) && (!encName.equals(CMapParser.identityH)) && (!encName.equals(CMapParser.identityV))) {
			if (encName.equals(CMapParser.etenmsB5H) || (encName.equals(CMapParser.etenmsB5V))) {
			    encName = CMapParser.getVerticalEquivalent(encName);
			}
			
			final CMap encodingCMap = CMapCache.getCMap(encName.getName(), this.ioUtility, fileDefs);
			if (encodingCMap == null) return null;
		
			// special case for CID fonts that provide ordering information
			PdfArray descendants = (PdfArray) reader.resolve(fontObj.get(PdfName.DESCENDANT_FONTS));
			PdfDictionary df = (PdfDictionary) reader.resolve(descendants.getItem(0));
			PdfDictionary cidSystemInfo = (PdfDictionary) reader.resolve(df.get(PdfName.CID_SYSTEM_INFO));
			// Registry and Ordering from the descendant's CIDSystemInfo name the Unicode map, so
			// Adobe and Japan1 give Adobe-Japan1-UCS2. An Identity ordering keeps the encoding
			// CMap alone, and a missing Unicode map throws IOException.
			final String ordering = new String(((PdfString) cidSystemInfo.get(PdfName.ORDERING)).getBytes());
                        
			final String registry = new String(((PdfString) cidSystemInfo.get(PdfName.REGISTRY)).getBytes());
			final String unicodeMapPath = registry + "-" + ordering + "-UCS2";
			
			result = encodingCMap;
			if (!ordering.equals("Identity")) {
			    // attach the unicode CMap for this ordering
			    final CMap unicodeCMap = CMapCache.getCMap(unicodeMapPath, this.ioUtility, fileDefs);
			    if (unicodeCMap == null) {
			    	throw new IOException("Failed to read from file " + unicodeMapPath);	
			    } else {
				    // The frozen check chains the Unicode map into a given CMap object at most
				    // once and then freezes it, so the same object returned again by getCMap is
				    // not chained twice.
				    if (!encodingCMap.isFrozen()) {
					    CMapParser.chainCMaps(encodingCMap, unicodeCMap);
					    encodingCMap.freeze();
				    }
				    result = encodingCMap;
			    }
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null for names that cachePageResources has not cached.
	 */
	public PdfColorSpace getPattern(PdfName patternName) {
		return (PdfColorSpace) patterns.get(patternName);
	}
	
	public ShadingBuilder getShading(PdfName shadingName) {
		return (ShadingBuilder) shadings.get(shadingName);
	}
	
    /**
     * Maps common base names with comma style suffixes or PS and MT variants to standard font
     * names; getFontName applies it after stripping the subset prefix.
     */
    static HashMap standardFontNames = new HashMap();
    
	static {
		standardFontNames.put("TimesNewRoman", "Times-Roman");
		standardFontNames.put("TimesNewRoman,Bold", "Times-Bold");
		standardFontNames.put("TimesNewRoman,Italic", "Times-Italic");
		standardFontNames.put("TimesNewRoman,BoldItalic", "Times-BoldItalic");
		standardFontNames.put("CourierNew", "Courier");
		standardFontNames.put("CourierNew,Bold", "Courier-Bold");
		standardFontNames.put("CourierNew,Italic", "Courier-Oblique");
		standardFontNames.put("CourierNew,BoldItalic", "Courier-BoldOblique");
		standardFontNames.put("Arial", "Helvetica");
		standardFontNames.put("Arial,Bold", "Helvetica-Bold");
		standardFontNames.put("Arial,Italic", "Helvetica-Oblique");
		standardFontNames.put("Arial,BoldItalic", "Helvetica-BoldOblique");
		standardFontNames.put("CourierNewPSMT", "Courier");
        standardFontNames.put("CourierNewPS-BoldMT", "Courier-Bold");
        standardFontNames.put("CourierNewPS-ItalicMT", "Courier-Oblique");
        standardFontNames.put("CourierNewPS-BoldItalicMT", "Courier-BoldOblique");
        standardFontNames.put("SymbolMT", "Symbol");
	}
    
}
