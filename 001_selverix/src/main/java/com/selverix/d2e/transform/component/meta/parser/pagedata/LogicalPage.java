package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLineOverprint;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.parser.PdeFontList;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.transform.component.meta.parser.ParserStopException;
import com.selverix.d2e.transform.component.meta.parser.ParserLogHolder;
import com.selverix.d2e.transform.component.meta.parser.PageState;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFont;
import com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler2;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Vector;

public class LogicalPage {
	private boolean skipAdjust = false;
	private Vector lines = new Vector();
	private Point origin;

	private JslValueSize margin;
	private int positionAdjust;

	private JslValueLineOverprint styleSource;
	private int lineCount;
	private FormFontInkLogoList printContext;
	private ArrayList warnings = null;
	private ArrayList notes = null;

	private boolean forced = false;
	private CmeStatement statement;
	private MetaResourceHandler resource;
	private AbstractSelverixLogger logger;
	private ParserLogHolder errorSource;
	private MetaParser parser;
	
	static Class classCache;
	
	private static final com.selverix.d2e.util.debug.DebugContext classDebug = com.selverix.d2e.util.debug.Debug.getDC(classCache != null ? classCache:(classCache = loadClass("com.selverix.d2e.transform.component.meta.parser.pagedata.LogicalPage")), "LogicalPage"); //$NON-NLS-1$ //$NON-NLS-2$

	private static final com.selverix.d2e.util.debug.DebugContext convertDebug = com.selverix.d2e.util.debug.Debug.getDC(classDebug, "convertToXif"); //$NON-NLS-1$
	private static final com.selverix.d2e.util.debug.DebugContext spacingDebug = com.selverix.d2e.util.debug.Debug.getDC(classDebug, "resolveInitialLineSpacingAmount72kDpi"); //$NON-NLS-1$
	private static final com.selverix.d2e.util.debug.DebugContext printPositionDebug = com.selverix.d2e.util.debug.Debug.getDC(classDebug, "determineInitialPrintPosition72kDpi"); //$NON-NLS-1$
	private static final com.selverix.d2e.util.debug.DebugContext printRecordsDebug = com.selverix.d2e.util.debug.Debug.getDC(classDebug, "convertPrintRecordsToXif"); //$NON-NLS-1$

	private static final Message defaultMessage = new Message(MetaMessages.FONT_SPACING_IS_DPI_SENSITIVE);
	
	private static final int UNITS_PER_INCH = 240;

	/**
	 * Constructs a Logical Page object.
	 */
	public LogicalPage(MetaParser parser, MetaResourceHandler aResource, AbstractSelverixLogger aLogger, ParserLogHolder aHolder) {
		resource = aResource;
		logger = aLogger;
		errorSource = aHolder;
		this.parser = parser;
	}

	public void setStatement(CmeStatement aStatement) {
		statement = aStatement;
	}

	public void clearLines() {
		lines.clear();
	}

	public void printLines(XifPage aPage, JslPdeElement aPde, JslKeyword aKeyword,
		MfctFontManager aFontManager, FormFontInkLogoList aFormList, int aFontIndex, int theHeightOfLastFontUsed) {

		final DebugContext debug = convertDebug;
		debug.entry();

		if (lines != null && lines.size()>0) {
			printLinePackets(aPage, aPde, aKeyword, aFontManager, aFormList, aFontIndex, theHeightOfLastFontUsed);
		}

		debug.exit();
	}

