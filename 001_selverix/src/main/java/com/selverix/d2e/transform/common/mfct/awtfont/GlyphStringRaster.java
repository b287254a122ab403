package com.selverix.d2e.transform.common.mfct.awtfont;

import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

/**
 * Represents a StringRaster that has been built from a series of raster glyphs.
 */
public class GlyphStringRaster
{
    public static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.common.mfct.awtfont" +
                    ".BufferedAwtGlyphString.getStringRaster");

    private RasterFont font;
    private String text;
    private int length;
    private RasterGlyph[] glyphs;

    private int width;
    private int unusedIndex;
    private int resolution;
    private int height;
    private int unusedPad;
    private int ascent;
    private int descent;


    /**
     * Creates a new instance and gathers the glyphs of the text.
     * @param font  the font supplying the glyphs
     * @param text  the text to be rendered
     */
    public GlyphStringRaster(RasterFont font, String text)
    {
        this.font = font;
        this.text = text;
        this.length = StringUtil.notNull(text).length();
        // A null text is treated as empty, giving no glyphs and a zero-size raster; the text field
        // itself keeps the null.
        this.glyphs = new RasterGlyph[ length ];
        this.resolution = this.font.getDpi();

        // Build array of glyphs using the font's glyph cache
        for (int i = 0; i < this.length; i++)
        {
            char c = this.text.charAt(i);
            RasterGlyph rg = this.font.getGlyph(c);
            glyphs[i] = rg;

            // The width is the sum of glyph raster widths, reduced by each negative left side
            // bearing after the first glyph, because createRaster rewinds by that amount before
            // copying. Widths 10, 8 with LSB -2 on the second give 16.
            this.width += rg.getRasterWidth();
            int lsb = rg.getLeftSideBearingPixels();
            // A negative LSB on the first glyph is not subtracted here; createRaster reports it
            // through inlineAdjustment instead.
            if ((i > 0) && (lsb < 0))
            {
                this.width += lsb;
            }

            // Ascent and descent are the maxima over all glyphs, so every glyph fits when aligned
            // on a common baseline at y = ascent.
            this.ascent = Math.max(rg.getRasterAscender(), this.ascent);
            this.descent = Math.max(rg.getRasterDescender(),
                this.descent);
        }

        // Height is zero for empty text.
        this.height = ascent + descent;
    }


    /**
     * @return Returns the text.
     */
    public String getText()
    {
        return this.text;
    }


    /**
     * Does nothing.
     */
    public void drawInto(BaseRaster raster, int x, int y)
    {
        // Not implemented.

    }

    /**
     * @return Returns the ascent.
     */
    public int getAscent()
    {
        return this.ascent;
    }


    /**
     * @return Returns the descent.
     */
    public int getDescent()
    {
        return this.descent;
    }


    /**
     * Create a raster from the set of Glyphs.
     *
     * @param inlineAdjustment  receives the negative left side bearing of the
     *                          first glyph, if it has one
     *
     * @return Raster containing the rendered text.
     */
    public BaseRaster createRaster(ModifiableInt inlineAdjustment)
    {
        DebugContext dc = this.debugContext;
        boolean DEBUG = dc.isEnabled(9);

        // Negative right side bearings are not subtracted from width, so glyphs placed after one
        // may be clipped at the right edge by copyClipped.
        WritableMonoColorRaster stringRaster =
                new WritableMonoColorRaster(this.width, this.height, this.text);
        int currentX = 0;
        int currentY = 0;
        int inlineAdj = 0;
        if (DEBUG)
        {
            dc.log(9, "Creating raster string for String <"
                    + this.text +
                    "> in font " + this.font.getFontName());
        }

        for (int i = 0; i < this.glyphs.length; i++)
        {
            RasterGlyph rasterGlyph = this.glyphs[i];
            char c = rasterGlyph.getCodepoint();

            if (DEBUG)
            {
                rasterGlyph.logMetrics(dc);
            }

            BaseRaster raster = rasterGlyph.getRaster();

            int lsb = rasterGlyph.getLeftSideBearingPixels();
            int rsb = rasterGlyph.getRightSideBearingPixels();
            // Sets inlineAdjustment only when the first glyph has a negative LSB; otherwise the
            // caller's value is left unchanged.
            if (lsb < 0)
            {
                if (i == 0)
                {
                    // Special case:  first char has negative LSB value.
                    // Record as inline adjustment.
                    inlineAdjustment.m_i = lsb;
                    if (DEBUG)
                    {
                        dc.log(9,
                                "  >> Setting inlineAdjustment of " + lsb);
                    }
                }
                else
                {
                    // Rewind X-Coordinate by the LSB value
                    currentX -= Math.abs(lsb);
                    if (DEBUG)
                    {
                        dc.log(9,
                                "  >> Adjusted currentX by LSB " + lsb + " to " +
                                currentX);
                    }
                }
            }

            // Aligns each glyph's baseline with the string baseline. Ascent 12 and glyph ascender
            // 9 place the glyph at y = 3.
            currentY = this.ascent - rasterGlyph.getRasterAscender();
            if (DEBUG)
            {
                dc.log(9,
                        "  >> Set currentY to " + currentY);
            }

            // Copy this glyph into the stringRaster at the correct position
            stringRaster.copyClipped(
                    raster,
                    // Dest X,Y
                    currentX,
                    currentY,
                    // Src X,Y, Width, Height
                    0, 0, raster.getWidth(), raster.getHeight(),
                    BaseRaster.ROTATE_0,
                    WritableMonoColorRaster.transparentCopyMode);
            if (DEBUG)
            {
                dc.log(9,
                        "  >> Copied raster for '" + c + "'");
            }

            currentX += raster.getWidth();
            if (DEBUG)
            {
                dc.log(9,
                        "  >> Adjusting currentX by glyphRasterWidth of " +
                                raster.getWidth() + " to " +
                        currentX);
            }

            // A negative RSB pulls the next glyph left so that it overlaps this one, in addition
            // to the next glyph's own LSB rewind.
            if (rsb < 0)
            {
                currentX -= Math.abs(rsb);
                if (DEBUG)
                {
                    dc.log(9,
                            "  >> Decrementing currentX by RSB value of Math" +
                            ".abs(" + rsb + ")");
                }
            }
        }

        return stringRaster;
    }
}
