package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Page Group Region Id (Triplet 0x81).
 *
 * <pre>
 * Byte 2: region id
 * </pre>
 *
 */
public class PageGroupRegionId extends TripletBase {

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.mln");

  private final int regionId;

  public PageGroupRegionId(final AfpRecord afpRecord)
    throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 129 is the triplet ID 0x81. Only the ID is checked.
    super.verifyId(afpRecord, 129);

    // The region id is a single unsigned byte (0 to 255).
    this.regionId = afpRecord.getUByte(2);

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, toString());
    }
    debugContext.exit();
  }


  /**
   * Returns the AFP SF region id.
   *
   * @return the AFP SF region id.
   */
  public int getRegionId() {
    return this.regionId;
  }


  public String toString() {
    return "PgpRgID: " + Integer.toHexString(this.regionId).toLowerCase();
  }
}