	private void printLinePackets(XifPage aPage, JslPdeElement aPde, JslKeyword aKeyword,
		MfctFontManager aFontManager, FormFontInkLogoList aFormList, int aFontIndex, int theHeightOfLastFontUsed) {

		final DebugContext debug = printRecordsDebug;

		// Determine the font table to use for writing text data on this page
		PdeFontList fontList = getFirstPage();

		if (debug.isEnabled(9) && fontList != null) { debug.log(9, fontList.describeFonts()); }

		// Create LinePrinter
		boolean isPortrait = aKeyword == null || aKeyword == JslKeyword.PORTRAIT;

		printContext = aFormList;

		LinePrinter linePrinter = new LinePrinter(aKeyword, statement, aFontManager, fontList);

		// Determine the initial print position (72kDpi)
		Point position = computeInitialPosition(aPage, aPde, aKeyword);
		Point prointPosition = new Point();

		// Determine the amount to advance the print position for each line advance (72kDpi)
		// Also compute the offset to the bottom line character cell
		int previousLine = 1;
		int recordCount = lines.size();
		ModifiableInt initialLineSpacingAmount = new ModifiableInt(0);
		ModifiableInt completedOffsetToBottomCharCell = new ModifiableInt(0);

		initLineSpacing(fontList, aFontIndex, theHeightOfLastFontUsed, initialLineSpacingAmount, completedOffsetToBottomCharCell);

		if (debug.isEnabled(5)) { debug.log(5, "Initial 72kDpi line spacing amount is "+initialLineSpacingAmount.m_i); }  //$NON-NLS-1$

		// Advances by the number of records the line printer consumed for this row, so each record
		// is printed exactly once; a row can cover several records that share one line number.
		for (int index=0; index<recordCount; index+=linePrinter.getRecordCount()) {

			// Collect row of line records to process
			linePrinter.collectLines(lines, index);

			// Determine the number of line advances per output line
			int lineAdvanceCount = linePrinter.getPageNumber()-previousLine;

			// Determine the total vertical adjustment based on the the total number of line advances plus record specific vertical adjustments
			int totalVerticalAdjustmentAmount = linePrinter.sumLineHeights(previousLine, linePrinter.getPageNumber(), initialLineSpacingAmount, completedOffsetToBottomCharCell);

				if (debug.isEnabled(5)) {
					debug.log(5, "%%%Current topline of "+formatPosition(isPortrait ? position.y:position.x)+" being adjusted by "+lineAdvanceCount+" lines at "+formatPosition(initialLineSpacingAmount.m_i)); //$NON-NLS-1$  //$NON-NLS-2$
				}
				// The shift goes on y in portrait and on x otherwise, because the line axis
				// follows the page orientation chosen above.
				shiftTopLine(position, totalVerticalAdjustmentAmount, isPortrait);
				if (debug.isEnabled(5)) {
					debug.log(5, "%%%Current topline is "+formatPosition(isPortrait ? position.y:position.x)); //$NON-NLS-1$
				}

			if (debug.isEnabled(5)) {
				debug.log(5, "Resolved PrintLinePacket for line number "+linePrinter.getPageNumber()); //$NON-NLS-1$
				debug.log(5, "   Adjusted print position (updated baseline) by "+lineAdvanceCount+" lines " //$NON-NLS-1$  //$NON-NLS-2$
					+"and "+totalVerticalAdjustmentAmount+" pels in 72kDpi to <" //$NON-NLS-1$
					+formatPosition(position.x)+", "+formatPosition(position.y)+">"); //$NON-NLS-1$  //$NON-NLS-2$
			}

			// Print the row of line records
			if (debug.isEnabled(5)) {
				debug.log(5, "   Printing "+linePrinter.getRecordCount()+" records on line number "+linePrinter.getPageNumber()); //$NON-NLS-1$  //$NON-NLS-2$
			}

			// A copy is passed so the printer can move its own position without disturbing the
			// running top line kept in position.
			prointPosition.x = position.x;
			prointPosition.y = position.y;
			// This is captured before printing because printLines may overwrite the offset to the
			// bottom char cell with the height of the last cell on this row.
			int previousCompletedOffsetToBottomCharCell = completedOffsetToBottomCharCell.m_i;
			linePrinter.printLines(aPage, prointPosition, origin, positionAdjust, printContext,
				initialLineSpacingAmount, completedOffsetToBottomCharCell, styleSource);

			if (isPortrait) {
				if (debug.isEnabled(5)) {
					String msg = "%%%Resetting vertical position from "+formatPosition(position.y) //$NON-NLS-1$
						+" by - lastCellHeigth "+formatPosition(completedOffsetToBottomCharCell.m_i) //$NON-NLS-1$
						+" + prevLastCellHeigth "+formatPosition(previousCompletedOffsetToBottomCharCell) //$NON-NLS-1$
						+" to "+formatPosition(position.y - completedOffsetToBottomCharCell.m_i //$NON-NLS-1$
						+previousCompletedOffsetToBottomCharCell); //$NON-NLS-1$
					debug.log(5, msg);
				}
				//Adjust the starting position of each logical printline by the objects final char cell height
				position.y = position.y - completedOffsetToBottomCharCell.m_i + previousCompletedOffsetToBottomCharCell;
			}

			if (debug.isEnabled(5)) {
				debug.log(5, "Line spacing amount for next line is "+initialLineSpacingAmount.m_i+" pels in 72kDpi"); //$NON-NLS-1$  //$NON-NLS-2$
			}

			// Line advances for the next row are counted from this row's line number.
			previousLine = linePrinter.getPageNumber();
		}
	}

