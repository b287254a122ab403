/*
 * Reads the Medium Orientation triplet (ID 104, 0x68) from an AFP record, or supplies a shared
 * default with orientation 0x00, and maps the orientation byte to a rotation. The record
 * constructor checks the ID, reads byte 2, and rejects any value other than 0x00, 0x01, 0x04 or
 * 0x05 before it logs the value.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Medium Orientation (Triplet 0x68).
 */
public class MedOrient extends TripletBase {

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.hin");

  /**
   * Shared default built by the no-argument constructor, so its orientation is 0x00 and its
   * rotation is 0.
   */
  public static final MedOrient INSTANCE = new MedOrient();

  private final int medOrient;

  public MedOrient() {
    super(104, 3);
    medOrient = 0x00;
  }

  public MedOrient(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    super.verifyId(afpRecord, 104);

    medOrient = afpRecord.getUByte(2);

    // A value outside the four accepted codes, for example 0x02, throws BadSfException; since the
    // field is final, every instance holds one of the four codes.
    if (medOrient != 0x00 &&
        medOrient != 0x01 &&
        medOrient != 0x04 &&
        medOrient != 0x05) {
      throw new BadSfException(afpRecord,
          "Triplet68: MedOrient is " +
          medOrient +
          ", should be 0x00, 0x01, 0x04, or 0x05");
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, this.toString());
    }
    debugContext.exit();
  }

  /**
   * Returns the Medium Orientation field from the SF.
   *
   * @return the Medium Orientation field from the SF.
   */
  public int getMedOrient() {
    return this.medOrient;
  }

  /**
   * Returns the rotation for the medium orientation: 3 for 0x01 and 0x04,
   * 0 for every other value.
   */
  public int getRotation() {
    final int rotation;
    switch (medOrient) {
      case 0x00:
        rotation = 0;
        break;
      case 0x01:
        rotation = 3 ;
        break;
      case 0x04:
        rotation = 3;
        break;
      case 0x05:
        rotation = 0;
        break;
      default:
        rotation = 0;
        break;
    }
    return rotation;
  }

  public String toString() {
    // Prints the code in lowercase hex with no 0x prefix; for example, 0x04 gives "MedOrient: 4".
    return "MedOrient: " + Integer.toHexString(this.medOrient).toLowerCase();
  }
}
