/*
 * Parses an IMAGE_INPUT_DESCRIPTOR structured field into units, x and y sizes, default x and y
 * sizes, and a color looked up from an optional color index. The constructor first reads every
 * value into locals and checks them together. Only then does it assign the final fields, so a
 * record that fails the checks throws before any field is set. The getters return the stored
 * values.
 */
package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Encapsulates an image picture descriptor structured field.
 */
public class ImagePictureDescriptor implements Serializable {

  private final int units,
                    xSize, ySize,
                    defXSize, defYSize,
                    colorIndex;
  private AfpColor color = null;

  //------ DEBUG
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.wbn");
  //------

  /**
   * Constructs an ImagePictureDescriptor object.
   * @param record the record to parse for the interior object data.
   * @throws UserNotifiableException if there is a formatting problem.
   */
  public ImagePictureDescriptor(AfpRecord record)
      throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    record.validateSfid(StructuredFieldId.IMAGE_INPUT_DESCRIPTOR);

    // Guarantees that offsets 0 through 31 exist, which covers the last fixed read, defYSize at
    // offsets 30 and 31; bytes 22 to 27 are not read.
    record.verifyBytesLeft(32);

    final int variant = record.getUByte(12);
    record.getUByte(13); // compression, currently unchecked
    final int units = record.getMvsUInt2(14),
              units2 = record.getMvsUInt2(16),
              xSize = record.getMvsUInt2(18),
              ySize = record.getMvsUInt2(20),
              defXSize = record.getMvsUInt2(28),
              defYSize = record.getMvsUInt2(30);
    int colorIndex = 0;
    // The color index at offsets 34 and 35 is optional: with fewer than 36 bytes left it stays 0,
    // and the color then comes from AfpColor.forCode(0).
    if (record.getBytesLeft() >= 36) {
      colorIndex = record.getMvsUInt2(34);
    }
    // Rejects a nonzero variant byte, zero units, or units at offset 14 that differ from the units
    // at offset 16; for example 2400 and 2400 pass, while 2400 and 2000 throw.
    if (variant != 0 || variant != 0
        || units == 0 || units != units2) {
      record.throwValidationException(this);
    }

    this.units = units;
    this.xSize = xSize;
    this.ySize = ySize;
    this.defXSize = defXSize;
    this.defYSize = defYSize;
    this.colorIndex = colorIndex;
    this.color = AfpColor.forCode(colorIndex);

    if (debugContext.isEnabled(9, dbLevel)) {
      debugContext.log(9, dbLevel, 
                       "Units={0}, xSize={1}, ySize={2}, color={3}, " +
                       "defXSize={4}, defYSize={5}",
                       new Object[] {
                         new Integer(units), new Integer(xSize),
                         new Integer(ySize), color.toString(),
                         new Integer(defXSize), new Integer(defYSize) });
    }
    debugContext.exit();
  }

  public int getUnits() { return units; }
  public int getXSize() { return xSize; }
  public int getYSize() { return ySize; }
  public AfpColor getColor() { return color; }
  public int getDefXSize() { return defXSize; }
  public int getDefYSize() { return defYSize; }
}
