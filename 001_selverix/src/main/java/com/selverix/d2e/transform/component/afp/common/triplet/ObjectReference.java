package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Object Reference (Triplet 0x5A).
 *
 * <pre>
 * Triplet Length: 8 bytes
 * Byte 2:         object type, 0xab or 0xaf
 * Byte 4-7:       object offset
 * Byte 8-11:      object offset high (absent in an 8-byte triplet, taken as 0)
 * </pre>
 */
public class ObjectReference extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.jbn");

  private final int objectType;
  private final long objectOffset;
  private final long objectOffsetHigh;

  public ObjectReference(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 90 is the triplet ID 0x5A, and the length must be exactly 8.
    super.verifyIdAndLength(afpRecord, 90, 8);

    this.objectType = afpRecord.getUByte(2);

    // Any object type other than 0xab or 0xaf rejects the triplet.
    if (objectType != 0xab && objectType != 0xaf) {
      throw new BadSfException(afpRecord,
        "Triplet5a: ObjType is " + Integer.toHexString(objectType).toLowerCase() +
        ", should be 0xab or 0xaf");
    }

    // Four-byte unsigned values are kept in longs, so offsets at or above 2^31 stay positive.
    this.objectOffset = afpRecord.getMvsUInt4(4);
    // The triplet is exactly 8 bytes long, so it carries no high offset bytes.
    this.objectOffsetHigh = 0L;

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, this.toString());
    }
    debugContext.exit();
  }


  /**
   * Returns the Object Type from the AFP SF (Byte 2).
   *
   * @return the Object Type from the AFP SF (Byte 2).
   */
  public int getObjectType() {
    return this.objectType;
  }

  /**
   * Returns the Object Offset(Bytes 4-7) field from the AFP SF.
   *
   * @return the Object Offset(Bytes 4-7) field from the AFP SF.
   */
  public long getObjectOffset() {
    return this.objectOffset;
  }

  /**
   * Returns the Object Offset High(Bytes 8-11), which is 0 for an 8-byte triplet.
   *
   * @return the Object Offset High(Bytes 8-11), which is 0 for an 8-byte triplet.
   */
  public long getObjectOffsetHigh() {
    return this.objectOffsetHigh;
  }

  /**
   * Prints the type in lower-case hex and both offsets in decimal.
   */
  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append("ObjType: ");
    sb.append(Integer.toHexString(this.objectType).toLowerCase());
    sb.append(", ObjOset: ");
    sb.append(this.objectOffset);
    sb.append(", ObjOstHi: ");
    sb.append(this.objectOffsetHigh);
    return sb.toString();
  }
}
