/*
 * Placeholder glyph named "<error>". It takes no advance, has zero bearings and no bitmap, yet
 * isEmpty reports false, so callers do not treat it as blank.
 */
package com.selverix.d2e.transform.common.xif.font;

import com.selverix.util.raster.BaseRaster;

public class NullGlyph implements Glyph {

    @Override
    public String getName() {
        return "<error>";
    }

    @Override
    public int getAdvance() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public BaseRaster getBitmap() {
        return null;
    }

    @Override
    public BaseRaster getBitmapOrDefault() {
        // There is no default bitmap either, so callers get null here too.
        return getBitmap();
    }

    @Override
    public int getLeftBearing() {
        return 0;
    }

    @Override
    public int getTopBearing() {
        return 0;
    }
}
