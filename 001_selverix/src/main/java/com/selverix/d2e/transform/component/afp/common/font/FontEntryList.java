/*
 * Parses a FONT_POSITION structured field into an ordered list of FontDescriptor entries. Each
 * entry is a fixed-length repeating group whose length comes from the FontControl, read one after
 * another until less than one whole group remains. A shorter tail is left unread.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

public class FontEntryList implements Serializable {

   private static final DebugContext debugLog = 
     Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.lza");
          
  // -----------------------------------------------------------
  // Instance Variables
  // -----------------------------------------------------------
  private Vector entries = new Vector();

  public FontEntryList (AfpRecord r, FontControl control)
    throws UserNotifiableException {
    debugLog.entry();
    r.getDepth();

    r.validateSfid (StructuredFieldId.FONT_POSITION);

    // For example, a group length of 10 with 25 bytes left yields two entries and leaves 5 bytes.
    while (r.getBytesLeft() >= control.getFnpRGLength()) {
      FontDescriptor entry = new FontDescriptor (r, control.getFnpRGLength());

      entries.addElement (entry);
    }
    debugLog.exit();
  }


  /**
   * Positions follow reading order; an index out of range makes Vector throw
   * ArrayIndexOutOfBoundsException.
   */
  public FontDescriptor getEntry (int i) {
    return (FontDescriptor)entries.elementAt (i);
  }


  /**
   * Prints one entry per line, each followed by a newline.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    int n = entries.size();

    for (int i = 0; i < n; i++) {
      sb.append ((FontDescriptor)entries.elementAt (i));
      sb.append ("\n");
    }

    return sb.toString();
  }
}
