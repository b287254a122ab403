/*
 * Lays out one run of text records that share a sequence number onto an XifPage. collectLines must
 * be called first. It fixes the run's half-open index range and picks the first, widest and last
 * fonts with their spacing heights. measureMaxWidth, sumLineHeights and printLines then read that
 * state. The two ModifiableInt arguments carry line heights from call to call, and printLines also
 * moves the caller's start Point.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLine;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLineOverprint;
import com.selverix.d2e.transform.component.meta.parser.PdeFontList;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.List;

public
class LinePrinter
{
	private static final DebugContext
		packetLog = Debug.getDC(LinePrinter.class, "PrintLinePacket"),
		printLog  = Debug.getDC(packetLog, "printAllRecords");

	private PdeFontList          metrics;

	/**
	 * count is the number of records in the current run; pageNumber is the sequence number they
	 * share and serves as the line key for CME lookups.
	 */
	private int                  count     = 0,
	                             pageNumber = 0;

	private List               records;

	/**
	 * Half-open range [startIndex, endIndex) of the run within records; after reset both are 0, so
	 * every per-record loop is empty.
	 */
	private int                  startIndex,
	                             endIndex;

	/**
	 * Widest means largest spacing height; on a tie the earlier font stays, because only a
	 * strictly larger height replaces it.
	 */
	private MetaXifFont              firstFont,
	                             widestFont,
	                             lastFont;

	/**
	 * lineIndex and lineWidth belong to the last record with a font slot, or to slot 0 in the
	 * fallback; lineIndex is -1 until collectLines sets it.
	 */
	private int                  maxWidth,
	                             lineIndex,
	                             lineWidth;

	private CmeStatement             statements;
	private JslKeyword               orientation;
	private MfctFontManager            formatContext;

	LinePrinter (JslKeyword orientation, CmeStatement statements, MfctFontManager formatContext, PdeFontList metrics)
	{
		super();
		this.orientation   = orientation;
		this.statements    = statements;
		this.formatContext = formatContext;
		this.metrics       = metrics;
	}

	/**
	 * Shows a position with its integer quotient by 240, so 500 gives 500(2).
	 */
	private String formatPosition (int p)
	{
		return String.valueOf(p) + "(" + String.valueOf(p / 240) + ")" ;
	}


	/**
	 * Starts with reset, so runs never accumulate. The run ends at the first record with a
	 * different sequence or at the list end, and records with a negative font index still count.
	 * Example: sequences 7,7,7,8 from index 0 give count 3 and endIndex 3.
	 */
	void collectLines (List records, int startIndex)
	{
		// Font list of the current record; the field itself is left unchanged
		PdeFontList  metrics = this.metrics;
		int          shgtIdx;
		boolean      foundSlot = false;

		reset();

		this.records       = records;
		this.startIndex    = startIndex;

		int           i;
		PrintTextRecord         rec;
		rec = null;
		// Collect the consecutive records that share the first record's sequence number
		for (i = this.startIndex, count = 0;
		     i < records.size();
		     count++, i++)
		{
			PrintTextRecord next = (PrintTextRecord) records.get (i);
			if (count == 0) {
				pageNumber = next.getSequence();

			} else if (pageNumber != next.getSequence()) {
				break;
			}
			rec = next;
			metrics = rec.getFontList();

			shgtIdx = rec.getFontIndex();
			if (shgtIdx < 0) {
				continue;
			}
			foundSlot = true;

			MetaXifFont font = rec.createFontRef();
			lastFont      = font;
			lineIndex        = shgtIdx;
			lineWidth     = metrics.getSpacingHeight (shgtIdx);

			if (firstFont == null) {
				firstFont = font;
				widestFont = font;
				maxWidth = metrics.getSpacingHeight (shgtIdx);

			} else if (maxWidth < metrics.getSpacingHeight (shgtIdx)) {
				widestFont = font;
				maxWidth      = metrics.getSpacingHeight (shgtIdx);
			}
		}
		// No record had a font index: fall back to slot 0 of the last record of the run
		if (!foundSlot) {
			MetaXifFont font = rec.createFontRef();
			lastFont         = font;
			lineIndex        = 0;
			lineWidth        = metrics.getSpacingHeight (0);
			if (firstFont    == null) {
				firstFont  = font;
				widestFont = font;
				maxWidth   = metrics.getSpacingHeight (0);
			} else if (maxWidth < metrics.getSpacingHeight (0)) {
				widestFont = font;
				maxWidth   = metrics.getSpacingHeight (0);
			}
		}
		endIndex = this.startIndex + count;
	}




	/**
	 * Adds one height per line key in [lower, upper) and returns 0 when upper <= lower. The first
	 * term is initialShgt as passed. A later key uses its measured height when text is vertical,
	 * the measure is not -1 and it differs from previousLineShgt; that height is also written to
	 * initialShgt and carries forward. Example: initial 40, previous 40, measures -1 and 60 for
	 * the next two keys give 140, leaving initialShgt at 60.
	 */
	public int sumLineHeights (int lower, int upper,
	                           ModifiableInt  initialShgt,
	                           ModifiableInt  previousLineShgt)
	{
		int totalShgt = 0;
		int sumShgts;

		boolean bVertChar = (orientation == null) ||
		                    (orientation == JslKeyword.PORTRAIT);

		for (int i=lower;  i < upper;  i++) {
			if (i == lower) {
				sumShgts = initialShgt.m_i;
			} else {
				sumShgts = measureMaxWidth (i);
				if ( (sumShgts != -1)  &&  (bVertChar))
					if (sumShgts != previousLineShgt.m_i)
						initialShgt.m_i = sumShgts;
				sumShgts = initialShgt.m_i;
			}
			totalShgt += sumShgts;
		}
		return (totalShgt);
	}

	private void reset()
	{
		count      = 0;
		pageNumber = 0;

		records    = null;
		startIndex    = 0;
		endIndex      = 0;

		firstFont     = null;
		widestFont    = null;
		lastFont      = null;
		maxWidth      = 0;
		lineIndex        = -1;
		lineWidth        = 0;
	}



	/**
	 * Returns -1 when there are no statements, no entries for the key or no records in the run.
	 * Otherwise each run record is wrapped alone in a fresh MergedPrintLineRecord carrying the
	 * key's CME entries, and the largest font height wins.
	 */
	public int measureMaxWidth (int lineKey)
	{
		int curMaxH, h;

		curMaxH = -1;

		if (statements == null) {
			return (curMaxH);
		}

		JslValueLine cmeRec[] = null;
		if (statements != null) {
			cmeRec = statements.getEntriesFor(lineKey);
		}
		if (cmeRec == null  ||  cmeRec.length == 0) {
			return (curMaxH);
		}

		for (int i = startIndex;
		     i < endIndex; i++) {
			MergedPrintLineRecord       mergedRec  = new MergedPrintLineRecord();
			PrintTextRecord                  rec        = (PrintTextRecord) records.get (i);

			mergedRec.setCmeStatement (statements);
			mergedRec.setLineNumber (lineKey);
			mergedRec.addRecord (rec);
			mergedRec.setCmeEntries (cmeRec);

			h = mergedRec.getMaxFontHeight();
			if (h > curMaxH) {
				curMaxH = h;
			}
		}

		return (curMaxH);
	}


    int getPageNumber() { return(this.pageNumber); }
    int getRecordCount() { return(this.count); }

    boolean hasWiderFont()
    {
  		boolean widerFont = false;
  		if (widestFont != null) {
  			widerFont = widestFont.isLargerThan(firstFont);
       	}
      	return(widerFont);
    }

    int getFontWidthDelta()
    {
  		int fontWidthDelta = 0;
  		if (widestFont != null)
  		{
  			fontWidthDelta = widestFont.getSizeDifference(firstFont);
  		}
  		return fontWidthDelta;
    }

    /**
     * Returns the first font's weight, or 0 without a font; printLines multiplies it by the run
     * index to offset the run.
     */
    int getFirstFontHeight()
    {
  		int fontHeight = 0;
  		if (firstFont != null)
  		{
  			fontHeight = firstFont.getWeight();
  		}
  		return fontHeight;
    }

  	int getLineIndex()
  	{
        return(this.lineIndex);
    }

    int getLineWidth()
    {
        return(this.lineWidth);
    }

