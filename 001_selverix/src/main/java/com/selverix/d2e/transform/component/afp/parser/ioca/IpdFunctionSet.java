/*
 * Walks the parameters of an IPD image segment and dispatches each one to abstract callbacks that
 * a subclass implements. The constructor loops while at least two bytes remain: it reads a
 * one-byte id and length, checks the length, calls the matching callback, then advances the record
 * past the parameter. Each callback therefore sees the record positioned at its own parameter's
 * id. Three validators shared with subclasses throw BadSfException naming the field and its legal
 * values.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.parm.OptionsEnum;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

public abstract class IpdFunctionSet
{
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.uma");
  private static final DebugContext rangeDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet.validateRange");
  private String imageName;
  private boolean complete;
  private AfpRecord record;
  /**
   * Set before the parsing loop because endImage reads it while the loop is still running.
   */
  protected OptionsEnum mode = null;

  public IpdFunctionSet(String imageName, AfpRecord record, OptionsEnum mode)
    throws BadSfException
  {
    DebugContext dc = debugContext;
    dc.entry();

    this.mode = mode;

    this.imageName = imageName;
    this.record = record;

    int parameterCount = 0;
    while (this.record.getBytesLeft() >= 2)
    {
      parameterCount++;

      int FieldID = this.record.getUByte(0);
      int FieldLength = this.record.getUByte(1);

      // The one-byte length is not checked for id 254, because extended parameters carry their own
      // two-byte length. For example, id 148 with length 9 needs at least 11 bytes left.
      if ((FieldID != 254) && (FieldLength > this.record.getBytesLeft() - 2))
      {
        throw new BadSfException(this.record, "The IPD parameter 0x" + Integer.toHexString(FieldID).toLowerCase() + " length " + FieldLength + " exceeds the remaining " + (this.record.getBytesLeft() - 2) + " bytes");
      }

      if (dc.isEnabled(15))
      {
        Debug.dump("Image <" + imageName + ">, FieldID = " + FieldID + " (" + Translate.intToHexString(FieldID) + "), Field Length = " + FieldLength, parameterCount, record.getByteArray(2, FieldLength));
      }

      switch (FieldID)
      {
      case 145:
        beginImageContent(this.record, this.imageName, FieldLength);
        break;
      case 112:
      case 113:
        // Begin and End Segment accept a length of 0 or 4 and are otherwise ignored.
        validateOneOf("Begin/End Segment", FieldLength, new int[] { 0, 4 }, 2);
        break;
      case 147:
        validateEquals("End Image Content", FieldLength, 0);
        endImage();
        break;
      case 148:
        parseImageSize(FieldLength);
        break;
      case 149:
        parseImageEncoding(FieldLength);
        break;
      case 151:
        parseColorLookupTable(FieldLength);
        break;
      case 150:
        parseImageElementSize(FieldLength);
        break;

      case 254:
        // extended parameter: two-byte id followed by a two-byte length
        if (this.record.getBytesLeft() < 4)
        {
          throw new BadSfException(this.record, "Incomplete extended parameter header in IPD");
        }
        // The extended layout is bytes 0-1 id and bytes 2-3 length. Ids not listed below are
        // skipped without a callback.
        int XID = this.record.getMvsUInt2(0);

        FieldLength = this.record.getMvsUInt2(2);

        switch (XID)
        {
        case 65170:
          parseStandardImageData(FieldLength);
          break;
        case 65180:
        case 65230:
        case 65231:
          parseExtraParms(XID, FieldLength);
          break;
        }

        // Adds the two extra header bytes, so an extended length of 100 advances 2 + 102 = 104
        // bytes to the next parameter.
        FieldLength += 2;
        break;
      default:
        // Unknown one-byte ids reach parseExtraParms and are logged again here. Parsing continues
        // rather than failing.
        parseExtraParms(FieldID, FieldLength);
        dc.log(1, "Invalid FunctionSet parameter in IPD");
      }

      // Advancing by header plus length keeps every offset passed to callbacks relative to the
      // next parameter's start.
      this.record.incrementPosition(2 + FieldLength);
    }

    dc.exit();
  }

  protected void validateEquals(String fieldName, int value, int requiredVal)
    throws BadSfException
  {
    DebugContext dc = rangeDebugContext;
    dc.entry();
    if (value != requiredVal)
    {
      throw new BadSfException(this.record, "Illegal value 0x" + Integer.toHexString(value).toLowerCase() + " for " + fieldName + " in IPD. Legal value is : 0x" + Integer.toHexString(requiredVal).toLowerCase());
    }

    dc.exit();
  }

  protected void validateRange(String fieldName, int value, int lo, int hi)
    throws BadSfException
  {
    DebugContext dc = rangeDebugContext;
    dc.entry();
    if ((value < lo) || (value > hi))
    {
      throw new BadSfException(this.record, "The IPD " + fieldName + " value 0x" + Integer.toHexString(value).toLowerCase() + " is out of range. Legal range is : 0x" + Integer.toHexString(lo).toLowerCase() + "-0x" + Integer.toHexString(hi).toLowerCase());
    }

    dc.exit();
  }

  protected void validateOneOf(String fieldName, int value, int[] validValues, int numValidValues)
    throws BadSfException
  {
    DebugContext dc = rangeDebugContext;
    dc.entry();
    boolean found = false;
    // Only the first numValidValues entries are checked. The message always reads entries 0 and 1,
    // so the array needs at least two entries.
    for (int i = 0; i < numValidValues; i++)
    {
      if (value != validValues[i])
        continue;
      found = true;
      break;
    }

    if (!found)
    {
      throw new BadSfException(this.record, "The IPD " + fieldName + " value 0x" + Integer.toHexString(value).toLowerCase() + " is not valid. Legal value is : 0x" + Integer.toHexString(validValues[0]).toLowerCase() + ", 0x or etc." + Integer.toHexString(validValues[1]).toLowerCase());
    }

    dc.exit();
  }

  abstract void beginImageContent(AfpRecord record, String imageName, int length)
    throws BadSfException;

  abstract void parseImageSize(int length)
    throws BadSfException;

  abstract void parseImageEncoding(int length)
    throws BadSfException;

  abstract void parseImageElementSize(int length)
    throws BadSfException;

  abstract void parseColorLookupTable(int length)
    throws BadSfException;

  abstract void parseStandardImageData(int length)
    throws BadSfException;

  abstract void parseExtraParms(int fieldId, int length)
    throws BadSfException;

  abstract void endImage()
    throws BadSfException;

  /**
   * These results are read after construction and hold whatever the callbacks stored.
   */
  public abstract BaseRaster getImageRaster();

  public abstract int getUnitBase();

  public abstract int getXResolution();

  public abstract int getYResolution();

  public abstract int getXSize();

  public abstract int getYSize();

  public abstract int getElementSize();

  public abstract byte[] getImageData();
}
