package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.meta.common.MetaCodeOutputStream;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * This collects bytes for the scaled images in memory and then copies them out to a stream with
 * writeTo.
 */
public class MetaOutputBuffer
  {
  
  private ShadeMappingEntry parmSet;
  protected MetaCodeOutputStream buffer = new MetaCodeOutputStream((String) null);
  
  public MetaOutputBuffer(ShadeMappingEntry parmSet)
    {
    super();
    this.parmSet = parmSet;
    }
  
  
  
  /**
   * Writes an image inline, as the parser reads a DJDE GRAPHICS: a DJDE record naming the graphic
   * by its number on the page and placing its top left corner in dots (the vertical place first,
   * one dot down, then the horizontal one), then its IMG in records of 512 bytes after it. The
   * parser ends the page at the next record, so the images are the page's last records. They are
   * written so whatever ImgMode says: the parser applies a DJDE IMAGE of an external IMG only to
   * the page it starts (see CcaWriter), before the text.
   */
  private void writeItem(ScaledImage image, int number, CoordSys coord_sys)
    {
    byte[] img = img(image);
    MetaPage.writeDjde(buffer, parmSet, false, "GRAPHICS=(IMG" + number + "," + (image.getY() / 240 + 1)
        + " DOTS," + image.getX() / 240 + " DOTS),END;");
    for (int i = 0; i < img.length; i += 512)
      {
      buffer.writeByteArray(img, i, Math.min(512, img.length - i));
      buffer.recordComplete();
      }
    }

  /**
   * An image as the parser reads an IMG: a 512-byte header (scan line count and length,
   * resolution, data length) and the start of image, then each scan line uncompressed (mode 0),
   * then the end of image. The IMG holds the image turned a quarter: a scan line is a column of
   * the image, its first dot at the bottom; the column is padded to whole bytes below the image.
   */
  static byte[] img(ScaledImage image)
    {
    BaseRaster raster = image.getRaster();
    int lines = raster.getWidth();
    int lineBytes = (raster.getHeight() + 7) / 8;
    int dots = lineBytes * 8;
    byte[] img = new byte[512 + 1 + lines * (1 + lineBytes) + 1];
    putMvsInt2(img, 474, lines);
    putMvsInt2(img, 478, dots);
    putMvsInt2(img, 494, image.getDpi());
    putMvsInt2(img, 496, 1);
    // the reader takes the data length at 503 as what follows the header less 5 bytes
    int length = img.length - 512 - 5;
    img[503] = (byte) (length >> 16);
    img[504] = (byte) (length >> 8);
    img[505] = (byte) length;
    int at = 512;
    img[at++] = 0x70;
    for (int x = 0; x < lines; x++)
      {
      img[at++] = 0x00;
      for (int k = 0; k < dots; k++)
        {
        int y = dots - 1 - k;
        if (y < raster.getHeight() && raster.getPixel(x, y))
          {
          img[at + (k >> 3)] |= (byte) (0x80 >>> (k & 7));
          }
        }
      at += lineBytes;
      }
    img[at] = 0x71;
    return img;
    }

  private static void putMvsInt2(byte[] data, int offset, int value)
    {
    data[offset] = (byte) (value >> 8);
    data[offset + 1] = (byte) value;
    }



  /**
   * A null array throws NullPointerException, and an empty array writes nothing.
   */
  public void writeAll(ScaledImage[] items, CoordSys coord_sys)
    {
    for(int i=0; i<items.length; i++)
      {
      writeItem(items[i], i + 1, coord_sys);
      }
    } // writeAll
  
  
  
  
  /**
   * Write the buffer to the given output stream
   * @param ostream
   * @throws IOException
   */
  public void writeTo(MetaCodeOutputStream ostream) throws IOException
    {
    // This only copies what is already in the buffer and does not reset it, so a second call
    // writes the same bytes again.
    buffer.writeTo(ostream);
    }
  
  } // class MetaOutputBuffer
