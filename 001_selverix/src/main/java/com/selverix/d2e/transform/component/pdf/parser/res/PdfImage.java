package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.ImageItem;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.color.Palette;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.RunLengthDecoder;
import com.selverix.d2e.util.compress.LzwDecoder;
import com.selverix.d2e.util.compress.DctDecodeFilter;
import com.selverix.d2e.util.compress.StreamFilter;
import com.selverix.d2e.util.compress.FlateDecoder;
import com.selverix.d2e.util.compress.Ascii85Decoder;
import com.selverix.d2e.util.compress.AsciiHexDecoder;
import com.selverix.d2e.util.compress.CcittFaxDecoder;
import com.selverix.d2e.util.image.BilevelImage;
import com.selverix.d2e.util.image.GrayImage;
import com.selverix.d2e.util.image.ImageBase;
import com.selverix.d2e.util.image.RgbImage;
import com.selverix.d2e.util.image.PaletteImage;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.NamedRaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A Pdf image.  Handles bilevel and multi-bit images.
 */
public class PdfImage
{
  protected PdfStream data;
  protected int width;
  protected int height;
  protected int bitsPerComponent;
  protected double xScale;
  protected double yScale;
  protected boolean imageMask;
  protected boolean invert;
  protected boolean usable;
  protected ImageCompressor compressor; // if not null, compressed data
  protected PdfColorSpace colorSpace;
  protected PdfColorSpace.Separation[] separations;
  protected ImageBase image;

