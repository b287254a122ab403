package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * The PsPainter interface provides a set of input parameter definitions
 * for the drawing methods to produce PostScript text streams.
 */
public interface PsPainter {

   /**
    * Create the PostScript stream for the specified image, and
    * write it to the supplied output stream.
    */
   public void writeImage(ScaledImage image,
      CoordTransform transform, PsStreamWriter stream) 
      throws IOException;

   /**
    * Create the PostScript stream for the specified surface, and
    * write it to the supplied output stream.
    */
   public void writeSurface(RasterObject surface, 
      CoordTransform transform, PsStreamWriter stream) 
      throws IOException;

   /**
    * Create the PostScript stream for the specified region of the
    * image, and write it to the supplied output stream.
    */
   public void writeImageRegion(BaseRaster raster,
      int x, int y, int width, int height, int invertMode,
      MfctColor color, CoordTransform transform, PsStreamWriter stream)
      throws IOException;

}
