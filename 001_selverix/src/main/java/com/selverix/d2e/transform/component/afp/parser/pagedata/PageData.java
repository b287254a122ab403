/*
 * Reads the AFP input from where the previous page stopped up to the end of one page and turns it
 * into a XifPage. The constructor first consumes leading structured fields through
 * readPageRecords: document, resource group, page group, tag and map invocation records. It then
 * reads the page body, either with buildModcaPage when a Begin Page arrives or with
 * processLineDataPage for line data. It counts the page and sheet in the shared DuplexState and
 * snapshots the PageState before the medium map advances. toXifPage later completes the stored
 * XifPage with drawn items, form overlays, plex mode, tray and erased area from that snapshot.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.transform.common.TransformException;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.NameValueElement;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.component.afp.common.nop.PageSizeNop;
import com.selverix.d2e.transform.component.afp.common.nop.NopRecord;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.CharsetIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaPositionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.bcoca.ResourceByteRecord;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.LineDataHandler;
import com.selverix.d2e.transform.component.afp.parser.docindex.DocIndexReader;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ActiveEnvGroup;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.formdef.PageGroup;
import com.selverix.d2e.transform.component.afp.parser.formdef.MedmapPageInfo;
import com.selverix.d2e.transform.component.afp.parser.formdef.MapDataDescriptor;
import com.selverix.d2e.transform.component.afp.parser.goca.GocaDecoder;
import com.selverix.d2e.transform.component.afp.parser.DuplexState;
import com.selverix.d2e.transform.component.afp.parser.image.ImageObject;
import com.selverix.d2e.transform.component.afp.parser.ioca.IocaParser;
import com.selverix.d2e.transform.component.afp.parser.linedata.LineData;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefinition;
import com.selverix.d2e.transform.component.afp.parser.pagegroup.PageGroupTripletParser;
import com.selverix.d2e.transform.component.afp.parser.pagegroup.PageGroupBeginParser;
import com.selverix.d2e.transform.component.afp.parser.pagegroup.PageParser;
import com.selverix.d2e.transform.component.afp.parser.parm.PgdForPageSizeEnum;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.prestext.PresText;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceGroup;
import com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * <P/>Reads a single AFP page, either a MO:DCA page or a line data page, and converts it into a XifPage.
 */

public class PageData {
    private static final DebugContext debugContext
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.tr");
    private static final DebugContext modcaDebug
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.PageData.processModcaPage");
    private static final DebugContext linedataDebug
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.PageData.processLinedataPage");
    private static final DebugContext toXifDebug
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.PageData.toXifPage");
    private static final DebugContext plexModeDebug
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.PageData.setXifPagePlexMode");
    private static final DebugContext bpgDebug
            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.PageData.applyBpgParameters");