/**
 * Draws the run from the last collectLines call. initialShgt is reset to the run's lineWidth, and
 * previousLineShgt carries a cell height into the next call.
 */
void printLines (XifPage xifPage,
       					Point startPt,
       					Point offsets,
                        int runIndex,
                        FormFontInkLogoList pageEntries,
                        ModifiableInt   initialShgt,
                        ModifiableInt   previousLineShgt,
                        JslValueLineOverprint overPrintPairs)
{

	DebugContext printLinesLog = printLog;

	boolean      bVertChar      = (orientation == null) ||
	                              (orientation == JslKeyword.PORTRAIT);

	MergedPrintLineRecord     lineRec;

	int          yPos;

	// A null orientation counts as vertical text but still shifts y, not x. Example: runIndex 2
	// and weight 10 move y up by 20.
	if (orientation == JslKeyword.PORTRAIT) {
		startPt.x += (runIndex * getFirstFontHeight());
	} else {
		startPt.y -= (runIndex * getFirstFontHeight());
	}


	initialShgt.m_i    = lineWidth;

	boolean mergedLine = false;
	JslValueLine cmeRec[] = null;

	if (statements != null) {
		cmeRec = statements.getEntriesFor (pageNumber);
	}

	// A single-record run always takes the per-record path, even under MERGE.
	if ((count > 1) && (overPrintPairs != null) &&
	    (overPrintPairs.getKind() == JslKeyword.MERGE)) {
		mergedLine = true;
	}

	// Overprinted records are merged into a single line
	if (mergedLine){
		MergedPrintLineRecord mergedRec = new MergedPrintLineRecord();
		mergedRec.setLineNumber (pageNumber);
		boolean hasText = false;
		if (bVertChar) {
			startPt.y += previousLineShgt.m_i;
		}

		for (int i = startIndex;
		     i < endIndex; i++) {
			PrintTextRecord rec = (PrintTextRecord) records.get (i);
			rec.setPageEntries (pageEntries);
			mergedRec.addRecord (rec);
			if (rec.hasValidFont()) {
				hasText = true;
			}
		}

		mergedRec.setCmeStatement (statements);
		// CME entries are attached only when no record has a valid font, and this path returns
		// without updating previousLineShgt.
		if (! hasText) {
			mergedRec.setCmeEntries (cmeRec);
		}

		mergedRec.printLine (xifPage, startPt,
		                      orientation, formatContext, offsets);

		return;
	}

	yPos = startPt.y;

	int lastCellHeight = -1;
	int maxWidth = -1, nextMaxWidth;
	boolean bMeasurement = true;
	// A record's cell height is its font's max width times 240, and the measured CME height
	// replaces the maximum if larger. Example: max widths 1 and 2 give 480.
	for (int i = startIndex;
	     i < endIndex; i++) {
		PrintTextRecord rec = (PrintTextRecord) records.get (i);
		MetaXifFont       f   = rec.createFontRef();
		nextMaxWidth = f.getMaxWidth() * 240;
		if (nextMaxWidth > maxWidth) {
			maxWidth = nextMaxWidth;
		}
	}

	nextMaxWidth = measureMaxWidth (pageNumber);
	if (nextMaxWidth == -1) {
		bMeasurement = false;
	}
	if (nextMaxWidth > maxWidth) {
		maxWidth = nextMaxWidth;
	}

	for (int i = startIndex;
	     i < endIndex; i++) {
		PrintTextRecord rec = (PrintTextRecord) records.get (i);

		// Every record starts from the same y, so records of one run are placed from one position,
		// not stacked.
		startPt.y = yPos;

		if (cmeRec != null  &&  cmeRec.length != 0) {
			lineRec = new MergedPrintLineRecord();
			if (bVertChar){
				// Only the first record can change previousLineShgt here, since afterwards it
				// already equals maxWidth.
				if (maxWidth != previousLineShgt.m_i){
					if (bMeasurement == true){
						previousLineShgt.m_i = maxWidth;
						initialShgt.m_i          = maxWidth;
					}
				}
				startPt.y += previousLineShgt.m_i;
			}
			lineRec.setLineNumber (pageNumber);
			lineRec.addRecord (rec);
			lineRec.setCmeStatement (statements);
			lineRec.setCmeEntries (cmeRec);

			lineRec.printLine (xifPage, startPt, orientation, formatContext, offsets);
		}
		else {
			if (bVertChar){
				lastCellHeight = rec.createFontRef().getMaxWidth() * 240;
				startPt.y += previousLineShgt.m_i;
				if (printLinesLog.isEnabled (5)) {
					printLinesLog.log (5,
					                   "11577_FIX %%%Moving to bottom of char cell by " +
					                   formatPosition (previousLineShgt.m_i) + " to " +
					                   formatPosition (startPt.y));
				}
			}
			rec.setPageEntries (pageEntries);
			rec.printRecord (xifPage, startPt,
			                  orientation, formatContext, offsets);
		}
	}
	// The last record that took the vertical non-CME path sets the height carried to the next
	// call.
	if (lastCellHeight != -1) {
		previousLineShgt.m_i = lastCellHeight;
	}
}

}
