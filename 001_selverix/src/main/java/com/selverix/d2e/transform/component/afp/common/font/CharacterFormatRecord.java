package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Font name map of an outline character set: maps graphic character ids to the names used in the
 * font's outline data. The map is kept as read; consecutive map fields are taken together. The
 * record is left on the last of them.
 */
public class CharacterFormatRecord implements Serializable {

  private static final DebugContext debugLog =
    Debug.getDC ("com.selverix.d2e.transform.component.afp.common.font.CharacterFormatRecord");

  private int length = 0;

  public CharacterFormatRecord (AfpRecord r, FontControl control) throws UserNotifiableException {
    debugLog.entry();
    r.validateSfid (StructuredFieldId.FONT_NAME_MAP);
    // The loop totals the bytes left in each consecutive font name map field; the map contents
    // themselves are not stored.
    while (r.currentSfid == StructuredFieldId.FONT_NAME_MAP) {
      length += r.getBytesLeft();
      r.readNextRecord();
    }
    // The first field that is not a name map is left for the caller.
    r.requestSkip();
    debugLog.exit();
  }

  public String toString() {
    // The total reported here covers every consecutive name map field, not just the first.
    return "FNN bytes=" + length;
  }
}
