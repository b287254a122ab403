package com.selverix.d2e.transform.common.mfct.awtfont;

import com.selverix.d2e.util.PJABufferedImageUtil;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BufferedImageConverter;
import com.selverix.util.raster.BaseRaster;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A single character rasterized with a Java font, together with the glyph
 * metrics needed to place it within a string raster.
 */
public class RasterGlyph
{
    private static final DebugContext log = Debug.getDC( "com.selverix.d2e.transform.common.mfct.awtfont.yfa" );

    /** Number of points per inch. */
    private static final int POINTS_PER_INCH = 72;

    /** Singleton Graphics for creating FontMetrics */
    private static final Graphics2D scratchGraphics = createScratchGraphics();


    /**
     * Inner class that extends FontMetrics.
     */
    private class AwtFontMetrics extends FontMetrics
    {
        public AwtFontMetrics(Font font)
        {
            super(font);
        }
    }


    /** The RasterFont that "owns" this instance of the RasterGlyph */
    RasterFont font;

    /** The raster containing the rasterized glyph. */
    BaseRaster raster;

    /** The metrics of the glyph. */
    GlyphMetrics metrics;

    /** The bounds of the glyph. */
    Rectangle2D bounds;

    /** The left side bearing. */
    float leftSideBearing;

    /** The right side bearing. */
    float rightSideBearing;

    /** The glyph width. */
    double glyphWidth;

    /** The glyph height. */
    double glyphHeight;

    /** The glyph descender */
    double glyphDescender;


    /**
     * The (perhaps exact) raster width necessary to render the character
     * without clipping.
     */
    double exactRasterWidth;


    /**
     * The (perhaps exact) raster height necessary to render the character
     * without clipping.
     */
    double exactRasterHeight;


    /**
     * The discrete raster ascender of the character.
     */
    int rasterAscender;

    /**
     * The discrete (rounded up) raster descender necessary to render the
     * character without clipping.
     */
    int rasterDescender;

    /**
     * The discrete (rounded) raster width necessary to render the character
     * without clipping.
     */
    int rasterWidth;

    /**
     * The discrete (rounded up) raster height necessary to render the
     * character without clipping.
     */
    int rasterHeight;

    int unusedCount;

    float unusedScale;

    /** The source character. */
    char codepoint;

    /** The draw loc of the glyphVect within the AWT raster */
    float drawX;

    /** The draw loc of the glyphVect within the AWT raster */
    float drawY;