	// factored to provide common output format for default debug
	private String formatPosition(int aValue) {
		// Prints the value followed by whole inches in parentheses, using 240 units per inch: 1000
		// gives "1000(4)".
		return aValue+"("+(aValue/UNITS_PER_INCH)+")";  //$NON-NLS-2$ //$NON-NLS-1$
	}

	/**
	 * Skipped records do not count as unfinished work, but any pending warning does, even when
	 * every record was skipped.
	 */
	public boolean hasUnfinished() {
		boolean hasLines = false;
		boolean hasWarnings = false;

		if (lines.size() > 0) {
			for (int i=0, isize=lines.size(); i<isize; i++) {
				PrintTextRecord rec = (PrintTextRecord)lines.get(i);
				if (!rec.isSkipped()) {
					hasLines = true;
					break;
				}
			}
		}

		if (warnings != null && warnings.size() > 0) {
			hasWarnings = true;
		}

		return hasLines || hasWarnings;
	}

	public void setSkipAdjust(boolean aFlag) {
		skipAdjust = aFlag;
	}

    public boolean getSkipAdjust() {
		return skipAdjust;
	}

	/**
	 * adds <code>PrintTextRecord</code> to this logical page.
	 *
	 * @param aRecord the record to add.
	 * @throws ParserStopException throws <code>ParserStopException</code> if maximum number of records is exceeded.
	 */

	public void addRecord(PrintTextRecord aRecord) throws ParserStopException {

		// Ensure limit of allowed records is not exceeded for this Logical Page
		if (lines.size() >= 5000) {
			throw new ParserStopException(new Message(MetaMessages.MAX_LOGICAL_PAGE_SIZE), false);
		}

		lines.add(aRecord);
	}

	public void setOrigin(Point aPoint) {
		origin = aPoint;
	}

	/*
	 * Given the PDE x,y offset for this page, compute the initial "print" position relative to the first line.
	 */
	private Point computeInitialPosition(XifPage aPage, JslPdeElement aPde,
		JslKeyword aKeyword) {

		final DebugContext debug = printPositionDebug;
		debug.entry();

		int pdeColPos = 0;
		int pdeLinePos = 0;

		// Compute topline value for the page
		if (aKeyword == JslKeyword.PORTRAIT) {
			pdeColPos = aPde.getXOffset().resolveDefault();
			pdeLinePos = aPde.getYOffset().resolveDefault();
		} else {
			pdeColPos = aPde.getYOffset().resolveDefault();
			// In landscape the axes swap, and the line position is measured back from the page
			// sequence value, less the x offset and one more 240-unit inch.
			pdeLinePos = aPage.getPageSequence()-aPde.getXOffset().resolveDefault()-UNITS_PER_INCH;
		}

		// Begin accumulating the initial position with incremental adjustments
		if (debug.isEnabled(5)) { debug.log(5, "Initial LogPage position is "+pdeColPos+", "+pdeLinePos+" ("+(pdeColPos/UNITS_PER_INCH)+", "+(pdeLinePos/UNITS_PER_INCH)+")"); }  //$NON-NLS-1$  //$NON-NLS-2$

		// Adjust for Physical Page margin settings
		positionAdjust = 0;
		if (margin != null) {
			// A POS margin is applied per line through positionAdjust and is 1-based: a value of 1
			// means no adjustment. Any other unit shifts the start point once.
			if (margin.getUnit() == JslValueSize.POS) {
				positionAdjust = margin.getIntValue()-1;
				if (positionAdjust != 0 && debug.isEnabled(5)) { debug.log(5, "Initial LogPage position will be adjusted for each line to position "+positionAdjust); }  //$NON-NLS-1$
			} else {
				int offset = margin.resolveDefault();
				if (aKeyword == JslKeyword.PORTRAIT) {
					pdeColPos += offset;
				}
				else {
					// In landscape the line axis runs backwards, so the margin is subtracted from
					// it.
					pdeLinePos -= offset;
				}
				if (debug.isEnabled(5)) { debug.log(5, "Initial LogPage position is adjusted by "+offset+" ("+(offset/UNITS_PER_INCH)+") margin to "+pdeColPos+pdeLinePos+" ("+(pdeColPos/UNITS_PER_INCH)+", "+(pdeLinePos/UNITS_PER_INCH)+")"); }  //$NON-NLS-1$  //$NON-NLS-2$
			}
		}

		return new Point(pdeColPos, pdeLinePos);
	}

