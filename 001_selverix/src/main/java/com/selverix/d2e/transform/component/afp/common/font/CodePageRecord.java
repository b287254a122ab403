package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * The name read from an end-code-page field.
 */
public class CodePageRecord implements Serializable {

  private static final DebugContext debugLog =
      Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.CodePageRecord");

  /**
   * This is the empty string when the field has no name, and never null.
   */
  private final String codePageName;

  /**
   * The constructor only validates the field and reads the name. With fewer than 8 bytes left,
   * readName is not called.
   */
  public CodePageRecord (AfpRecord r) throws UserNotifiableException {
    debugLog.entry();
    int depth = r.getDepth();

    // Throws unless the current field is END_CODE_PAGE.
    r.validateSfid (StructuredFieldId.END_CODE_PAGE);

    // The name is optional in the end field.
    codePageName = (r.getBytesLeft() >= 8) ? r.readName() : "";

    if (debugLog.isEnabled( 9, depth))
      debugLog.log( 9, depth, toString());
    debugLog.exit();
  }

  public String toString() {
    return "codePageName=" + codePageName;
  }
}
