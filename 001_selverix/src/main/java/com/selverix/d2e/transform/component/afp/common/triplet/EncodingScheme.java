package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Encoding Scheme ID (Triplet 0x50).
 *
 * <pre>
 * Triplet Length: 4 bytes
 * Byte 2-3:       ESid
 *   bits 12-15:   basic encoding structure (0x00, 0x02, 0x03, 0x06 or 0x08)
 *   bits 8-11:    bytes per code point (0x01 or 0x02)
 *   bits 0-7:     code extension method (0x00)
 * </pre>
 */
public class EncodingScheme extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.kln");

  private final int esid;
  private final byte basicEncodingStructure;
  private final byte bytesPerCodePoint;
  private final byte codeExtensionMethod;

  public EncodingScheme(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 80 is the triplet ID 0x50, and the length must be exactly 4.
    super.verifyIdAndLength(afpRecord, 80, 4);

    this.esid = afpRecord.getMvsUInt2(2);

    // esid is a 16-bit unsigned value, so the top nibble is 0 to 15. For example, 0x6200 gives
    // structure 6, 2 bytes per code point and method 0.
    this.basicEncodingStructure = (byte)(this.esid >> 12);

    // Only structures 0, 2, 3, 6 and 8 pass. The checks run in field order, so the first bad field
    // is the one reported.
    switch (this.basicEncodingStructure) {
      case 0x00:
      case 0x02:
      case 0x03:
      case 0x06:
      case 0x08:
      break;
      default:
        throw new BadSfException(afpRecord,
          "Basic Encoding Structure is: " + this.basicEncodingStructure +
          ", valid values are 0x00, 0x02, 0x03, 0x06 and 0x08.");
    }

    // The mask keeps only bits 8-11, so the value is 0 to 15 before the check.
    this.bytesPerCodePoint = (byte)((this.esid >> 8) & 0x0f);

    if (this.bytesPerCodePoint != 0x01 && this.bytesPerCodePoint != 0x02) {
      throw new BadSfException(afpRecord,
        "Bytes Per Code Point is: " + this.bytesPerCodePoint +
        ", valid values are 0x01 and 0x02.");
    }

    // Bytes above 0x7f become negative once cast to byte, but any nonzero value is rejected
    // anyway.
    this.codeExtensionMethod = (byte)(this.esid & 0xff);

    if (this.codeExtensionMethod != 0x00) {
      throw new BadSfException(afpRecord,
        "Code Extension Method is: " + this.codeExtensionMethod +
        ", valid value is 0x00.");
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth,
        "ESid={0}, Basic Encoding Structure={1}, Number of Bytes per Code Point{2}, Code Extension Method{3}",
        new Object[] {
          new Integer(esid),
          new Byte(basicEncodingStructure),
          new Byte(bytesPerCodePoint),
          new Byte(codeExtensionMethod)
        });
    }

    debugContext.exit();
  }

  /**
   * Returns the Encoding Scheme ESid field from the AFP SF.
   *
   * @return the Encoding Scheme ESid field from the AFP SF.
   */
  public int getEsid() {
    return this.esid;
  }

  /**
   * Returns the Encoding Scheme Basic Encoding Structure  field from the AFP SF.
   *
   * @return the Encoding Scheme Basic Encoding Structure  field from the AFP SF.
   */
  public byte getBasicEncodingStructure() {
    return this.basicEncodingStructure;
  }

  /**
   * Returns the Encoding Scheme Number of Bytes per Code Point field from the AFP SF.
   *
   * @return the Encoding Scheme Number of Bytes per Code Point field from the AFP SF.
   */
  public byte getBytesPerCodePoint() {
    return this.bytesPerCodePoint;
  }

  /**
   * Returns the Encoding Scheme Code Extension Method field from the AFP SF.
   *
   * @return the Encoding Scheme Code Extension Method field from the AFP SF.
   */
  public byte getCodeExtensionMethod() {
    return this.codeExtensionMethod;
  }

}