	/*
	 * Shift the position by the specified amount.
	 */
	private void shiftTopLine(Point aPoint, int aSpaceAmount, boolean aOrientationIsPortrait) {
		if (aOrientationIsPortrait) {
			aPoint.y += aSpaceAmount;
		} else {
			aPoint.x += aSpaceAmount;
		}
	}

	/*
	 * Get the font table from the first input line record.
	 */
	private PdeFontList getFirstPage() {
		PdeFontList fontList = null;
		if (lines != null && lines.size()>0) {
			PrintTextRecord record = (PrintTextRecord)lines.get(0);
			fontList = record.getFontList();
		}
		return fontList;
	}

	/*
	 * Find the 72kDpi unscaled line spacing amount to advance the current vertical print position prior to
	 * printing the next line, and the offset to the bottom of the character cell.
	 */
	private void initLineSpacing(PdeFontList fontList, int theFontIndex, int theHeightOfLastFontUsed, ModifiableInt anInitialLineSpacingAmount72kDpi, ModifiableInt theCompletedOffsetToBottomCharCell) {

		final DebugContext debug = spacingDebug;
		debug.entry();

		int spacingAmount = 0;
		int offset = -1;
		PdeFontList pdeFontList = fontList;

		// A font index handed over from the previous physical page is used only when it lies
		// within this page's font table. Otherwise spacing comes from the first usable record, or
		// failing that from font 0.
		if (theFontIndex >= 0 && fontList.getFontCount()>theFontIndex) {
			// Use the final global font index passed in from previous physical page
			if (debug.isEnabled(5)) { 
				debug.log(5, "Using the final font index of the previous PhysicalPage for spacing");
				debug.log(5, "   FontIndex="+theFontIndex+", font="+fontList.getFontName(theFontIndex)); 
			}

			MetaXifFont font = fontList.getFont(theFontIndex, 0L, false);

			if (font == null) {
				if (debug.isEnabled(1)) {
					String fontEntry = fontList.getFontName(theFontIndex);	 
					debug.log(1, "Could not access required font, fontIndex="+theFontIndex+", fontEntry="+fontEntry+", defaulting to 0 spacing"); //$NON-NLS-1$  //$NON-NLS-2$
				}
			} else {
				spacingAmount = fontList.getSpacingHeight(theFontIndex);
				// The max width, scaled by 240, serves here as the char cell height. It is used
				// below to override the height passed in from the last font.
				offset = font.getMaxWidth()*240;
				reportFontProblem(theFontIndex, pdeFontList);
			}

		} else {
		// Get font index associated with first record on the  Logical Page

			boolean fontsUnavailable = true;

			if (lines != null && lines.size()>0) {
				PrintTextRecord record = (PrintTextRecord)lines.get(0);
				LineSpacingFont lineSpacingDefault = ((PhysicalPageParmHandler2)((LineDataMethodParmHandler)((MetaParserParmHandler)parser.getParameters()).getLineDataMethod()).getPhysicalPage()).getLineSpacingFont();
				
				// With currentPageInitial, leading skipped records are passed over. If every
				// record is skipped, the loop leaves the last record selected.
				if (lineSpacingDefault==LineSpacingFont.currentPageInitial && record.isSkipped()) { 
					for (int ii=1; ii<lines.size(); ii++) {
						record = (PrintTextRecord)lines.get(ii);
						if (!record.isSkipped()) {
							break;
						}
					}
				}

				fontList = record.getFontList();

				if (record.hasValidFont()) {
					theFontIndex = record.getFontIndex();

					fontsUnavailable = false;

					MetaXifFont font = fontList.getFont(theFontIndex, 0L, false);

					if (font == null) {
						if (debug.isEnabled(1)) {
							String fontEntry = fontList.getFontName(theFontIndex);	 
							debug.log(1, "Could not access required font, fontIndex="+theFontIndex+", fontEntry="+fontEntry+", defaulting to 0 spacing"); //$NON-NLS-1$  //$NON-NLS-2$
						}
					} else { 
						spacingAmount = fontList.getSpacingHeight(theFontIndex);
						reportFontProblem(theFontIndex, fontList);

						if (debug.isEnabled(5)) { 
							debug.log(5, "Using the First font index on current PhysicalPage for spacing");
							debug.log(5, "   FontIndex="+theFontIndex+", font="+fontList.getFontName(theFontIndex)); 
						}
					}
				}
			}
		
			if (fontsUnavailable) {
				// Font 0 is the last resort. With an empty table, spacing stays 0.
				if (fontList.getFontCount()>0) { 
					// Use the font specified at the beginning of the font table as no font index was resolved
					theFontIndex = 0;
					MetaXifFont font = fontList.getFont(theFontIndex, 0L, false);

					if (font == null) {
						if (debug.isEnabled(1)) {
							String fontEntry = fontList.getFontName(theFontIndex);	 
							debug.log(1, "Could not access required font, fontIndex="+theFontIndex+", fontEntry="+fontEntry+", defaulting to 0 spacing"); //$NON-NLS-1$  //$NON-NLS-2$
						}
					} else {
						spacingAmount = fontList.getSpacingHeight(theFontIndex);
						reportFontProblem(theFontIndex, fontList);

						if (debug.isEnabled(5)) { 
							debug.log(5, "No FontIndex value has been resolved, default spacing based on first font in the font list");
							debug.log(5, "   FontIndex="+theFontIndex+", font="+fontList.getFontName(theFontIndex)); 
						}
					}
				}
			}
		
		}
				
		if (debug.isEnabled(9)) { debug.log(9, "Initial line spacing amount is "+spacingAmount); }  //$NON-NLS-1$

		debug.exit(spacingAmount);

		// Set output parameters
		anInitialLineSpacingAmount72kDpi.m_i = spacingAmount;			

		// A positive height of the last font used takes priority and is scaled by 240. If a font
		// was resolved from the passed-in index and its cell differs, that font's cell wins so
		// spacing and cell offset come from the same font.
		if (theHeightOfLastFontUsed>0) {
			theCompletedOffsetToBottomCharCell.m_i = theHeightOfLastFontUsed*240;
			if (offset!=-1 && offset != theCompletedOffsetToBottomCharCell.m_i) { 
				if (debug.isEnabled(5)) { debug.log(5, "Setting currentOffsetToBottomCharCell to cell height of the same font as used for " +
						"initialLineSpacingAmount "+offset); } 
					theCompletedOffsetToBottomCharCell.m_i = offset;
			} else {
				if (debug.isEnabled(5)) { debug.log(5, "Setting currentOffsetToBottomCharCell to heigthOfLastFontUsed "+theHeightOfLastFontUsed); } 
			}
		} else if (lines != null && lines.size()>0) {

			// if doing line spacing default for skipped lines at top of page, then the first record on the
			// page is not the record you are looking for
			PrintTextRecord record = (PrintTextRecord)lines.get(0);
			LineSpacingFont lineSpacingDefault = ((PhysicalPageParmHandler2)((LineDataMethodParmHandler)((MetaParserParmHandler)parser.getParameters()).getLineDataMethod()).getPhysicalPage()).getLineSpacingFont();
			
			if (lineSpacingDefault==LineSpacingFont.currentPageInitial && record.isSkipped()) { 
				for (int ii=1; ii<lines.size(); ii++) {
					record = (PrintTextRecord)lines.get(ii);
					if (!record.isSkipped()) {
						break;
					}
				}
			}

			theCompletedOffsetToBottomCharCell.m_i = record.createFontRef().getMaxWidth()*240;
			if (debug.isEnabled(5)) { debug.log(5, "Setting currentOffsetToBottomCharCell to firstRecordOnPage font cell height "+theCompletedOffsetToBottomCharCell.m_i); }  //$NON-NLS-1$
		}			
	} 

