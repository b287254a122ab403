package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.util.raster.BaseRaster;

import java.io.Serializable;

/**
 * A glyph with a name, an advance width and a code; getUnicode returns the same code.
 */
public class PdfGlyph implements Serializable, Cloneable, Glyph {
    String name;
    int width;
    char code;
    BaseRaster image = null;

    public PdfGlyph(String name, int width, char code_) {
        this.name = name;
        this.width = width;

        // The table code wins over code_, which is used only when codeOf returns 0 for a name not
        // in the table. Example: "A" with code_ 200 gives 65; "foo" with code_ 200 gives 200.
        code = (char) StandardEncodingTable.codeOf(name);
        if(code == 0)
            code = code_;
    }

    public int getAdvance() {
        return width;
    }

    public void setWidth(int width) {
	this.width = width;
    }

    public String getName() {
        return name;
    }

    public char getCode() {
        return code;
    }

    public char getUnicode() {
        return code;
    }

    /**
     * Replaces the glyph's image with one rendered from the font itself.
     */
    public void setOverride(BaseRaster image) {
        this.image = image;
    }

    /**
     * Returns the resolution at which the glyph's image, spanning the glyph's advance, covers
     * the passed number of units; the image is scaled from it to the page resolution.
     */
    public int getScaleRatio(int units) {
        // Example: 1000 units, an image 50 pixels wide and width 500 give 100. Math.max keeps a
        // width of 0 from dividing by zero.
        return units * image.getWidth() / Math.max(1, width);
    }

    public BaseRaster getBitmap() {
        return image;
    }

    /**
     * Integer division: width 1000 at size 12 gives 83. A size of 0 throws ArithmeticException.
     */
    public int scaledWidth(int newPointSize) {
        return width / newPointSize;
    }

    public void setImage(BaseRaster image) {
	this.image = image;
    }

    public boolean isEmpty()
    {
	return (image != null);
    }

    public BaseRaster getBitmapOrDefault() {
	return getBitmap();
    }

    public int getLeftBearing() {
	return 0;
    }

    public int getTopBearing() {
	return 0;
    }
}
