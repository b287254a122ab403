/*
 * Collects CharacterMetrics entries from one or more FONT_INDEX structured fields into one ordered
 * list. The constructor reads the first record. readEntries is public, so further records with the
 * same control can be appended to the same list. Each entry is a fixed-length repeating group
 * sized by the control's FNI group length.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

public class FontRecordList implements Serializable {

  // -----------------------------------------------------------
  // Constants & Class Variables
  // -----------------------------------------------------------
  private static final DebugContext debugLog =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.mza");

  /**
   * A separate debug context that traces each readEntries call on its own.
   */
  private static final DebugContext appendLog =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.Fni.append");

  private Vector entries = new Vector();
  /**
   * Counts readEntries calls, including the constructor's. It is incremented after the read loop,
   * so a call whose identifier check throws is not counted.
   */
  private int appendCount = 0;

  // -----------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------
  public FontRecordList( AfpRecord r, FontControl control ) throws UserNotifiableException {
    debugLog.entry();
    
    r.getDepth();
    
    readEntries( r, control );
    
    debugLog.exit();
  }


  /**
   * Appends to the existing entries rather than replacing them.
   */
  public void readEntries( AfpRecord r, FontControl control ) throws UserNotifiableException {
    appendLog.entry();
    r.validateSfid (StructuredFieldId.FONT_INDEX);

    // read fixed-length entries while a whole one is left
    while (r.getBytesLeft() >= control.getFniRGLength()) {
      // For example, a group length of 8 with 20 bytes left yields two entries and leaves 4 bytes.
      CharacterMetrics entry = new CharacterMetrics( r, control.getFniRGLength());

      entries.addElement( entry );
    }
    appendCount++;
    appendLog.exit();
  }


  /**
   * Indexes across every appended record in reading order.
   */
  public CharacterMetrics getEntry (int i) {
    return (CharacterMetrics)entries.elementAt (i);
  }

  /**
   * The total across all readEntries calls, not just the last one.
   */
  public int getEntryCount() {
	   return entries.size();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    int n = entries.size();

    for (int i = 0; i < n; i++) {
      sb.append ((CharacterMetrics)entries.elementAt (i));
      sb.append ("\n");
    }

    return sb.toString();
  }
}