	/*
	 * Find the Physical Page internal last font index
	 */
	public int findLastFontIndex() {
		// Returns -1 when the page is empty or no record carries a font index. Callers pass this
		// back in as the next page's font index, where a negative value means unresolved.
		int fontIndex = -1;
		int size = lines != null ? lines.size():0;

		if (size > 0) {
			// Find the last font index on the page by searching for the first font index
			// from the last record going backwards
			for (int index = size-1; index >= 0; index--) {
				PrintTextRecord record = (PrintTextRecord)lines.get(index);
			 	fontIndex = record.getCurrentFontIndex();

			 	//If we have found a valid font index return that value
				if (fontIndex >= 0)
					break;
			}
		}
		return fontIndex;
	}

	/*
	 * Find the Physical Page last font cell height.
	 */
	public int findLastFontCellHeight() {
		// Returns -1 when no record has a valid font. The result is unscaled; initLineSpacing
		// multiplies it by 240.
		int cellHeight = -1;
		if (lines != null && lines.size()>0) {
			// Find the height of last font on the page by searching for the first font height
			// from the last record going backwards
			for (int index = lines.size()-1; index >= 0; index--) {
				PrintTextRecord record = (PrintTextRecord)lines.get(index);
				if (record.hasValidFont()) {
					cellHeight = record.createFontRef().getMaxWidth();
					break;
				}
			}
		}

		return cellHeight;
	}

