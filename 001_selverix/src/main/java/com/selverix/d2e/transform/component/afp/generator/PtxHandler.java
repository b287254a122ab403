package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.transform.common.fontmap.AfpKind;
import com.selverix.d2e.transform.common.fontmap.AttributeProvider;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.IndexAttributes;
import com.selverix.d2e.transform.common.fontmap.DrawTarget;
import com.selverix.d2e.transform.common.fontmap.MappedFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.BaseElement;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont;
import com.selverix.d2e.transform.component.afp.generator.envgroup.EnvGroupCache;
import com.selverix.d2e.transform.component.afp.generator.envgroup.ResourceEntry;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.ImageDpiBase;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Arrays;

/**
 * PTOCA record generator which implements the <code>DrawTarget</code>
 * interface to render the data for an XIF Text object into the appropriate
 * PTOCA control sequences.
 * <p>
 * The generator keeps track of the current position, color, rotation and
 * font, and only writes the control sequences that change them when
 * required.
 * <p>What is PTOCA ?  Presentation Text Object Content Architecture.
 */

public class PtxHandler implements DrawTarget
{

   /** The writeText debug context */
   private static final DebugContext writeTextDebug =
      Debug.getDC(PtxHandler.class.getName() + ".writeText");

   /** The translateStringToBytes debug context */
   private static final DebugContext translateDebug =
      Debug.getDC(PtxHandler.class.getName() + ".translateStringToBytes");
            
   /** <code>true</code> if a record is currently open. */
   private boolean recordOpen = false;

   /** The generator parameters. */
   private FeedMapFinder paramSource;

   /** Buffer the PTOCA records are written to. */
   private AfpRecordOutputStream recordBuffer;

   /**
    * EnvGroupCache used to find fonts.  All Envelope group lookups
    * for fonts are handled through this component.
    */
   private EnvGroupCache envGroupFactory;

   /** The coordinate system for output. */
   private CoordSys pageCoords;

   /** The coordinate system for converting point values. */
   private CoordSys outputCoords;

   /** The last coordinate system encountered. */
   private CoordSys lastCoords;

   /** The last X value position */
   private int lastX;

   /** Whether we are forcing the X position. */
   private boolean forceX = true;

   /** The last Y value position */
   private int lastY;

   /** Whether we are forcing the Y position. */
   private boolean forceY = true;

   /** The currently active color. */
   private MfctColor currentColor = MfctColor.DEFAULT;
   
   /** The current rotation quadrant. */
   private int rotation = 0;
   
   /** The last font Id written to the data stream. */
   private int lastFontId = 0;
   
   /** Free space left in a record below which the record is closed. */
   private static final int RECORD_FLUSH_THRESHOLD = 128;

   /** The page width */
   private final int pageWidth;

   /** The page height */
   private final int pageHeight;
   
   /** Default font Id */
   private int defaultFontId = -1;
   
   /** The AFP page generator used for this document page. */
   private AfpPageGenerator outputContext;

   /** Raster image handler */
   private IocaHandler paramWriter;
      
   /** The resource handler */
   private AfpResourceHandler resourceLocator;

   /** The font manager */   
   private MfctFontManager outputQueue;


   /**
    * Constructor.  This object requires the output context, parameters,
    * the envelope group cache and the page size.
    */
   public PtxHandler(AfpPageGenerator outputContext,
                      FeedMapFinder paramSource,
                      EnvGroupCache envGroupFactory,
                      int pageWidth,
                      int pageHeight,
                      MfctFontManager outputQueue,
                      AfpResourceHandler resourceLocator)
   {
      this.outputContext = outputContext;
      this.recordBuffer = new AfpRecordOutputStream("PtxHandler Buffer");
      this.envGroupFactory = envGroupFactory;
      this.paramSource = paramSource;
      this.pageWidth = pageWidth;
      this.pageHeight = pageHeight;
      this.pageCoords = new CoordSys(pageWidth, pageHeight, 72000,
                                           outputContext.getResolution(), 0);
      this.paramWriter = new IocaHandler(paramSource);
      this.outputQueue = outputQueue;
      this.resourceLocator = resourceLocator;
   }


