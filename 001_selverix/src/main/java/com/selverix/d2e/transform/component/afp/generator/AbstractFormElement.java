/*
 * Provides the shared base for AFP form elements that collect records in their own buffer, which
 * flushTo later merges into the caller's stream. Helpers handle the image details:
 * resolveIdOrDefault picks a configured resolution, and scaleRaster rotates, resamples,
 * byte-aligns and optionally inverts a raster. scaledSize and createRotatedArea work out the
 * matching output size and placement without building a raster. nextUniqueName produces numbered
 * resource names from a per-instance counter.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.ImageDpiBase;
import com.selverix.util.raster.RasterScaler;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class AbstractFormElement
{

  /**
   * Stays null until a subclass fills it; flushTo writes nothing while it is null.
   */
  protected AfpRecordOutputStream buffer;
  /**
   * resolveIdOrDefault casts this to AfpGeneratorParmHandler, so the runtime object must be of
   * that type or a ClassCastException follows.
   */
  protected FeedMapFinder params;


  /*------------------------------
   * INSTANCE VARIABLES
   *------------------------------------------*/
  protected int nameCounter    = 0;
  protected int index        = 0;

  public AbstractFormElement(FeedMapFinder _params)
  {
    params = _params;
  }

  public void flushTo(AfpRecordOutputStream out)
  {
    if (buffer != null)
      out.mergeRecords(buffer);
  }

  /**
   * Keeps the requested value only if it equals one of the preferred resolutions, else falls back
   * to the default; e.g. preferred {240, 300} with _id 600 returns getDefaultDpi().
   */
  protected int resolveIdOrDefault(int _id)
  {
    ImageDpiBase parms = ((AfpGeneratorParmHandler)params).getImageDpi();
    boolean found = false;
    int count = parms.getPreferredDpiCount();
    for (int x = 0; x <  count; x++)
    {
      if (parms.getPreferredDpi(x) == _id)
      {
        found = true;
        break;
      }
    }
    if (found)
      return _id;
    else
  	  return parms.getDefaultDpi();
  }

  /**
   * When both resolutions match, the input array itself is returned, not a copy; otherwise
   * RasterScaler.scaleRgbBytes builds the result from width, height and the two resolutions.
   */
  protected byte[] scaleBytes(byte[] buffer, int width, int height, int oldDpi, int newDpi, int bitsPerSample, int samplesPerPixel)
  {
    byte[] retval = null;

    if (oldDpi != newDpi)
    {
      Rectangle newSize = new Rectangle((int)Math.ceil((double)(width * newDpi) / oldDpi), (int)Math.ceil((double)(height * newDpi) / oldDpi));
      RasterScaler scaler = new RasterScaler();
      retval = scaler.scaleRgbBytes(buffer, width, height, oldDpi, newDpi);
    }
    else
      retval = buffer;

    return retval;
  }

  /**
   * Rotation is applied first, so resampling uses the rotated width and height. Both branches
   * leave a width that is a multiple of 8, and inversion runs last on the final raster.
   */
  protected BaseRaster scaleRaster(BaseRaster raster,
                                int oldDpi, int newDpi, int rotation, int invertRaster)
  {
    BaseRaster reply = raster;
    // Only positive quarter-turn counts rotate; 0 or a negative value leaves the raster as given.
    if (rotation > 0)
      reply = reply.rotate(90 * rotation);

    if (oldDpi != newDpi)
    {
      Rectangle newSize = new Rectangle((int)Math.ceil((double)(reply.getWidth() * newDpi) / oldDpi),
                                        (int)Math.ceil((double)(reply.getHeight() * newDpi) / oldDpi));
      // Rounds the width up to the next multiple of 8, e.g. 100 px at 240→300 dpi gives
      // ceil(125.0)=125, padded to 128.
      if (newSize.width % 8 != 0)
        newSize.width = ((newSize.width + 7) / 8) * 8;

      RasterScaler scaler = new RasterScaler();
      reply = scaler.resampleTo(reply, newSize, "AfpGeneratorIocaScaleRaster", 1);
    }
    else
    {
      if (reply.getWidth() % 8 != 0)
      {
        int newWidth = ((reply.getWidth() + 7) / 8) * 8;
        int newHeight = reply.getHeight();
        Rectangle newSize = new Rectangle(newWidth, newHeight);
        WritableMonoColorRaster scaledRaster = new WritableMonoColorRaster(newWidth, newHeight, "AfpGeneratorIocaRaster");
        // Puts the original pixels at the top-left of the wider raster; the added right-hand
        // columns keep the new raster's initial content.
        scaledRaster.copyClipped(reply, 0, 0, 0, 0, reply.getWidth(), reply.getHeight(), null, null);
        reply = scaledRaster;
      }
    }
    if (invertRaster != 0)
    {
      // Builds a separate BaseRaster before inverting when no step produced a new raster, so the
      // caller's raster object is not the one inverted.
      if (reply == raster)
        reply =  new BaseRaster(raster.getWidth(), raster.getHeight(), raster.getBytes(null),
                             raster.getAlignType(), raster.getName(), 0, false);
      reply.invert();
    }
    return reply;
  }

  /**
   * Gives the same dimensions scaleRaster would produce, but without the padding to 8 and without
   * building a raster. Example: a 100x50 raster at rotation 1 and 240→300 dpi gives ceil(62.5)=63
   * wide and 125 high.
   */
  protected Point scaledSize(BaseRaster raster,
                                int oldDpi, int newDpi, int rotation)
  {
    int width = 0;
    int height = 0;
    if (rotation == 0 || rotation == 2)
    {
      width = raster.getWidth();
      height = raster.getHeight();
    }
    else
    {
      width = raster.getHeight();
      height = raster.getWidth();
    }

    Point newSize;
    if (oldDpi != newDpi)
    {
      newSize = new Point((int)Math.ceil((double)(width * newDpi) / oldDpi),(int)Math.ceil((double)(height * newDpi) / oldDpi));
    }
    else
      newSize = new Point(width, height);

    return newSize;
  }

  /**
   * Quarter-turn 0 keeps the area and 1 swaps width and height. Turn 2 moves the origin left and
   * up by the rescaled size, and turn 3 moves it up by the rescaled width and swaps. Any other
   * value returns null. Example for turn 2: width 80 at 240→300 gives 80*300/240=100, so x moves
   * left by 100 while the rectangle stays 80 wide.
   */
  protected Rectangle createRotatedArea(int rotation, int x, int y, int width, int height, int oldDpi, int newDpi)
  {
    Rectangle area = null;
    if (rotation == 0)
      area = new Rectangle(x, y, width, height);
    else
      if (rotation == 1)
        area = new Rectangle(x, y, height, width);
      else
        if (rotation == 2)
        {
          int newWidth = (width * newDpi) / oldDpi;
          int newHeight = (height * newDpi) / oldDpi;
          area = new Rectangle(x - newWidth, y - newHeight, width, height);
        }
      else
        if (rotation == 3)
        {
          int newWidth = (width * newDpi) / oldDpi;
          area = new Rectangle(x, y - newWidth, height, width);
        }

    return area;
  }

  /**
   * The counter is shared by every prefix and advances once per call, padded to three digits: "OV"
   * gives OV000, OV007, OV042, and from 1000 on the number is unpadded (OV1000).
   */
  protected String nextUniqueName(String prefix)
  {
    StringBuffer name = new StringBuffer().append(prefix);
    int count = nameCounter++;
    if (count < 10)
      name.append("00").append(count);
    else
      if (count < 100)
        name.append("0").append(count);
      else
        name.append(count);
    return name.toString();
  }

}
