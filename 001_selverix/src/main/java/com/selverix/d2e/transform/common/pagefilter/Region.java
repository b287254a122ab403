/*
 * Holds one area found in an XftTable on a page: its bounds, a numeric value and a page number. It
 * also keeps a map of FragmentWrapper cells keyed by each cell's source, and a dirty flag that
 * callers set and read.
 */
package com.selverix.d2e.transform.common.pagefilter;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class Region {
    private boolean dirty = false;
    private XftTable owner;
    private Hashtable cells;
    private long pageNumber;
    private long value;
    private Rectangle bounds;

    public Region(XftTable owner, Rectangle bounds, long value, PageLocator page) {
        this.cells = new Hashtable();
        this.owner = owner;
        // The page number is read from the PageLocator's getPageLength value at construction, and
        // no setter changes it afterwards.
        this.pageNumber = page.getPageLength();
        this.value = value;
        this.bounds = bounds;
    }

    public void putCell(FragmentWrapper cell) {
        // Cells are keyed by getSource(), so putting a second cell with an equal source replaces
        // the first and leaves the count unchanged.
        this.cells.put(cell.getSource(), cell);
    }

    public void setValue(long newValue) {
        this.value = newValue;
    }

    public long getPageNumber() {
        return this.pageNumber;
    }

    public long getValue() {
        return this.value;
    }

    public Rectangle getBounds() {
        return this.bounds;
    }

    public Enumeration getCellKeys() {
        return this.cells.keys();
    }

    public XftTable getOwner() {
        return this.owner;
    }

    public int getCellCount() {
        return this.cells.size();
    }

    public FragmentWrapper getCell(XftColumn column) {
        // Finds a cell only if the column equals the source object the cell was stored under;
        // otherwise returns null.
        return (FragmentWrapper)this.cells.get(column);
    }

    public FragmentWrapper[] getCells() {
        // Array order follows Hashtable iteration, which is not insertion order.
        FragmentWrapper[] returnArray = new FragmentWrapper[this.cells.size()];
        int i = 0;

        for(Iterator iterator = this.cells.values().iterator(); iterator.hasNext(); ++i) {
            returnArray[i] = (FragmentWrapper)iterator.next();
        }

        return returnArray;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }
}
