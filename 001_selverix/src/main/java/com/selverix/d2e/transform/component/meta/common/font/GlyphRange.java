/*
 * Collects Offsets entries for one run of glyph codes bounded by a first and a last code. The
 * first code comes from the constructor, and the last code stays 0 until setLastCode is called.
 * newRangeEntry and newEntry only build an Offsets, with the horizontal value first and the
 * vertical value second, so callers must pass the result to addEntry to keep it.
 */
package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.d2e.transform.common.xif.Offsets;

import java.util.ArrayList;

/**
 * Holds the info needed to manage a range of Glyph lookup records.
 */
public class GlyphRange {
	
	private int firstCode;
	private int lastCode;
	/**
	 * getEntries returns this same list rather than a copy, so changes made by callers alter the
	 * range.
	 */
	private ArrayList entries; 
	
    public GlyphRange(int firstCode) {
		this.firstCode = firstCode;
		entries = new ArrayList();
	}
	
	/**
	 * Add an Offsets object - which contains the from -- to codes -- to the range
	 */ 
	public void addEntry(Offsets entry) {
		entries.add(entry);
	} 
	
	public ArrayList getEntries () {
		return entries;

	}
	
	public Offsets getEntry (int index) {
		if (entries != null) {
			return (Offsets) entries.get(index);
		} else {
			return null;
		}
	}
	
	
	public void setLastCode (int lastCode) {
		this.lastCode = lastCode;
	} 
    
	public Offsets newRangeEntry () {
		Offsets rangeEntry = new Offsets();
		// Range bounds are packed into one Offsets: firstCode as horizontal and lastCode as
		// vertical, so calling this before setLastCode gives 0 as the upper bound.
		rangeEntry.setHorizontalOffset(firstCode);	
		rangeEntry.setVerticalOffset(lastCode);
		return rangeEntry;
	}
	   
    public Offsets newEntry (int offset, int x) {
		Offsets newEntry = new Offsets();
		newEntry.setHorizontalOffset(offset);	
		newEntry.setVerticalOffset(x);
		return newEntry;
    }
    
    public int getFirstCode () {
    	return firstCode;
    }
    public int getLastCode () {
    	return lastCode;
    }
    
    public void setFirstCode (int firstCode) {
    	this.firstCode = firstCode;
    }
	
	
}