  public PdfImage(PdfStream data, PdfParser parser) throws PdfParserException, IOException
  {
    separations = null;
    image = null;
    this.data = data;
    PdfDictionary dict = data.getDictionary();

    width = ((PdfNumberInt) dict.get(PdfName.WIDTH)).getIntValue();
    height = ((PdfNumberInt) dict.get(PdfName.HEIGHT)).getIntValue();
    bitsPerComponent = dict.containsKey(PdfName.BITS_PER_COMPONENT) ?
     ((PdfNumberInt) dict.get(PdfName.BITS_PER_COMPONENT)).getIntValue() : 1;

    if(width <= 0 || height <= 0 || bitsPerComponent <= 0) {
      throw new IOException("Invalid image parameters: width " + width + ", height " +
       height + ", bpc " + bitsPerComponent);
    }

    StreamFilter[] filter = null;
    PdfObject object;
    PdfName name;
    PdfArray pfilters = null;
    PdfArray parms = null;


/* decode any filter associated with the image */
    if(dict.containsKey(PdfName.FILTER)) {
      object = parser.dereference(dict.get(PdfName.FILTER));

      if(object instanceof PdfArray) {
        pfilters = (PdfArray) object;
      } else {
        pfilters = new PdfArray((PdfName) object);
      }
    }

/* grab the parameters if given.  */
    if(dict.containsKey(PdfName.DECODE_PARMS)) {
      object = (parser.dereference(dict.get(PdfName.DECODE_PARMS)));

      if(object instanceof PdfArray) {
        parms  = (PdfArray) object;
      } else {
        parms = new PdfArray(object);
      }
    } else { // if filters but no parms, put in nulls
      if(pfilters != null) {
        parms = new PdfArray();
        for(int j = 0; j < pfilters.itemCount(); j++)
          parms.addItem(PdfNull.NULL);
      }
    }

    int nkFilter = 0; // set to 1 when a CCITT fax filter is used

    if(pfilters != null) {  // a filter was used to encode data
      filter = new StreamFilter[pfilters.itemCount()];
      for(int j = 0; j < filter.length; j++) {
        name =  (PdfName) pfilters.getItem(j);

        if(name.equals(PdfName.FLATE_DECODE) || name.equals(PdfName.FL)) {
          filter[j] = new FlateDecoder();
        } else if(name.equals(PdfName.LZW_DECODE) || name.equals(PdfName.LZW)) {
          filter[j] = new LzwDecoder();
        } else if(name.equals(PdfName.DCT_DECODE) || name.equals(PdfName.DCT)) {
          filter[j] = new DctDecodeFilter();
        } else if(name.equals(PdfName.ASCII85_DECODE) || name.equals(PdfName.A85)) {
          filter[j] = new Ascii85Decoder();
        } else if(name.equals(PdfName.ASCII_HEX_DECODE) || name.equals(PdfName.AHX)) {
          filter[j] = new AsciiHexDecoder();
        } else if(name.equals(PdfName.RUN_LENGTH_DECODE) || name.equals(PdfName.RL)) {
          filter[j] = new RunLengthDecoder();
        } else if(name.equals(PdfName.CCITT_FAX_DECODE) || name.equals(PdfName.CCF)) {
          nkFilter = 1;

          PdfObject p2 = parser.dereference(parms.getItem(j));
          int k = 0;
          if(p2 instanceof PdfDictionary && ((PdfDictionary) p2).containsKey(PdfName.K))
            k = ((PdfNumberInt) ((PdfDictionary) p2).get(PdfName.K)).getIntValue();

          if(k > 0) {
            filter[j] = new CcittFaxDecoder(ImageCompressor.GROUP32D_COMPRESSION, width, height);
          } else if(k < 0) {
            filter[j] = new CcittFaxDecoder(ImageCompressor.GROUP4_COMPRESSION, width, height);
          } else {
            filter[j] = new CcittFaxDecoder(ImageCompressor.GROUP31D_COMPRESSION, width, height);
          }
        } else { // a filter that cannot be decoded leaves the image unusable
          return;
        }
      }
    }

    if(dict.containsKey(PdfName.COLOR_SPACE) && bitsPerComponent != 1) {
// if there is a color space, use it
      colorSpace = new PdfColorSpace(dict.get(PdfName.COLOR_SPACE), parser);
      PdfName fam = colorSpace.getFamily();

      if(fam.equals(PdfName.DEVICE_RGB)) {
        usable = true;
        bitsPerComponent = 24;
        image = new RgbImage(width, height, data.getData());
      } else if(fam.equals(PdfName.DEVICE_GRAY)) {
        usable = true;
        bitsPerComponent = 8;
        image = new GrayImage(width, height, data.getData());

      } else if(fam.equals(PdfName.INDEXED)) {
        if(colorSpace.getPalette() == null)
          return;
        byte[] palette = colorSpace.getPalette().getLookup();

        usable = true;
        image = new PaletteImage(width, height, bitsPerComponent, data.getData());
        ((PaletteImage) image).setPalette(new Palette(palette));
      }
    } else { // no color space or a 1 bit image: bilevel data
      ByteArrayOutputStream bout = new ByteArrayOutputStream(4096);
      if(filter != null) {
/* if >1 filter, apply all but the last one only */
        if(filter.length > 1) {
          for(int j = 0; j < filter.length - 1; j++) {
            bout.reset();
            filter[j].decode(this.data.getData(), bout);
            this.data.reset2();
            this.data.setData(bout.toByteArray());
          }
          StreamFilter ft = filter[filter.length - 1];
          filter = new StreamFilter[1];
          filter[0] = ft;
        }

// if the last filter has no compressor, decode the data now; otherwise
// leave the data as is, so that the compressor can use it.
        if(filter[0].getCompressor() == null) {
          bout.reset();
          filter[0].decode(this.data.getData(), bout);
          this.data.reset2();
          filter = null;
          this.image = new BilevelImage(width, height, bout.toByteArray(), null);
        } else {
          this.image = new BilevelImage(width, height, this.data.getData(), filter[0]);
        }
      }
        
      usable = true;

      if(dict.containsKey(PdfName.IMAGE_MASK)) {
        imageMask = ((PdfBoolean) dict.get(PdfName.IMAGE_MASK)).getValue();
// for an image mask, use decode parameter to see if need to invert it first
        if(imageMask) {
          if(dict.containsKey(PdfName.DECODE)) {
            PdfArray decode = (PdfArray) parser.dereference(dict.get(PdfName.DECODE));
            int dp = ((PdfNumberInt) decode.getItem(0)).getIntValue();
            if(dp == 1)
              invert = true;
          }
          if(nkFilter == 1) { // an image "mask" inverts pels
            invert = !invert;
          }
          return;
        }
      } else if(nkFilter == 1) { // a ccitt image inverts pels
        invert = true;
      }
      usable = true;
      if(this.image != null)
        ((BilevelImage) this.image).setInverted(invert);
    }

/* add additional filters to the end */
    if(image != null && filter != null) {
      for(int j = 0; j < filter.length; j++)
        image.addFilter(filter[j]);
    }
  }

/**
 * @return the image width
 */
public int getWidth()
{
  return width;
}

/**
 * @return the image height
 */
public int getHeight()
{
  return height;
}

/**
 * @return the bits per component in the image
 */
public int getBitsPerComponent()
{
  return bitsPerComponent;
}

/**
 * @return true if the image is an <i>image mask</i>, false otherwise
 */
public boolean isImageMask()
{
  return imageMask;
}

/**
 * Sets the xScale to the absolute value of the given scale
 */
public void setXScale(double s)
{
  xScale = Math.abs(s);
}

/**
 * Sets the yScale to the absolute value of the given scale
 */
public void setYScale(double s)
{
  yScale = Math.abs(s);
}

/**
 * Gets the xScale
 */
public int getXScale()
{
  return (int)(xScale * 1000);
}

/**
 * Gets the yScale
 */
public int getYScale()
{
  return (int)(yScale * 1000);
}

/**
 * Create a new ImageItem
 * @param x position,
 * @param y position,
 * @param color image color, not used for a bit mask
 * @return an ImageItem, or null if not usable
 */
public ImageItem createImageItem(double x, double y, MfctColor color)
{
  BaseRaster raster = null;

  ImageItem item = null;
  int dpi = (int)(((double) width/xScale*72.0) + 0.5);
  if(image != null) {
    item = new ImageItem((int) x, (int)(y - yScale*1000), (int)(xScale*1000),
     (int)(yScale*1000), image);
    if(bitsPerComponent == 1) {
      item.setFlags(invert ? 1 : 0);
    }

    item.setDpi(dpi);
    item.setDrawMode(TransparencyMode.transparent);
    return item;
  }
  
  if(!usable) {
    return null;
  }
  if(compressor != null) {
    raster = new NamedRaster(width, height, "");
    raster.setCompressor(compressor);
  } else {
    raster = new BaseRaster(width, height, data.getData(), BaseRaster.UNCOMPRESSED, "", 0, false);
  }

  item = new ImageItem((int) x, (int)(y - yScale*1000), (int)(xScale*1000),
   (int)(yScale*1000), color, raster, dpi, 1.0,
   TransparencyMode.transparent, bitsPerComponent, data.getData());

  if(bitsPerComponent == 1)
    item.setFlags(invert ? 0 : 1);

  return item;
}

/**
 * Create ImageItems for the separation colors of this base source
 * @param x position,
 * @param y position,
 * @return an array of ImageItems
 */
public ImageItem[] createSeparationItems(double x, double y)
{
  ImageItem[] item = new ImageItem[separations.length];
  BaseRaster raster = null;

  int dpi = (int)(((double) width/xScale)*72.0);
  for(int j = 0; j < separations.length; j++) {
    raster = new BaseRaster(width, height, separations[j].getData(),
     BaseRaster.UNCOMPRESSED, "", 0, false);

    item[j] = new ImageItem((int) x, (int)(y - yScale*1000), 
     (int)(xScale*1000), (int)(yScale*1000), separations[j].getColorant(), 
     raster, dpi, 1.0, TransparencyMode.transparent, 1, separations[j].getData());
  }
  return item;
}

/**
 * Create ImageItems for the color channels of this base source
 * @param x position,
 * @param y position,
 * @param colors an array of colors
 * @return an array of ImageItems
 */
public ImageItem[] createChannelItems(double x, double y, RgbColor[] colors)
{
  ImageItem[] item = new ImageItem[colors.length];
  BaseRaster raster = null;
  int dpi = (int)(((double) width/xScale)*72.0);
  byte[] big4 = data.getData();
  BitWriter[] bits = new BitWriter[colors.length];
  for(int j = 0; j < colors.length; j++) {
    bits[j] = new BitWriter(big4.length/8+1);
  }

  RgbColor color;

  long off = 0;
  int shuffle = 0;
  for(int j = 0; j < height; j++) {
    for(int x0 = 0; x0 < width; x0++) {
      off = 3L*((long) j*width+x0);
      if(off + 2 < big4.length) {
        int pos = (int) off;
        color = new RgbColor(big4[pos], big4[pos+1], big4[pos+2]);
      } else {
        color = null;
      }
      for(int k = 0; k < colors.length; k++) {
        if(color != null && colors[k].isSameAs(color))
          bits[k].writeOn(1);
        else
          bits[k].writeOff(1);
      }
    }

// check for alignment to a byte.  This can be found by checking if the written
// bits is evenly divisible by 8.
    shuffle = bits[0].getCurBitPos() % 8;
    if(shuffle != 0) {
      for(int k = 0; k < colors.length; k++) {
        bits[k].writeOff(8-shuffle);
      }
    }
  }

  for(int k = 0; k < colors.length; k++) {
    raster = new BaseRaster(width, height, bits[k].getBufferClone(), BaseRaster.UNCOMPRESSED, "", 0, false);

    item[k] = new ImageItem((int) x, (int)(y - yScale*1000), (int)(xScale*1000),
     (int)(yScale*1000), new MfctColor(colors[k].getRed(), colors[k].getGreen(),
     colors[k].getBlue()), raster, dpi, 1.0,
     TransparencyMode.transparent);
  }
  return item;
}

public boolean hasSeparations()
{
  return separations != null;
}

public String toString()
{
  return "width: " + width + "; height: " + height + "; bpc: " + 
       bitsPerComponent;
}

/**
 * Tries to flip the image vertically before it is used.
 * @throws Exception on error
 */
public void flipVertically() throws Exception
{
  if(compressor != null || height <= 0 || data.getDictionary().containsKey(PdfName.FILTER))
    return;

  byte[] buf = data.getData();
  int modulus = buf.length/height;
  byte[] hold = new byte[modulus];

  for(int row = 0; row < height/2; row++) {
    System.arraycopy(buf, modulus*row, hold, 0, modulus);
    System.arraycopy(buf, modulus*(height - row - 1), buf, modulus*row, modulus);
    System.arraycopy(hold, 0, buf, modulus*(height-row-1), modulus);
  }
  data.reset2();
  data.setData(buf);
}

/**
 * Tries to flip the image pixels horizontally before it is used.
 * @throws Exception on error
 */
public void flipPixelsHorizontally() throws Exception
{
  if(compressor != null || height <= 0 || data.getDictionary().containsKey(PdfName.FILTER))
    return;

  byte[] buf = data.getData();

  int modulus = buf.length/height;
  for(int row = 0; row < height; row++) {
    if(bitsPerComponent == 24) {
      byte[] hold = new byte[3];
      int pixelRowPos = row*modulus;
      for(int col = 0; col < modulus/6; col++) {
        System.arraycopy(buf, pixelRowPos+col*3, hold, 0, 3);
        System.arraycopy(buf, pixelRowPos+modulus-3*(col+1), buf, pixelRowPos+col*3, 3);
        System.arraycopy(hold, 0, buf, pixelRowPos+modulus-3*(col+1), 3);
      }
    }
  }

  data.reset2();
  data.setData(buf);
}
}
