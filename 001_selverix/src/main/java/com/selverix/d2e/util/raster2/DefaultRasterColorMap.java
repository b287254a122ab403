/*
 * Maps pixel code 0 to black and 1 to white; colorAt boxes an int code and looks it up through the
 * inherited getColor.
 */
package com.selverix.d2e.util.raster2;

import com.selverix.d2e.util.color.AbstractColorMap;
import com.selverix.d2e.util.color.RgbColor;

/** Default raster color map implementation.
 */
public class DefaultRasterColorMap extends AbstractColorMap {

    public DefaultRasterColorMap() {

        addColor(RgbColor.BLACK, new Integer(0));
        addColor(RgbColor.WHITE, new Integer(1));

    }
    RgbColor colorAt(int code) {
        return getColor(new Integer(code));
    }

}
