/*
 * Holds the state of one table found in a document: its name, owning document, bounds and clip
 * rectangles, an enabled flag that starts false, named cell rectangles, an ordered list of row
 * regions, and start, end and current offsets. Cells and rows are kept separately; addRow numbers
 * each row by its place in the list and writes that number into the region.
 */
package com.selverix.d2e.transform.common.pagefilter;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XftTable {


    private XftSectionResult document;
    private Rectangle        bounds, clip;
    private boolean          enabled;
    /**
     * Cell name to Rectangle; Hashtable throws NullPointerException on a null name or rectangle.
     */
    private Hashtable        cellRects;
    private String name;
    private Vector rows;
    /**
     * Stay 0 until their setters are called; nothing here derives them.
     */
    private long startOffset, endOffset, position;

    public XftTable (XftSectionResult document, String name) {
        this.document = document;
        this.name = name;
        this.enabled = false;
        cellRects = new Hashtable ();
        rows = new Vector ();
    }

    public void setBounds (Rectangle r) {
        this.bounds = r;
    }

    public Rectangle getBounds () {
        return bounds;
    }

    public void setClip (Rectangle r) {
        this.clip = r;
    }

    public Rectangle getClip () {
        return clip;
    }

    public void setEnabled (boolean b) {
        this.enabled = b;
    }

    public boolean isEnabled () {
        return this.enabled;
    }



    /**
     * Putting a name again replaces its rectangle, so getCellCount counts each name once.
     */
    public void setCellRect (String name, Rectangle r) {
        cellRects.put (name, r);
    }

    public Rectangle getCellRect (String name) {
        return (Rectangle) (cellRects.get (name));
    }

    /**
     * Names come in Hashtable enumeration order, which is unspecified, and each is followed by a
     * tab, including the last.
     */
    public String listCellNames () {
        StringBuffer sb = new StringBuffer ();
        for (Enumeration cellNames = cellRects.keys (); cellNames.hasMoreElements ();) {
            String name = (String) cellNames.nextElement ();
            Rectangle r = getCellRect (name);
            sb.append (name);
            sb.append ("\t");
        }
        return sb.toString ();
    }

    /**
     * One line per cell with tab-separated name, x, y, width and height as doubles; a 1,2,3,4
     * rectangle named a gives a, 1.0, 2.0, 3.0, 4.0 and then a newline.
     */
    public String describeCellRects () {
        StringBuffer sb = new StringBuffer ();
        for (Enumeration cellNames = cellRects.keys (); cellNames.hasMoreElements ();) {
            String name = (String) cellNames.nextElement ();
            Rectangle r = getCellRect (name);
            sb.append (name);
            sb.append ("\t");
            sb.append (r.getX ());
            sb.append ("\t");
            sb.append (r.getY ());
            sb.append ("\t");
            sb.append (r.getWidth ());
            sb.append ("\t");
            sb.append (r.getHeight ());
            sb.append ("\n");
        }
        return sb.toString ();
    }


    public String getName () {
        return name;
    }

    /**
     * Returns the zero-based index of the new row and stores it on the region, so the first row
     * gets 0 and the third gets 2.
     */
    public int addRow (Region r) {
        int nUsed=0;
        rows.addElement(r);
        nUsed=rows.size()-1;
        r.setValue(nUsed);
        return nUsed;
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException when n is negative or not below
     * getRowCount.
     */
    public Region getRow (int n) {
        return (Region)rows.get(n);
    }

    public int getRowCount () {
        return rows.size();
    }
    public int getCellCount () {
        return cellRects.size();
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public void setStartOffset(long offset) {
        this.startOffset = offset;
    }

    public long getEndOffset() {
        return endOffset;
    }
    
    public void setEndOffset(long offset) {
        this.endOffset = offset;
    }

    public XftSectionResult getDocument () {
        return this.document;
    }

    public long getPosition () {
        return position;
    }

    public void setPosition (long pos) {
        this.position = pos;
    }
}
