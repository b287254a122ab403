/*
 * Implements the IPD parameter callbacks for image content, storing size, resolution and encoding
 * as they are parsed and building the raster at End Image Content. The superclass constructor
 * drives the calls. Begin Image Content must come first, because it stores the record that every
 * later parse method reads. Image Size must precede image data so the buffer exists before bytes
 * are appended. endImage turns the accumulated bytes into a BaseRaster using the encoding chosen
 * earlier, and the getters expose the results once construction returns.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.parm.OptionsEnum;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.compress.Mmr;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

public class ImageFunctionSet extends IpdFunctionSet
{
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.xma");
  private static final DebugContext encodingDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet1011.parseImageEncoding");
  private static final DebugContext elementSizeDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet1011.parseImageElementSize");
  private static final DebugContext dataDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet1011.parseStandardImageData");
  private static final DebugContext parmsDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet1011.parseExtraParms");
  private static final DebugContext endImageDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.FunctionSet1011.ParseEndImage");
  /**
   * Record positioned at the current parameter: byte 0 is its id, byte 1 its length, and its data
   * starts at offset 2.
   */
  private AfpRecord r;
  private String imageName;
  private BaseRaster ipdBitmap;
  private int ipdRecordLength;
  private int ipdFlags;
  private int unitBase;
  private int xResolution;
  private int yResolution;
  private int xSize;
  private int ySize;
  private int compression;
  private int recordingId;
  private int bitOrder;
  private int elementSize;
  private int lookupTableId;
  int dataType;
  int ipdStatus;
  int imageObjectType;
  private byte[] imageData;
  /**
   * Count of image bytes appended so far. Bytes of imageData beyond it still hold the zeros from
   * allocation.
   */
  private int dataLength;

  public ImageFunctionSet(String imageName, AfpRecord record, OptionsEnum mode)
    throws BadSfException
  {
    // The superclass constructor parses the whole parameter stream and calls back into this class.
    // No field here has an initializer, so values stored during those callbacks survive after
    // super returns; adding an initializer would reset them.
    super(imageName, record, mode);
    DebugContext dc = debugContext;
    dc.entry();

    dc.exit();
  }

  void beginImageContent(AfpRecord record, String imageName, int length)
    throws BadSfException
  {
    this.r = record;
    this.imageName = imageName;

    // Begin Image Content carries a single data byte, the object type, which must be 255.
    validateEquals("Begin Image Content", length, 1);

    this.imageObjectType = this.r.getUByte(2);
    validateEquals("Image Object Type", this.imageObjectType, 255);
  }

  void parseImageSize(int length)
    throws BadSfException
  {
    // Nine data bytes: one for the unit base, then four two-byte values at offsets 3, 5, 7 and 9.
    validateEquals("Image size", length, 9);

    this.unitBase = this.r.getUByte(2);
    validateRange("IPD Unit Base", this.unitBase, 0, 2);

    this.xResolution = this.r.getMvsUInt2(3);
    validateRange("IPD xResolution", this.xResolution, 0, 32767);

    this.yResolution = this.r.getMvsUInt2(5);
    validateRange("IPD yResolution", this.yResolution, 0, 32767);

    this.xSize = this.r.getMvsUInt2(7);
    validateRange("IPD xSize", this.xSize, 0, 32767);

    this.ySize = this.r.getMvsUInt2(9);
    validateRange("IPD ySize", this.ySize, 0, 32767);

    // Initial buffer size: xSize 16 and ySize 10 give 16 * ((10 + 7) / 8) = 32 bytes.
    // parseStandardImageData enlarges the buffer when a chunk reaches its end.
    this.imageData = new byte[this.xSize * ((this.ySize + 7) / 8)];
  }

  void parseImageEncoding(int length)
    throws BadSfException
  {
    DebugContext dc = encodingDebug;
    dc.entry();

    validateRange("Encoding", length, 2, 3);

    this.compression = this.r.getUByte(2);
    // Values 1, 3 and 130 pass silently. Values 8, 10 and 131 are logged but accepted here, then
    // rejected by endImage. Any other value throws.
    switch (this.compression)
    {
    case 1:
    case 3:
    case 130:
      break;
    case 8:
    case 10:
    case 131:
      dc.log(1, new StringBuffer().append("Unsupported compression mode 0x").append(Integer.toHexString(this.compression).toLowerCase()).append("in image (").append(this.imageName).append(")").toString());
      break;
    default:
      throw new BadSfException(this.r, new StringBuffer().append("Illegal value 0x").append(Integer.toHexString(this.compression).toLowerCase()).append(" for IPD Image Encoding").toString());
    }

    this.recordingId = this.r.getUByte(3);
    validateEquals("IPD recordingID", this.recordingId, 1);

    // The bit order byte is optional. With a two-byte parameter, bitOrder keeps its default 0.
    if (length == 3)
    {
      this.bitOrder = this.r.getUByte(4);
      validateRange("IPD bitOrder", this.bitOrder, 0, 1);

      if (this.bitOrder != 0)
      {
        dc.log(1, new StringBuffer().append("Unsupported bit order 0x").append(Integer.toHexString(this.bitOrder).toLowerCase()).append("in image (").append(this.imageName).append(")").toString());
      }

    }

    dc.exit();
  }

  void parseImageElementSize(int length)
    throws BadSfException
  {
    DebugContext dc = elementSizeDebug;
    dc.entry();

    validateEquals("Image Data Element Size", length, 1);

    this.elementSize = this.r.getUByte(2);
    // Element sizes 1 and 24 pass silently, 4 and 8 pass with a log entry, and any other value
    // throws.
    switch (this.elementSize)
    {
    case 24:
    case 1:
      break;
    case 8:
    case 4:
      dc.log(1, new StringBuffer().append("Unsupported bits/IDE option 0x").append(Integer.toHexString(this.elementSize).toLowerCase()).append("in image (").append(this.imageName).append(")").toString());
      break;
    default:
      throw new BadSfException(this.r, new StringBuffer().append("Illegal value 0x").append(Integer.toHexString(this.elementSize).toLowerCase()).append(" for IPD Image Element Size").toString());
    }

    dc.exit();
  }

  void parseColorLookupTable(int length)
    throws BadSfException
  {
    validateEquals("Color Lookup Table ID", length, 1);

    this.lookupTableId = this.r.getUByte(2);

    validateEquals("LookUp Table ID", this.lookupTableId, 0);
  }

  void parseStandardImageData(int length)
    throws BadSfException
  {
    DebugContext dc = dataDebug;
    dc.entry();

    // This is an extended parameter: offsets 0-1 hold the id 65170 and offsets 2-3 the data
    // length, so data starts at offset 4. The length argument carries the same value read again
    // here.
    this.dataType = this.r.getMvsUInt2(0);
    int dataLen = this.r.getMvsUInt2(2);

    validateEquals("Image Data", this.dataType, 65170);
    validateRange("Image Data Length", dataLen, 1, 65535);

    // When the record holds fewer bytes than announced, the chunk is logged and dropped. The
    // caller still advances past the announced length.
    if (this.r.getBytesLeft() < 4 + dataLen)
    {
      dc.log(1, new StringBuffer().append("Insufficient data bytes for image (").append(this.imageName).append(")").toString());
      dc.exit();
      return;
    }

    int dataOffset = 4;
    int lengthToCopy = dataLen;
    byte[] bytes = this.r.exportToByteArray(dataOffset, lengthToCopy);
    // grow the buffer when the collected data no longer fits
    if (this.imageData.length <= this.dataLength + lengthToCopy)
    {
      // The new buffer holds exactly the filled bytes plus this chunk. For example, a 32-byte
      // buffer with nothing filled and a 40-byte chunk is replaced by a 40-byte buffer.
      byte[] newData = new byte[this.dataLength + lengthToCopy];
      System.arraycopy(this.imageData, 0, newData, 0, this.dataLength);
      this.imageData = newData;
    }
    System.arraycopy(bytes, 0, this.imageData, this.dataLength, lengthToCopy);
    this.dataLength += lengthToCopy;

    dc.exit();
  }

  void endImage()
    throws BadSfException
  {
    DebugContext dc = endImageDebug;
    dc.entry();
    // Compression 1 decodes with Mmr, 130 with Group4, and 3 wraps the bytes as uncompressed.
    // Anything else throws, including the values parseImageEncoding only logged.
    switch (this.compression)
    {
    case 1:
      this.ipdBitmap = new BaseRaster(this.xSize, this.ySize, this.imageData, new Mmr(), this.imageName);
      // In OFF mode the compressed raster is decoded at once and replaced by a BITMAP raster of
      // the decoded bytes. In VERIFY mode it is decoded, the bytes are dropped, and the compressed
      // raster is kept. Other modes keep it undecoded.
      if (this.mode == OptionsEnum.OFF)
      {
        this.ipdBitmap = new BaseRaster(this.xSize, this.ySize, this.ipdBitmap.getBytes(null), BaseRaster.BITMAP, this.imageName, 0, true);
      }
      else if (this.mode == OptionsEnum.VERIFY)
      {
        this.ipdBitmap.getBytes(null);
      }

      break;
    case 130:
      this.ipdBitmap = new BaseRaster(this.xSize, this.ySize, this.imageData, new Group4(), this.imageName);
      if (this.mode == OptionsEnum.OFF)
      {
        this.ipdBitmap = new BaseRaster(this.xSize, this.ySize, this.ipdBitmap.getBytes(null), BaseRaster.BITMAP, this.imageName, 0, true);
      }
      else if (this.mode == OptionsEnum.VERIFY)
      {
        this.ipdBitmap.getBytes(null);
      }

      break;
    case 3:
      this.ipdBitmap = new BaseRaster(this.xSize, this.ySize, this.imageData, BaseRaster.UNCOMPRESSED, this.imageName, 0, true);

      break;
    default:
      dc.log(1, new StringBuffer().append("Unsupported compression mode 0x").append(Integer.toHexString(this.compression).toLowerCase()).append("in image (").append(this.imageName).append(")").toString());

      throw new BadSfException(this.r, new StringBuffer().append("Unsupported compression mode 0x").append(Integer.toHexString(this.compression).toLowerCase()).append("in image (").append(this.imageName).append(")").toString());
    }

    dc.log(20, new StringBuffer().append("image data cols = ").append(this.ipdBitmap.getWidth()).append(", rows = ").append(this.ipdBitmap.getHeight()).append("\n").toString());
    dc.exit();
  }

  void parseExtraParms(int FieldID, int length)
    throws BadSfException
  {
    DebugContext dc = parmsDebug;
    dc.entry();

    // Only logs and stores nothing. 65231 arrives from the extended path but falls to the default
    // message.
    switch (FieldID)
    {
    case 152:
    case 155:
    case 159:
    case 65230:
      dc.log(1, "Unsupported FunctionSet parameter in IPD");
      break;
    case 65180:
      dc.log(1, "Unsupported, Banded type image in IPD");
      break;
    default:
      dc.log(1, "Invalid FunctionSet parameter in IPD");
    }

    dc.exit();
  }

  public BaseRaster getImageRaster()
  {
    return this.ipdBitmap;
  }

  public int getUnitBase()
  {
    return this.unitBase;
  }

  public int getXResolution()
  {
    return this.xResolution;
  }

  public int getYResolution()
  {
    return this.yResolution;
  }

  public int getXSize()
  {
    return this.xSize;
  }

  public int getYSize()
  {
    return this.ySize;
  }

  public int getElementSize()
  {
    return this.elementSize;
  }

  public byte[] getImageData()
  {
    return this.imageData;
  }
}
