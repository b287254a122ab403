package com.selverix.d2e.dcom;

import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes pages as a TIFF stream. The directory for each page is written in addPage, but its extra
 * data and strip are held back until the next addPage or close. This lets the next-directory
 * offset field be filled in first.
 */
public class TiffWriter
{
  private static final DebugContext    writerDebug =
    Debug.getDC("com.selverix.d2e.transform.TiffWriter");

  private static final DebugContext    addPageDebug =
    Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.addPage");

  private static final DebugContext    closeDebug =
    Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.TiffWriter.close");

  private static final DebugContext    headerDebug =
    Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.writeTiffHeader");

  private static final DebugContext    openDebug =
    Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.open");

  private static final DebugContext    closeTiffDebug =
    Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.close");

  private byte                         state;
  private GeneratorOptions             options;
  private OutputStream                 out;
  private byte[]                       pixels;
  private byte[]                       stripData;
  private int                          stripLength;
  private byte[]                       header;
  private int                          pageCount;
  private TiffIfdRegistry              entryFactory;
  private TiffIfdEntry[]               entries;
  private int                          pageOffset;
  private int                          lastOffset;
  private int                          width;
  private int                          height;
  private int                          dataOffset;
  private BitWriter                    bitWriter;

  private static final byte            STATE_CLOSED               = 0;
  private static final byte            STATE_OPEN                 = 1;
  /**
   * Upper bound on directory entries per page; one fewer is written when no FillOrder entry is
   * needed.
   */
  private static final byte            MAX_ENTRIES                = 17;
  private static final String          VERSION                    = "1.1";

  private static final int             LITTLE_ENDIAN_MAGIC        = 0x4949;
  private static final int             BIG_ENDIAN_MAGIC           = 0x4D4D;
 
  private static final byte            TYPE_BYTE                   = 1;
  private static final byte            TYPE_ASCII                  = 2;
  private static final byte            TYPE_SHORT                  = 3;
  private static final byte            TYPE_LONG                   = 4;
  private static final byte            TYPE_RATIONAL               = 5;
  private static final byte            TYPE_UNDEFINED              = 6;
   
  private static final int             ORDER_ONE                   = 1;
  private static final int             ORDER_TWO                   = 2;
  private static final int             ORDER_THREE                 = 3;
  private static final int             ORDER_FOUR                  = 4;
  private static final int             ORDER_FIVE                  = 5;
  
  private static final int             COMPRESSION_PACKBITS        = 0x8005;

  public static final byte             BYTE_ORDER_LE       = 0;
  public static final byte             BYTE_ORDER_BE       = 1;

  public TiffWriter()
  {
    writerDebug.entry();
    this.entries = new TiffIfdEntry[MAX_ENTRIES];
    this.entryFactory  = new TiffIfdRegistry();
    this.state = STATE_CLOSED;
    writerDebug.exit();
  }

  public void open(GeneratorOptions options,
                   OutputStream     out)
  {
    openDebug.entry();

    // Reopening flushes and resets the previous file first.
    if(this.state == STATE_OPEN)
      close();

    this.options      = options;
    this.out          = out;
    this.pageCount    = 0;
    this.pixels       = null;

    writeHeader();
    this.state = STATE_OPEN;

    openDebug.exit();
  }

  /**
   * Returns the running page count, which includes this page. An I/O or compression exception is only logged, and
   * the count is still returned.
   */
  public int addPage(byte[] pixels, int width, int height)
  {
    addPageDebug.entry();

    try
    {
      this.pageCount++;

      //Write previous page
      if(this.pageCount > 1)
      {
        // The previous page's next-IFD link, extra data and strip must go out before this page's
        // directory overwrites header and stripData.
        writeSubsequentPage();
      }

      this.width = width;
      this.height = height;
      this.pixels = pixels;

      buildPage();
    }
    catch(Exception ioe)
    {
      addPageDebug.exception(ioe);
    }
  
    finally
    {
      addPageDebug.exit();
    }

    return(pageCount);
  }

