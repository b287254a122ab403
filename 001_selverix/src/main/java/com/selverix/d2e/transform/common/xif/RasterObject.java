package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.util.raster.BaseRaster;

import java.awt.Dimension;
import java.awt.Point;

/**
 * A shade: a box tiled with a pattern raster at a resolution, starting from a corner, drawn in a
 * colour with a transparency mode.
 */
public class RasterObject extends BaseElement
{
    private BaseRaster raster;
    private CornerPosition fillDirection;
    private int resolution;
    private byte mixMode;
    private TransparencyMode drawMode;

    public RasterObject(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                        CornerPosition fillDirection, int resolution, TransparencyMode drawMode)
    {
        // Without a mix mode the shade uses mix mode 0.
        this(x, y, width, height, color, raster, fillDirection, resolution, (byte)0, drawMode);
    }

    public RasterObject(int x, int y, int width, int height, MfctColor color, BaseRaster raster,
                        CornerPosition fillDirection, int resolution, byte mixMode,
                        TransparencyMode drawMode)
    {
        super(x, y, width, height, color);
        this.raster = raster;
        this.fillDirection = fillDirection;
        this.resolution = resolution;
        this.mixMode = mixMode;
        this.drawMode = drawMode;
    }

    public int getType()
    {
        return 6;
    }

    public BaseRaster getRaster()
    {
        return raster;
    }

    /**
     * Same raster as getRaster; the shade's raster is its pattern.
     */
    public BaseRaster getPattern()
    {
        return raster;
    }

    public CornerPosition getFillDirection()
    {
        return fillDirection;
    }

    public int getResolution()
    {
        return resolution;
    }

    /**
     * Same value as getResolution.
     */
    public int getDpi()
    {
        return resolution;
    }

    public byte getMixMode()
    {
        return mixMode;
    }

    public TransparencyMode getDrawMode()
    {
        return drawMode;
    }

    public MfctColor getRgbColor()
    {
        return getColor();
    }

    /**
     * The box getters read the element's own position and size; left and top offsets are the same
     * x and y.
     */
    public int getBboxX()
    {
        return x;
    }

    public int getBboxY()
    {
        return y;
    }

    public int getBboxWidth()
    {
        return width;
    }

    public int getBboxHeight()
    {
        return height;
    }

    public int getLeftOffset()
    {
        return x;
    }

    public int getTopOffset()
    {
        return y;
    }

    /** Distance from the top offset down to the bottom edge. */
    public int getBottomOffset()
    {
        // Not the bottom coordinate: y 100 and height 50 give top offset 100, bottom offset 50,
        // bottom edge at 150.
        return height;
    }

    public Point getPosition()
    {
        // A new Point and Dimension on each call, so changing them does not move or resize the
        // shade.
        return new Point(x, y);
    }

    public Dimension getSize()
    {
        return new Dimension(width, height);
    }

    public String toString()
    {
        return "XifShade[" + describeBbox() + ", resolution=" + resolution + ", fill="
                + fillDirection + ", mode=" + drawMode + ", raster=" + raster + "]";
    }
}