	/***
	 *  Set the margin value for the logical page.
	 *
	 * @param aState margin parameter.
	 */
	public void setMargin(PageState aState) {
		margin = aState.getPageStyle();
	}

	public void addWarning(String aWarning) {
		if (warnings == null) {
			warnings = new ArrayList();
		}
		warnings.add(aWarning);
	}

	public void addNote(String aNote) {
		if (notes == null) {
			notes = new ArrayList();
		}
		notes.add(aNote);
	}

	public void setForced(boolean aFlag) {
		forced = aFlag;
	}

	public boolean isForced() {
		return forced;
	}

	public boolean hasPrintableRecords() {
		// A forced page always counts as printable, even when it holds no records.
		if (forced) {
			return true;
		}

		boolean hasRecords = false;
		int size = lines.size();
		if (size > 0) {
			for (int pp=0; pp<size; pp++) {
				PrintTextRecord record = (PrintTextRecord)lines.get(pp);
				// Ended and skipped records are not printable.
				if (record.isEnded() || record.isSkipped()) {
					continue;
				}
				hasRecords = true;
				break;
			}
		}
		return hasRecords;
	} 

	public boolean isSingleRecordMatch(RecordReader aReader) {
		boolean result = false;
		if (lines != null && lines.size()==1) {

			PrintTextRecord line = (PrintTextRecord)lines.get(0);
line.dumpRecord();
line.getOffset();
aReader.getRecordCount();
			// A page matches only when it holds exactly one record whose offset equals the
			// reader's record count.
			if (line.getOffset() == aReader.getRecordCount()) {
				result = true;
			}
		}
		return result;
	}

	public void setStyleSource(JslValueLineOverprint aValue) {
		styleSource = aValue;
	} 

	private void reportFontProblem(int aFontIndex, PdeFontList aFontList) {
		// The warning is logged only for fonts whose spacing depends on the output resolution.
		if (aFontList.hasFixedSpacing(aFontIndex)) {
			MatchSpec spec = errorSource.getLog();
			logger.logMessageWithRule(defaultMessage, spec);
		}
	}
	
	/**
	 * find and return the <code>Class</code> by string parameter.
	 * @param aName name of the class to be found.
	 * @throws <code>NoClassDefFoundError</code>.
	 * @return the found <code>Class</code>.
	 */
	static Class loadClass(String aName) {
		try {
			// An unknown name fails with an error rather than a checked exception, so the static
			// initialiser that calls this fails when the class is loaded.
			return Class.forName(aName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} 
	}
}
