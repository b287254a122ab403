/*
 * Minimal single-byte font that carries only a point size. Its metrics report zero, its glyph
 * lookups return null, renderGlyphs returns null and drawGlyphs does nothing. The space test
 * treats only code 32 as a space, so the inherited list classes still work for space detection.
 */
package com.selverix.d2e.transform.common.xif.font;

import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;

public class SimpleFont extends AbstractFont {
    private int pointSize = 0;

    /**
     * The size is kept as an int and returned as a float by getPointSize.
     */
    public SimpleFont( int pointSize ) {
        this.pointSize = pointSize;
    }

    public boolean isDoubleByte() {
        return false;
    }

    public int getSpaceWidth() {
        return 0;
    }

    public int getKerning() {
        return 0;
    }

    public int getWeight() {
        return 0;
    }

    public int getStyle() {
        return 0;
    }

    public int getLeading() {
        return 0;
    }

    public float getPointSize() {
        return pointSize;
    }

    public boolean isScalable() {
        return true;
    }

    public boolean isItalic() {
        return false;
    }

    public boolean isFixedWidth() {
        return false;
    }

    public boolean isVertical() {
        return false;
    }

    public Glyph getGlyphByBytes( int b1, int b2 ) {
        return null;
    }

    public Glyph getGlyphByCode( int code ) {
        return null;
    }

    public boolean isSpaceBytes( int b1, int b2 ) {
        // Combines the two bytes into one code and defers to isSpaceCode. When b1 is 0, as from
        // the single-byte list, b2 alone decides.
        return isSpaceCode( ( b1 & 0xFF ) * 0xFF + b2 );
    }

    public boolean isSpaceCode( int c ) {
        // Only the ASCII space (32) counts; other blanks such as tab do not.
        return c == ' ';
    }

    public BaseRaster renderGlyphs( Point size, int baseline, GlyphList glyphs, PageOrientation orientation, int oldBaseline, int oldX ) {
        // renderBytes on this font therefore also returns null.
        return null;
    }

    /**
     * Draws nothing, so drawBytes leaves the raster unchanged.
     */
    public void drawGlyphs( WritableMonoColorRaster bits, int pmode, GlyphList glyphs, int baseline, int x, PageOrientation orientation, int oldBaseline, int oldX ) {
    }

	@Override
	public String getFamilyName() {
		return "";
	}

	@Override
	public int getAscent() {
		return 0;
	}

	@Override
	public Glyph getGlyph(int code) {
		return null;
	}

	@Override
	public int getMinWidth() {
		return 0;
	}

	@Override
	public int getMaxWidth() {
		return 0;
	}

	@Override
	public void reset() {
	}

	@Override
	public int getDescent() {
		return 0;
	}

}
