package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;

/**
 * The font pattern fields of an outline character set, concatenated like the pattern data of a
 * raster character set.
 */
public class FontPatternList extends FontGraphicData {

  /**
   * All reading and concatenation is done by FontGraphicData; this class adds no fields of its
   * own.
   */
  public FontPatternList (AfpRecord r, FontControl control) throws UserNotifiableException {
    super (r);
  }
}
