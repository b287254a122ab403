package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.color.RgbColor;

import java.awt.Color;

/**
 * ColorMapper is used for color space conversions.
 * 
 */
public interface ColorMapper
{
    /** maps <i>c</i> to another color and returns it */
    public Color mapColor( Color c );
    
    /** maps <i>c</i> to a color and returns it */
    public Color mapColorSpace( RgbColor c );
}
