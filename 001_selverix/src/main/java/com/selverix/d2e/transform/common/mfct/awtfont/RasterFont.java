package com.selverix.d2e.transform.common.mfct.awtfont;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

/**
 * Rasterizes the characters of String objects using native Java Fonts.
 * Instances of this class hold a particular Java Font object, the desired
 * output DPI and a cache of the rasterized glyphs.
 * <br/>
 * This class is used in conjunction with the GlyphStringRaster class to build
 * a raster image.
 */
public class RasterFont implements IResource
{

    private static final DebugContext log = Debug.getDC( "com.selverix.d2e.transform.common.mfct.awtfont.xfa" );
    private static final DebugContext buildLog =
        Debug.getDC( "com.selverix.d2e.transform.common.mfct.awtfont.BufferedAwtFont.buildBufferedGlyph" );

    /** Number of points per inch. */
    private static final int POINTS_PER_INCH = 72;


    private String fontName;

    /** The java Font object that is being used to rasterize into images. */
    private java.awt.Font font;

    /** The DPI resolution of the rasterized images. */
    private int dpi;

    /**
     * This two-dimensional array technique is used as a cache for glyphs as
     * they are created.  Due to the potential size of a whole Java font, this
     * multi-dimensional "sparse" array concept is used instead of a simple
     * array.
     */
    private RasterGlyph[][] glyphCache = new RasterGlyph[256][];


    /**
     * Creates a raster font for the given DPI.  The Java font is set
     * with {@link #setFont}.
     */
    public RasterFont(int dpi)
    {
        this.dpi = dpi;
    }

    public void setFont(java.awt.Font font)
    {
        this.font = font;
    }

    public java.awt.Font getFont()
    {
        return this.font;
    }

    /**
     * Build a buffered rendered glyph string using previously created raster
     * fonts.
     *
     * @param    text    Text or String to be rendered
     *
     * @return   GlyphStringRaster for the text.
     */
    public GlyphStringRaster createGlyphString(String text)
    {
        return new GlyphStringRaster(this, text);
    }

    /**
     * Returns the specified RasterGlyph object representing the rasterized
     * glyph for the specified character.
     *
     * @param c     The character to be rasterized.
     * @return      The RasterGlyph object.
     */
    public RasterGlyph getGlyph(char c)
    {
        RasterGlyph rg = null;

        // A char is at most 0xFFFF, so both indices stay within 0..255.
        int glyphIndex1 = c >> 8;
        int glyphIndex2 = c - (glyphIndex1 << 8);

        RasterGlyph[] arr = this.glyphCache[glyphIndex1];
        if (arr == null)
        {
            // Double-checked creation of the cache row.
            synchronized (this.glyphCache)
            {
                arr = this.glyphCache[glyphIndex1];
                if (arr == null)
                {
                    arr = new RasterGlyph[256];
                    this.glyphCache[glyphIndex1] = arr;
                }
            }
        }

        rg = arr[ glyphIndex2 ];
        if (rg == null)
        {
            // Glyph creation runs inside the lock, so concurrent callers wait for one
            // rasterization and then share the same instance.
            synchronized (this.glyphCache)
            {
                rg = arr[ glyphIndex2 ];
                if (rg == null)
                {
                    rg = new RasterGlyph(this, c);
                    arr[ glyphIndex2 ] = rg;
                }
            }
        }

        return rg;
    }


    /**
     * Creates a raster containing the specified text.
     */
    public BaseRaster createRaster(String text, ModifiableInt inlineAdjustment)
        {
            return createGlyphString(text).createRaster(inlineAdjustment);
        }

    /**
     * @return Returns the dpi.
     */
    public int getDpi()
    {
        return this.dpi;
    }

    public void setFontName( String fontName )
    {
        this.fontName = fontName;
    }

    public String getFontName()
    {
        return this.fontName;
    }

    /**
     * Utility method for testing.  Accepts the following CLI arguments.
     * <pre>
     *  0  Path of TrueType Font file
     *  1  Point size
     *  2  DPI
     *  3  Path of output TIFF
     *  4  Text to be rendered
     * </pre>
     * @param args  The list of arguments passed from the CLI
     */
    public static void main(String[] args)
    {
        try
        {
            String fontFilePath = args[0];
            float ptSize        = Float.parseFloat(args[1]);
            int dpi             = Integer.parseInt(args[2]);
            String targetFilePath = args[3];
            String stringToRender = args[4];


            // The stream is closed only on success; an exception thrown by createFont or
            // deriveFont leaves it open until collection.
            java.io.FileInputStream fin = new java.io.FileInputStream(
                    fontFilePath);

            // Define an Awt Font from the specified file
                java.awt.Font jFont = java.awt.Font.createFont(
                        java.awt.Font.TRUETYPE_FONT,
                        fin);
            jFont = jFont.deriveFont(ptSize * dpi / POINTS_PER_INCH);
            fin.close();

            RasterFont font = new RasterFont(dpi);
            font.setFont(jFont);

            GlyphStringRaster glyphStr = font.createGlyphString(stringToRender);

            // The inline adjustment is discarded here, so a negative LSB on the first glyph only
            // affects the output image.
            BaseRaster raster = glyphStr.createRaster(new ModifiableInt(0));
            raster.writeTiff( targetFilePath );
            System.out.println("File created successfully.");
        }
        catch (Exception e)
        {
            System.out.println("Error: ");
            System.out.println(ExceptionUtil.getFullString(e));
            System.out.println("\n------------------------\n");
            System.out.println("This class will accept a TrueType font and generate a raster pattern");
            System.out.println("Usage:");
            System.out.println("  java " + RasterFont.class.getName() + " <fontFile> <ptSize> <dpi> <outputTiff> <stringInQuotes>");
        }
    }

}