  /**
   * Writes the pending page with a zero next-IFD offset, which ends the directory chain, then
   * resets all per-file state. Returns the pages written.
   */
  public int close()
  {
    closeDebug.entry();
    int pageCount = 0;
    
    try
    {
      if(this.header != null)
        writeImageData();
    }
    catch(IOException ioe)
    {
      closeDebug.exception(ioe);
    }

    finally
    {
      this.pixels = null;
      this.stripData = null;
      this.stripLength = 0;
      this.header = null;

      pageCount  = this.pageCount;

      this.pageCount          = 0;
      this.pageOffset         = 0;
      this.lastOffset         = 0;
      this.width              = 0;
      this.height             = 0;
      this.dataOffset         = 0;

      closeDebug.exit();
      this.state = STATE_CLOSED;
    }

    return(pageCount);
  }

  public byte getState()
  {
    return this.state;
  }

  private void writeHeader()
  {
    headerDebug.entry();

    try
    {
      out.write((PacketHeader.DEFAULT_HEADER).toBytes());
      // The file header takes the first 8 bytes, so the first directory starts at offset 8.
      this.dataOffset = 8;
    }
    catch(IOException e)
    {
      headerDebug.exception(e);
    }

    finally
    {
      headerDebug.exit();
    }
  }

  /**
   * Writes this page's directory at the current position. dataOffset already points just past the
   * previous page's data, and the extra data and strip are laid out to follow the directory.
   */
  private synchronized void buildPage() throws Exception
  {
    //Defaults for TIF options
    TiffIfdEntry  imageLength        = null;
    TiffIfdEntry  bitsPerSample      = null;
    int           entryCount         = MAX_ENTRIES;
    int           offsetException    = 0;
    int           compressionType    = 0;
    int           photoInterpretType = 0;
    int           fillOrderType      = 0;
    int           alignmentLength    = 0;
    
    //If the fill order is LeftRight deduct one from our entry count as the fillOrder
    //Will not be set in the ifd
    if(((TiffWriterParmHandler) this.options).getBitFillOrder().equals(BitFillOrder.LEFT_RIGHT))
      entryCount = entryCount - 1;
    
    //Compression type
    //Options are:
    //NO Compression == 1;
    //Group3 1D == 2;
    //Group4 == 4;
    //PackBits == 32773(0x8005);
    if(((TiffWriterParmHandler) this.options).getCompress().equals(CompressEnum.NONE))
      compressionType = 1;
    else if(((TiffWriterParmHandler) this.options).getCompress().equals(CompressEnum.GROUP31D))
      compressionType = 2;
    else if(((TiffWriterParmHandler) this.options).getCompress().equals(CompressEnum.GROUP4))
      compressionType = 4;
    else if(((TiffWriterParmHandler) this.options).getCompress().equals(CompressEnum.PACKBITS))
      compressionType = COMPRESSION_PACKBITS;
    else
      compressionType = 4;
    
    
    //Bytes per row of the uncompressed image
    int byteCount = (this.width + 7) / 8;
    // The whole image is a single strip, so RowsPerStrip equals the height.
    int stripCount = this.height;

    //Extra data for ascii values (image Description)
    String imageDescription = new StringBuffer().append("**").append((char)0).toString();
    int    imageDescLen     = imageDescription.length();
    //The tag count does not include the padding byte
    int    imageDescCount   = imageDescLen;
    if((imageDescLen % 2) != 0)
    {
      imageDescription += (char)0;
      imageDescLen      += 1;
    }

    //Software version
    String version       = VERSION;
    String software      = new StringBuffer().append("Sample Vendor - ").append(version + (char)0).toString();
    int    softwareLen   = software.length();
    int    softwareCount = softwareLen;
    if((softwareLen % 2) != 0)
    {
      software += (char)0;
      softwareLen += 1;
    }

    // The date is formatted with the default locale, so its length varies and is padded the same
    // way.
    java.text.DateFormat dateInstance = java.text.DateFormat.getDateInstance();
    java.util.Date       today        = new java.util.Date();
    String               date         = dateInstance.format(today);

    //Create date string
    String dateStr = new StringBuffer().append(date).append((char)0).toString();

    int dateStrLen   = dateStr.length();
    int dateStrCount = dateStrLen;
    if((dateStrLen % 2) != 0)
    {
      dateStr = new StringBuffer().append(dateStr).append((char)0).toString();
      dateStrLen++;
    }


    //Calculate length for ifd tag
    
    int ifdLength = 2+(entryCount * TiffIfdEntry.ENTRY_SIZE)+4;

    this.dataOffset +=  ifdLength;

    int offset = this.dataOffset;

    //Build TIF header section

    int entryIndex = 0;
    //NewSubfileType
    entries[entryIndex++] = entryFactory.getIfd(254, 1, 0);

    //ImageWidth
    entries[entryIndex++] = entryFactory.getIfd(256, 1, this.width);
    //ImageLength
    entries[entryIndex++] = entryFactory.getIfd(257, 1, this.height);
    //BitsPerSample
    entries[entryIndex++] = entryFactory.getIfd(258, 1, ORDER_ONE);
    //Compression
    entries[entryIndex++] = entryFactory.getIfd(259, 1, compressionType);

    //PhotometricInterpretation
    entries[entryIndex++] = entryFactory.getIfd(262, 1, 0);
    //FillOrder
    if(!((TiffWriterParmHandler) this.options).getBitFillOrder().equals(BitFillOrder.LEFT_RIGHT))
      entries[entryIndex++] = entryFactory.getIfd(266, 1, ORDER_TWO);
    //ImageDescription
    entries[entryIndex++] = entryFactory.getIfd(269, imageDescCount, offset);
    offset += imageDescLen;

    //StripOffsets, set once the strip data is known
    entries[entryIndex] = entryFactory.getIfd(273, 1, 0);
    TiffIfdEntry stripOffsetEntry = entries[entryIndex++];
    //SamplesPerPixel
    entries[entryIndex++] = entryFactory.getIfd(277, 1, 1);
    //RowsPerStrip
    entries[entryIndex++] = entryFactory.getIfd(278, 1, stripCount);

    //StripByteCounts, set once the strip data is known
    entries[entryIndex] = entryFactory.getIfd(279, 1, 0);
    TiffIfdEntry stripByteCountsEntry = entries[entryIndex++];

    //XResolution and YResolution are rationals of 8 bytes each
    entries[entryIndex++] = entryFactory.getIfd(282, 1, offset);
    offset += 8;
    entries[entryIndex++] = entryFactory.getIfd(283, 1, offset);
    offset += 8;
    //ResolutionUnit
    entries[entryIndex++] = entryFactory.getIfd(296, 1, ORDER_TWO);

    //Software
    entries[entryIndex++] = entryFactory.getIfd(305, softwareCount, offset);
    offset += softwareLen;

    //DateTime ifd tag
    entries[entryIndex++] = entryFactory.getIfd(306, dateStrCount, offset);
    offset += dateStrLen;

    this.dataOffset = offset;

    if(((TiffWriterParmHandler) this.options).getCompress().equals(CompressEnum.GROUP4))
    {
      // 1000 is the starting buffer size passed to BitWriter.
      BitWriter bitWriter = new BitWriter(1000);
      BitReader bitReader = new BitReader(this.pixels, 0, this.pixels.length);
        
      Group4 compression = new Group4();
      int rows = this.height;
      int rowBytes = (this.width + 7)/8;
        
      //Compress rows and write compressed data to internal buffer
      compression.compress( bitReader, bitWriter, this.width, rows, rowBytes);

      this.stripData = bitWriter.getBufferClone();
    }
    else
    {
      this.stripData = pixels;
    }

    // Strip length after any compression. For PACKBITS and GROUP31D the raw pixels are stored as
    // they are, even though the Compression tag names another scheme.
    int pixelLength = this.stripData.length;
    
    //Strip offsets need to be on word boundaries, so an extra byte may need to be written
    if(offset % 2 != 0)
    {
      offset = offset+1;
    }

    //Set these here rather than earlier as we need the compressed image and counts to set these.
    stripOffsetEntry.setValue(offset);
    stripByteCountsEntry.setValue(pixelLength);

    this.dataOffset = offset;
    this.dataOffset += pixelLength;
    
    //If the length of the strip is an odd number we will want to
    //append a filler byte to the end to ensure the next page starts on a 16 bit word boundary.
    if(!(pixelLength % 2 == 0))
      this.dataOffset += 1;      

    //Flush the Tiff IFD
    out.write(toByteArray(entryCount, 2, 1));
    //Write the header records
    writeIfdEntries(entryCount);

    // Layout must match the offsets assigned above: description, two 8-byte rationals, software,
    // date.
    this.header = new byte[imageDescLen + 8 + 8 + softwareLen + dateStrLen];

    int headerPos = 0;

    //Write out extra data for this page (This is the remaining byte values
    //for the ifd entries above).
    //image description

    System.arraycopy(imageDescription.getBytes(), 0, this.header, headerPos, imageDescLen);
    headerPos +=imageDescLen;

    //Retrieve the x and  y resolution from the options
    int value      = ((TiffWriterParmHandler) this.options).getFinalDpi();
    byte[] newRes  = toByteArray(value, 4, 1);
    byte[] divisor = toByteArray(1, 4, 1);
  
    // Each rational is the dpi over 1, written least significant byte first.
    System.arraycopy(newRes, 0, this.header, headerPos, 4);
    headerPos +=4;
    System.arraycopy(divisor, 0, this.header, headerPos, 4);
    headerPos +=4;

    System.arraycopy(newRes, 0, this.header, headerPos, 4);
    headerPos +=4;
    System.arraycopy(divisor, 0, this.header, headerPos, 4);
    headerPos +=4;

    System.arraycopy(software.getBytes(), 0, this.header, headerPos, softwareLen);
    headerPos +=softwareLen;

    System.arraycopy(dateStr.getBytes(), 0, this.header, headerPos, dateStrLen);

    //Record strip length
    this.stripLength = pixelLength;
  }

