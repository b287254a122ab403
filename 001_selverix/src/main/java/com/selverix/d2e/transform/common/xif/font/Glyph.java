/*
 * Read-only view of one glyph: its name, advance, bearings and bitmap, as returned by font
 * lookups.
 */
package com.selverix.d2e.transform.common.xif.font;

import com.selverix.util.raster.BaseRaster;

public interface Glyph {
    String getName();

    int getAdvance();

    boolean isEmpty();

    BaseRaster getBitmap();

    BaseRaster getBitmapOrDefault();

    int getLeftBearing();

    int getTopBearing();
}
