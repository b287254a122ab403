package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Extent Triplet (Triplet 0x57).
 *
 * <pre>
 * Triplet Length: 6 or 10 bytes
 * Byte 2-5:       low four bytes of the extent, unsigned
 * Byte 6-9:       high four bytes of the extent, only in the 10 byte form
 * </pre>
 */
public class ExtentTriplet extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.iln");

  private final long extentLow;
  private final long extentHigh;

  public ExtentTriplet(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    super.verifyId(afpRecord, 87);

    // Both the 4 byte and the 8 byte extent form are accepted.
    if (length != 6 && length != 10) {
      super.verifyIdAndLength(afpRecord, 87, 6);
    }

    this.extentLow = afpRecord.getMvsUInt4(2);

    // Only the 10 byte form has high bytes; the 6 byte form leaves the high half at 0.
    if (length == 10) {
      this.extentHigh = afpRecord.getMvsUInt4(6);
    }
    else {
      this.extentHigh = 0;
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, "ByteExt={0}, ByteExtHi={1}, Extent={2}",
        new Object[] {
          new Long(this.extentLow),
          new Long(this.extentHigh),
          new Long((this.extentLow + (this.extentHigh << 32)))
        });
    }
    debugContext.exit();
  }

  /**
   * Returns the Extent Triplet field from the AFP SF.
   *
   * @return the Extent Triplet field from the AFP SF.
   */
  public long getExtent() {
    // The shift is done on a long, so no bits are lost. For example, low 0x10 and high 1 give
    // 0x100000010 (4294967312).
    return (this.extentLow + (this.extentHigh<<32));
  }

}
