/*
 * Parses an IMAGE_DATA_DESCRIPTOR structured field with two parts. The first is a nine-byte fixed
 * part holding the unit base, x and y resolution, and x and y size. The rest is a run of
 * self-defining fields, each a one-byte id and a one-byte length followed by its body. The
 * constructor checks the fixed part, moves past it, then walks the fields: 0xF6 goes to the
 * foreground color parser, 0xF7 goes to the function set parser, and any other id is skipped.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * Encapsulates an image data descriptor (IDD) structured field.
 */
public class ImageDescriptor {

  /**
   * The values stored in unitBase; the constructor's switch maps the raw byte to them.
   */
  public static final int UNIT_BASE_INCH = 0;
  public static final int UNIT_BASE_CM = 1;

  private static final DebugContext parseContext
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component" +
                                     ".afp.parser.ioca.aoa");
  private static final DebugContext verifyRangeContext
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component" +
                                     ".afp.parser.ioca.Idd.verifyRange");
  private static final DebugContext parseFieldF6Context
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component" +
                                     ".afp.parser.ioca.Idd.parseFieldF6");
  private static final DebugContext parseFieldF7Context
      = Debug.getInstance().getContext("com.selverix.d2e.transform.component" +
                                     ".afp.parser.ioca.Idd.parseFieldF7");


  // fields from constructor data:
  private int unitBase;
  /**
   * Each of these is checked by verifyRange, so after construction each lies in 1 to 32767.
   */
  private int xResolution, yResolution, xSize, ySize;
  /**
   * Stays null unless an 0xF6 field is present; parseSelfDefiningF6 either sets a non-null color
   * or throws.
   */
  private AfpColor foregroundColor;
  private int functionSetId;

  /**
   * Constructs an ImageDescriptor object.
   *
   * @param record the record to parse for the interior object data.
   *
   * @throws UserNotifiableException if there is a formatting problem.
   */
  public ImageDescriptor(AfpRecord record)
      throws UserNotifiableException {
    parseContext.entry();
    final int dbLevel = record.getDepth();

    // Set before any parsing, so a record without an accepted 0xF7 value keeps function set 0xB;
    // parseSelfDefiningF7 only overwrites it with one of its accepted values.
    functionSetId = 0xB; // default value
    // verify that immediately we see an IDD:
    record.validateSfid(StructuredFieldId.IMAGE_DATA_DESCRIPTOR);

    record.verifyBytesLeft(9);

    // Byte 0 selects the unit base; any value other than 0 or 1 throws, and the exception shows
    // the byte in hex.
    int tempVal = record.getUByte(0);
    switch (tempVal) {
      case 0:    { unitBase = UNIT_BASE_INCH; break; }
      case 1:    { unitBase = UNIT_BASE_CM; break; }
      default: {
        throw new BadSfException(record, "UnitBase in IDD is not " +
                     "recognized (hex value = 0x" +
                     Integer.toHexString(tempVal).toLowerCase());
      }
    }

    // Each two-byte unsigned value is range checked right after it is read. The first bad one, in
    // the order x resolution, y resolution, x size, y size, names itself in the exception.
    xResolution = record.getMvsUInt2(1);
    verifyRange(record, xResolution, "XResol");
    yResolution = record.getMvsUInt2(3);
    verifyRange(record, yResolution, "YResol");
    xSize = record.getMvsUInt2(5);
    verifyRange(record, xSize, "XSize");
    ySize = record.getMvsUInt2(7);
    verifyRange(record, ySize, "YSize");

    // Moves the record past the fixed part, so the loop below and both parse methods read at
    // offsets relative to the start of the current self-defining field.
    record.incrementPosition(9);

    if (parseContext.isEnabled(9, dbLevel)) {
      parseContext.log(9, dbLevel, "XResol={0}, YResol={1}, XSize={2}, "
                       + "YSize={3}",
                       new Object[] { new Integer(xResolution),
                                      new Integer(yResolution),
                                      new Integer(xSize),
                                      new Integer(ySize) });
    }

    // Look for self-defining fields until there's none left:
    while (record.getBytesLeft() >= 2) {
      // Reads the id and length at offsets 0 and 1 of the current field; the loop needs two bytes
      // for these, so a single trailing byte is left unread.
      int selfDefFieldId = record.getUByte(0);
      int selfDefFieldLen = record.getUByte(1);

      switch (selfDefFieldId) {
        case 0xF6: {
          parseSelfDefiningF6(record);
          break;
        }
        case 0xF7: {
          parseSelfDefiningF7(record);
          break;
        }
        default: {
          if (parseContext.isEnabled(9, dbLevel)) {
            parseContext.log(9, dbLevel, "Unrecognized self-defining field in " +
                      "IDD (hex value )" +
                      com.selverix.d2e.util.translate.Translate
                        .intToHexString( selfDefFieldId) );
          }
        }
      }
      // The advance happens here, not in the parse methods, so every field, known or not, is
      // stepped past by its 2-byte header plus its declared length; for f6 04 00 00 00 02 the step
      // is 6.
      record.incrementPosition(2 + selfDefFieldLen);
    }

    parseContext.exit();
  }

  private void verifyRange(AfpRecord record, int value, String name)
      throws UserNotifiableException {
    verifyRangeContext.entry();
    // A value of 0 or anything above 0x7fff fails; for example 0x8000, which is 32768, throws,
    // while 0x7333, which is 29491, passes.
    if (value < 1 || value > 32767) {
      throw new BadSfException(record, "Value for " + name + " in IDD is " +
                   "out of the required range (0x0001 - 0x7fff): 0x" +
                   Integer.toHexString(value).toLowerCase());
    }
    verifyRangeContext.exit();
  }

  private void parseSelfDefiningF6(AfpRecord record)
      throws UserNotifiableException {
    parseFieldF6Context.entry();

    int selfDefFieldLen = record.getUByte(1);
    // The field must declare exactly 4 body bytes: a flag, a reserved byte, and a two-byte color
    // at offsets 4 and 5.
    if (selfDefFieldLen != 4) {
      throw new BadSfException(record, "Length of self-defining field 0xF6 " +
                   "in IDD is not 0x04, it is: " + 
                   Integer.toHexString(selfDefFieldLen).toLowerCase());
    }
    int flag = record.getUByte(2);
    /*"reserved" = */ record.getUByte(3);
    int colorVal;
    if (flag == 0) {                        // color value
      colorVal = record.getMvsUInt2(4);
      foregroundColor = AfpColor.forCode(colorVal);
      // A null result from AfpColor.forCode for the read code is treated as a formatting error and
      // throws.
      if (foregroundColor == null) {
        throw new BadSfException(record, "Hex value of foreground color in " +
                     "IDD not recognized: 0x" +
                     Integer.toHexString(colorVal).toLowerCase());
      }
    } else {
      throw new BadSfException(record, "Color applicability area in IDD not " +
                   "recognized, hex value: 0x" + 
                   Integer.toHexString(flag).toLowerCase()
                  );
    }
    parseFieldF6Context.exit();
  }


  private void parseSelfDefiningF7(AfpRecord record)
      throws UserNotifiableException{
    parseFieldF7Context.entry();

    int selfDefFieldLen = record.getUByte(1);
    if (selfDefFieldLen != 2) {
      throw new BadSfException(record, "Length of self-defining field 0xF7 " +
                                            "in IDD is not 0x02, it is: " +
                                            Integer.toHexString(selfDefFieldLen).toLowerCase());
    }
    int category = record.getUByte(2);
    // Unlike in the 0xF6 parser, a wrong category or function set value is only logged at level 1.
    // functionSetId then keeps its earlier value, which is the default 0xB unless an earlier 0xF7
    // field set it.
    if (category == 1) {
      int functionSetVal = record.getUByte(3);
      switch (functionSetVal)  {
        case 0x0A:
        case 0x00:
        case 0x0B:
        case 0x14: {
          functionSetId = functionSetVal;
          break;
        }
        default: {
          parseFieldF7Context.log(1, "0x" + Integer.toHexString(functionSetVal) +
                   "is invalid for Function Set ID");
        }
      }
    } else {
      parseFieldF7Context.log(1, "Invalid 'category value' 0x" +
                              Integer.toHexString(category).toLowerCase() +
                              "in self-defining field 0xF7. Valid category " +
                              "value is 0x01");
    }
    parseFieldF7Context.exit();
  }

  public int getUnitBase() { return unitBase; }
  public int getXResolution() { return xResolution; }
  public int getYResolution() { return yResolution; }
  public int getXSize() { return xSize; }
  public int getYSize() { return ySize; }
  public AfpColor getForegroundColor() { return foregroundColor; }
  public int getFunctionSetId() { return functionSetId; }
}
