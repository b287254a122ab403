/*
 * One-bit-per-pixel image that builds a BaseRaster from its data and, when a filter is given, from
 * that filter's compressor, so the raster can carry data still in compressed form.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.compress.StreamFilter;
import com.selverix.util.raster.BaseRaster;

public class BilevelImage extends ImageBase {
    BaseRaster raster;
    RgbColor foreground;
    RgbColor background;
    boolean inverted = false;

    public BilevelImage(int width, int height, byte[] decodedData, StreamFilter filter) {
        super(width, height, 1, decodedData);
        // Sets a single component again; the superclass constructor sets only width, height, bits
        // per component and data.
        super.components = 1;
        this.raster = new BaseRaster(this.width, this.height, decodedData, BaseRaster.BITMAP, "",
                0, (filter == null) ? null : filter.getCompressor());
        super.filter = filter;
    }

    public final int getTypeCode() {
        return ImageBase.TYPE_BILEVEL;
    }

    protected ImageBase toBilevel() {
        return this;
    }

    protected ImageBase toGray() {
        boolean isOn;
        final byte[] newdata = new byte[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) { // bits
                // Reads one byte per pixel from data, with a byte equal to 1 counting as on; on
                // pixels become 255 only when inverted is set, and off pixels become 255 only when
                // it is not.
                isOn = data[y * width + x] == 1;
                newdata[y * width + x] = ((isOn && inverted) || (!isOn && !inverted)) ? (byte) 255 : (byte) 0;
            }
        }

        return new GrayImage(width, height, newdata);
    }

    protected ImageBase toRgb() {
        return null;
    }

    public ImageBase resample(final int targetWidth, final int targetHeight) {
        return null;
    }

    public BaseRaster getRaster() {
        return raster;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(final boolean inverted) {
        this.inverted = inverted;
    }
}
