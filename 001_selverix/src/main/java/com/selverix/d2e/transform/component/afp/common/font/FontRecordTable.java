/*
 * Collects fixed-length GraphicCharacter entries from one or more consecutive CODE_PAGE_INDEX
 * records. Entries go into a Vector in read order and into a Hashtable keyed by graphic character
 * GID. The entry length comes from the FontControlRecord. Subclasses can hook onStart, called
 * before reading, and onRecordRead, called per entry; the default onRecordRead builds the GID
 * index.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FontRecordTable
implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.qya");

    /**
     * Every entry in read order; protected so subclasses overriding the hooks can reach it.
     */
    protected Vector records;

    /**
     * Maps each GID to an array of every entry with that GID, in read order.
     */
    private Hashtable recordsByKey;

    public FontRecordTable(AfpRecord r, FontControlRecord fc) throws UserNotifiableException {

    	FontRecordTable.debugContext.entry();
    	r.getDepth();
    	r.validateSfid(StructuredFieldId.CODE_PAGE_INDEX);
    	this.records = new Vector();
    	this.recordsByKey = new Hashtable();
    	this.onStart();
    	// The outer loop moves across consecutive CODE_PAGE_INDEX records. The inner loop cuts
    	// entries while a full entry length remains, so trailing bytes shorter than one entry are
    	// left unread.
    	while (r.currentSfid == StructuredFieldId.CODE_PAGE_INDEX) {
    	while (((DataRecord) r).getBytesLeft() >= fc.getCpiRgLength()) {
    	GraphicCharacter gc = new GraphicCharacter(r, fc.getCpiRgLength());
    	this.records.addElement((Object) gc);
    	this.onRecordRead(gc);
    	}
    	r.readNextRecord();
    	}
    	r.requestSkip();
    	FontRecordTable.debugContext.exit();
    }

    protected void onStart() {
    }

    /**
     * A subclass that overrides this without calling indexRecord leaves getRecordsByName and
     * getKeys empty.
     */
    protected void onRecordRead(GraphicCharacter gc) {
    	this.indexRecord(gc);
    }

    // Appends the record to the array kept under its graphic character GID.
    protected void indexRecord(GraphicCharacter newGc) {
    	// Duplicate GIDs are kept, not replaced: the array is copied into one slot larger and the
    	// new entry goes last. For example, the third entry with GID "X" produces an array of
    	// length 3 whose index 2 is that entry.
    	GraphicCharacter[] gcArray;
    	GraphicCharacter[] oldArray = (GraphicCharacter[]) this.recordsByKey.get(newGc.getGraphicCharGID());
    	if (oldArray != null) {
    	gcArray = new GraphicCharacter[oldArray.length + 1];
    	System.arraycopy((Object) oldArray, 0, (Object) gcArray, 0, oldArray.length);
    	} else {
    	gcArray = new GraphicCharacter[1];
    	}
    	gcArray[gcArray.length-1] = newGc;
    	this.recordsByKey.put(newGc.getGraphicCharGID(), (Object) gcArray);
    }

    /**
     * Linear scan by code point that returns the first match in read order, or null when no entry
     * has that code point.
     */
    public GraphicCharacter findRecordByIndex(int index){
    	GraphicCharacter match= null;
    	for (int i = 0; i < this.records.size(); ++i){
    	GraphicCharacter gc = (GraphicCharacter)(this.records.get(i));
    	if (gc.getCodePoint() == index){
    	match= gc;
    	break;
    	}
    	}
    	return match;
    }

    public GraphicCharacter[] getRecordsByName(String key){
    	// Returns null for a GID that was never indexed.
    	return (GraphicCharacter[])this.recordsByKey.get(key);
    }

    public Enumeration getKeys(){
    	return this.recordsByKey.keys();
    }

    public int getRecordCount(){
    	return this.records.size();
    }

    public GraphicCharacter getRecord(int recordIndex){
    	return (GraphicCharacter)this.records.get(recordIndex);
    }

    public String toString() {

    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < this.records.size(); i++){
    	// Entries are added from the constructor, so a null slot would appear only through a
    	// subclass writing to records.
    	if (this.records.get(i) != null){
    	sb.append(this.records.get(i));
    	sb.append("\n");
    	}
    	}
    	return sb.toString();
    }

}
