package com.selverix.d2e.transform.common.xif.font;

import com.selverix.util.raster.Raster2;

/**
 * A single glyph's name, metrics and bitmap.
 */
public interface Glyph {
    String getName();

    int getAdvance();

    boolean isEmpty();

    Raster2 getBitmap();

    Raster2 getBitmapOrDefault();

    int getLeftBearing();

    int getTopBearing();
}