   /**
    * Writes out an xif text object to the AFP Data stream.  The font of
    * the element draws the text onto this target.
    */
   public void writeText(TextElement element, CoordSys coords)
   {
      ensureRecordOpen();

	  // The scaled copy is rebuilt only when the coordinate system changes, so consecutive
	  // elements on the same system reuse one conversion.
	  if ((lastCoords == null) || (!coords.equals(lastCoords)))
	  {
	  	  this.outputCoords = (CoordSys)coords.clone();
	  	  // Input and output dpi are set equal so that outputCoords converts positions without
	  	  // rescaling, leaving resolution scaling to pageCoords.
	  	  this.outputCoords.setOutputDpi(coords.getInputDpi());
	  	  lastCoords = coords;
	  }
	  

	  MfctXifFont fontSpec = element.getFont();
      PtxHandler writer = this;
      fontSpec.getClass().getName();
      MappedFont afpFont = (MappedFont)fontSpec.getFontInstance().fontFor(OutputFormat.FORMAT_AFP);
      // The value from getDefaultFontId is a resolution in dpi, passed on to the font as its
      // default dpi.
      int defaultDpi = getDefaultFontId();
      int x = element.getBaselineX();
      int y = element.getBaselineY();
      PageOrientation orientation = element.getPrintDirection();
      
      applyColor(element);
      
      try 
      {
      	fontSpec.drawText(writer, element, afpFont, 
      	                  coords.getInputDpi(), defaultDpi, 
      	                  x, y, orientation, element);
      }
      catch (IOException e)
      {
         throw new SelverixRuntimeException(e, "Error handling text");
      }
   }


   /**
    * Starts an image area: forces the position, resets the rotation
    * and writes the area size.
    */
   public void beginImageArea(BoxRect imageArea, CoordSys coords)
   {
      ensureRecordOpen();
      // Forcing both positions makes the first position after this call always be written, even if
      // it equals the last one.
      this.forceX = true;
      this.forceY = true;
      Rectangle size = coords.convert(imageArea.getX(), imageArea.getY(), 
	                                   imageArea.getWidth(), imageArea.getHeight());
		Rectangle mappedRect = coords.buildRectAroundPoint(size.x, size.y, size.width, size.height);
	  Point location = mappedRect.getLocation();
		// Image areas are always placed unrotated, so any text rotation is reset here and
		// re-established by the next text element.
		if (rotation != 0) 
		{  // reset rotation
			rotation = 0;
			writeRotationRange(0, 11520);
		}
		updatePosition(location);
		applyColor(imageArea);
		// The area size takes height first, then width.
		writeAreaSize(size.height, size.width);
		// Positions are forced again so that the text following the image area always rewrites its
		// position.
		this.forceX = true;
		this.forceY = true;
   }


   /**
    * Completes current PTOCA object streams, writes out the EndPTOCA
    * if necessary, and merges the record chunk up against the main
    * record buffer and associated paramWriter.
    */
   public void finishOutput(AfpRecordOutputStream output)
   {
      // Nothing is written when no record was ever opened, so a page without text produces no
      // presentation text object.
      if (this.recordOpen)
      {
         // The begin, data and end records must stay in this order, with the open data record
         // closed before the buffer is merged.
         output.beginRecord(StructuredFieldId.BEGIN_PRESENTATION_TEXT);
         output.recordComplete();
         closeRecord();
         this.recordBuffer.flush();
         output.mergeRecords(this.recordBuffer);
         output.beginRecord(StructuredFieldId.END_PRESENTATION_TEXT);
         output.recordComplete();
         // Raster images gathered while drawing text go out after the end of the text object.
         paramWriter.flushTo(output);
      }
   }

   
   /**
    * Converts the text position to page coordinates, taking the
    * current rotation into account.
    */
   private Point transformPoint(TextElement textElement)
   {
      Point rawPoint = outputCoords.convert(textElement.getBaselineX(), textElement.getBaselineY());
      // Rotation quadrants 1 to 3 map the point into the rotated page frame. For example, with
      // quadrant 1 and a page width of 1000, (100, 200) becomes (200, 900).
      switch(rotation)
      {
      	  case 1:
      	  	rawPoint.setLocation(rawPoint.y, pageWidth - rawPoint.x);
      	  	break;
      	  case 2:
      	  	rawPoint.setLocation(pageWidth - rawPoint.x, pageHeight - rawPoint.y);
      	  	break;
      	  case 3:
      	  	rawPoint.setLocation(pageHeight - rawPoint.y, rawPoint.x);
      	  	break;
      	  default:
      }   	
      return pageCoords.convert(rawPoint);
   }
   

