/*
 * Decodes a monochrome raster image resource, whose scan lines are compressed as a stream of 4-bit
 * units (nibbles), into one or two BaseRaster bitmaps and places them on XIF pages. run optionally
 * skips a 128-byte file prefix. readHeader then parses the 512-byte image header into HeaderInfo,
 * and decodeImage rebuilds each scan line from mode bytes and commands, followed by optional
 * resampling and a 270-degree rotation. When the header comment holds a second colour name, each
 * decoded line carries two interleaved bitmaps that are split into image and secondaryImage.
 * readHeader (or run) must precede processBytes, and decoding must precede addToPage, buildForm
 * and getSizeInPoints, because those read header and image.
 */
package com.selverix.d2e.transform.component.meta.common.img;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class MetacodeImageResource implements IResource
{
   /**
    * Root debug context; the four contexts below are its children, one per processing phase, and
    * each logs at level 9 only when enabled.
    */
   private static DebugContext imageDebug = Debug.getDC(MetacodeImageResource.class, "Img");
   
   private static final DebugContext processDataContext = Debug.getDC(imageDebug, "processData");
   private static final DebugContext processHeaderContext = Debug.getDC(imageDebug, "processHeader");
   private static final DebugContext addXifImageContext = Debug.getDC(imageDebug, "addXifImage");
   private static final DebugContext buildXifFormContext = Debug.getDC(imageDebug, "buildXifForm");
   
   private static final byte ZERO_BYTE = (byte)0;
   
   /**
    * The byte casts leave all four values unchanged because they fit in a signed byte, so they
    * compare directly with the unsigned 0..255 results of readByte; they serve both as per-line
    * mode bytes and as line-end markers inside a command stream.
    */
   private static final int MODE_0 = (byte)0x0;
   private static final int MODE_1 = (byte)0x1;
   private static final int MODE_2 = (byte)0x2;
   private static final int MODE_3 = (byte)0x3;
   
   /**
    * Must be the first full byte of the decoded range, otherwise decodeImage throws; 0x70 also
    * fits in a signed byte, so the cast keeps it at 112.
    */
   private static final int START_OF_IMAGE = (byte)0x70;
   
   /**
    * Ends decoding, whether it appears as a line's mode byte or as a command byte inside
    * decodeCommand.
    */
   private static final int END_OF_IMAGE = (byte)0x71;
   
   private static final BaseRaster.AlignType ALIGNMENT = BaseRaster.DEFAULT_ALIGN_TYPE;

   private String imageName;
   private boolean unused = false;
   private AbstractSelverixLogger messageLog;
   /**
    * Set only through setResolution; decodeImage reads the numerator and denominator stored in
    * HeaderInfo, not these fields.
    */
   private int numerator;
   private int denominator;
   
   /**
    * setResolution can set or clear this, while decodeImage only ever sets it to true, so a true
    * value from setResolution survives decoding.
    */
   private boolean scaleNeeded = false;
   
   private FntHeader fntHeader;
   /**
    * Built by readHeader; decodeImage dereferences it, so processBytes called before any header
    * has been read fails inside processBytesRange.
    */
   private MetacodeImageResource.HeaderInfo header;
   /**
    * Primary decoded raster, replaced by the resampled and rotated copy at the end of decodeImage;
    * secondaryImage stays null unless colorName2 was parsed, and addToPage and buildForm test that
    * null.
    */
   private BaseRaster image;
   private BaseRaster secondaryImage;
   /**
    * Filled by parseNames from the header comment; a null name falls back to ColorName.DEFAULT
    * when the image is placed.
    */
   private String colorName1;
   private String colorName2;
   
   /**
    * Entries are cast to String; index 0 colours image and index 1 colours secondaryImage, and an
    * empty string falls back to the parsed or default name.
    */
   private Object[] overrideColors = null;
   
   private String outputName;
   
   
   public MetacodeImageResource(AbstractSelverixLogger messageLog)
   {
      this.messageLog = messageLog;
   }
   
   /**
    * Detects an optional 128-byte prefix by requiring more than 128 bytes left and byte 127 equal
    * to 42, checks that its extension is IMG, then skips 512 bytes when the bytes left are a
    * multiple of 512 (for example 1536) and 128 otherwise. It then reads the header at the current
    * position, steps over its 512 bytes and decodes everything remaining.
    */
   public void run(RecordReader reader, String imageName) throws SelverixException
   {
      DebugContext dc = processDataContext;
      dc.entry();
      if(reader.getBytesLeft() > 128 && reader.getUByte(127) == 42)
      {
         FntHeader fnt = new FntHeader(reader);
         // Keeps this.imageName non-null, so buildForm's form name always has a real suffix.
         if (imageName == null)
         {
            imageName = "";
         }
         if(!fnt.getName().equals(imageName))
         {
            // a name mismatch is tolerated
         }
         if(!fnt.getExtension().equals("IMG"))
         {
            // Any extension other than exactly IMG aborts before the header is read, carrying the
            // found and expected extensions in the message.
            throw new SelverixException(new Message(MetaMessages.WRONG_RESOURCE_EXTENSION, new Object[]{"Img", fnt.getExtension(), "IMG"}));
         }
         if(reader.getBytesLeft() % 512 == 0)
         {
            reader.incrementPosition(512);
         }else
         {
            reader.incrementPosition(128);
         }
      }
      this.imageName = imageName;
      if(dc.isEnabled(9)) {dc.log(9, "------------Image: " + this.imageName + "-------------");}
      // Must come before processBytes, because decodeImage takes its dimensions, scaling ratio and
      // colour-name source from the HeaderInfo built here.
      readHeader(reader);
      reader.incrementPosition(512);
      // Copies the remaining bytes so decoding runs on a plain array whose nibble index 0 is the
      // first data byte after the header.
      byte[] temp = reader.exportToByteArray(0, reader.getBytesLeft());
      processBytes(temp);

   }
   
   /**
    * Replaces only the primary raster; secondaryImage and the colour names are left as they are.
    */
   public void setImage(BaseRaster image)
   {
      this.image = image;
   }
   
   public void processBytes(byte[] buffer) throws SelverixException
   {
      processBytesRange(buffer, 0, buffer.length);
   }
   
   /**
    * Any exception from decoding, including index errors from truncated or malformed data, is
    * logged and rethrown as a SelverixException naming the root exception type.
    */
   public void processBytesRange(byte[] buffer, int offset, int length) throws SelverixException
   {
      DebugContext dc = processDataContext;
      try
      {
         ByteArrayRange range = new ByteArrayRange(buffer, offset, length);
         decodeImage(range);
      }catch(Exception ex)
      {
         dc.exception(ex);
         throw new SelverixException(ex, new Message(MetaMessages.DJDE_GRAPHIC_PROCESSING_ERROR, ExceptionUtil.getRootExceptionType(ex)));
      }
   }
   
   
   /**
    * Byte sequences that parseNames compares against the bytes following the first colour name to
    * decide whether a second name follows.
    */
   private static final byte[] PREFIX_6 = {(byte)0x0F, (byte)0xA3, (byte)0xA1, (byte)0x1B, (byte)0xA1, (byte)0xA7};
   private static final byte[] PREFIX_4 = {(byte)0x0F, (byte)0xA1, (byte)0xA1, (byte)0x1B};
   private static final byte[] PREFIX_4_ALT = {(byte)0x0F, (byte)0xA2, (byte)0xA1, (byte)0x1B};
   
   /**
    * Starting at comment offset 110, reads three segments, each made of a marker byte 0xc5, a
    * length byte and that many name bytes, and joins them with byte 46. With segment lengths 3, 4
    * and 2, nameLen ends at 12 and colorName1 takes 11 bytes. A missing marker returns at once and
    * leaves the name null. A second name is read only if PREFIX_6 follows and PREFIX_4 does not
    * follow it.
    */
   private void parseNames(byte[] colorBytes) throws java.io.UnsupportedEncodingException
   {
      int index = 110;
      byte[] nameBuff = new byte[100];
      int nameLen = 0;
      
      for (int i = 0; i < 3; ++i)
      {
         if ((colorBytes[index] & 0xff) != 0xc5)
            return;
         
         index++;
         
         int len = (colorBytes[index] & 0xff);
         
         index++;
         
         java.lang.System.arraycopy(colorBytes, index, nameBuff, nameLen, len);
         
         index += len;
         nameLen += len;
         
         if (i < 2)
         {
            nameBuff[nameLen] = 46;
         }
         
         // Advances for every segment, including the last one, which has no separator; that is why
         // the String below uses nameLen - 1.
         nameLen++;
      }
      
      this.colorName1 = new String(nameBuff, 0, nameLen - 1);
      
      if (bytesMatch(colorBytes, index, PREFIX_6, 0, 6))
      {
         index += 6;
         
         if (bytesMatch(colorBytes, index, PREFIX_4, 0, 4))
         {
            return;
         }
         
         // Overwrites the first name's bytes with byte 32 before the second name is assembled from
         // index 0 of the same buffer.
         for (int k = 0; k < nameLen; ++k)
         {
            nameBuff[k] = 32;
         }
         
         int nameLen2 = 0;
         
         for (int i = 0; i < 3; ++i)
         {
            if ((colorBytes[index] & 0xff) != 0xc5)
            {
               return;
            }
            
            index++;
            
            int len = (colorBytes[index] & 0xff);
            
            index++;
            
            java.lang.System.arraycopy(colorBytes, index, nameBuff, nameLen2, len);
            
            index += len;
            nameLen2 += len;
            
            if (i < 2)
            {
               nameBuff[nameLen2] = 46;
            }
            
            nameLen2++;
         }
         
         // Set only when all three second-name segments are present; decodeImage treats its being
         // non-null as the signal that each line holds two interleaved bitmaps.
         this.colorName2 = new String(nameBuff, 0, nameLen2 - 1);
      }
      else if (bytesMatch(colorBytes, index, PREFIX_4, 0, 4))
      {
         return;
      }
      
   }
   
   /**
    * Compares len bytes and stops at the first difference; reading past the end of data1 throws,
    * and processBytesRange wraps that exception.
    */
   private boolean bytesMatch(byte[] data1, int offset1, byte[] data2, int offset2, int len)
   {
      boolean matches = true;
      for (int i = 0; i < len; i++)
      {
         if (data1[offset1 + i] != data2[offset2 + i])
         {
            matches = false;
            break;
         }
      }
      return matches;
   }

   
   /**
    * Validates the start marker, then decodes one scan line per outer iteration. Each line is
    * rebuilt as nibbles into previousLine, combined with the prior line according to its mode, and
    * appended to outBuffer (split into two buffers in two-colour mode). The buffers are then
    * wrapped as rasters, resampled if the header ratio requires it, and rotated.
    */
   private void decodeImage(ByteArrayRange range) throws Exception
   {
      boolean useSecondaryImage = false;
      int sourceCols = header.columnCount;
      int sourceRows = header.rowCount;
      
      // Colour names are looked for only in RasterEncoding headers whose comment bytes 100 to 109
      // read dotPercent, compared without regard to case.
      if (header.isRasterEncoding)
      {
         if (header.commentBytes.length >= 110)
         {
            String extendedComment = new String(header.commentBytes, 100, 10, "US-ASCII");
            if (extendedComment.equalsIgnoreCase("dotPercent"))
            {
               parseNames(header.commentBytes);
            }
         }
      }
      
      if (colorName2 != null)
      {
         useSecondaryImage = true;
      }
      
      // endLoop counts the nibbles in one line and byteCount the bytes holding them. For
      // sourceRows = 100, endLoop is 25 nibbles (100 bits) and byteCount is 13 bytes, rounded up
      // from 12.5.
      int offset = 0;
      int endLoop = sourceRows / 4;
      int byteCount = (sourceRows + 7) / 8;
      
      byte[] tempBuff = null;
      byte[] outBuffer = null;
      
      // In two-colour mode every line carries twice the bits, so the column count, nibbles per
      // line and line bytes are all doubled, and tempBuff receives the second bitmap.
      if (useSecondaryImage)
      {
         sourceCols *= 2;
         endLoop *= 2;
         byteCount *= 2;
         outBuffer = new byte[sourceCols * sourceRows];
         tempBuff = new byte[sourceCols * sourceRows];
      }
      else
      {
         outBuffer = new byte[sourceCols * sourceRows];
      }
      
      // outIndex counts nibbles written into the current line; originalOutIndex is the nibble
      // position in the input range, shared by every read helper.
      ModifiableInt outIndex = new ModifiableInt(0);
      ModifiableInt originalOutIndex = new ModifiableInt(0);
      // previousLine receives each newly decoded line; prevForMulti keeps the last combined result
      // for modes 1 and 3; b is only a swap temporary.
      byte[] previousLine = new byte[byteCount];
      byte[] prevForMulti = new byte[byteCount];
      byte[] b = new byte[byteCount];
      byte[] decodeBuffer = null;
      
      //keep reading until we reach the end of the buffer or the end of image code
      boolean endOfImage = false;
      // The input index is 0 here, so this reads one whole byte and advances two nibbles.
      int mode = readByte(range, originalOutIndex, true);
      
      if (mode != START_OF_IMAGE)
      {
         throw new Exception("Not the start of the image!  Expected StartOfImage byte " + Translate.intToHexString(START_OF_IMAGE) + ", but found " + Translate.intToHexString(mode));
      }
      
      //loop until we have complete image or found end of image byte
      for (int row = 0; row < sourceCols; row++)
      {
         // writeNibble ORs bits in, so without this clear bits from an earlier line would leak
         // into the new one.
         Arrays.fill(previousLine, ZERO_BYTE);
         //decompress one scan lines worth of data
         outIndex.m_i = 0;
         // The mode byte may start at an odd nibble, in which case readByte assembles it from two
         // input bytes.
         mode = readByte(range, originalOutIndex, true);
         
         //loop until we have decompressed one scan line worth of data or we have reached end-of-data
         while (outIndex.m_i < endLoop && !endOfImage)
         {
            switch(mode)
            {
            // A raw line: copyRaw fills the whole line and pushes outIndex to endLoop, so the
            // while loop runs once.
            case MODE_0:
               copyRaw(range, originalOutIndex, outIndex, previousLine, endLoop);
               break;
            
            // Command-coded line; commands repeat until a marker byte pads the line out or the end
            // marker stops decoding.
            case MODE_1:
            case MODE_2:
            case MODE_3:
               endOfImage = decodeCommand(range, originalOutIndex, outIndex, previousLine, endLoop);
               break;
            
            case END_OF_IMAGE:
               endOfImage = true;
               break;
               
            // This case alone replaces mode with a freshly read byte, so the same row continues
            // under the new mode, and the post-processing below sees that new mode.
            case 0x72:
               // skip 4 nibbles and process this row again
               originalOutIndex.m_i += 4;
               mode = readByte(range, originalOutIndex, true);
               break;
            default:
                  throw new Exception("Invalid mode: " + Translate.intToHexString(mode));
            }
         }
         // Mode 1 XORs the line into the previous result: a previous byte 0x0F and a line byte
         // 0x3C give 0x33. Mode 3 keeps a running XOR within the line: bytes 0x01 and 0x02 become
         // 0x01 and 0x03. Any other mode uses the line as is and swaps the buffers, so
         // prevForMulti holds it for a later mode 1 or 3 line and the old buffer is cleared next
         // iteration.
         if (mode == MODE_1)
         {
            for (int outputIndex = previousLine.length - 1; outputIndex >= 0; --outputIndex)
            {
               prevForMulti[outputIndex] ^= previousLine[outputIndex];
            }
            decodeBuffer = prevForMulti;
         }
         else if (mode == MODE_3)
         {
            prevForMulti[0] = previousLine[0];
            for (int index = 1; index < previousLine.length; ++index)
            {
               prevForMulti[index] = (byte) (previousLine[index] ^ prevForMulti[index - 1]);
            }
            decodeBuffer = prevForMulti;
         }
         else
         {
            decodeBuffer = previousLine;
            b = prevForMulti;
            prevForMulti = previousLine;
            previousLine = b;
         }
         
         // Each pair of decoded bytes becomes one byte of each bitmap: packBitsHigh keeps bit
         // positions 7, 5, 3 and 1, packBitsLow keeps 6, 4, 2 and 0. Indexes are halved because
         // offset counts doubled-width bytes.
         if(useSecondaryImage)
         {
             for (int index = 0; index < decodeBuffer.length; index += 2)
             {
                 byte total = packBitsHigh(decodeBuffer[index], decodeBuffer[index + 1]);
                 byte total2 = packBitsLow(decodeBuffer[index], decodeBuffer[index + 1]);
                 //is the absolute offset of the page indexed into
                 outBuffer[offset/2 + (index/2)] = total;
                 tempBuff[offset/2 + (index/2)] = total2;
                 
             }
         }
         else
         {
            java.lang.System.arraycopy(decodeBuffer, 0, outBuffer, offset, decodeBuffer.length);
         }
         
         // Advances by byteCount, so each line lands right after the previous one in the output
         // buffers.
         offset += decodeBuffer.length;
         
         if(endOfImage)
         {
            break;
         }
      }
      String imageid = "MetacodeImg";
      
      double sizeScaleFactor = 1.0;
      // A zero denominator skips the check and avoids dividing by zero. Otherwise
      // non-RasterEncoding images expect a ratio of 300 and RasterEncoding images a ratio of 1.
      // Numerator 600 over denominator 1 gives 600, which is not 300, so the image is resampled.
      if(header.denominator != 0)
      {
         double scaleRatio = (double) header.numerator / header.denominator;
         if (!header.isRasterEncoding)
         {
            if (scaleRatio != 300)
            {
               scaleNeeded = true;
            }
         }
         else
         {
            if (scaleRatio != 1)
            {
               scaleNeeded = true;
            }
         }
      }
      // The secondary raster uses the same dimensions and alignment but its own buffer, so the two
      // bitmaps stay pixel-aligned.
      image = new BaseRaster(sourceRows, sourceCols, outBuffer, ALIGNMENT, imageid, 0, false);
      if(useSecondaryImage)
      {
          secondaryImage = new BaseRaster(sourceRows, sourceCols, tempBuff, ALIGNMENT, imageid, 0, false);
      }
      
      if(scaleNeeded)
      {
          RasterScaler scaler = new RasterScaler();
          int orgX = 0;
          int orgY = 0;
          int newWidth;
          int newHeight;
          // Integer arithmetic multiplies before dividing: a non-RasterEncoding width of 1000 with
          // numerator 600 and denominator 1 becomes 1000 * 300 / 600 = 500.
          if (!header.isRasterEncoding)
          {
            newWidth = image.getWidth() * (header.denominator * 300) / (header.numerator);
            newHeight = image.getHeight() * (header.denominator * 300) / (header.numerator);
          }
          else
          {
              newWidth = image.getWidth() * (header.denominator) / (header.numerator);
              newHeight = image.getHeight() * (header.denominator) / (header.numerator);
          }
          
          Rectangle rect = new Rectangle(orgX, orgY, newWidth, newHeight);
          // Both rasters are resampled to the same rectangle so they still overlay exactly.
          image = scaler.resampleTo(image, rect, "", 1);
          if(useSecondaryImage)
          {
            secondaryImage = scaler.resampleTo(secondaryImage, rect, "", 1);
          }
      }
              
      // Rotation happens after scaling, so the scaled sizes above refer to the unrotated
      // orientation.
      image = image.rotate(270);
      if(useSecondaryImage)
      {
         secondaryImage = secondaryImage.rotate(270);
      }
      
   }

   
   /**
    * Reads one command byte at the input position without advancing; each decoder then advances by
    * its own length. A marker byte (0 to 3) or the end marker jumps out to destOffset, which is
    * endLoop, ending the line while leaving the byte unread, so the next outer iteration consumes
    * it as the next line's mode.
    */
   private final boolean decodeCommand(ByteArrayRange range, ModifiableInt in, ModifiableInt out, byte[] outputArr, int destOffset) throws Exception
   {
      boolean endImage = false;
      int cmdByte = readByte(range, in, false);
      
      if(isMarkerMode(cmdByte) || cmdByte == END_OF_IMAGE)
      {
         out.m_i = destOffset;
         if(cmdByte == END_OF_IMAGE)
         {
            endImage = true;
         }
      }else
      {
         // The top two bits of a 0..255 value pick the command: 00 or 01 short, 10 single, 11
         // long; no other value can occur.
         switch(extractBits(cmdByte, 2))
         {
         //short
         case 0x0:
         case 0x1:
            decodeShort(outputArr, out, in, cmdByte);
            break;
         //single
         case 0x2:
            decodeSingle(outputArr, out, in, cmdByte);
            break;
         //long
         case 0x3:
            decodeLong(range, outputArr, out, in, cmdByte);
            break;
         //should never happen...
         default:
            throw new Exception("Invalid flag value: " + Translate.intToHexString(extractBits(cmdByte, 2)) + ", (byte=" + Translate.intToHexString(cmdByte));
         }
      }
      return endImage;
   }
   
   /**
    * Consumes two nibbles. If the top six bits are below 26, skips that many output nibbles and
    * writes a single-bit nibble chosen by the low two bits: 0x29 skips 10 and writes 4. Otherwise
    * skips cmd & 1 nibbles and writes 3 when the top seven bits equal 0x34, else their low four
    * bits: 0x68 writes 3, and 0x6B skips 1 and writes 5.
    */
   private final void decodeShort(byte[] outputArr, ModifiableInt destIndex, ModifiableInt srcIndex, int cmdByte)
   {
       int bits = extractBits(cmdByte, 6);
      if(bits < 26)
      {
         advance(destIndex, bits);
         writeRepeat(outputArr, destIndex, cmdByte & 3);
      }else
      {
         advance(destIndex, (cmdByte & 1));
         bits = extractBits(cmdByte, 7);
          if(bits == 0x34)
          {
              bits = 0x03;
          }
          else
          {
              bits = (bits & 0xf);
          }
         writeNibble(outputArr, destIndex, bits);
      }
      srcIndex.m_i += 2;
   }
   
   /**
    * Only the high nibble of the command is used, matching the single input nibble consumed; its
    * low two bits pick the repeat, so 0xA0 writes the value 2 at the current nibble without
    * skipping.
    */
   private final void decodeSingle(byte[] outputArr, ModifiableInt destIndex, ModifiableInt srcIndex, int cmdByte)
   {
       int bits = extractBits(cmdByte, 4);
      writeRepeat(outputArr, destIndex, bits & 0x3);
      srcIndex.m_i += 1;
   }
   
   /**
    * Consumes two nibbles for the command plus one for seg2. A nonzero seg2 is written after
    * skipping jumpLen nibbles. A zero seg2 with jumpLen above 25 skips and then writes zero, which
    * only advances one nibble. Otherwise the skip is 64 * jumpLen: 0xC3 followed by nibble 0 skips
    * 192 nibbles.
    */
   private final void decodeLong(ByteArrayRange range, byte[] outputArr, ModifiableInt destIndex, ModifiableInt srcIndex, int cmdByte)
   {
       int jumpLen = cmdByte & 63;
      srcIndex.m_i += 2;
       
       int seg2 = readNibble(range, srcIndex, true);
      if(seg2 > 0)
      {
         advance(destIndex, jumpLen);
         writeNibble(outputArr, destIndex, seg2);
      }
      else if(jumpLen > 25)
      {
         advance(destIndex, jumpLen);
         writeNibble(outputArr, destIndex, seg2);
      }else
      {
         advance(destIndex, 64*jumpLen);
      }
   }
   
   /**
    * Copies a raw line from the input into the start of outputArr. At an even input nibble it
    * copies numBytes / 2 bytes directly; at an odd one it reads byte by byte through readByte,
    * straddling input bytes. For numBytes = 24, both paths yield 12 bytes and advance the input by
    * 24 nibbles.
    */
   private final void copyRaw(ByteArrayRange src, ModifiableInt inIndex, ModifiableInt outIndex, byte[] outputArr, int numBytes)
   {
      int iByteIndex = src.m_offset + (inIndex.m_i / 2);
      
      if((inIndex.m_i % 2) != 0)
      {
         int i = 0;
         for(int k = 0; k < numBytes; k+=2)
         {
            outputArr[i] = (byte)readByte(src, inIndex, true);
            i++;
         }
      }else
      {
          int iNumDouble = numBytes / 2;
         System.arraycopy(src.m_data, iByteIndex, outputArr, 0, iNumDouble);
         inIndex.m_i += numBytes;
      }
      // Counts in nibbles like the caller's endLoop, so the line is treated as complete.
      outIndex.m_i += numBytes;
   }
   
   public FntHeader getFntHeader()
   {
      return fntHeader;
   }
   
   void setFntHeader(FntHeader fnt)
   {
      fntHeader = fnt;
   }
   
   public BaseRaster getRaster()
   {
      
      return null;
   }
   
   public int getNumerator()
   {
       return numerator;
   }
   
   public int getDenominator()
   {
       return denominator;
   }
   
   /**
    * Clears scaleNeeded only when num equals denom * 300; for example 600 and 2 give false, while
    * 600 and 1 give true.
    */
   public void setResolution(int num, int denom)
   {
       numerator = num;
       denominator = denom;
       
       if(numerator == denominator * 300)
       {
           scaleNeeded = false;
       }
       else
       {
           scaleNeeded = true;
       }
   }

   
   /**
    * The high bit positions of val1 fill output bits 7 to 4 and those of val2 fill bits 3 to 0;
    * val1 = 0xAA with val2 = 0x00 gives 0xF0.
    */
   private byte packBitsHigh(byte val1, byte val2)
   {
      byte output = 0;
      //packs bits 7, 5, 3 and 1 of both bytes into one byte
      //Bit 7 (mask of 0x80)
      output = (byte)(val1 & 0x80);
      //Bit 6 (shift left 1, mask of 0x40)
      output |= (byte)((val1 & 0x20)<< 1);
      //Bit 5 (shift left 2, mask of 0x20)
      output |= (byte)((val1 & 0x8) << 2);
      //Bit 4 (shift left 3, mask of 0x10)
      output |= (byte)((val1 & 0x2) << 3);
      //Bit 3 (shift right 4, mask of 0x08)
      output |= (byte)((val2 & 0x80) >> 4);
      //Bit 2 (shift right 3, mask of 0x04)
      output |= (byte)((val2 & 0x20) >> 3);
      //Bit 1 (shift right 2, mask of 0x02)
      output |= (byte)((val2 & 0x8) >> 2);
      //Bit 0 (shift right 1, mask of 0x01)
      output |= (byte)((val2 & 0x2) >> 1);

      return output;
   }
   
   /**
    * The low bit positions of both bytes fill the output in the same order; val1 = 0x55 with val2
    * = 0x55 gives 0xFF.
    */
   private byte packBitsLow(byte val1, byte val2)
   {
      byte output = 0;
      //packs bits 6, 4, 2 and 0 of both bytes into one byte
      //Bit 7 (shift left 1, mask of 0x80)
      output = (byte)((val1 & 0x40) << 1);
      //Bit 6 (shift left 2, mask of 0x40)
      output |= (byte)((val1 & 0x10)<< 2);
      //Bit 5 (shift left 3, mask of 0x20)
      output |= (byte)((val1 & 0x4) << 3);
      //Bit 4 (shift left 4, mask of 0x10)
      output |= (byte)((val1 & 0x1) << 4);
      //Bit 3 (shift right 3, mask of 0x08)
      output |= (byte)((val2 & 0x40) >> 3);
      //Bit 2 (shift right 2, mask of 0x04)
      output |= (byte)((val2 & 0x10) >> 2);
      //Bit 1 (shift right 1, mask of 0x02)
      output |= (byte)((val2 & 0x04) >> 1);
      //Bit 0 (shift right 0, mask of 0x01)
      output |= (byte)(val2 & 0x1);

      return output;
   }


   public boolean isScaleNeeded()
   {
      return scaleNeeded;
   }
   
   public String getOutputName()
   {
      return outputName;
   }
   
   public void setOutputName(String outputName)
   {
      this.outputName = outputName;
   }
   
   /**
    * Reads fixed offsets within the 512-byte header, taking 2-byte integers with getMvsUInt2. A
    * 36-byte header string matching the Interpress RasterEncoding signature, after trimming and
    * ignoring case, switches the column and row counts to offsets 458 and 462 and fixes nrange at
    * 8 and scanLength at rowCount. An encoding failure is only logged, and the header is kept.
    */
   public void readHeader(DataRecord reader)
   {
      DebugContext dc = processHeaderContext;
      dc.entry();
      if(reader.getBytesLeft() < 512)
      {
      }
      header = new HeaderInfo();
      header.headerBytes = reader.exportToByteArray(0, 36);
      header.begin = reader.getMvsUInt2(36);
      header.commentBytes = reader.exportToByteArray(38, 434);
      header.id1 = reader.getMvsUInt2(472);
      header.columnCount = reader.getMvsUInt2(474);
      header.id2 = reader.getMvsUInt2(476);
      header.rowCount = reader.getMvsUInt2(478);
      header.tempQ1 = reader.exportToByteArray(480, 4);
      header.tempQ2 = reader.exportToByteArray(484, 4);
      header.tempQ3 = reader.exportToByteArray(488, 4);
      header.id3 = reader.getMvsUInt2(492);
      header.numerator = reader.getMvsUInt2(494);
      header.denominator = reader.getMvsUInt2(496);
      header.tempFill = reader.exportToByteArray(498, 5);
      header.nrange = reader.getMvsUInt2(503);
      header.scanLength = reader.getMvsUInt2(505);
      header.numBlocks = reader.getMvsUInt3(503);
      try
      {
         if (new String(header.headerBytes, "US-ASCII").trim().equalsIgnoreCase("Interpress/Xerox/2.1/RasterEncoding/"))
         {
            header.isRasterEncoding = true;
            header.columnCount = reader.getMvsUInt2(458);
            header.rowCount = reader.getMvsUInt2(462);
            header.nrange = 8;
            header.scanLength = header.rowCount;
         }
         if(dc.isEnabled(9))
         {
            dc.log(9, "-------Header Info-------");
            dc.log(9, "headerString =" + new String(header.headerBytes, "US-ASCII").trim());
            dc.log(9, "begin        =" + Translate.intToHexString(header.begin));
            dc.log(9, "commentString=" + new String(header.commentBytes, "US-ASCII").trim());
            dc.log(9, "id1          =" + Translate.intToHexString(header.id1));
            dc.log(9, "columnCount  =" + Translate.intToHexString(header.columnCount));
            dc.log(9, "id2          =" + Translate.intToHexString(header.id2));
            dc.log(9, "rowCount     =" + Translate.intToHexString(header.rowCount));
            dc.log(9, "tempQ1       =" + header.tempQ1);
            dc.log(9, "tempQ2       =" + header.tempQ2);
            dc.log(9, "tempQ3       =" + header.tempQ3);
            dc.log(9, "id3          =" + Translate.intToHexString(header.id3));
            dc.log(9, "numerator    =" + Translate.intToHexString(header.numerator));
            dc.log(9, "denominator  =" + Translate.intToHexString(header.denominator));
            dc.log(9, "tempFill     =" + header.tempFill);
            dc.log(9, "nrange       =" + Translate.intToHexString(header.nrange));
            dc.log(9, "scanLength   =" + Translate.intToHexString(header.scanLength));
            dc.log(9, "m_num512Blocks =" + Translate.intToHexString(header.numBlocks));
         }
      }catch(UnsupportedEncodingException ex)
      {
         dc.exception(ex);
      }
      dc.exit();
   }
   
   private void reset()
   {
      
   }
   
   /**
    * Even indexes take the high nibble and odd indexes the low one: index 5 reads the low nibble
    * of byte 2.
    */
   private final int readNibble(ByteArrayRange range, ModifiableInt index, boolean increment)
   {
      int byteIndex = index.m_i/2;
      int result = 0;
      int analysis = range.m_data[range.m_offset + byteIndex];
      
      if((index.m_i % 2) == 0)
      {
         result = (analysis & 0xF0) >> 4;
      }else
      {
         result = (analysis & 0x0F);
      }
      if(increment)
      {
         index.m_i = index.m_i + 1;
      }
      return result;
   }
   
   /**
    * Reads the byte that starts at a nibble index. For bytes 0x12 0x34, index 1 gives 0x23; an odd
    * index therefore also needs the following input byte.
    */
   private final int readByte(ByteArrayRange range,ModifiableInt index, boolean increment)
   {
      int byteIndex = index.m_i / 2;
      int result = 0;
      
      if((index.m_i % 2) == 0)
      {
         result = (range.m_data[range.m_offset + byteIndex] & 0xFF);
      }else
      {
         result = ((range.m_data[range.m_offset + byteIndex] & 0xF) << 4) | ((range.m_data[range.m_offset + byteIndex + 1]) & 0xF0) >> 4;
      }
      if(increment)
      {
         index.m_i += 2;
      }
      return result;
   }
   
   /**
    * True only for the four mode values; decodeCommand treats these as line-end padding markers.
    */
   private final boolean isMarkerMode(int cmdByte)
   {
        return cmdByte == MODE_0 || cmdByte == MODE_1 || cmdByte == MODE_2 || cmdByte == MODE_3;
   }
   
   /**
    * Returns the top numBits of an 8-bit value; this holds only for inputs in 0..255, which
    * readByte guarantees.
    */
   private final int extractBits(int byteToExtract, int numBits)
   {
      return byteToExtract >> (8 - numBits);
   }

   private final void advance(ModifiableInt index, int numBytes)
   {
      index.m_i += numBytes;
   }
   
   /**
    * Maps 0, 1, 2 and 3 to the nibbles 8, 4, 2 and 1, each with a single bit set; callers mask
    * their argument with 3 to stay in range.
    */
   private final void writeRepeat(byte[] outputArr, ModifiableInt index, int numBits)
   {
      int count = (1 << (3 - numBits));
      writeNibble(outputArr, index, count);
   }
   
   /**
    * ORs the value into the high half of the byte at an even index and the low half at an odd one,
    * then advances one nibble; it depends on the target line having been cleared.
    */
   private final void writeNibble(byte[] outputArr, ModifiableInt index, int count)
   {
       int byteIndex = index.m_i;
      if((index.m_i % 2) == 0)
      {
         outputArr[(byteIndex / 2)] |= (count << 4);
      }else
      {
         outputArr[(index.m_i / 2)] |= count;
      }
      byteIndex++;
      index.m_i = byteIndex;
   }
   
   /**
    * Converts pixels to sizes as pixels * 72 * 1000 / 300, assuming 300 dpi: a height of 600 gives
    * 144000. Both rasters are placed at the same origin and size, transparently, so they overlay.
    * The colour comes from a non-empty override first, then the parsed name, then the default.
    */
   public void addToPage(XifPage page, Point offset, MetaColorHandler handler)
   {
      DebugContext dc = addXifImageContext;
      dc.entry();
      
      int resolution = 300;
      int orgX = offset.x;
      int orgY = offset.y;
      
      int maxY = (image.getHeight() * 72 * 1000) / resolution;
      int maxX = (image.getWidth() * 72 *1000) / resolution;
      double ratio = 1.0;
      ColorName name = null;
      // Entry 0 must be a non-null String, because it is cast and its length is read.
      if (overrideColors != null && overrideColors.length >= 1 && ((String)overrideColors[0]).length() != 0)
      {
         name = new ColorName((String)overrideColors[0]);
      }
      else if (this.colorName1 == null)
      {
         name = ColorName.DEFAULT;
      }
      else
      {
         name = new ColorName(this.colorName1);
      }
      
      MfctColor iColor = handler.getColor(name);
      TransparencyMode mode = TransparencyMode.transparent;
      
      ScaledImage xImage = new ScaledImage(orgX, orgY, maxX, maxY, iColor, image, resolution, ratio, mode);
      if(dc.isEnabled(9)) {dc.log(9, "mapping meta ink <" + name.getFullName() + " > for image " + " to mfctColor <" + iColor.getName() + " > ");}
      page.addImage(xImage);
      
      if(secondaryImage != null)
      {
         if (overrideColors != null && overrideColors.length >= 2 && ((String)overrideColors[1]).length() != 0)
         {
            name = new ColorName((String)overrideColors[1]);
         }
         else if (this.colorName2 == null)
         {
            name = ColorName.DEFAULT;
         }
         else
         {
            name = new ColorName(this.colorName2);
         }
         iColor = handler.getColor(name);
         xImage = new ScaledImage(orgX, orgY, maxX, maxY, iColor, secondaryImage, resolution, ratio, mode);
         if(dc.isEnabled(9)) {dc.log(9, "mapping meta ink for image <" + name.getFullName() + " > " + " to mfctColor <" + iColor.getName() + " > ");}
         page.addImage(xImage);
      }
      dc.exit();
   }
   
   /**
    * Builds the same layers as addToPage, but at origin 0,0 on a new one-page XifPage, wrapped in
    * a FormElement named after imageName.
    */
   public FormElement buildForm(MetaColorHandler handler)
   {
      DebugContext dc = buildXifFormContext;
      dc.entry();
      int resolution = 300;
      int orgX = 0;
      int orgY = 0;
      
      int maxY = (image.getHeight() * 72 * 1000) / resolution;
      int maxX = (image.getWidth() * 72 *1000) / resolution;
      double ratio = 1.0;
      ColorName name = null;
      if (overrideColors != null && overrideColors.length >= 1 && ((String)overrideColors[0]).length() != 0)
      {
         name = new ColorName((String)overrideColors[0]);
      }
      else if (colorName1 == null)
      {
         name = ColorName.DEFAULT;
      }
      else
      {
         name = new ColorName(colorName1);
      }
      
      MfctColor iColor = handler.getColor(name);
      TransparencyMode mode = TransparencyMode.transparent;
      
      ScaledImage xImage = new ScaledImage(orgX, orgY, maxX, maxY, iColor ,image, resolution, ratio, mode);
      
      if(dc.isEnabled(9)) {dc.log(9, "mapping meta ink < " + name.getFullName() + " >" + "for image to mfct color < " + iColor.getName() + " >");}
      
      XifPage page = new XifPage(1);
      page.addImage(xImage);
      if(secondaryImage != null)
      {
         if (overrideColors != null && overrideColors.length >= 2 && ((String)overrideColors[1]).length() != 0)
         {
            name = new ColorName((String)overrideColors[1]);
         }
         else if (colorName2 == null)
         {
            name = ColorName.DEFAULT;
         }
         else
         {
            name = new ColorName(colorName2);
         }
         iColor = handler.getColor(name);
         
         xImage = new ScaledImage(orgX, orgY, maxX, maxY, iColor, secondaryImage, resolution, ratio, mode);
         if(dc.isEnabled(9)) {dc.log(9, "mapping meta ink < " + name.getFullName() + " >" + "for image to mfct color < " + iColor.getName() + " >");}
         page.addImage(xImage);
      }
      
      
      FormElement form = new FormElement("MetacodeImg-" + this.imageName, page);
      dc.exit();
      return form;
   }
   
   public void setOverrideColors(Object[] colors)
   {
      overrideColors = colors;
   }
   
   /**
    * Appends the two colour names with no separator, writing null for each missing one, then lists
    * each override on its own line; every override entry must be non-null for toString.
    */
   public String describe()
   {
      StringBuffer buffer = new StringBuffer();
      if (this.colorName1 != null)
      {
         buffer.append(this.colorName1);
      }
      else
      {
         buffer.append("null");
      }
      if (this.colorName2 != null)
      {
         buffer.append(this.colorName2);
      }
      else
      {
         buffer.append("null");
      }
      if (overrideColors != null)
      {
         buffer.append("Override Color List:");
         for (int index = 0; index < overrideColors.length; ++index)
         {
            buffer.append("\n");
            buffer.append(overrideColors[index].toString());
         }
      }
      else
      {
         buffer.append("null");
      }
      
      return buffer.toString();
   }
   
   /**
    * Returns the same value that addToPage uses for maxY: the rotated raster height * 72000 / 300,
    * so 300 pixels give 72000.
    */
   public int getSizeInPoints()
   {
      return  (image.getHeight() * 72 * 1000) / 300;
   }
   
   /**
    * Raw header values read at fixed offsets; decodeImage uses only the counts, the ratio,
    * commentBytes and isRasterEncoding, and the rest are only logged.
    */
   private final class HeaderInfo
   {
      byte[] headerBytes;
      int begin;
      byte[] commentBytes;
      int id1;
      int columnCount;
      int id2;
      int rowCount;
      byte[] tempQ1;
      byte[] tempQ2;
      byte[] tempQ3;
      int id3;
      int numerator;
      int denominator;
      byte[] tempFill;
      int nrange;
      int scanLength;
      int numBlocks;
      /**
       * Set to true by readHeader only when the header string matches the RasterEncoding
       * signature.
       */
      boolean isRasterEncoding = false;
   }
}