    private static byte[] patternA = new byte[]{0x5A, 0x00, 0x10, (byte)0xd3, (byte)0xa8, (byte)0xa8, 0x00, 0x00, 0x00, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
    private static byte[] patternB = new byte[]{0x5A, 0x00, 0x10, (byte)0xd3, (byte)0xa9, (byte)0xa8, 0x00, 0x00, 0x00, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};

    /**
     * Set when the stop page parameter is reached or an end-of-file marker ends the input with no
     * line data left to reprocess; a page built this way carries only the end-of-file flag.
     */
    boolean endOfFile = false;
    /**
     * Kept by toXifPage so the overlay drawing methods called after it can use the same buffer.
     */
    private ScratchBuffer scratchBuffer = null;
    private XifPage xifPage;
    /**
     * Collects the presentation objects of a MO:DCA page in reading order; they are converted only
     * in toXifPage, once the coordinate system is known.
     */
    private DrawItemVector drawItems = new DrawItemVector();
    private PageState pageState;
    private AfpParser parser;
    private DuplexState duplexState;
    private ActiveEnvGroup activeEnvGroup = null;
    private XifDocument xifDocument = null;
    private EndOfDocumentBinder endOfDocumentBinder = null;
    
    // Duplex related fields.
    private int pagesInSheet;
    /**
     * Sheet count read from the DuplexState right after this page was counted; toXifPage stores it
     * as the page count of the XifPage.
     */
    private int sheetNumber;

    /**
     * Both values come from the parser's output byte count; timestamp is read again at the end of
     * the constructor, after the page has been read.
     */
    private long pageId;
    private long timestamp;
    public long getPageId() {
    	return pageId;
    }
    public long getTimestamp() {
    	return timestamp;
    }

	/**
     * Constructor that reads an entire AFP page, from BPG to EPG inclusive.
     * @param record The AfpRecord used to read AFP records and triplets.
     */
    public PageData(DuplexState duplex, PageState state, AfpRecord record, AbstractSelverixLogger log) throws UserNotifiableException, TransformException {
        DebugContext dc = debugContext;
        dc.entry();
        // The debug level comes from the number this page will have once counted; exitLevel near
        // the end of the constructor restores it, so the two calls must stay paired.
        int level = record.enterLevel(((DebugConfig)dc).getAltLevelFor(state.getPageCount() + 1));
        this.log = log;

        // Set when the records read before the page began or ended a document.
        boolean docStarted = false;

        // One more than the pages already on the current sheet, so a value of 1 means this page
        // starts a sheet.
        pagesInSheet = duplex.getPagesInSheet() + 1;
        duplexState = duplex;
        parser = state.getJob();
        this.pageState = state;

        // Stop processing if the stop page parameter has been specified and if this page is the one specified.
        int stopPage = ((AfpParserParmHandler)parser.getJobParms()).getStopPage();
        // Checked before any record is read: with stopPage 5, reaching a page count of 5 forces
        // end of file, and no further records are consumed for that page or any later one.
        if (stopPage > 0 && stopPage <= state.getPageCount()) {
	    	dc.log(1, level, "Forcing EOF due to stoppage parameter");
            endOfFile = true;
        }

        pageId = parser.getOutputBytes();
        timestamp = parser.getOutputBytes();

        state.createDefaultMedmapState();
        if (dc.isEnabled(9, level)) {
            dc.log(9, level, "PageData page " + state.getPageCount() + " has MedpagePageInfo: " + state.getMedmapState().toString());
        }
        
        // A constant-forms page reads no input records; it is still counted, and toXifPage gives
        // it only overlays and page settings.
        if (isConstantFormsPage(pageState.getMedmapState())) {
            dc.log(5, "Constant form page detected");
        }
        else {
	        if (!endOfFile) {
	            // Read records and check for begin page
        	    docStarted = readPageRecords(record);
	            
	            boolean reProcessQueue = false;
	            // A queued line data page takes priority over the end-of-file marker, so the last
	            // lines are still turned into a page before end of file is reported.
	            if (duplexState.getDatamapState() != null)
	            	reProcessQueue = duplexState.getDatamapState().hasReprocessQueue();
	            
	            // readPageRecords stops on the first record it does not handle, so the current
	            // record decides which kind of page follows.
	            if (record.currentSfid == StructuredFieldId.BEGIN_PAGE) {  // Did we find a BPG record that we can use?
		            buildModcaPage(state, record);
	            } else if (record.currentSfid == StructuredFieldId.IO_ERROR_MARKER) {	            
	    	    	//throw an exception if we got an error so we dont continue processing.
	    	    	throw new TransformException("An I/O error has occured while processing the input file");
	    	    } else if (record.currentSfid == StructuredFieldId.END_OF_FILE_MARKER && !reProcessQueue) {
	    	    	endOfFile = true;
	    	    	dc.log(1, level, "End of file reached");
	    	    } else {
	    	    	processLineDataPage(state, record);
	    	    }
	        }
        }

        // Update pages and sheet printed properly from now on.
        boolean increaseDocument = (pagesInSheet == 1 || docStarted);
        // The count is raised before the snapshot below is cloned, so toXifPage sees the number of
        // this page, not of the previous one.
        state.incrementPageCount();
        if (!endOfFile) {
            // A new XifDocument starts on the first page of a sheet or when a document began or
            // ended before the page; the end-of-file page gets none.
            if (increaseDocument) {
            	xifDocument = new XifDocument(Integer.toString(duplex.nextSheetNumber()));
            	duplex.countPage(XifBinder.DOCUMENT);
            }
        }

        // Count this new page and update the sheet count to reflect the possibility for a new sheet.
        duplexState.countPage(XifBinder.PAGE);
        sheetNumber = duplexState.getSheetCount();

        // Updates the duplex side from this page's medium map state only after the page has been
        // counted.
        duplexState.updateDuplex(state.getMedmapState());
        
        // Apply any page size NOPs read with the page.
        applyPageSizeNops(duplex, state, record);

        // The clone keeps this page's medium map state and shift for toXifPage; advanceMedmapPage
        // then moves the shared state on for the next page.
        pageState = (PageState)state.clone();
        state.advanceMedmapPage();
    	
	    record.exitLevel();
        timestamp = parser.getOutputBytes();
    	// The XifPage object is created only after reading, and the NOP comments and metadata
    	// below are attached to it here, in the constructor.
    	xifPage = state.getXifContext().toPage(pageState.getPageCount());
        
        //add any nops that occured on the page
        ArrayList l = record.getNopEntries();
        for(int x = 0; x < l.size(); x++) {
        	xifPage.addComment( (Comment)l.get(x));
        }
        record.clearEntries();
        
        //add the formdef position of this page
        PageGroup pg = state.getPage();
    	// The formdef page position is stored as a point in metadata, followed by the DPI of the
    	// medium map settings it is measured in.
    	Point p = new Point(pg.getXOffset(), pg.getYOffset());
		NameValueElement offset = new NameValueElement("AfpFormdefPagePosition", p);
    	xifPage.addMeta(offset);
    	
    	// add DPI value
    	MapDataDescriptor mmd = state.getMedmap().getMedmapSettings();
		Integer dpi = new Integer(mmd.getDpi());
    	NameValueElement dpiVal = new NameValueElement("AfpFormdefPagePositionDpi", dpi);
    	xifPage.addMeta(dpiVal);

        dc.exit();
    }
    
    public PageState getPageState() {
        return pageState;
    }
    /**
     * Method to retrieve the XifDocument object that is kept in the control block.
     * @return the XifDocument object.
     */
    public XifDocument getXifDocument() {
        return xifDocument;
    }
    /**
     * Method to retrieve the EndOfDocument binder created when an end of document was read.
     * @return the EndOfDocumentBinder, or null if none was read.
     */
    public EndOfDocumentBinder getEndOfDocumentBinder() {
        return endOfDocumentBinder;
    }

    /**
     * Starts a new sheet: creates the XifDocument if there is none yet, resets the pages in the sheet and
     * counts a new document and page.
     */
    public void resetSheet() {
		// Also counts a DOCUMENT and a PAGE, so calling it after the constructor adds to the
		// counts the constructor already made for this page.
		endOfDocumentBinder = null;
		if (xifDocument == null) {
			xifDocument = new XifDocument(Integer.toString(duplexState.getSheetNumber()));
		}
		duplexState.resetPagesInSheet();
		duplexState.countPage(XifBinder.DOCUMENT);
		duplexState.countPage(XifBinder.PAGE);
		sheetNumber = duplexState.getSheetCount();
		pagesInSheet = 1;
    }
    
    public int getPagesInSheet() {
        return pagesInSheet;
    }
    /**
     * This method is called to read the records that precede a page: documents, resource groups, page groups,
     * tag logical elements and medium or data map invocations.  We exit on the first record that does not
     * belong to these.
     * @param record The AfpReader used to read the structured fields and data records from the input file.
     * @return true if a document began or ended.
     */
    private boolean readPageRecords(AfpRecord record) throws UserNotifiableException, TransformException {
        
    	// Raw record bytes are kept while the leading records are read and turned off again before
    	// returning, so the page body is read without them.
    	boolean docStarted = false;	// Set when a document begins or ends.
    	record.setKeepRaw(true);
        while (record.readNextRecord()) {
        	// A BDT starts a new document; process it and the structured fields that follow it.
        	if (record.currentSfid == StructuredFieldId.BEGIN_DOCUMENT) {
        		// Reaching BDT counts as a document start even when no later page record follows.
        		docStarted = true;
        		
				// Parse the triplets of the BDT for the code page
				if (((DataRecord)record).getBytesLeft() > 9) {
					((DataRecord)record).incrementPosition(10);
					// Parsing starts ten bytes into the record and only runs when more than nine
					// bytes are present; each pass moves past one triplet by its own length until
					// no bytes remain.
					while (((DataRecord)record).getBytesLeft() > 0) {
						TripletBase triplet = record.parseTriplet();
						switch(triplet.getId()) {
							case 1:  //only if there is a value
								CharsetIdentifier ci = (CharsetIdentifier)triplet;
								// Only a charset triplet with no CCSID and this GCSGID value
								// changes the record's code page limit; all other triplets are
								// skipped.
								if (!ci.isCcsidSet() && ci.getGcsgid() == 0xFFFF)
									record.setLimit(ci.getCpgid());
							break;
						}//switch
						((DataRecord)record).incrementPosition(triplet.getLength());
					}//while triplets remain
				}//if there are triplets in the BDT
        		
            	// After a BDT the same record kinds as in the outer loop are consumed in a nested
            	// loop; the first other record ends it.
            	while (record.readNextRecord()) {
            		if (record.currentSfid == StructuredFieldId.BEGIN_DOCUMENT_INDEX) {
        		        new DocIndexReader(record);
            		} else if (record.currentSfid == StructuredFieldId.BEGIN_RESOURCE_GROUP) {
        		        ResourceGroup resGroup = new ResourceGroup(parser, record, ((AfpParserParmHandler)parser.getJobParms()).getResGroupOption(), parser.getIoUtility());
        		        pageState.getResGroup().push(resGroup, 0);
            		} else if (record.currentSfid == StructuredFieldId.BEGIN_NAMED_PAGE_GROUP) {
		                new PageGroupBeginParser(record, pageState);
            		} else if (record.currentSfid == StructuredFieldId.END_NAMED_PAGE_GROUP) {
                		new PageGroupTripletParser(record, pageState);
            		} else if (record.currentSfid == StructuredFieldId.TAG_LOGICAL_ELEMENT) {
        			    new PageParser(record, pageState, false);
            		} else {
            			break;
            		}
        		}
                // requestSkip hands the record that ended the nested loop back, so the outer
                // loop's next readNextRecord sees it again, the same pattern used before other
                // read loops in this class.
                record.requestSkip();
        		
            } else if (record.currentSfid == StructuredFieldId.BEGIN_RESOURCE_GROUP) {
		        ResourceGroup resGroup = new ResourceGroup(parser, record, ((AfpParserParmHandler)parser.getJobParms()).getResGroupOption(), parser.getIoUtility());
		        pageState.getResGroup().push(resGroup, 0);
            } else if (record.currentSfid == StructuredFieldId.BEGIN_NAMED_PAGE_GROUP) {
		        new PageGroupBeginParser(record, pageState);
            } else if (record.currentSfid == StructuredFieldId.END_NAMED_PAGE_GROUP) {
                new PageGroupTripletParser(record, pageState);
            } else if (record.currentSfid == StructuredFieldId.TAG_LOGICAL_ELEMENT) {
			    new PageParser(record, pageState, false);
            } else if (record.currentSfid == StructuredFieldId.END_DOCUMENT) {
                endOfDocumentBinder = new EndOfDocumentBinder();
                duplexState.countPage(XifBinder.END_OF_DOCUMENT);
        		docStarted = true;
            } else if (record.currentSfid == StructuredFieldId.INVOKE_MEDIUM_MAP) {
                // The invocation is parsed and its triplets processed before deciding, so its
                // bytes are consumed even when the switch is refused.
                InvokeMediumMap invokeMedmap = new InvokeMediumMap(record);
                record.processTriplets();
                // A refused switch stops the leading records here and hands the invocation back
                // for a later page to read.
                if (canSwitchMedium(pageState.getMedmapState())) {
                    pageState.switchMedmapByName(invokeMedmap.getName());
                    pageState.createDefaultMedmapState();
                } else {
                    record.requestSkip();
                    break;
                }
            } else if (record.currentSfid == StructuredFieldId.INVOKE_DATA_MAP) {
	            // With a data map already active, the open line data page is finished with the old
	            // map before the new one is named.
	            if (duplexState.getDatamapState() != null) {
	            	// Finish the current line data page before switching data maps.
	                duplexState.getDatamapState().hasReprocessQueue();
		            processLineDataPage(pageState, record);
		            duplexState.getDatamapState().endPage();
		            record.readNextRecord();
	            }
	            // The data map name is taken from the record current at this point, after the
	            // extra read above when a data map was active.
	            IncludeDataMap includeDatamap = new IncludeDataMap(record);
	            pageState.switchDatamapByName(includeDatamap.getName());
            } else {
                break;
            }
        }
        record.setKeepRaw(false);
        return docStarted;
    }
    /**
     * This method is called to load all the modca page records into structured field objects, performing any initial
     * processing of them.  We exit after reading the EPG SF.
     * @param record The AfpRecord used to read the structured fields and data records from the input file.
     */
    private void buildModcaPage(PageState state, AfpRecord record) throws TransformException, UserNotifiableException {
        DebugContext dc = modcaDebug;
        dc.entry();
        int level = record.getDepth();
        dc.log(5, level, "Building Modca Page");
        updateMedmapPage(new BeginPageGroup(record));
        record.processTriplets();

        // Triplets are parsed for every record of the page body and turned off again after End
        // Page, so the leading records of the next page are read without them.
        record.setParseTriplets(true);
        
        // A resource group may precede the active environment group.
        record.readNextRecord();
        // At most one resource group is taken before the active environment group; the record
        // after it is the one ActiveEnvGroup reads.
        if (record.currentSfid == StructuredFieldId.BEGIN_RESOURCE_GROUP) {
	        ResourceGroup resGroup = new ResourceGroup(parser, record, ((AfpParserParmHandler)parser.getJobParms()).getResGroupOption(), parser.getIoUtility());
	        pageState.getResGroup().push(resGroup, 0);
            record.readNextRecord();
        }
        // The MCF list of the environment group is removed from the page state here and added back
        // in toXifPage, just before the coordinate system is calculated.
        activeEnvGroup = new ActiveEnvGroup(record);
        if (activeEnvGroup.getMcfList() != null) {
            pageState.removeMcf(activeEnvGroup.getMcfList());
        }
        // The page size is read at 72000 units per inch; TO_STANDARD rounds it up to a standard
        // size with pickPageSize, other settings keep it, NO leaves the shift unchanged, and a
        // zero width or height sets nothing.
        PgdForPageSizeEnum pgdForPageSize = ((AfpParserParmHandler)parser.getJobParms()).getPgdForPageSize();
        if (pgdForPageSize != PgdForPageSizeEnum.NO && activeEnvGroup.getPageGroup() != null) {
            int width = activeEnvGroup.getPageGroup().getWidth(72000);
            int height = activeEnvGroup.getPageGroup().getHeight(72000);
            if (width != 0 && height != 0) {
	            Point pageSize;
	        	if (pgdForPageSize == PgdForPageSizeEnum.TO_STANDARD) {
		            pageSize = pickPageSize(width, height);
	        	}
	        	else {
	               	//just do 1 to 1
	               	pageSize = new Point(width, height);
	        	}
	        	state.setShift(pageSize);
            }
        }
        
        // Reads until End Page or the end of input; record kinds with no branch are passed over
        // with no message.
        while (record.readNextRecord() && record.currentSfid != StructuredFieldId.END_PAGE) {
	        if (record.currentSfid == StructuredFieldId.BEGIN_PRESENTATION_TEXT) {
        		drawItems.addItem(new PresText(record));
        	}
        	else if (record.currentSfid == StructuredFieldId.INCLUDE_PAGE_OVERLAY) {
        		drawItems.addItem(new ImagePlacement(record));
        	}
            else if (record.currentSfid == StructuredFieldId.INCLUDE_PAGE_SEGMENT) {
            	drawItems.addItem(new IncludePageSegment(record));
            }
        	else if (record.currentSfid == StructuredFieldId.BEGIN_GRAPHIC_OBJECT) {
				GocaDecoder goca = new GocaDecoder(record);
				drawItems.addItem(goca);
			}
            else if (record.currentSfid == StructuredFieldId.BEGIN_BAR_CODE_OBJECT) {
            	dc.log(1, level, "Unsupported Barcode Object");
            	new ResourceByteRecord(record);
            }
            else if (record.currentSfid == StructuredFieldId.BEGIN_IMAGE_1) {
            	drawItems.addItem(new ImageObject(record, (MessageLog) log));
            }
        	else if (record.currentSfid == StructuredFieldId.BEGIN_IOCA_2) {
        		drawItems.addItem(new IocaParser(record));
        	}
            else if (record.currentSfid == StructuredFieldId.INCLUDE_OBJECT) {
            	dc.log(1, level, "Unsupported Include Object");
            }
            else if (record.currentSfid == StructuredFieldId.INSERT_PAGE) {
            	dc.log(1, level, "Unsupported Include Page");
            }
            else if (record.currentSfid == StructuredFieldId.BEGIN_OBJECT_CONTAINER) {
            	dc.log(1, level, "Unsupported ObjectContainer");
                // The whole object container is read and dropped, up to and including its end
                // record.
                while (record.readNextRecord() && record.currentSfid != StructuredFieldId.END_OBJECT_CONTAINER) {
					// keep reading until the End Object Container
				}
            }
            else if (record.currentSfid == StructuredFieldId.LINK_LOGICAL_ELEMENT) {
            	dc.log(1, level, "??? TLEs enounterred but no code YET!");
            }
            else if (record.currentSfid == StructuredFieldId.TAG_LOGICAL_ELEMENT) {
			    new PageParser(record, pageState, true);
            }
        }
        record.setParseTriplets(false);
        dc.exit();
    }
    /**
     * This method is called to process all the page records of a line data page.
     * @param record The AfpRecord used to read the structured fields and data records from the input file.
     */
    private void processLineDataPage(PageState state, AfpRecord record) throws UserNotifiableException, TransformException {
        DebugContext dc = linedataDebug;
        dc.entry();
        int level = record.getDepth();
        dc.log(5, level, "Processing line data page");
        // Line data can only be placed through a page definition, so a missing data map stops the
        // transform.
        PageDefinition pageDef = pageState.getDatamap();
        if (pageDef != null) {
            activeEnvGroup = pageDef.getEnvGroup();
        } else {
            throw new TransformException("Must have Pagedef/datamap for non-Modca pages");
        }
        
        // Same page size rule as buildModcaPage, applied to the environment group of the data map.
        PgdForPageSizeEnum pgdForPageSize = ((AfpParserParmHandler)parser.getJobParms()).getPgdForPageSize();
        if (pgdForPageSize != PgdForPageSizeEnum.NO && activeEnvGroup.getPageGroup() != null) {
        	int width = activeEnvGroup.getPageGroup().getWidth(72000);
        	int height = activeEnvGroup.getPageGroup().getHeight(72000);
	        if (width != 0 && height != 0) {
	            Point pageSize;
	        	if (pgdForPageSize == PgdForPageSizeEnum.TO_STANDARD) {
		            pageSize = pickPageSize(width, height);
	        	}
	        	else {
	               	//just do 1 to 1
	               	pageSize = new Point(width, height);
	        	}
	        	state.setShift(pageSize);
	        }
        }
        
        // Let the datamap state process the page; if it does not, read the line data records of the page.
        LineDataHandler state1 = duplexState.getDatamapState();
        // With queued data left from an earlier page, the current record is handed back so it is
        // not consumed by this page.
        if (state1.hasReprocessQueue()) {
    		record.requestSkip();        	
        }
        
        // processPage returning true means the data map state built the page without new input;
        // only otherwise are records read here.
        if (!state1.processPage(drawItems, pageState)) {
            record.requestSkip();
            while (record.readNextRecord() && record.currentSfid != StructuredFieldId.END_OF_FILE_MARKER
            								&& record.currentSfid != StructuredFieldId.IO_ERROR_MARKER) {
        		if (record.currentSfid == StructuredFieldId.LINE_DATA) {
        		    // Empty line data records are skipped without reaching the data map state.
        		    if (((DataRecord)record).getBytesLeft() == 0) {
        		        continue;
        		    }
        		    // processRecord returns true once the line ends the page; processing a line
        		    // may change the data map, so the active environment group is refreshed
        		    // afterwards.
        		    boolean pageOver = state1.processRecord(new LineData(record, state1));
                    if (pageState.getDatamap().getEnvGroup() != activeEnvGroup) {
                        activeEnvGroup = pageState.getDatamap().getEnvGroup();
                    }
        		    if (!pageOver) {
        		        continue;
        		    }
        		    break;
        		}
        		else if (record.currentSfid == StructuredFieldId.PRESENTATION_TEXT_DATA) {
        			state1.addPendingRecord(new PresText(record));
        		}
            	else if (record.currentSfid == StructuredFieldId.INCLUDE_PAGE_OVERLAY) {
            		state1.addPendingRecord(new ImagePlacement(record));
            	}
            	else if (record.currentSfid == StructuredFieldId.INCLUDE_PAGE_SEGMENT) {
            		state1.addPendingRecord(new IncludePageSegment(record));
            	}
            	else if (record.currentSfid == StructuredFieldId.BEGIN_GRAPHIC_OBJECT) {
    				state1.addPendingRecord(new GocaDecoder(record));
    			}
        		else if (record.currentSfid == StructuredFieldId.BEGIN_IMAGE_1) {
        			state1.addPendingRecord(new ImageObject(record, (MessageLog) log));
        		}
                else if (record.currentSfid == StructuredFieldId.BEGIN_IOCA_2) {
                	state1.addPendingRecord(new IocaParser(record));
                }
	            else if (record.currentSfid == StructuredFieldId.BEGIN_BAR_CODE_OBJECT) {
	            	dc.log(1, level, "Unsupported Barcode Object");
	            	new ResourceByteRecord(record);
	            }
            	else if (record.currentSfid == StructuredFieldId.INCLUDE_OBJECT) {
            		dc.log(1, level, "Unsupported Include Object");
            	}
	            else if (record.currentSfid == StructuredFieldId.INSERT_PAGE) {
                	dc.log(1, level, "Unsupported Include Page");
	            }
        		else if (record.currentSfid == StructuredFieldId.BEGIN_OBJECT_CONTAINER) {
                	dc.log(1, level, "Unsupported ObjectContainer");
	                while (record.readNextRecord() && record.currentSfid != StructuredFieldId.END_OBJECT_CONTAINER) {
						// keep reading until the End Object Container
					}
	            }
            	else if (record.currentSfid == StructuredFieldId.INVOKE_DATA_MAP
            			 || record.currentSfid == StructuredFieldId.INVOKE_MEDIUM_MAP) {
            		// A map invocation ends the page and is handed back so readPageRecords handles
            		// it for the next page.
            		record.requestSkip();
            		break;
            	} else {
    		    	record.postMessage(AfpMessages.UNEXPECTED_SFID_IGNORED, new Object[] {record.currentSfid.code, "input file", record.getInputLocation(), record.getInputRecordCount() + ""});
    		    	if (dc.isEnabled(1)) {
    		    		dc.log(1, level, "Unexpected structured field: " + record.currentSfid.code);
    		    	}
            	}
            }
            // The end-of-file marker is handed back so the next PageData reads it and reports end
            // of file; an I/O error marker is not handed back.
            if (record.currentSfid == StructuredFieldId.END_OF_FILE_MARKER) {
            	record.requestSkip();
            }
        }
        state1.endPage();
        dc.exit();
    }
    public boolean isEndOfFile() {
        return endOfFile;
    }
    public XifPage toXifPage(ScratchBuffer scratchBuffer) {
        DebugContext dc = toXifDebug;
        dc.entry();
        this.scratchBuffer = scratchBuffer;
    	// The page is taken from the field, which is then cleared, so this method can produce the
    	// page only once per PageData.
    	XifPage control = xifPage;
    	xifPage = null;
        control.setId(pageId);
        control.setTimestamp(timestamp);
        control.setPageCount(sheetNumber);
        if (endOfFile) {
            control.setEndOfFile(true);
        }
        else {
        	// The shift set from the page size in this page's snapshot becomes the page id and
        	// sequence.
        	Point shift = pageState.getShift();
            control.setPageId(shift.x);
            control.setPageSequence(shift.y);
            control.setPageGroup(pageState.getXifState());
	        MedmapPageInfo medmapPage = pageState.getMedmapState();
	        if (dc.isEnabled(5)) {
	        	dc.log(5, medmapPage.toString());
	        }
	        // Drawn items and the coordinate system are only produced when the page is not
	        // constant forms only; overlays and page settings are added in every case.
	        if (!medmapPage.isConstantFormsOnly()) {
                if (activeEnvGroup.getMcfList() != null) {
                    pageState.addMcf(activeEnvGroup.getMcfList());
                }
                pageState.setCoordSys(pageState.calculateCoordSys(activeEnvGroup, false));
		        drawItems.convertToXif(control, pageState, scratchBuffer);
	        }
	        addStandardOverlays(control, medmapPage);
	        addOverlays(control, medmapPage);
	        setXifPagePlexMode(control, medmapPage);
	        control.setJoinLineEnabled(medmapPage.isPrintFlag());
	        control.setTrayMode(medmapPage.getPageIdentifier());
	        // Determine the erased area for even and odd pages.
	        if (control.getPlexMode() == DuplexMode.SIMPLEX) {
	            control.setErasedArea(LayerOrder.FRONT);
	        } else {
	            // For duplex or tumble pages even page counts get the front erased area and odd
	            // counts the back; for example count 2 gives FRONT and count 3 gives BACK.
	            if ((pageState.getPageCount() & 0x01) == 0) {
	                control.setErasedArea(LayerOrder.FRONT);
	            }
	            else {
	                control.setErasedArea(LayerOrder.BACK);
	            }
	        }
        }
        control.setValidated(true);
        dc.exit();
        return control;
    }
    private void addStandardOverlays(XifPage xifPage, MedmapPageInfo medmapPage) {
        // Null entries are skipped; each overlay is drawn at the origin of a copy of the page
        // coordinate system with its input shift set to zero, so the page's own shift is left as
        // it is.
        List standardOverlays = medmapPage.getStandardOverlays();
        if (standardOverlays != null) {
	        for (int i = 0; i < standardOverlays.size(); i++) {
	            if (standardOverlays.get(i) != null) {
	                String resourceId = (String)standardOverlays.get(i);
	                OverlayResource overlay = parser.getResourceLoader().getOverlay(resourceId, pageState.getResGroup());
	                CoordSys coordSys = pageState.getCoordSys();
	                if (coordSys != null) {
	                    // The rotation of the coordinate system is multiplied by 90 to pass
	                    // degrees; without a coordinate system the overlay is drawn at (0,0) with
	                    // no rotation.
	                    CoordSys newCoordSys = (CoordSys)coordSys.clone();
	                    newCoordSys.setInputShift(new Point(0,0));
	                    overlay.draw(xifPage, newCoordSys.convert(0, 0), newCoordSys.getRotation() * 90, pageState, scratchBuffer);
	                } else {
    	                overlay.draw(xifPage, new Point(0,0), 0, pageState, scratchBuffer);
	                }
	            }
	        }
        }
    }
    private void addOverlays(XifPage xifPage, MedmapPageInfo medmapPage) {
        List overlays = medmapPage.getForms();
        if (overlays != null) {
	        for (int i = 0; i < overlays.size(); i++) {
	            // Each form entry is an object area position triplet; entries that are null or
	            // have no object name are skipped.
	            ObjectAreaPositionTriplet aopTriplet = (ObjectAreaPositionTriplet)overlays.get(i);
	            if (aopTriplet != null) {
		            String resourceId = aopTriplet.getNamedObjName();
		            if (resourceId != null) {
	                    OverlayResource overlay = parser.getResourceLoader().getOverlay(resourceId, pageState.getResGroup());
		                long x = aopTriplet.getRealX();
		                long y = aopTriplet.getRealY();
	                    CoordSys coordSys = pageState.getCoordSys();
		                // The overlay orientation is reduced to 0..359 degrees before the
		                // coordinate system is applied.
		                int rotation = aopTriplet.getOrientation() % 360;
		                Point point = new Point(0, 0);
		                // This changes the page's own coordinate system, so the zero shift also
		                // applies to overlays drawn after it; without a coordinate system the
		                // overlay is placed from the page origin.
		                if (coordSys != null) {
		                    // For example an orientation of 90 with a coordinate system rotation
		                    // of 3 gives (90 + 270) % 360 = 0.
		                    rotation = (aopTriplet.getOrientation() + coordSys.getRotation() * 90) % 360;
		                    if (!pageState.getPage().isBit5Clear()) {
		                        coordSys.setInputShift(new Point(0, 0));
		                    }
		                    point = coordSys.convert(0, 0);
		                }
		                // The triplet's position is added to the converted origin, so the overlay
		                // is offset from the page origin in the coordinate system.
		                point.x += x;
		                point.y += y;
		                overlay.drawOverlay(xifPage, point, rotation, pageState, scratchBuffer, true);
		            }
	            }
	        }
        }
    }
    private void setXifPagePlexMode(XifPage xifPage, MedmapPageInfo medmapPage) {
        DebugContext dc = plexModeDebug;
        dc.entry();
        EnumerationValue plexMode = medmapPage.getPlexMode();
        if (dc.isEnabled(5)) {
            dc.log(5, "Plex mode = " + plexMode.toString() + ", page = " + xifPage.getPageIndex());
        }
        // Any plex mode other than DUPLEX or TUMBLE_DUPLEX, including a missing match, is treated
        // as simplex.
        if (plexMode.equals(MedmapPageInfo.DUPLEX)) {
        	xifPage.setPlexMode(DuplexMode.DUPLEX);
        }
        else if (plexMode.equals(MedmapPageInfo.TUMBLE_DUPLEX)) {
        	xifPage.setPlexMode(DuplexMode.TUMBLE);
        }
        else {
        	xifPage.setPlexMode(DuplexMode.SIMPLEX);
        }
        dc.exit();
    }
    private boolean isConstantFormsPage(MedmapPageInfo medmapPage) {
    	// With a data map state a page is constant forms only if it is so and either no switch
    	// action is pending, or it is the front of a duplex page with a switch action; without a
    	// data map state the medium map decides alone.
    	boolean afterSwitchConstantFormsPage = false;
    	boolean noSwitchConstantFormsPage = false;
    	boolean constantFormsPage = false;
    	if (duplexState.getDatamapState() != null) {
	        afterSwitchConstantFormsPage =
	            medmapPage.isConstantFormsOnly()
	            && duplexState.getDuplex() == DuplexState.frontDuplex
	            && medmapPage.getPlexMode() == MedmapPageInfo.DUPLEX
	            && duplexState.getDatamapState().hasSwitchAction();
	    	
	        noSwitchConstantFormsPage =
	            !duplexState.getDatamapState().hasSwitchAction() 
	            && medmapPage.isConstantFormsOnly();
		}
	    else {
	        constantFormsPage = medmapPage.isConstantFormsOnly();
	    }
	    constantFormsPage = afterSwitchConstantFormsPage
	                        || noSwitchConstantFormsPage
	                        || constantFormsPage;
    	return constantFormsPage;
    }
    private boolean canSwitchMedium(MedmapPageInfo medmapPage) {
    	boolean medmapPageConstantFormsOnly = medmapPage.isConstantFormsOnly();
    	boolean duplexStateFrontDuplex =  duplexState.getDuplex() == DuplexState.frontDuplex;
    	boolean medmapPagePlexModeDuplex = medmapPage.getPlexMode() == MedmapPageInfo.DUPLEX;
    	// A switch is refused only when all three hold: constant forms only, front side, and plex
    	// mode DUPLEX; for example a simplex page may always switch.
    	boolean notConstantFormsFrontDuplex = !medmapPageConstantFormsOnly || !duplexStateFrontDuplex || !medmapPagePlexModeDuplex;
    	return notConstantFormsFrontDuplex;
    }
    private void applyPageSizeNops(DuplexState duplex, PageState state, AfpRecord record) {
    	// Only page size NOPs among the pending entries are used; each one replaces the shift, so
    	// the last one read wins over earlier ones and over the size from the environment group.
    	ArrayList nopRecords = record.getPendingEntries();
		if (nopRecords != null) {
	        for (int i = 0, n = nopRecords.size(); i <n; i++) {
		    	NopRecord nopRecord = (NopRecord)nopRecords.get(i);
		    	if (nopRecord instanceof PageSizeNop) {
			    	PageSizeNop pageSizeNop = (PageSizeNop)nopRecord;
			    	int width = pageSizeNop.getPageWidth();
			    	int height = pageSizeNop.getPageHeight();
		            state.setShift(new Point(width, height));
		    	}
	        }
		}
	}
    private Point pickPageSize(int width, int height) {
        Point pageSize;
        // Sizes are tried in the order Letter, A4, Legal and the first that contains both sides is
        // chosen; for example 600000 by 830000 exceeds Letter in height and A4 in width, so Legal
        // is returned.
        if (width <= LETTER_SIZE.x && height <= LETTER_SIZE.y) {
            pageSize = LETTER_SIZE;
        }
        else if (width <= A4_SIZE.x && height <= A4_SIZE.y) {
            pageSize = A4_SIZE;
        }
        else if (width <= LEGAL_SIZE.x && height <= LEGAL_SIZE.y) {
            pageSize = LEGAL_SIZE;
        }
        else {
           	//just do 1 to 1
           	pageSize = new Point(width, height);
        }
		return pageSize;
	}
    private void updateMedmapPage(BeginPageGroup bpgRecord) throws TransformException {
    	DebugContext dc = bpgDebug;
    	dc.entry();
    	// A medium switch can come from an alternate form name on the Begin Page or from a changed
    	// map index.
    	boolean mediumSwitch = false;
    	MedmapPageInfo oldMedmap = pageState.getMedmapState();
    	int oldIndex = pageState.getMedmapPageNumber();
    	if (bpgRecord.hasAltName()) {
            String form = bpgRecord.getAltName();
            // A different form name switches the medium map and creates its state from the index;
            // the same name only creates new state when an index is given and differs from the
            // current one.
            if (!form.equals(pageState.getMedmap().getMedmapName())) {
            	mediumSwitch = true;
				pageState.switchMedmapByName(form);
                pageState.createMedmapState(bpgRecord.getIndex());
            }
            else {
            	if (bpgRecord.hasIndex() && oldIndex != bpgRecord.getIndex()) {
            		mediumSwitch = true;
                    pageState.createMedmapState(bpgRecord.getIndex());
            	}
            }
    	}
    	else {
		    // Without a form name, only an index that differs from the current page number creates
		    // new medium map state.
		    if (bpgRecord.hasIndex() && bpgRecord.getIndex() != oldIndex) {
		    	mediumSwitch = true;
	            pageState.createMedmapState(bpgRecord.getIndex());
		    }
    	}
    	if (mediumSwitch && dc.isEnabled(5)) {
    		dc.log(5, "Switching from current MedmapPage <" + oldMedmap + "> ...");
    		dc.log(5, "            ... to new MedmapPage <" + pageState.getMedmapState() + ">");
    	}
    	dc.exit();
    }
    /**
     * Page sizes in the same units as getWidth(72000), checked by pickPageSize; the returned point
     * for a standard size is this shared instance.
     */
    private static Point LETTER_SIZE = new Point(612000, 792000);
    private static Point LEGAL_SIZE = new Point(612000, 1008000);
    private static Point A4_SIZE = new Point(595440, 841680);

    // Logger passed to image objects for error handling
    private AbstractSelverixLogger log;
}
