package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.afp.parser.formdef.MedmapPageInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Sheet and side bookkeeping shared by all pages of a job: which side of a sheet the next page
 * goes on, how many pages the current sheet holds, how many sheets, documents and pages were
 * counted, and the line data handler used while a pagedef is in force.
 */
public class DuplexState {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.DuplexState");

    /** The next page is the front side of a duplex sheet. */
    public static final int frontDuplex = 1;
    /** The next page is the back side of a duplex sheet. */
    public static final int backDuplex = 2;

    /**
     * The first page of a job goes on a front side.
     */
    private int duplex = frontDuplex;
    private int pagesInSheet = 0;
    private int sheetCount = 0;
    private int sheetNumber = 0;
    private int documentCount = 0;
    private int pageCount = 0;
    private int endOfDocumentCount = 0;
    /** Set by resetPagesInSheet: the next page counted starts a sheet whatever its side. */
    private boolean forceNewSheet = false;
    /** Set by setEnded: pages are not counted until resetPagesInSheet starts counting again. */
    private boolean ended = false;

    private LineDataHandler datamapState = null;

    /**
     * @param parser the parser; a line data handler is set up when it has a pagedef
     */
    public DuplexState(AfpParser parser) {
        // Without a pagedef datamapState stays null, and getDatamapState returns null.
        if (parser.getPageDef() != null) {
            datamapState = new LineDataHandler(parser.getPageDef(), parser.getFormDef(), parser.getJobParms());
        }
    }

    /**
     * The line data handler, or null when no pagedef is used.
     */
    public LineDataHandler getDatamapState() {
        return datamapState;
    }

    /**
     * Side the next page goes on: frontDuplex (also for simplex sheets) or backDuplex.
     */
    public int getDuplex() {
        return duplex;
    }

    /**
     * Pages already placed on the sheet the next page goes on: none when the next page is the
     * front of a new sheet.
     */
    public int getPagesInSheet() {
        // pagesInSheet still holds the previous sheet's count while the next page is on a front
        // side, so 0 is reported then.
        return (duplex == frontDuplex) ? 0 : pagesInSheet;
    }

    /**
     * Makes the next page counted the first of a new sheet, and starts counting again after
     * setEnded.
     */
    public void resetPagesInSheet() {
        ended = false;
        pagesInSheet = 0;
        // Needed because duplex may still say backDuplex; without this the next page would be
        // added to the old sheet.
        forceNewSheet = true;
    }

    /**
     * Counts one binder. A page on the front side starts a new sheet, a page on the back side
     * adds to the current one.
     */
    public void countPage(XifBinder.Type type) {
        // While ended nothing is counted, documents and ends of document included.
        if (ended) {
            return;
        }
        if (type == XifBinder.PAGE) {
            pageCount++;
            // With duplex pages: page 1 front starts sheet 1 (inSheet 1); after updateDuplex, page
            // 2 on the back gives inSheet 2; page 3 is on a front again and starts sheet 2.
            if (forceNewSheet || duplex == frontDuplex) {
                sheetCount++;
                pagesInSheet = 1;
                forceNewSheet = false;
            } else {
                pagesInSheet++;
            }
        } else if (type == XifBinder.DOCUMENT) {
            documentCount++;
        } else if (type == XifBinder.END_OF_DOCUMENT) {
            endOfDocumentCount++;
        }
        // Checked first so the message string is only built when level 9 is on.
        if (debugContext.isEnabled(9)) {
            debugContext.log(9, "pages=" + pageCount + " sheets=" + sheetCount + " inSheet=" + pagesInSheet
                + " documents=" + documentCount + " ends=" + endOfDocumentCount);
        }
    }

    /**
     * Sheets counted so far.
     */
    public int getSheetCount() {
        return sheetCount;
    }

    /**
     * Number of the sheet last handed out by nextSheetNumber.
     */
    public int getSheetNumber() {
        return sheetNumber;
    }

    /**
     * Hands out the number of a new sheet.
     */
    public int nextSheetNumber() {
        // Pre-increment, so the first call returns 1. It is kept apart from sheetCount, and only
        // setEnded resets it.
        return ++sheetNumber;
    }

    /**
     * Moves to the side of the next page after a page printed with the given medium map page.
     * A duplex page on the front is followed by the back of the same sheet; after the back, or
     * after a simplex page, the next page starts a new sheet.
     */
    public void updateDuplex(MedmapPageInfo medmapPage) {
        boolean duplexPage = medmapPage != null
            && (medmapPage.getPlexMode() == MedmapPageInfo.DUPLEX || medmapPage.getPlexMode() == MedmapPageInfo.TUMBLE_DUPLEX);
        // Only a duplex or tumble duplex page on a front side leads to a back side; a null medium
        // map page counts as simplex.
        duplex = (duplexPage && duplex == frontDuplex) ? backDuplex : frontDuplex;
    }

    /**
     * Ends the run of pages skipped before the start page: counting stops until the start page
     * calls resetPagesInSheet, and then begins again from the first sheet and document.
     */
    public void setEnded() {
        // ended stays true after the counters are cleared, so the start page's resetPagesInSheet
        // is needed before anything is counted again.
        ended = true;
        duplex = frontDuplex;
        pagesInSheet = 0;
        sheetCount = 0;
        sheetNumber = 0;
        documentCount = 0;
        pageCount = 0;
        endOfDocumentCount = 0;
    }
}