    /**
     * Rasterizes the given character with the Java font of the given
     * RasterFont.
     */
    public RasterGlyph(RasterFont font, char c)
    {
        this.font = font;
        this.codepoint = c;

        // Treat the font as fixed width when a wide character (M) and a
        // narrow character (I) have the same width.
        FontMetrics tempfm =
            scratchGraphics.getFontMetrics( this.font.getFont() );
        int mwidth = tempfm.charWidth('M');
        int iwidth = tempfm.charWidth('I');
        boolean isNonFixedWidth = !(mwidth == iwidth);

        // Create AWT GlyphVector using the codepoint of interest
        char[] cvt = {c};
        GlyphVector gv = this.font.getFont().createGlyphVector(
                scratchGraphics.getFontRenderContext(), cvt );

        // Extract the metrics from the GlyphVector
        this.metrics = gv.getGlyphMetrics(0);
        this.bounds = this.metrics.getBounds2D();

        if ( isNonFixedWidth )
        {
            this.glyphWidth = this.bounds.getWidth();
            this.leftSideBearing = this.metrics.getLSB();
            this.rightSideBearing = this.metrics.getRSB();
            // Only positive bearings widen the glyph box; a negative LSB is handled by shifting
            // the drawing right and widening the raster by one pixel.
            if (this.leftSideBearing > 0.0F)
            {
                this.glyphWidth += this.leftSideBearing;
            }
            if (this.rightSideBearing > 0.0F)
            {
                this.glyphWidth += this.rightSideBearing;
            }
        }
        else
        {
            this.glyphWidth = tempfm.charWidth(c);
            this.leftSideBearing = (float) 0.0;
            this.rightSideBearing = (float) 0.0;
        }

        this.glyphHeight = this.bounds.getHeight();
        // Bounds are relative to the baseline with y pointing down, so y + height is the depth
        // below the baseline. Bounds y -9.5 and height 12 give a descender of 2.5, rounded up to
        // 3.
        this.glyphDescender = this.bounds.getY() + this.bounds.getHeight();

        this.exactRasterWidth  = this.glyphWidth;
        this.exactRasterHeight = this.glyphHeight;

        // Width is rounded to nearest, but height adds 0.5 and then takes the ceiling, giving at
        // least one spare row. A height 10.2 yields 11.
        this.rasterWidth  = (int) (this.exactRasterWidth  + 0.5);
        this.rasterHeight = (int) Math.ceil(this.exactRasterHeight + 0.5);
        if (this.leftSideBearing < 0.0F)
            rasterWidth++;
        // Italic glyphs get one extra row of height.
        if (font.getFont().isItalic())
        {
            this.rasterHeight += 1;
        }

        this.rasterDescender = (int) Math.ceil(this.glyphDescender);

            // A negative descender means the glyph lies wholly above the baseline; the ascender
            // then counts both the raster height and the gap down to the baseline.
            if ( rasterDescender >=0 )
            {
            this.rasterAscender = this.rasterHeight - this.rasterDescender;
            }
        else
        {
            this.rasterAscender =
                Math.abs( Math.abs(rasterDescender) + rasterHeight );
        }
        // Create the bitmap that will be used to draw the raster glyph...
        BufferedImage bufferedImage = null;

        // The image is at least one pixel wide, so a zero-width glyph (a space in some fonts)
        // still gets an image to draw into.
        bufferedImage = createImage(Math.max(this.rasterWidth, 1), this.rasterHeight);

        Graphics2D g2d = bufferedImage.createGraphics();

        this.drawX = 0f;
        this.drawY = (float) this.glyphHeight;

        // The pad of 1 with a negative LSB can push ink past the single extra pixel added to
        // rasterWidth when |LSB| has a fraction; the excess is clipped.
        float padX = 1f;
        if (this.leftSideBearing < 0.0F)
        {
            // Shift the glyph right by Abs(LSB) plus a pad so that the
            // negative left side bearing is not clipped
            this.drawX = padX + Math.abs(this.leftSideBearing);
        }
        // The baseline is set at rasterHeight minus the rounded descender, so the rows below it
        // hold exactly rasterDescender pixels; the glyphHeight value set earlier is always
        // replaced.
        this.drawY = (float) this.rasterHeight;
        if (this.rasterDescender != 0)
        {
            drawY = this.drawY - (float) this.rasterDescender;
        }

        g2d.drawGlyphVector(gv, this.drawX, this.drawY);

        // The raster is converted before the Graphics is disposed, so it reflects all drawing done
        // above.
        this.raster = BufferedImageConverter.createRaster(bufferedImage,
                "Character(" + c + ")");
        g2d.dispose();

        // Save each character raster as a debug image when enabled.
        if (log.isEnabled(20))
        {
            this.raster.saveDebugImage(
                    log, "Char-" + c + "-" + font.getFontName());
        }
    }

    /**
     * Log the metrics of this rasterized glyph to the specified context.
     */
    public void logMetrics(DebugContext dc)
    {
        if (dc.isEnabled(9))
        {
            dc.log(9, "Codepoint '" + this.codepoint + "', " +
                    "fontName=" + this.font.getFontName());
            dc.log(9, "    GlyphBounds2D     = " +
            this.bounds.toString().substring(31));
            dc.log(9, "    GlyphWidth        = " +
                this.glyphWidth);
            dc.log(9, "    LeftSideBearing   = " +
                this.leftSideBearing);
            dc.log(9, "    RightSideBearing  = " +
                this.rightSideBearing);
            dc.log(9, "    GlyphHeight       = " +
                this.glyphHeight);
            dc.log(9, "    GlyphDescent      = " +
                this.glyphDescender);
            dc.log(9, "    RasterHeight      = " +
                this.rasterHeight + " (was " + this.exactRasterHeight + ")");
            dc.log(9, "    RasterWidth       = " +
                this.rasterWidth + " (was " + this.exactRasterWidth + ")");
            dc.log(9, "    RasterAscender    = " +
                this.rasterAscender);
            dc.log(9, "    RasterDescender   = " +
                this.rasterDescender);
            dc.log(9, "    DrawGlyph-Xpos    = " +
                this.drawX);
            dc.log(9, "    DrawGlyph-Ypos    = " +
                this.drawY);

        }
    }

