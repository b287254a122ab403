package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

/**
 * The font index fields of a character set, one for each character rotation, in the order the
 * font orientation entries number them. The record is left on the last font index field.
 */
public class CharacterGroupList implements Serializable {

  private static final DebugContext debugLog =
    Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.CharacterGroupList");

  /**
   * One FontRecordList for each consecutive font index field, in the order read, so getEntry(i) is
   * the i-th field.
   */
  private Vector lists = new Vector();

  public CharacterGroupList (AfpRecord r, FontControl control) throws UserNotifiableException {
    debugLog.entry();
    r.validateSfid (StructuredFieldId.FONT_INDEX);
    while (r.currentSfid == StructuredFieldId.FONT_INDEX) {
      // Each FontRecordList is built while the record is still on its own field; only then is the
      // next field read.
      lists.addElement (new FontRecordList (r, control));
      r.readNextRecord();
    }
    // The field after the last font index belongs to the caller.
    r.requestSkip();
    debugLog.exit();
  }

  /**
   * The font index of one character rotation.
   */
  public FontRecordList getEntry (int i) {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for i outside 0 to size minus 1.
    return (FontRecordList)lists.elementAt (i);
  }

  /**
   * The number of characters in the first font index.
   */
  public int getCount() {
    // Returns 0 when nothing was read, and counts only the first index; the other rotations are
    // not compared with it.
    return lists.isEmpty() ? 0 : getEntry (0).getEntryCount();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < lists.size(); i++) {
      sb.append (lists.elementAt (i));
    }
    return sb.toString();
  }
}
