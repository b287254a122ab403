package com.selverix.d2e.transform.common.xif.font;

import com.selverix.util.raster.Raster2;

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
    public Raster2 getBitmap() {
        return null;
    }

    @Override
    public Raster2 getBitmapOrDefault() {
        // Returns null like getBitmap, so callers of the default variant must still check for null
        // here.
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