    /**
     * @return Returns the metrics.
     */
    public GlyphMetrics getMetrics()
    {
        return this.metrics;
    }


    /**
     * @return Returns the raster.
     */
    public BaseRaster getRaster()
    {
        return this.raster;
    }


    /**
     * @return Returns the leftSideBearing.
     */
    public int getLeftSideBearingPixels()
    {
        // Bearings are rounded away from zero to whole pixels, keeping the sign. -1.2 becomes -2
        // and 0.3 becomes 1.
        boolean isNegative = (this.leftSideBearing < 0.0F);
        int pixels = (int) Math.ceil(Math.abs(this.leftSideBearing));

        if (isNegative)
            pixels *= -1;

        return pixels;
    }


    /**
     * @return Returns the rightSideBearing.
     */
    public int getRightSideBearingPixels()
    {
        boolean isNegative = (this.rightSideBearing < 0.0F);
        int pixels = (int) Math.ceil(Math.abs(this.rightSideBearing));

        if (isNegative)
            pixels *= -1;

        return pixels;
    }

    /**
     * @return Returns the rasterWidth.
     */
    public int getRasterWidth()
    {
        return this.rasterWidth;
    }


    /**
     * @return Returns the rasterHeight.
     */
    public int getRasterHeight()
    {
        return this.rasterHeight;
    }


    /**
     * @return Returns the rasterAscender.
     */
    public int getRasterAscender()
    {
        return this.rasterAscender;
    }

    /**
     * @return Returns the rasterDescender.
     */
    public int getRasterDescender()
    {
        return this.rasterDescender;
    }

    /**
     * @return Returns the codepoint.
     */
    public char getCodepoint()
    {
        return this.codepoint;
    }

    /**
     * Get a new image object using the provided dimensions.
     *
     * @param width   int
     * @param height  int
     */
    private BufferedImage createImage(int width, int height)
    {
        BufferedImage bufferedImage = null;

        // Instantiate new BufferedImage objects whose class instances from
        //	the PJA Imaging package.
        if (StringUtil.notNull(System.getProperty("pjaEnabled")).equalsIgnoreCase("yes"))
        {
            bufferedImage = (BufferedImage) new PJABufferedImageUtil().getPJABufferedImageObject(
                width,height,
                BufferedImage.TYPE_BYTE_BINARY);
        }
        else
        {
            if (width > 0)
            {
                bufferedImage = new BufferedImage(
                    width, height,
                    BufferedImage.TYPE_BYTE_BINARY);
            }
        }

        return bufferedImage;
    }


    /**
     * Create a scratch <code>Graphics2D</code> used to obtain the font
     * metrics and the font render context of the target font.
     *
     * @return Graphics2D A new scratch graphics
     */
    private static final Graphics2D createScratchGraphics()
    {
        BufferedImage bufferedImage = null;

        // Instantiate new BufferedImage objects whose class instances from
        //    the PJA Imaging package.
        if (StringUtil.notNull(System.getProperty("pjaEnabled")).equalsIgnoreCase("yes"))
        {
            bufferedImage = (BufferedImage) new PJABufferedImageUtil().getPJABufferedImageObject(
                1,1,
                BufferedImage.TYPE_BYTE_BINARY);
        }
        else
        {
                bufferedImage = new BufferedImage(
                        1,1,
                        BufferedImage.TYPE_BYTE_BINARY);
        }

        return bufferedImage.createGraphics();
    }
}
