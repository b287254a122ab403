package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * AFP Parameter Syntax (Triplet 0x82).
 *
 * <pre>
 * Triplet Length: at least 4 bytes
 * Byte 3:         parameter syntax, 0x00 to 0x06
 * Byte 4-end:     parameter value, if present
 * </pre>
 */
public class ParameterSyntax extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.jln");

  private final int parameterSyntax;
  private final byte[] parameterValue;

  public ParameterSyntax(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 130 is the triplet ID 0x82. The length may vary, but it must be at least 4.
    super.verifyId(afpRecord, 130);

    // Only a length below the 4 byte minimum is checked against the 4 byte form.
    if (this.length < 4) {
      super.verifyIdAndLength(afpRecord, 130, 4);
    }

    // The syntax value is at byte 3, not byte 2.
    this.parameterSyntax = afpRecord.getUByte(3);

    if (parameterSyntax < 0x00 || parameterSyntax > 0x06) {
      throw new BadSfException(afpRecord,
        "ParameterSyntax is: " + parameterSyntax + ", range is 0x00 to 0x06");
    }

    // The value covers length-4 bytes from byte 4. With a length of exactly 4 it stays null, so
    // callers of getParameterValue() must handle null.
    if (this.length > 4) {
      this.parameterValue = afpRecord.exportToByteArray(4, this.length -4);
    }
    else this.parameterValue = null;

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, "ParmSyn={0}, ParmVal={1}",
        new Object[] {
          new Integer(parameterSyntax),
          new String(Translate.bytesToHexString(null, this.parameterValue))
        });
    }
    debugContext.exit();
  }


  /**
   * Returns the parameter syntax field of the triplet.
   *
   * @return the parameter syntax field of the triplet.
   */
  public int getParameterSyntax() {
    return this.parameterSyntax;
  }

  /**
   * Returns the parameter value field of the triplet.
   *
   * @return the parameter value field of the triplet.
   */
  public byte[] getParameterValue() {
    return this.parameterValue;
  }
}
