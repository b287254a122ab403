/*
 * Reads a character set name out of one AFP record. The constructor first requires the record to
 * carry the END_FONT structured field id and then reads the name, which becomes the object's only
 * state and is immutable. A failure in either step propagates as UserNotifiableException.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CharSetName implements Serializable {

	 private static final DebugContext debugLog = 
	     Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.mya");  
	       
  // -----------------------------------------------------------
	// Instance Variables
	// -----------------------------------------------------------

  private final String charSetName;

  // -----------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------
  public CharSetName (AfpRecord r) throws UserNotifiableException {
    debugLog.entry();

    // The nesting depth is captured so that the trace below is logged at the record's level.
    int depth = r.getDepth();

    // The identifier check comes before readName, so a name is never taken from a record of
    // another type.
    r.validateSfid (StructuredFieldId.END_FONT);

    charSetName = r.readName();

    if (debugLog.isEnabled( 9, depth))
      debugLog.log( 9, depth, toString());

    debugLog.exit();
  }


  public String getCharSetName() {
    return charSetName;
  }


  public String toString() {
    return "charSetName=" + charSetName;
  }
}
