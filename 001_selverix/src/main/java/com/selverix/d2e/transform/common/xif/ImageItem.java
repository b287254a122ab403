package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.util.image.ImageBase;
import com.selverix.util.raster.BaseRaster;

/**
 * An image read from the input, placed in a box. It is built from a raster, or from a decoded
 * image whose bilevel raster it draws.
 */
public class ImageItem extends ScaledImage
{
    private ImageBase image;

    public ImageItem(int x, int y, int width, int height, ImageBase image)
    {
        // Draws the decoded image's raster at its resolution, unscaled and transparent in the
        // default colour; a null image throws here.
        super(x, y, width, height, MfctColor.DEFAULT, image.getRaster(), image.getResolution(),
              1.0, TransparencyMode.transparent);
        this.image = image;
    }

    public ImageItem(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                     int dpi, double scale, TransparencyMode drawMode)
    {
        // Made from a raster alone, so getImage returns null.
        super(x, y, width, height, color, raster, dpi, scale, drawMode);
    }

    public ImageItem(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                     int dpi, double scale, TransparencyMode drawMode, int bitDepth, byte[] rawData)
    {
        // Keeps the bit depth and raw data for colour images.
        super(x, y, width, height, color, raster, dpi, scale, drawMode, bitDepth, rawData);
    }

    /** The decoded image this item was made from, or null. */
    public ImageBase getImage()
    {
        return image;
    }
}
