package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.util.raster.BaseRaster;

/**
 * An image placed in a box: a raster at its own resolution (dpi) and scale, drawn in a colour with
 * a transparency mode. Colour images may carry their raw data and bit depth besides the raster.
 */
public class ScaledImage extends BaseElement
{
    private BaseRaster raster;
    private int dpi;
    private double scale;
    private TransparencyMode drawMode;
    /**
     * Bilevel (1) unless the raw-data constructor gives another depth.
     */
    private int bitDepth = 1;
    /**
     * Null unless given; the array is stored as passed, not copied.
     */
    private byte[] rawData;
    /**
     * 0 until set, so the raster is drawn as it is.
     */
    private int flags;
    /**
     * Null until set.
     */
    private MfctColor transparentColor;

    public ScaledImage(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                       int dpi, double scale, TransparencyMode drawMode)
    {
        super(x, y, width, height, color);
        this.raster = raster;
        this.dpi = dpi;
        this.scale = scale;
        this.drawMode = drawMode;
    }

    public ScaledImage(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                       int dpi, double scale, TransparencyMode drawMode, int bitDepth, byte[] rawData)
    {
        // The basic fields are set first, then bit depth and raw data override the defaults.
        this(x, y, width, height, color, raster, dpi, scale, drawMode);
        this.bitDepth = bitDepth;
        this.rawData = rawData;
    }

    public int getType()
    {
        return 7;
    }

    public BaseRaster getRaster()
    {
        return raster;
    }

    public BaseRaster getImageSource()
    {
        return raster;
    }

    public int getDpi()
    {
        return dpi;
    }

    /**
     * Also changes getUnits, which reads the same field.
     */
    public void setDpi(int dpi)
    {
        this.dpi = dpi;
    }

    public void setDrawMode(TransparencyMode drawMode)
    {
        this.drawMode = drawMode;
    }

    /**
     * Same value as getDpi.
     */
    public int getUnits()
    {
        return dpi;
    }

    public double getScale()
    {
        return scale;
    }

    public TransparencyMode getDrawMode()
    {
        return drawMode;
    }

    public int getBitDepth()
    {
        return bitDepth;
    }

    public byte[] getRawData()
    {
        return rawData;
    }

    /** 1 asks for the raster to be inverted before it is drawn. */
    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public MfctColor getTransparentColor()
    {
        return transparentColor;
    }

    public void setTransparentColor(MfctColor transparentColor)
    {
        this.transparentColor = transparentColor;
    }

    public String toString()
    {
        return "XifImage[" + describeBbox() + ", dpi=" + dpi + ", scale=" + scale + ", raster="
                + raster + "]";
    }
}
