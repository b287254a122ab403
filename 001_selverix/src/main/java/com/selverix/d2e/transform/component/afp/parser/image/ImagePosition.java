/*
 * Parses an IMAGE_OUTPUT_CONTROL structured field into an x and y position, an orientation and a
 * doubling flag for each axis. The constructor reads fixed offsets and rejects any record whose
 * scales or orientation fall outside the accepted sets. It then stores the values for the getters.
 */
package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Encapsulates an image position (image output control) sfid.
 */
public class ImagePosition implements Serializable {

  private final int xPos, yPos;
  private final long orientation;

  /**
   * The accepted orientation values, compared against the four-byte value read at offset 6; they
   * are declared as instance fields, not static ones.
   */
  public final long ORIENTATION_1 = 11520;          // 0x 0000 2D00
  public final long ORIENTATION_2 = 754997760;      // 0x 2D00 5A00
  public final long ORIENTATION_3 = 1509984000;     // 0x 5A00 8700
  /**
   * The L suffix keeps this a positive long, 2,264,924,160; written as an int literal, the same
   * bits would be a negative number.
   */
  public final long ORIENTATION_4 = 0x87000000L;    // 0x 8700 0000
  private final boolean xScaleBy2, yScaleBy2;

  //------ DEBUG
  private static final DebugContext debugContext
    = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.ubn");
  //------

  /**
   * Constructs an ImagePosition object.
   * @param record the record to parse for the construction.
   * @throws UserNotifiableException if there is a formatting problem.
   */
  public ImagePosition(AfpRecord record)
      throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    record.validateSfid(StructuredFieldId.IMAGE_OUTPUT_CONTROL);

    // Covers offsets 0 through 21, the last being the two-byte y scale at offset 20; bytes 10 to
    // 17 are skipped.
    record.verifyBytesLeft(22);

    xPos = record.getMvsUInt3(0);
    yPos = record.getMvsUInt3(3);
    orientation = record.getMvsUInt4(6);
    final int xScale = record.getMvsUInt2(18),
              yScale = record.getMvsUInt2(20);

    // Each scale must be exactly 1000 or 2000, so a scale of 1500 throws, and the orientation must
    // equal one of the four constants.
    if ((xScale != 1000 && xScale != 2000) ||
        (yScale != 1000 && yScale != 2000) ||
        (orientation != ORIENTATION_1 &&
         orientation != ORIENTATION_2 &&
         orientation != ORIENTATION_3 &&
         orientation != ORIENTATION_4)) {
      record.throwValidationException(this);
    }

    // Only the two allowed scales reach this point, so a boolean holds the whole choice: 2000
    // gives true and 1000 gives false.
    xScaleBy2 = xScale == 2000;
    yScaleBy2 = yScale == 2000;
    if (debugContext.isEnabled(9, dbLevel)) {
      debugContext.log(9, dbLevel, "xPos={0}, yPos={1}, orient={2}, " +
                       "xScaleBy2={3}, yScaleBy2={4}",
                       new Object[] {
                       new Integer(xPos), new Integer(yPos),
                       Long.toHexString(orientation),
                       new Boolean(xScaleBy2), new Boolean(yScaleBy2) });
    }
    debugContext.exit();
  }

  public int getXPos() { return xPos; }
  public int getYPos() { return yPos; }
  public long getOrientation() { return orientation; }
  public boolean isXScaleBy2() { return xScaleBy2; }
  public boolean isYScaleBy2() { return yScaleBy2; }

}
