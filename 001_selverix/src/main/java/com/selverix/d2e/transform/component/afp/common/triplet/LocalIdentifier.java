package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Local Identifier (Triplet 0x24)
 *
 * <pre>
 * Triplet Length: 4 bytes
 * Byte 2:         type
 * Byte 3:         local identifier
 * </pre>
 */
public class LocalIdentifier extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.lln");

  public static final int TYPE_ZERO       = 0x00;
  public static final int TYPE_TWO        = 0x02;
  public static final int TYPE_FIVE       = 0x05;
  public static final int TYPE_SEVEN      = 0x07;

  private final int type;
  private final int localId;

  public LocalIdentifier(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 36 is the triplet ID 0x24, and the length must be exactly 4.
    super.verifyIdAndLength(afpRecord, 36,  4);

    // Both fields are single unsigned bytes (0 to 255). Neither is checked against the TYPE
    // constants.
    this.type = afpRecord.getUByte(2);
    this.localId = afpRecord.getUByte(3);

    if (debugContext.isEnabled(9, nestingDepth)) {
        debugContext.log(9, nestingDepth, "type={0}, localId={1}",
          new Object[] {
            new Integer(this.type),
            new Integer(this.localId)
        });
    }
    debugContext.exit();
  }

  /**
   * Returns the type field of the AFP SF.
   *
   * @return the type field of the AFP SF.
   */
  public int getType() {
    return this.type;
  }

  /**
   * Returns the local identifier field of the AFP SF.
   *
   * @return the local identifier field of the AFP SF.
   */
  public int getLocalId() {
    return this.localId;
  }
}
