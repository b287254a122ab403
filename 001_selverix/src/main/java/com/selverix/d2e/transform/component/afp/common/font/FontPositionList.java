package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

/**
 * The entries of a font orientation field: one set of font characteristics for each character
 * rotation the character set supports, each read as a fixed-length repeating group.
 */
public class FontPositionList implements Serializable {

  private static final DebugContext debugLog =
    Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.FontPositionList");

  private Vector entries = new Vector();

  /**
   * Entries are stored in the order read, so index i holds the i-th group of the field.
   */
  public FontPositionList (AfpRecord r, FontControl control) throws UserNotifiableException {
    debugLog.entry();
    r.validateSfid (StructuredFieldId.FONT_ORIENTATION);

    // Trailing bytes shorter than one group are left unread.
    while (r.getBytesLeft() >= control.getFnoRGLength()) {
      // Each FontCharacteristics must consume its group from r; the loop condition changes only as
      // bytes are read.
      entries.addElement (new FontCharacteristics (r, control.getFnoRGLength()));
    }
    debugLog.exit();
  }

  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
   */
  public FontCharacteristics getEntry (int i) {
    return (FontCharacteristics)entries.elementAt (i);
  }

  /**
   * The characteristics of a character rotation (ROT_NONE to ROT_THREE); a character set
   * holding fewer rotations serves its first one.
   */
  public FontCharacteristics getCharacteristics (int orientation) {
    // Negative or too large orientations fall back to entry 0; with two entries, orientation 3
    // gives entry 0. With no entries at all, getEntry(0) throws.
    return (orientation >= 0 && orientation < entries.size()) ? getEntry (orientation) : getEntry (0);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < entries.size(); i++) {
      sb.append (entries.elementAt (i));
      sb.append ("\n");
    }
    return sb.toString();
  }
}