   /**
    * Updates X/Y position as neccessary.
    */
   private void updatePosition(Point location)
   {
		// A coordinate is written only when it changed or is forced, which keeps the data stream
		// small.
		if ((lastX != location.x) || forceX)
		{
			lastX = location.x;
			writeXPosition(lastX);
		}
		if ((lastY != location.y) || forceY)
		{
			lastY = location.y;
			writeYPosition(lastY);
		}
   }
   

   /**
    * Applies the color of the element if it differs from the current
    * one, either as a built-in color index or as an RGB color.
    */
   private void applyColor(BaseElement baseElement)
   {
	  MfctColor color = baseElement.getColor();
	  // A null element color keeps the current color, and an equal color writes nothing.
	  if ((color != null) && ((currentColor == null) ||
	       (!color.isSameAs(currentColor))))
	  {
         currentColor = color;
         AttributeProvider afpColor = currentColor.getEntry(AfpKind.AFP);
         if (afpColor != null)
         {
         	 int colorIndex = ((IndexAttributes)afpColor).getIndex();
         	 // An AFP index outside the built-in range falls back to index 0.
         	 if (!isBuiltinColorIndex(colorIndex)) colorIndex = 0;
             writeColorIndex(colorIndex);
         }
         else
         {  // we need to possibly translate the normal color to 'builtin color'
        	// Only when no built-in index has exactly these RGB values is an RGB color written.
        	int builtinColorIndex = findColorIndex(currentColor);
        	if (builtinColorIndex >= 0) 
        	{
        	  writeColorIndex(builtinColorIndex);
        	}
        	else
        	{
               writeColorRgb(currentColor.getRed(), currentColor.getGreen(),
                               currentColor.getBlue());
        	}
         }
	  }
   }


   /**
    * Resolves the envelope group entry for the font and orientation of
    * the text element and writes a font select if the font changed.
    */
   private ResourceEntry resolveEnvGroup(TextElement element)
   {
      MfctXifFont xifFont = element.getFont();
      PageOrientation orientation = element.getPrintDirection();

	  ResourceEntry resource = envGroupFactory.lookupOrAdd(xifFont, orientation, outputContext);
      int fontId = resource.getIndex();
      // lastFontId starts at 0, so a resource with index 0 is never selected explicitly.
      if (fontId != lastFontId)
      {
         lastFontId = fontId;
         writeFontSelect(fontId);
      }
      return resource;
   }
   

   /**
    * Updates the rotation setting if required.  The PTOCA rotation can
    * only ever be one of 4 possible values:  0, 90, 180, 270.
    *
    * We use a 'quadrant' number, which is obtained by dividing the
    * angle rotation by 90.
    */
   private void updateRotation(TextElement element, CoordSys coords)
   {
   	  // Element orientation and coordinate system rotation are added and reduced to a quadrant.
   	  // For example, 270 degrees with coordinate rotation 2 gives (270 + 180) % 360 / 90 = 1.
   	  int newRotation = ((element.getPrintDirection().getDegrees() + (coords.getRotation() * 90)) % 360) / 90;
   	  if (rotation != newRotation)
   	  {
   	     rotation = newRotation;
         // After a rotation change both coordinates have to be rewritten for the new baseline.
         this.forceX = true;
         this.forceY = true;
		 // The range values are in units of 1/32 degree, since 11520 / 32 = 360 / 4 = 90 degrees,
		 // so each quadrant spans one quarter turn.
		 int ptocaRotationStart = 0;
		 int ptocaRotationEnd = 11520;
		 switch(rotation)
		 {
		 	case 1: ptocaRotationStart = 11520;
		 	        ptocaRotationEnd   = 23040;
		 	        break;
		    case 2: ptocaRotationStart = 23040;
		    		ptocaRotationEnd   = 34560;
		    		break;
		    case 3: ptocaRotationStart = 34560;
		    		ptocaRotationEnd   = 0;
		    		break;
		    default:
		    		break;
		 }	
		 writeRotationRange(ptocaRotationStart, ptocaRotationEnd);
   	  }
   }
   

   /**
    * Writes the X position for the current presentation text record
    * PTOCA data.
    */
   private void writeXPosition(int position)
   {
      // Each control sequence starts with its own length in bytes, counting the length byte and
      // the function byte. Here 1 + 1 + 2 = 4.
      recordBuffer.writeByte(4);
      recordBuffer.writeByte(0xc7);
      recordBuffer.writeMvsInt2(position);
   }


