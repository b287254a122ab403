/*
 * Splits a table area into stacked rows of one fixed height. loadConfig must run first: it reads
 * and checks FIXED_HEIGHT and stores the logger that layoutFragments uses when no row fits.
 * layoutFragments then steps down from a start point, adding a full-width rectangle per row until
 * the next one would pass the bottom of the bounds.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.Vector;


public class XftSimpleRowBreaker implements FragmentLayout {


    private static final DebugContext initRowContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftSimpleRowBreaker.initRowBreaker");
    private static final DebugContext createRowsContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftSimpleRowBreaker.createRows");


    /**
     * Row height set by loadConfig; positive once loadConfig has returned normally.
     */
    private int fixedHeight = 0;

    private AbstractSelverixLogger log;


    public Rectangle[] layoutFragments (PageLocator location, RuleInput crNamespace, XftTable table, Rectangle bounds, Point topLeftCorner) {
    	DebugContext dc = createRowsContext;

    	
    	dc.entry();
        int rowCount = 0;
        // A copy, so translating it while stepping down leaves the caller's point unchanged.
        Point tlc = new Point (topLeftCorner.x, topLeftCorner.y);
        Vector rows = new Vector (100, 50);
        

        // A row is only added while it starts at or above bottom minus height, so it fits fully; for
        // bounds y=0, height 100, start y=0, height 30, rows start at 0, 30 and 60.
        while (tlc.y <= ((bounds.y + bounds.getHeight()) - fixedHeight) ) {
            ++rowCount;
            // Each row takes its x from the start point but its width from the bounds, so rows
            // shift right with the start point without narrowing.
            rows.addElement (new Rectangle (tlc.x, tlc.y, (int) bounds.getWidth(), fixedHeight));
            tlc.translate (0, fixedHeight);
        }
     
        // No row fits when the start lies below bottom minus height; the namespace name and page
        // length are logged and an empty array is returned.
        if (rowCount == 0){
            log.logMessage(new Message(XftMessages.TABLE_ROW_BREAK_NO_ROWS,crNamespace.getName(), Long.toString(location.getPageLength()) ));
        }

        Rectangle[] rows1 = new Rectangle[rowCount];
        rows.toArray (rows1);

        dc.exit();
        return rows1;
    }


    public void loadConfig (Properties props, AbstractSelverixLogger logger) throws XftFieldException {
    	DebugContext dc = initRowContext;
    	dc.entry();

    	// The logger is stored before validation, so it stays set even when loadConfig throws.
    	log = logger;
        // Tag placed in the error message of every FIXED_HEIGHT rejection below.
        final String layoutDocTag = "XftTable";
        String parm;                 

        // A missing or empty value is rejected, as is a non-integer, zero or a negative value.
        int height;
        parm = props.getProperty("FIXED_HEIGHT", "");
        if (parm.length() == 0) {
        	XftFieldException ex = new XftFieldException (new Message (XftMessages.XFT_EXTENSION_SETTING_INVALID, this.getClass().getName(), layoutDocTag, "", "FIXED_HEIGHT"));
        	dc.exception(ex);
            throw ex;
        }
        try {
            height = Integer.parseInt (parm);
        }
        catch (NumberFormatException ex) {
        	dc.exception(ex);
            throw new XftFieldException (new Message (XftMessages.XFT_EXTENSION_SETTING_INVALID, this.getClass().getName(), layoutDocTag, "", "FIXED_HEIGHT"));
        }
        if (height <= 0) {
        	XftFieldException ex = new XftFieldException (new Message (XftMessages.XFT_EXTENSION_SETTING_INVALID, this.getClass().getName(), layoutDocTag, "", "FIXED_HEIGHT"));
        	dc.exception(ex);
            throw ex;
        }
        fixedHeight = height;
        
        dc.exit();
    }
}