  private void writeImageData() throws IOException
  {
    //Write next page offset field
    out.write(toByteArray(0, 4, 1));

    if(((TiffWriterParmHandler) this.options).getBitFillOrder().equals(BitFillOrder.RIGHT_LEFT))
    {
      byte[] reversedPixels = new byte[stripData.length];
      BitUtility  bitUtility = new BitUtility();
      //Reverse the order of the pixels for this row
      for(int index = 0; index < this.stripLength; index++)
      {
        reversedPixels[index] = BitUtility.reverse(stripData[index]);
      }
      stripData = reversedPixels;
    }

    //Write tiff header bytes
    out.write(this.header);
    //Write strip data buffer
    out.write(stripData);
  
    // Pad byte that matches the extra 1 added to dataOffset for an odd strip length.
    if(!(this.stripLength % 2 == 0))
      out.write(toByteArray(0, 1, 1));
  }

  private void writeSubsequentPage() throws IOException
  {
    // The offset of the next page's directory, which buildPage will place at dataOffset.
    out.write(toByteArray(this.dataOffset, 4, 1));
  
    if(((TiffWriterParmHandler) this.options).getBitFillOrder().equals(BitFillOrder.RIGHT_LEFT))
    {
      byte[] reversedPixels = new byte[stripData.length];
      BitUtility  bitUtility = new BitUtility();
      //Reverse the order of the pixels for this row
      for(int index = 0; index < this.stripLength; index++)
      {
        reversedPixels[index] = BitUtility.reverse(stripData[index]);
      }
      stripData = reversedPixels;
    }

    //Write tiff header bytes
    out.write(this.header);
    //Write strip data buffer
    out.write(stripData);
  
    if(!(this.stripLength % 2 == 0))
      out.write(toByteArray(0, 1, 1));

  }

    private void writeIfdEntries(int entryCount) throws IOException
  {
    for(int index = 0; index < entryCount; index++)
    {
      out.write((this.entries[index]).toBytes());
    }
  }

  //A byte order of 1 writes the least significant byte first
  private byte[] toByteArray(int value, int length, int byteorder)
  {
    byte[] buf = new byte[length];
    int i = 0;
    int[] littleEndianShifts = {0, 8, 16, 24};
    int[] bigEndianShifts = {24, 16, 8, 0};
    int[] shiftArray;

    if(byteorder == 1)
    {
      shiftArray = littleEndianShifts;
    }
    else
    {
      shiftArray = bigEndianShifts;
    }

    for(i = 0; i < length; i++)
    {
      buf[i] = (byte)(((value & 0xffffffff) >>> shiftArray[i]));
    }

    return buf;
  }
}