   /**
    * Writes the Y position for the current presentation text record
    * PTOCA data.
    */
   private void writeYPosition(int position)
   {
      recordBuffer.writeByte(4);
      recordBuffer.writeByte(0xd3);
      recordBuffer.writeMvsInt2(position);
   }

   
   /**
    * Writes out the PTOCA command for setting textarea dimensions.
    */
   private final void writeAreaSize(int height, int width)
   {
   	  // The length byte is 7: two header bytes, two two-byte values and one trailing zero byte.
   	  recordBuffer.writeByte(7);
   	  recordBuffer.writeByte(0xe7);
   	  recordBuffer.writeMvsInt2(height);
   	  recordBuffer.writeMvsInt2(width);
   	  recordBuffer.writeByte(0);
   }
   
   
   /**
    * Writes an End PTOCA CONTROL SEQUENCE to the PTOCA record.
    */
   private void writeRecordEnd()
   {
      recordBuffer.writeByte(2);
      recordBuffer.writeByte(0xf8);
   }


   /**
    * Writes the rotation range for the PTOCA data stream.
    */
   private void writeRotationRange(int start, int end)
   {
   	  recordBuffer.writeByte(0x6);
   	  recordBuffer.writeByte(0xf7);
   	  recordBuffer.writeMvsInt2(start);
   	  recordBuffer.writeMvsInt2(end);
   }


   /**
    * Writes out the text bytes to the PTOCA data stream.
    */
   private void writeTextBytes(byte[] data)
   {
      // The length is a single byte, so longer text is written as several sequences of an even
      // byte count, each in a record with room for it.
      int chunkMax = RECORD_FLUSH_THRESHOLD - 2;
      int offset = 0;
      do
      {
         int chunk = Math.min(data.length - offset, chunkMax);
         ensureRecordOpen();
         recordBuffer.writeByte(chunk + 2);
         recordBuffer.writeByte(0xdb);
         recordBuffer.writeByteArray((chunk == data.length) ? data
                                     : Arrays.copyOfRange(data, offset, offset + chunk));
         offset += chunk;
      }
      while (offset < data.length);
      // Only X is forced after text, because writing text advances the inline position while the
      // baseline position stays the same.
      forceX = true;
   }


   /**
    * Writes the font select for the current font.
    */
   private void writeFontSelect(int fontId)
   {
      recordBuffer.writeByte(3);
      recordBuffer.writeByte(0xf1);
      recordBuffer.writeByte(fontId);
   }


   /**
    * Writes a color index to the data stream.
    */
   private void writeColorIndex(int index)
   {
      recordBuffer.writeByte(4);
      recordBuffer.writeByte(0x75);
      recordBuffer.writeMvsInt2(index);
   }


   /**
    * Writes an RGB color.
    */
   private void writeColorRgb(int r, int g, int b)
   {
      // The length byte 15 covers the 2 header bytes and the 13 bytes that follow.
      recordBuffer.writeByte(15);
      recordBuffer.writeByte(0x81);
      recordBuffer.writeByte(0);
      recordBuffer.writeByte(1);
      recordBuffer.writeMvsInt4(0);
      recordBuffer.writeByte(8);
      recordBuffer.writeByte(8);
      recordBuffer.writeByte(8);
      recordBuffer.writeByte(0);
      recordBuffer.writeByte(r);
      recordBuffer.writeByte(g);
      recordBuffer.writeByte(b);
   }


   /**
    * Ensures that the record is open for a main PTOCA presentation
    * text record, closing the current one first if it is nearly full.
    */
   private void ensureRecordOpen()
   {
      int maxRecordLength = ((AfpGeneratorParmHandler)paramSource).getMaxRecordLength();
      int currentRecordSize = recordBuffer.getCurrentRecordSize();
      // A record is closed early once its free space drops to 128 bytes or fewer, leaving room for
      // the next control sequences.
      if ((maxRecordLength - currentRecordSize) <= RECORD_FLUSH_THRESHOLD)
      {
         closeRecord();
      }
      if (!recordOpen)
      {
         recordBuffer.beginRecord(StructuredFieldId.PRESENTATION_TEXT_DATA);
         // The control prefix and the first function byte start the chain of control sequences in
         // a newly opened record.
         recordBuffer.writeByte(0x2b);  // control prefix.
         recordBuffer.writeByte(0xd3);
         recordOpen = true;
      }
   }


   /**
    * Closes the current record.
    */
   private void closeRecord()
   {
      // The end sequence must be written before recordComplete so that it becomes part of the
      // closed record.
      writeRecordEnd();
      recordBuffer.recordComplete();
      recordOpen = false;
   }


   /** Draws a raster image at the position of the text element. */
   public void drawRaster(int x, int y, BaseRaster raster, Object unknownConstraint)
   {
      TextElement text = (TextElement)unknownConstraint;
      int imgX = text.getX();
      int imgY = text.getY();
      int defaultDpi = getDefaultFontId();
      // The raster is positioned with the element coordinates, so the x and y arguments passed to
      // this method are ignored.
      paramWriter.handleRasterImage(raster, text.getX(), text.getY(), defaultDpi, lastCoords, 0);
   }


   /**
    * drawText( x, y, text, options, xifFont ) is the final form of the
    * text drawing call made by a <code>TextElement</code> to a
    * <code>DrawTarget</code>.
    */
   public void drawText(int x, int y,
                         String text,
                         int options,
                         Object unknownConstraint)
   {
      TextElement textObject = (TextElement)unknownConstraint;
      updateRotation(textObject, this.lastCoords);
      Point xyPoint = transformPoint(textObject);  // handles rotation
   	  updatePosition(xyPoint);
      applyColor(textObject);

      ResourceEntry envGroup = resolveEnvGroup(textObject);
      MfctXifFont xifFont = textObject.getFont();
      if (writeTextDebug.isEnabled(5))
      {
            writeTextDebug.log(5,
                    "Printing XifText at (x, y)=(" +
                            xyPoint.x + ", " + xyPoint.y + ") " +
                            "in font <" + xifFont.getDescription() +
                            ">, text=<" + text + ">");
      }
      FontMappingResource fmwModel = envGroup.getResource();
      byte[] bytes = null;
      // The byte scheme decides whether each character is encoded as one byte or two.
      boolean usingDbcs = fmwModel.getByteScheme() == ByteSchemeEnum.DOUBLE_BYTE;
      boolean usingSingle = fmwModel.isFontSetAvailable();
      // An unresolved font mapping takes raw bytes: the low byte of each char for a font set, the
      // element's own bytes for AFP fonts, or EBCDIC otherwise.
      if (!fmwModel.isResolved())
      {
         if (usingSingle)
         {
            bytes = new byte[text.length()];
            for (int i = 0; i < text.length(); i++)
            {
               bytes[i] = (byte)text.charAt(i);
            }
         }
      	 else if (xifFont instanceof AfpXifFont)
      	 {
            if (textObject.hasBytes())
            {
               bytes = textObject.getBytes();
            }
      	 }
      	 else
      	 {
         bytes = Translate.stringToEbcdicBytes(text);
      	 }
      }
      // Here bytes is still null either when the mapping is resolved or when an AFP font element
      // carries no bytes.
      if (bytes == null)
      {
         CharacterMap charMap = fmwModel.getUnicodeTable();
         if (charMap == null)
         {
            // With no Unicode table, each char is truncated to its low 8 bits.
            bytes = new byte[text.length()];
            for (int i = 0; i < text.length(); i++)
            {
               bytes[i] = (byte)text.charAt(i);
            }
         }
         else
         {
            bytes = encodeWithCharMap(text, charMap, usingDbcs);
         }
      }
      writeTextBytes(bytes);
   }


   /**
    * Encode a string of Unicode Chars according to a character map
    * object, as single or double byte values.
    */
   private byte[] encodeWithCharMap(String textString,
                                     CharacterMap charMap,
                                     boolean usingDbcs)
   {
      // Null text yields an empty array.
      int textLength = (textString == null) ? 0 : textString.length();
      byte[] bytes = new byte[usingDbcs ? textLength * 2 : textLength];
      int charValue = 0;
      int byteOffset = 0;
      for (int i = 0; i < textLength; i++)
      {
         char nextChar = textString.charAt(i);
         // This single character is mapped to a fixed code, bypassing the character map.
         if (nextChar == 0x920e)
         {
            charValue = 0xC859;
         }
         else
         {
            charValue = charMap.findChar(nextChar);
         }
         if (usingDbcs)
         {
            byteOffset = i * 2;
            // Double-byte values are written high byte first. For example, 0xC859 becomes 0xC8
            // followed by 0x59.
            bytes[byteOffset] = (byte)((charValue / 256) & 255);
            bytes[byteOffset + 1] = (byte)(charValue & 255);
         }
         else
         {
            bytes[i] = (byte)charValue;
         }
      }
      return bytes;
   }
   

   /**
    * Returns <code>true</code> if the indicated colorIndex is within
    * the allowable built-in AFP color range, <code>false</code>
    * otherwise.
    */
   private boolean isBuiltinColorIndex(int colorIndex)
   {
   	   boolean result;
       switch (colorIndex)
       {
           case 0:
           case 1:
           case 2:
           case 3:
           case 4:
           case 5:
           case 6:
           case 7:
           case 8:
           case 9:
           case 10:
           case 11:
           case 12:
           case 13:
           case 14:
           case 15:
           case 16:
           case 0xff00:
           case 0xff01:
           case 0xff02:
           case 0xff03:
           case 0xff04:
           case 0xff05:
           case 0xff06:
           case 0xff07:
           case 0xff08:
               result = true;
               break;
           default:
               result = false;
               break;
       }
       return result;
   }
   
   
   /**
    * Returns the built-in color index matching the RGB value of the
    * color, or -1 if there is none.
    */
   private int findColorIndex(MfctColor color)
   {
      int colorIndex = -1;
      int r = color.getRed();
      int g = color.getGreen();
      int b = color.getBlue();
      // The checks are exclusive exact matches, so the order does not change the result. White
      // maps to 0xff08 instead of a small index.
      if ((r == 0) && (g == 0) && (b == 0))
      {
         colorIndex = 0;
      }
      if ((r == 0) && (g == 0) && (b == 0xff))
      {
         colorIndex = 1;
      }
      if ((r == 0xff) && (g == 0) && (b == 0))
      {
         colorIndex = 2;
      }
      if ((r == 0xff) && (g == 0) && (b == 0xff))
      {
         colorIndex = 3;
      }
      if ((r == 0) && (g == 0xff) && (b == 0))
      {
         colorIndex = 4;
      }
      if ((r == 0) && (g == 0xff) && (b == 0xff))
      {
         colorIndex = 5;
      }
      if ((r == 0xff) && (g == 0xff) && (b == 0))
      {
         colorIndex = 6;
      }
      if ((r == 0xff) && (g == 0xff) && (b == 0xff))
      {
         colorIndex = 0xff08;
      }
      if ((r == 0) && (g == 0) && (b == 0xaa))
      {
         colorIndex = 9;
      }
      if ((r == 0xff) && (g == 0x80) && (b == 0))
      {
         colorIndex = 10;
      }
      if ((r == 0xaa) && (g == 0) && (b == 0xaa))
      {
         colorIndex = 11;
      }
      if ((r == 0) && (g == 0x92) && (b == 0))
      {
         colorIndex = 12;
      }
      if ((r == 0) && (g == 0x92) && (b == 0xaa))
      {
         colorIndex = 13;
      }
      if ((r == 0xc4) && (g == 0xa0) && (b == 0x20))
      {
         colorIndex = 14;
      }
      if ((r == 0x83) && (g == 0x83) && (b == 0x83))
      {
         colorIndex = 15;
      }
      if ((r == 0x90) && (g == 0x30) && (b == 0))
      {
         colorIndex = 16;
      }
      return colorIndex;
   }
   

   /**
    * Returns the default resolution for images: the first configured
    * image dpi, else the default image dpi, else the output resolution.
    */
   private int getDefaultFontId()
   {
   	  // The value is computed once and cached. The second check inside the lock stops two threads
   	  // from both computing it.
   	  if (defaultFontId == -1)
   	  {
   	  	synchronized (this)
   	  	{
   	  	  if (defaultFontId == -1)
   	  	  {
         	 // This resolution is kept only when no image dpi configuration exists.
         	 defaultFontId = this.paramSource.getResolutionDpi();
              ImageDpiBase imageDpi = ((AfpGeneratorParmHandler)paramSource).getImageDpi();
         	 if (imageDpi != null)
         	 {
             	if (imageDpi.getPreferredDpiCount() > 0)
             	{  // use first dpi if one exists.
             		defaultFontId = imageDpi.getPreferredDpi(0);
             	}
             	else
             	{
             	   // use the default dpi
             	   defaultFontId = imageDpi.getDefaultDpi();
             	}
         	 }
   	  	  }
   	  	}
   	  }
   	  return defaultFontId;
   }
   
   
}
