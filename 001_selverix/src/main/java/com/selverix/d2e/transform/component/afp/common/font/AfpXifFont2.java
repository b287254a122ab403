package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.transform.common.fontmap.AbstractMapping;
import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.common.xif.font.GlyphList;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * AFP font built from a font character set and a code page.
 */
public class AfpXifFont2 extends AbstractFont implements Cloneable
{
    /**
     * Set during class initialisation by the debugContext initializer below, which loads this
     * class by name once.
     */
    static Class callerClass;

    /**
     * The class object is resolved once and cached in callerClass so the debug context can be
     * created from the static initializer.
     */
    private static final DebugContext debugContext = Debug.getDC( (callerClass == null) ? (callerClass =
                classForName( "com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2" )) : callerClass, "AfpXifFont");

    /**
     * Each sub-context hangs off debugContext, so its logging can be enabled per method without
     * turning on the whole font.
     */
    private static final DebugContext deriveFontDebug   = Debug.getDC( debugContext, "deriveFont");
    private static final DebugContext createTextDebug   = Debug.getDC( debugContext, "createAndAddXifTextElements");
    private static final DebugContext addTextDebug      = Debug.getDC( debugContext, "addXifTextElementToPage");
    private static final DebugContext colorDebug        = Debug.getDC( debugContext, "getMfctColor");
    private static final DebugContext drawCharsDebug    = Debug.getDC( debugContext, "drawCharacters");
    private static final DebugContext drawRasterDebug   = Debug.getDC( debugContext, "drawCharactersToRaster");
    private static final DebugContext rasterizeDebug    = Debug.getDC( debugContext, "rasterize");
    private static final DebugContext extentDebug       = Debug.getDC( debugContext, "getCharactersExtent");
    
    //---------------------------------------------------------------------
    // UNITS_PER_INCH is the size of an inch in device units,
    // i.e. 72000 = number of device units for 1 inch
    //---------------------------------------------------------------------
    private static final int UNITS_PER_INCH = 72000;

    //---------------------------------------------------------------------
    // tell the font the orientation of the glyphs
    //---------------------------------------------------------------------
    public static final int ROT_NONE    = 0;
    /**
     * getRotation converts these values to degrees by multiplying by 90, so ROT_THREE adds 270 to
     * the print direction.
     */
    public static final int ROT_ONE     = 1;
    public static final int ROT_TWO     = 2;
    public static final int ROT_THREE   = 3;

    /** Maps GCGIDs to glyphs */
    private Hashtable glyphsByGcgid = new Hashtable();

    /**
     * Created on the first drawText call by getOrCreateMetricsCache and reused by every later
     * call.
     */
    protected AfpXifFont metricsHolder = null;
    /** Orientation of the glyphs - ROT_NONE, ROT_ONE, ... */
    protected int orientation;
    /**
     * Outline fonts ignore this flag in toDeviceUnits; it only changes how raster font metrics are
     * converted.
     */
    private boolean relativeMetrics;

    /** Translation table for the code page bytes */
    protected Translate.Trantab translation;

    /**
     * charset and codepage, together with the orientation, form the name set by the constructor;
     * see buildCacheKey.
     */
    protected String charset;
    protected String codepage;
    protected String fontName;

    /**
     * Read from the code page descriptor at the end of the constructor.
     */
    protected int codepageGid;
    /** GCGID names, indexed by code point */
    protected String[] codePointNames;
    /** Glyphs, indexed by code point */
    protected Glyph[] glyphsByCodePoint;
    /** Glyph used for all unknown characters */
    protected Glyph defaultGlyph;
    /** Holds the code points of each GCGID name (for reverse mapping) */
    protected Hashtable codePointsByName = new Hashtable();
    /** GCGID name of blank character */
    protected String spaceGcgid = "UNKNOWN";
    /** GCGID name of default character */
    protected String defaultGcgid = "UNKNOWN";
    /** Storage for all derived fonts */
    private Hashtable scaledFonts = new Hashtable();
    /** A textual description of this font */
    private String description;
    /**
     * Indexed by font record position, in record order. It keeps every record even when GCGIDs
     * repeat, and getGlyph and getAscent read it.
     */
    protected AfpFontCharacter[] glyphs;
    /**
     * Read back through isVertical. It decides whether glyphs get bitmaps in the constructor.
     */
    private boolean rasterFont;
    private float pointSize;
    private String typefaceName = "UNKNOWN";
    private boolean bold;
    private boolean italic;
    /** True if the bitmap of the space glyph is rasterized. */
    private boolean spaceRasterized = false;

    private boolean fixedPitch;
    private boolean doubleByte          = false;
    private Dimension maxCharDimension;
    private boolean hasSpaceGlyph;
    private boolean hasNullGlyph;
    private int spacingHeight;

    private boolean rotateWithPrintDirection;
    private int charRotation;
    private int defaultVarWidth;

    /**
     * For double-byte fonts this is section number * 256 + code point, so it can index the 0x10000
     * tables.
     */
    private int spaceCodePoint;
    private int rotationDegrees;
    private int maxBaselineOffset;
    private int maxBaselineExtent;
    private int maxCharWidth;
    private int spaceCharWidth;
    private int emSpaceCharWidth;
    private int figureSpaceCharWidth;
    private int nominalCharWidth;
    private int minimumASpace;
    private int lowercaseHeight;
    private int capMHeight;
    private int maxAscender;
    private int maxDescender;
    private int underscoreWidth;
    private int underscorePos;

    protected boolean outlineFont       = false;
    /**
     * Resolution of the font metrics in dots per inch. Derived outline fonts set it to 72000,
     * which makes scaleToDpi return its input unchanged.
     */
    private int dpi;
    /**
     * This is 0 whenever dpi is 0 or less.
     */
    private int unitsPerDot;

    //---------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------

    protected AfpXifFont2()
    {
    }

    /**
     * Construct an AFP font using a specific charset and codepage.
     *
     * @param charset Charset name ("T1V10500" for printer resident)
     * @param codepage Codepage name (text identifier)
     * @param fontCharset the font character set
     * @param codePageInfo the CodePageInfo
     * @param orientation the orientation - ROT_NONE, ROT_ONE, ...
     */
    public AfpXifFont2( String charset,
                String codepage,
                FontCharset fontCharset,
                CodePage codePageInfo,
                int orientation )
    {
        this( charset, codepage, fontCharset, codePageInfo, orientation, 0.0f );
    }

    /**
     * Construct an AFP font using a specific charset and codepage.
     *
     * @param charset Charset name ("T1V10500" for printer resident)
     * @param codepage Codepage name (text identifier)
     * @param fontCharset the font character set
     * @param codePageInfo the CodePageInfo
     * @param orientation the orientation - ROT_NONE, ROT_ONE, ...
     * @param overridePointSize the override point size (default = 0f)
     */
    public AfpXifFont2( String            charset,
                String            codepage,
                FontCharset       fontCharset,
                CodePage          codePageInfo,
                int               orientation,
                float             overridePointSize
              )
    {
        DebugContext dc = debugContext;
        
        if ( dc.isEnabled( 5 ) )
        {
            dc.log( 5, "charset=" + charset + " codepage=" + codepage
                                            + " orientation=" + orientation );
        }

        // Orientation is stored before setName because the cache key built from it must match
        // buildCacheKey(charset, codepage, orientation) used by callers.
        this.orientation = orientation;
        this.charset = charset;
        this.codepage = codepage;
        setName( buildCacheKey( getCharset(), getCodepage(), orientation ) );
        setTypefaceName( fontCharset.getTypefaceDescriptor().getTypefaceName() );
        // A weight class of 7 or above counts as bold; 6 and below do not.
        setBold( fontCharset.getTypefaceDescriptor().getWeightClass() >= TypefaceDescriptor.WEIGHT_BOLD );
        setItalic( fontCharset.getTypefaceDescriptor().isItalic() );
        // A character type of 0x0b marks a double-byte code page. It decides the size of the
        // code-point arrays below and how the space code point is assembled.
        setDoubleByte( codePageInfo.getCapabilities().getCpiRgLength() == 0x0b );

        if (isDoubleByte())
        {
            dc.log( 9, "DOUBLE BYTE !!!" );
            // Double-byte code points span two bytes, so every value from 0 to 0xFFFF needs a
            // slot. Single-byte fonts need only 256.
            codePointNames = new String[0x10000];
            glyphsByCodePoint = new Glyph[0x10000];
        }
        else
        {
            codePointNames = new String[0x100];
            glyphsByCodePoint = new Glyph[0x100];
        }

        // Stays null for outline fonts. Raster glyphs below read their bitmaps from this shared
        // byte array.
        byte[] fontGraphicData = null;
        // Only font type 0x05 reads graphic data. Every other type is treated as an outline font
        // and fontGraphicData stays null.
        if ( fontCharset.getFontControl().getPatternTechId() == 0x05 )
        {
            setRasterFont( true );
            fontGraphicData = fontCharset.getFontGraphicData().getPatternData();
        }
        else
        {
            dc.log( 9, "OUTLINE FONT !!!" );
            outlineFont = true;
            setRasterFont( false );
        }

        // Metrics type 0x02 means relative metrics. toDeviceUnits then multiplies by the point
        // size instead of scaling by dpi.
        if ( fontCharset.getFontControl().getUnitBaseX() == 0x02 )
        {
            dc.log( 9, "relative metrics" );
            relativeMetrics = true;
        }
        else
        {
            relativeMetrics = false;
        }

        // Resolution is stored in tenths of a dot per inch, e.g. 2400 gives 240 dpi. The vertical
        // value is used only for absolute metrics when the horizontal one is 0.
        int dpi = fontCharset.getFontControl().getFontUnitsX()/10;
        if ( ! relativeMetrics && dpi == 0 )
        {
            dpi = fontCharset.getFontControl().getFontUnitsY()/10;
        }
        // Outline fonts with no resolution get 300 dpi, so setDpi never sees 0 for them. A raster
        // font can still end up with dpi 0 and unitsPerDot 0.
        if ( dpi == 0 && isOutlineFont() )
        {
            dpi = 300;
        }
        setDpi( dpi );

        // The descriptor holds tenths of a point, e.g. 120 gives 12.0pt. The override applies only
        // to outline fonts, and 0f means no override.
        setPointSize((float) fontCharset.getTypefaceDescriptor().getMaxVertSize()/10.0f);
        if ( outlineFont && overridePointSize != 0f )
        {
            setPointSize( overridePointSize );
        }

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "dpi=" + dpi );
            dc.log( 9, "pointSize=" + getPointSize() );
        }

        setFixedPitch( fontCharset.getFontControl().isUniformCharBox() );
        // Stored in the font control's own units. Unlike the metrics below, it is not passed
        // through toDeviceUnits.
        setMaxCharDimension( new Dimension( fontCharset.getFontControl().getMaxBoxWidth(),
                                            fontCharset.getFontControl().getMaxBoxHeight() ) );

        // The characteristics for this orientation supply one font index number, and that number
        // selects both the position entry and the character index list.
        FontCharacteristics fontCharacteristics = fontCharset.getFontOrientation().getCharacteristics( orientation );
        FontDescriptor fontDescriptor = fontCharset.getFontPosition().getEntry( fontCharacteristics.getFontIndexNo() );
        FontRecordList fontRecordList = fontCharset.getCharIndexList().getEntry( fontCharacteristics.getFontIndexNo() );
        FontRecordTable fontRecordTable = codePageInfo.getCharInfo();

        // These conversions run after setDpi and setPointSize because toDeviceUnits reads both.
        setMaxAscender( toDeviceUnits( fontDescriptor.getAdjustedMaxAscHeight() ) );
        setMaxDescender( toDeviceUnits( fontDescriptor.getAdjustedMaxDescDepth() ) );
        setMaxCharWidth( toDeviceUnits( fontCharacteristics.getMaxCharInc() ) );
        setSpaceCharWidth( toDeviceUnits( fontCharacteristics.getSpaceCharInc() ) );
        setSpacingHeight( toDeviceUnits( fontCharacteristics.getDefaultBaselineInc() ) );

        if ( fontCharacteristics.isUniformCharInc() )
        {
            dc.log( 9, "UNIFORM CHAR WIDTHS !!!" );
        }

        // One slot per font record, so a duplicate GCGID still takes its own slot here even though
        // glyphsByGcgid keeps only one.
        glyphs = new AfpFontCharacter[ fontRecordList.getEntryCount() ];

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "There are {0} glyphs", fontRecordList.getEntryCount() );
        }

        // One AfpFontCharacter is built per font record, in record order, so glyphs[i] matches
        // record i.
        for ( int i = 0; i < fontRecordList.getEntryCount(); i++ )
        {
            CharacterMetrics entry = fontRecordList.getEntry( i );

            AfpFontCharacter glyph = null;
            // For outline fonts this name may be rewritten below, and the rewritten name is the
            // key used in glyphsByGcgid.
            String gcgid = entry.getGraphicCharGid();

            // outline fonts may name glyphs with an "H0" suffix; map them to "80"
            if ( outlineFont )
            {
                if ( gcgid.endsWith( "H0" ) )
                {
                    // Keeps the first six characters and appends "80", so an eight-character name
                    // has its last two replaced. A name shorter than six characters throws
                    // StringIndexOutOfBoundsException.
                    String fixedName = gcgid.substring( 0, 6 ) + "80";
                    dc.log( 9, "fix gcgid " + gcgid + " = " + fixedName );
                    gcgid = fixedName;
                }
            }

            dc.log( 9, "adding gcgid={0}", gcgid );
            glyph = new AfpFontCharacter( gcgid );

            // Stored before its metrics are set; the same object is then updated in place below.
            glyphs[ i ] = glyph;

            // For each metric, a uniform flag takes the font-wide value and ignores the per-record
            // entry.
            if ( fontCharacteristics.isUniformASpace() )
            {
                glyph.setASpace( toDeviceUnits( fontCharacteristics.getMinASpace() ) );
            }
            else
            {
                glyph.setASpace( toDeviceUnits( entry.getASpace() ) );
            }

            if ( fontCharacteristics.isUniformBaseline() )
            {
        	    glyph.setBaselineOffset( toDeviceUnits( fontCharacteristics.getMaxBaselineOffset() ) );
            }
            else
            {
        	    glyph.setBaselineOffset( toDeviceUnits( entry.getBaselineOffset() ) );
            }

            if ( fontCharacteristics.isUniformCharInc() )
            {
                glyph.setCharWidth( toDeviceUnits( fontCharacteristics.getMaxCharInc() ) );
            }
            else
            {
                glyph.setCharWidth( toDeviceUnits( entry.getCharIncrement() ) );
            }

            // Ascender, descender, B-space and C-space always come from the record first; the
            // raster branch below may replace them.
            glyph.setAscender( toDeviceUnits( entry.getAscenderHeight() ) );
            glyph.setDescender( toDeviceUnits( entry.getDescenderDepth() ) );
            glyph.setBSpace( toDeviceUnits( entry.getBSpace() ) );
            glyph.setCSpace( toDeviceUnits( entry.getCSpace() ) );

            // Only raster fonts with a positive B-space get a bitmap. Their ascender, B-space,
            // descender and C-space are then recomputed from the bitmap size rather than taken
            // from the record.
            if ( isVertical() && glyph.getBSpace() > 0 )
            {
                CharBox box = fontCharset.getFontMetricsIndex().getItem( entry.getFnmIndex() );
                BaseRaster.AlignType alignType = BaseRaster.DEFAULT_ALIGN_TYPE;
                // Align code 0x02 selects word alignment and 0x03 double-word alignment. 0x01 and
                // any unknown code fall back to byte alignment.
                switch ( fontCharset.getFontControl().getPatternAlignCode() )
                {
                    case 0x02:
                        alignType = BaseRaster.ALIGN_WORD;
                        break;
                    case 0x03:
                        alignType = BaseRaster.ALIGN_DWORD;
                        break;
                    case 0x01:
                    default:
                        alignType = BaseRaster.ALIGN_BYTE;
                        break;
                }
                // The bitmap is labelled with the record's own GCGID, not the "H0"-adjusted one.
                // The adjustment only happens for outline fonts, which never reach this branch.
                BaseRaster bitmap = new BaseRaster( box.getCharBoxWidth(),
                                            box.getCharBoxHeight(),
                                            fontGraphicData,
                                            alignType,
                                            entry.getGraphicCharGid(),
                                            (int) box.getPatternDataOffset(),
                                            false );
                glyph.setRaster( bitmap );
                // For bitmaps the ascender is the baseline offset, so the descender becomes
                // whatever height remains below the baseline.
                glyph.setAscender( glyph.getBaselineOffset() );

                // At orientations 0 and 2 the bitmap width runs along the baseline. At 1 and 3 the
                // bitmap is stored turned, so height and width swap roles.
                if ( this.orientation == ROT_NONE || this.orientation == ROT_TWO )
                {
                    // Bitmap sizes are in font dots, so scaleToDpi is used even for relative
                    // metrics. For example, a width of 24 dots at 240 dpi gives 7200 units.
                    glyph.setBSpace( scaleToDpi( bitmap.getWidth() ) );

                        glyph.setDescender( scaleToDpi( bitmap.getHeight() ) - glyph.getAscender() );
                }
                else
                {
                    glyph.setBSpace( scaleToDpi( bitmap.getHeight() ) );
                    glyph.setDescender( scaleToDpi( bitmap.getWidth() ) - glyph.getAscender() );
                }

                // C-space is whatever the advance leaves after the ink. Example: advance 100,
                // B-space 80, A-space 5 gives C-space 15. A negative A-space is not subtracted.
                int calcCSpace = glyph.getAdvance() - glyph.getBSpace();
                if ( glyph.getASpace() > 0 )
                {
                    calcCSpace -= glyph.getASpace();
                }
                glyph.setCSpace( calcCSpace );
            }
            else
            {
                // Raster glyphs without ink take their whole advance as trailing C-space, with no
                // leading space.
                if ( isVertical() )
                {
                    glyph.setASpace( 0 );
                    glyph.setCSpace( glyph.getAdvance() );
                }
            }
            
            // For duplicate GCGIDs the later record wins, unless that would replace a glyph that
            // has a bitmap with one that has none.
            AfpFontCharacter existingFontCharacter = ( AfpFontCharacter ) this.glyphsByGcgid.get( gcgid );
            if ( existingFontCharacter == null ||
            		existingFontCharacter.getBitmap() == null ||
            		glyph.getBitmap() != null )
            {
                this.glyphsByGcgid.put( gcgid, glyph );
            }
        }

        // glyphMap is indexed by record position and holds the code point. codePointNames and
        // glyphsByCodePoint are indexed by code point instead.
        allocateGlyphMap( fontRecordTable.getRecordCount() );

        for ( int index = 0; index < fontRecordTable.getRecordCount(); index++ )
        {
            GraphicCharacter graphicCharacter = fontRecordTable.getRecord( index );
            // Missing records are skipped, leaving their code point with no name and no glyph.
            if ( graphicCharacter != null )
            {
                int codePoint = graphicCharacter.getCodePoint();
                String gcgid = graphicCharacter.getGraphicCharGID();
                super.glyphMap[ index ] = codePoint;

                // A code point at or beyond 256 in a single-byte font, or beyond 0xFFFF, throws
                // ArrayIndexOutOfBoundsException here.
                codePointNames[ codePoint ] = gcgid;
                // This is null when the code page names a GCGID the font has no record for.
                // getGlyphByCode then falls back to defaultGlyph.
                glyphsByCodePoint[ codePoint ] = (Glyph) glyphsByGcgid.get( gcgid );                
            }
        }

        // A GCGID can appear at several code points, so the reverse map stores every code point
        // for each name.
        Enumeration gcgidEnumeration = fontRecordTable.getKeys();
        while ( gcgidEnumeration.hasMoreElements() )
        {
            String gcgid = ( String ) gcgidEnumeration.nextElement();
            GraphicCharacter[] grpc = fontRecordTable.getRecordsByName( gcgid );
            int[] codes = new int[ grpc.length ];
            for ( int index = 0; index < grpc.length; index++ )
            {
                codes[ index ] = grpc[ index ].getCodePoint();
            }
            codePointsByName.put( gcgid, codes );            
        }

        // May be null, in which case defaultGlyph is not looked up here.
        defaultGcgid = codePageInfo.getCapabilities().getDefaultCharId();

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "defaultGCGID=" + defaultGcgid );
        }

        if ( defaultGcgid != null )
        {
            defaultGlyph = (Glyph) glyphsByGcgid.get( defaultGcgid );
        }

        if ( isDoubleByte() )
        {
            // The two bytes form one code point, e.g. high 0x40 and low 0x40 give 16448.
            setSpaceCodePoint( codePageInfo.getCapabilities().getSpaceCharSectionNo() * 256 + codePageInfo.getCapabilities().
                               getSpaceCharCodePoint() );
        }
        else
        {
            // Single-byte fonts use the code point alone, and the section number is ignored.
            setSpaceCodePoint( codePageInfo.getCapabilities().getSpaceCharCodePoint() );
        }

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "spaceCodePoint=" + getSpaceCodePoint() );
        }

        // spaceRasterized stays false when the space code point has no record, no glyph, or no
        // bitmap.
        GraphicCharacter spaceChar = fontRecordTable.findRecordByIndex( getSpaceCodePoint() );

        if ( spaceChar != null )
        {
            spaceGcgid = spaceChar.getGraphicCharGID();
            Glyph spaceGlyph = (Glyph) this.glyphsByGcgid.get( spaceGcgid );
            if ( null != spaceGlyph )
            {
                BaseRaster rasterSpaceGlyph = spaceGlyph.getBitmap();
                if ( null != rasterSpaceGlyph )
                {
                    spaceRasterized = rasterSpaceGlyph.isAllNulls();
                }
            }
            
        }

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "spaceGCGID=" + spaceGcgid );
        }

        // spaceGcgid starts as "UNKNOWN" and is never set to null here, so this always runs and
        // replaces the glyph chosen from defaultGcgid. The result is null when no glyph carries
        // that name.
        if ( spaceGcgid != null )
        {
            defaultGlyph = (Glyph) glyphsByGcgid.get( spaceGcgid );
        }

        codepageGid = codePageInfo.getDescriptor().getCodePageGID();
        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "codepageGID=" + codepageGid );
        }

        // Only encoding types 0x2100 and 0x8200 leave the bytes untranslated. Every other type
        // uses Translate.E2A.
        switch ( codePageInfo.getDescriptor().getEncodingScheme() )
        {
        case 0x2100:
        case 0x8200:
            translation = Translate.NOTRAN;
            break;
        default:
            translation = Translate.E2A;
            break;
        }
    }

    /**
     * These keys must match the name set in the constructor, so that cache lookups find this font.
     */
    public static String buildCacheKey( String charset, String codepage, int orientationId )
    {
        // For example, charset "CS1", codepage "CP1" and orientation 1 give
        // "AfpXifFont:CS1:CP1:1".
        return "AfpXifFont:" + charset + ":" + codepage + ":" + orientationId;
    }

    public static String buildBasicCacheKey( String charset, int orientationId )
    {
        // Leaves out the codepage, so fonts that differ only in codepage produce the same basic
        // key.
        return "AfpXifFont:" + charset + ":" + orientationId;
    }

    protected void setDpi( int dpi )
    {
        this.dpi = dpi;
        if ( dpi > 0 )
        {
            // Rounds to the nearest whole unit per dot. At 240 dpi (72000 + 120) / 240 = 300, and
            // at 300 dpi (72000 + 150) / 300 = 240.
            this.unitsPerDot = (UNITS_PER_INCH + (dpi/2)) / dpi;
        }
        else
        {
            this.unitsPerDot = 0;
        }
    }

    /**
     * Returns the resolution of the font metrics in dots per inch.
     *
     * @return the resolution in dots per inch.
     */
    public int getLeading()
    {
        // scaleToDpi and toString read dpi through this method.
        return this.dpi;
    }

    public int getUnitsPerDot()
    {
        return this.unitsPerDot;
    }

    /**
     * Set if the font is a raster font.
     *
     * @param b true if the font is a raster font.
     */
    protected void setRasterFont( boolean b )
    {
        this.rasterFont = b;
    }

    /**
     * Returns True if the font is a raster font.
     *
     * @return True if the font is a raster font.
     */
    public boolean isVertical()
    {
        // The constructor and buildDescription test this to tell raster glyphs from outline
        // glyphs.
        return rasterFont;
    }

    /**
     * Set if the Font is a double-byte font.
     *
     * @param doubleByte true if the font is double byte.
     */
    protected void setDoubleByte( boolean doubleByte )
    {
        this.doubleByte = doubleByte;
    }

    /**
     * Returns True if the font is double byte.
     *
     * @return True if the font is double byte.
     */
    public boolean isDoubleByte()
    {
        return doubleByte;
    }

    /**
     * Return the point size of the font.
     *
     * @return the point size of the font.
     */
    public float getPointSize()
    {
        return pointSize;

    }

    /**
     * Set the point size of the font.
     *
     * @param pointSize the point size.
     */
    public void setPointSize( float pointSize )
    {
        this.pointSize = pointSize;
    }

    /**
     * Return the typeface name of the font.
     *
     * @return the typeface name.
     */
    public String getFamilyName()
    {
        return typefaceName;

    }

    /**
     * Set the typeface name of the font.
     *
     * @param typefaceName the typeface name.
     */
    protected void setTypefaceName( String typefaceName )
    {
        this.typefaceName = typefaceName;
    }

    /**
     * Returns the bold attribute of the font.
     *
     * @return the bold attribute of the font.
     */
    public boolean isItalic()
    {
        return bold;
    }

    /**
     * Set the font to be bold.
     *
     * @param bold true if the font should be bold otherwise false.
     */
    protected void setBold( boolean bold )
    {
        this.bold = bold;
    }

    /**
     * Returns the italic attribute of the font.
     *
     * @return the italic attribute of the font.
     */
    public boolean isFixedWidth()
    {
        return italic;
    }

    /**
     * Set the font to be italic.
     *
     * @param italic true if the font should be italic otherwise false.
     */
    protected void setItalic( boolean italic )
    {
        this.italic = italic;
    }

    /**
     * Returns true if the font is fixed pitched.
     *
     * @return true if the font is fixed pitched.
     */
    public boolean isScalable()
    {
        return fixedPitch;
    }

    /**
     * Set the font to be fixed pitched or not.
     *
     * @param fixedPitch boolean with true for fixed pitch otherwise false.
     */
    protected void setFixedPitch( boolean fixedPitch )
    {
        this.fixedPitch = fixedPitch;
    }

    /**
     * Returns the max char dimension for the font.
     *
     * @return the max char dimension for the font.
     */
    public Dimension getMaxCharDimension()
    {
        return maxCharDimension;
    }

    /**
     * Set the maxCharDimension.
     *
     * @param maxCharDimension max characters dimension of the font.
     */
    protected void setMaxCharDimension( Dimension maxCharDimension )
    {
        this.maxCharDimension = maxCharDimension;
    }

    /**
     * Return a boolean indicating whether there is a space.
     *
     * @return a boolean indicating whether there is a space.
     */
    public boolean hasSpaceGlyph()
    {
        return hasSpaceGlyph;
    }

    /**
     * Set the hasSpaceGlyph boolean.
     *
     * @param hasSpaceGlyph boolean indicating whether there is a space
     *            character or not.
     */
    protected void setHasSpaceGlyph( boolean hasSpaceGlyph )
    {
        this.hasSpaceGlyph = hasSpaceGlyph;
    }

    /**
     * Return a boolean indicating whether there is a null character.
     *
     * @return a boolean indicating whether there is a null character.
     */
    public boolean hasNullGlyph()
    {
        return hasNullGlyph;
    }

    /**
     * Set the hasNullGlyph boolean.
     *
     * @param hasNullGlyph boolean indicating whether there is a null character
     *            character or not.
     */
    protected void setHasNullGlyph( boolean hasNullGlyph )
    {
        this.hasNullGlyph = hasNullGlyph;
    }

    /**
     * Returns the spacing height (baseline increment) of the font.
     *
     * @return the spacing height of the font.
     */
    public int getStyle()
    {
        return spacingHeight;
    }

    /**
     * Set the spacing for the specified font control.
     *
     * @param lineSpace integral spacing between baselines for specified font.
     */
    protected void setSpacingHeight( int lineSpace )
    {
        this.spacingHeight = lineSpace;
    }

    /**
     * Returns a boolean set to true if char rotation.
     *
     * @return a boolean set to true if char rotation.
     */
    public boolean isRotateWithPrintDirection()
    {
        return rotateWithPrintDirection;
    }

    /**
     * Set whether character rotation is to be used.
     *
     * @param rotateWithPrintDirection true if the font is rotated.
     */
    protected void setRotateWithPrintDirection( boolean rotateWithPrintDirection )
    {
        this.rotateWithPrintDirection = rotateWithPrintDirection;
    }

    /**
     * Returns the char rotation value.
     *
     * @return the char rotation value.
     */
    public int getCharRotation()
    {
        return charRotation;
    }

    /**
     * Set the char rotation value.
     *
     * @param charRotation the char rotation value.
     */
    protected void setCharRotation( int charRotation )
    {
        this.charRotation = charRotation;
    }

    /**
     * Returns the default variable width.
     *
     * @return the default variable width.
     */
    public int getDefaultVarWidth()
    {
        return defaultVarWidth;
    }

    /**
     * Set the default variable width.
     *
     * @param defaultVarWidth the default variable width.
     */
    protected void setDefaultVarWidth( int defaultVarWidth )
    {
        this.defaultVarWidth = defaultVarWidth;
    }

    /**
     * Returns the space codepoint.
     *
     * @return the space codepoint.
     */
    public int getSpaceCodePoint()
    {
        return spaceCodePoint;
    }

    /**
     * Set the space codepoint.
     *
     * @param spaceCodePoint the space codepoint
     */
    protected void setSpaceCodePoint( int spaceCodePoint )
    {
        this.spaceCodePoint = spaceCodePoint;
    }

    /**
     * Returns the orientation rotation of characters.
     *
     * @return the orientation rotation of characters.
     */
    public int getRotationDegrees()
    {
        return rotationDegrees;
    }

    /**
     * Set the char orientation rotation.
     *
     * @param rotationDegrees the rotation of the current charset.
     */
    protected void setRotationDegrees( int rotationDegrees )
    {
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Returns the maximum baseline offset in device units.
     *
     * @return the maximum baseline offset in device units.
     */
    public int getMaxBaselineOffset()
    {
        return maxBaselineOffset;
    }

    /**
     * Set the maximum baseline offset.
     *
     * @param maxBaselineOffset the maximum baseline offset.
     */
    protected void setMaxBaselineOffset( int maxBaselineOffset )
    {
        this.maxBaselineOffset = maxBaselineOffset;
    }

    /**
     * Returns the maximum baseline extent in device units.
     *
     * @return the maximum baseline extent in device units.
     */
    public int getMaxBaselineExtent()
    {
        return maxBaselineExtent;
    }

    /**
     * Set the maximum baseline extent.
     *
     * @param maxBaselineExtent the maximum baseline extent.
     */
    protected void setMaxBaselineExtent( int maxBaselineExtent )
    {
        this.maxBaselineExtent = maxBaselineExtent;
    }

    /**
     * Returns the maximum character width in device units.
     *
     * @return the maximum character width in device units.
     */
    public int getMaxCharWidth()
    {
        return maxCharWidth;
    }

    /**
     * Set the max character width.
     *
     * @param maxCharWidth the maximum character width.
     */
    protected void setMaxCharWidth( int maxCharWidth )
    {
        this.maxCharWidth = maxCharWidth;
    }

    /**
     * Returns the width of the current space character.
     *
     * @return the width of the current space character
     */
    public int getWeight()
    {
        return spaceCharWidth;
    }

    /**
     * Set the space character width.
     *
     * @param spaceCharWidth the space character width
     */
    protected void setSpaceCharWidth( int spaceCharWidth )
    {
        this.spaceCharWidth = spaceCharWidth;
    }

    /**
     * Returns the width of an EM SPACE character.
     *
     * @return the width of an EM SPACE character.
     */
    public int getEmSpaceCharWidth()
    {
        return emSpaceCharWidth;
    }

    /**
     * Set the width of an EM SPACE character.
     *
     * @param emSpaceCharWidth the width of an EM SPACE character.
     */
    protected void setEmSpaceCharWidth( int emSpaceCharWidth )
    {
        this.emSpaceCharWidth = emSpaceCharWidth;
    }

    /**
     * Returns the character width of a FIGURE SPACE character.
     *
     * @return the character width of a figure space.
     */
    public int getFigureSpaceCharWidth()
    {
        return figureSpaceCharWidth;
    }

    /**
     * Set the character width of a FIGURE SPACE character.
     *
     * @param figureSpaceCharWidth the character width of a figure space.
     */
    protected void setFigureSpaceCharWidth( int figureSpaceCharWidth )
    {
        this.figureSpaceCharWidth = figureSpaceCharWidth;
    }

    /**
     * Returns the nominal character width of the font.
     *
     * @return the nominal character width of any character in the font.
     */
    public int getNominalCharWidth()
    {
        return nominalCharWidth;
    }

    /**
     * Set the nominal character width of any character in the font.
     *
     * @param nominalCharWidth the nominal character width of any character in
     *            the font.
     */
    protected void setNominalCharWidth( int nominalCharWidth )
    {
        this.nominalCharWidth = nominalCharWidth;
    }

    /**
     * Returns the MINIMUM A-SPACE ADJUSTMENT of the font.
     *
     * @return the MINIMUM A-SPACE ADJUSTMENT of the font.
     */
    public int getMinimumASpace()
    {
        return minimumASpace;
    }

    /**
     * Set the MINIMUM A-SPACE ADJUSTMENT of the font.
     *
     * @param minimumASpace the MINIMUM A-SPACE ADJUSTMENT of the font.
     */
    protected void setMinimumASpace( int minimumASpace )
    {
        this.minimumASpace = minimumASpace;
    }

    /**
     * Returns the lowercase height of the font.
     *
     * @return the lowercase height.
     */
    public int getLowercaseHeight()
    {
        return lowercaseHeight;
    }

    /**
     * Set the lowercase height of a character.
     *
     * @param lowercaseHeight the lowercase height.
     */
    protected void setLowercaseHeight( int lowercaseHeight )
    {
        this.lowercaseHeight = lowercaseHeight;
    }

    /**
     * Returns the capital M height of the font.
     *
     * @return the capital height of the font.
     */
    public int getCapMHeight()
    {
        return capMHeight;
    }

    /**
     * Set the capital M height.
     *
     * @param capMHeight the capital M height.
     */
    protected void setCapMHeight( int capMHeight )
    {
        this.capMHeight = capMHeight;
    }

    /**
     * @param fontName the font name
     */
    public void setFontName( String fontName )
    {
        this.fontName = fontName;
    }

    /**
     * Returns the maximum ascender height.
     *
     * @return the maximum ascender height.
     */
    public int getMaxAscender()
    {
        return maxAscender;
    }

    /**
     * Set the maximum ascender height.
     *
     * @param maxAscender the maximum ascender height.
     */
    protected void setMaxAscender( int maxAscender )
    {
        this.maxAscender = maxAscender;
    }

    /**
     * Returns the maximum descender depth.
     *
     * @return the maximum descender depth.
     */
    public int getMaxDescender()
    {
        return maxDescender;
    }

    /**
     * Set the maximum descender depth.
     *
     * @param maxDescender the maximum descender depth.
     */
    protected void setMaxDescender( int maxDescender )
    {
        this.maxDescender = maxDescender;
    }

    /**
     * Returns the underscore width.
     *
     * @return the underscore width.
     */
    public int getUnderscoreWidth()
    {
        return underscoreWidth;
    }

    /**
     * Set the underscore width.
     *
     * @param underscoreWidth the underscore width.
     */
    protected void setUnderscoreWidth( int underscoreWidth )
    {
        this.underscoreWidth = underscoreWidth;
    }

    /**
     * Returns the underscore position.
     *
     * @return the underscore position.
     */
    public int getUnderscorePos()
    {
        return underscorePos;
    }

    /**
     * Set the underscore position.
     *
     * @param underscorePos the underscore position.
     */
    protected void setUnderscorePos( int underscorePos )
    {
        this.underscorePos = underscorePos;
    }

    /**
     * Return true if the code is the space code.
     *
     * @param code the character code
     *
     * @return true if the code is the space code
     */
    public boolean isSpaceCode( int code )
    {
        // The space code point is recognised without any array access. Any other code outside
        // codePointNames throws. Every other code returns false.
        boolean spaceCode = false;

        if ( code == spaceCodePoint )
        {
            spaceCode = true;
        }
        else if ( codePointNames[ code ] == null )
        {
            spaceCode = false;
        }

        return spaceCode;
    }

    /**
     * Return true if the bytes comprise the space code.
     *
     * @param high the high byte
     * @param low the low byte
     * @return true if the bytes comprise the space code.
     */
    public boolean isSpaceBytes( int high, int low )
    {
        // For single-byte fonts, high must be 0 so that the code stays below 256.
        return isSpaceCode( ( high * 256 ) + low );
    }

    /**
     * Returns the number of glyphs.
     *
     * @return the number of glyphs.
     */
    public int getAscent()
    {
        return this.glyphs.length;
    }

    /**
     * Returns the glyph at the given index.
     *
     * @param unicode the glyph index
     * @return the glyph at the given index.
     */
    public Glyph getGlyph( int unicode )
    {
        // The index is a position in the font records, not a code point.
        return this.glyphs[unicode];
    }

    /**
     * Returns true if the font uses outline metrics.
     *
     * @return true if the font uses outline metrics.
     */
    public boolean isOutlineFont()
    {
        return outlineFont;
    }

    /**
     * Get the charset.
     *
     * @return the charset.
     */
    public String getCharset()
    {
        return charset;
    }

    /**
     * Get the codepage.
     *
     * @return the codepage.
     */
    public String getCodepage()
    {
        return codepage;
    }

    public String getFontName()
    {
        return fontName;
    }

    /**
     * Get the codepage ID.
     *
     * @return the codepage ID.
     */
    public int getCodepageGid()
    {
        return codepageGid;
    }

    /**
     * Return the names of the GCGIDs in the mapping entries.
     *
     * @return the names of the GCGIDs in the mapping entries.
     */
    public String[] getCodePointNames()
    {
        // Returns the internal array itself, sized 256 or 0x10000, so changes to it change this
        // font.
        return codePointNames;
    }

    /**
     * Return the code points for the specified GCGID.
     *
     * @param gcgid the GCGID
     * @return the code points for the specified GCGID.
     */
    public int[] getCodePoints( String gcgid )
    {
        // Returns null for a GCGID the code page does not use. The array returned is the stored
        // one, not a copy.
        return ( (int[]) codePointsByName.get( gcgid ) );
    }

    /**
     * Return the space GCGID.
     *
     * @return the space GCGID.
     */
    public String getSpaceGcgid()
    {
        return spaceGcgid;
    }

    /**
     * Return the default GCGID.
     *
     * @return the default GCGID.
     */
    public String getDefaultGcgid()
    {
        return defaultGcgid;
    }

    /**
     * Return a textual description of this font.
     *
     * @return a textual description of this font.
     */
    public String getDescription()
    {
        // Built once and then kept, so later changes such as setPointSize do not update a
        // description that already exists.
        if ( description == null )
        {
            buildDescription();
        }
        return description;
    }

    /**
     * Build a description of this font.
     */
    private synchronized void buildDescription()
    {
        // Checked again under the lock so that concurrent first callers build the string only
        // once.
        if ( description == null )
        {
            StringBuffer sb = new StringBuffer( 60 );

            sb.append( "AFP " );
            if ( isDoubleByte() )
            {
                sb.append( "double-byte " );
            }
            if ( isVertical() )
            {
                sb.append( "raster" );
            }
            else
            {
                sb.append( "outline" );
            }
            sb.append( ", " );
            sb.append( charset );
            sb.append( ":" );
            sb.append( codepage );

            if ( getFamilyName() != null )
            {
                sb.append( ", " );
                sb.append( getFamilyName() );
                // isItalic returns the bold field and isFixedWidth returns the italic field, so
                // the labels match the fields they read.
                if ( isItalic() )
                {
                    sb.append( " bold" );
                }
                if ( isFixedWidth() )
                {
                    sb.append( " italic" );
                }

            }

            sb.append( ", " );
            sb.append( getPointSize() );
            sb.append( "pt" );

            description = sb.toString();
        }
    }

    /**
     * Return the glyph for a given pair of 8-bit bytes. The first byte must
     * be zero for single-byte fonts.
     */
    public Glyph getGlyphByBytes( int b1, int b2 )
    {
        // Example: bytes 0x42 and 0xC1 give code 0x42C1.
        return getGlyphByCode( 256 * b1 + b2 );
    }

    public Glyph getGlyphByCode( int code )
    {
        // A code outside glyphsByCodePoint throws instead of falling back to defaultGlyph.
        Glyph r = glyphsByCodePoint[ code ];

        // If defaultGlyph is null, unknown codes return null.
        return ( ( r == null ) ? defaultGlyph : r );
    }

    /**
     * Return the glyph for a given GCGID, or null if not found.
     *
     * @param gcgid the GCGID
     * @return the glyph for a given GCGID
     */
    public Glyph getGlyphByGcgid( String gcgid )
    {
        return ( (Glyph) glyphsByGcgid.get( gcgid ) );
    }

    /**
     * Get all known GCGIDs as an enumeration.
     *
     * @return all known GCGIDs
     */
    public Enumeration getGcgids()
    {
        return glyphsByGcgid.keys();
    }

    /**
     * Returns the orientation of the glyphs.
     *
     * @return the orientation - ROT_NONE, ROT_ONE, ...
     */
    public int getDescent()
    {
        return orientation;
    }

    private int toDeviceUnits( int metricUnits )
    {
        int v;
        // Outline and relative metrics scale by the point size. Absolute raster metrics are
        // converted from font dots to 1/72000-inch units.
        if ( outlineFont )
        {
            // For example, 250 units at 12pt give 3000. The cast truncates toward zero, and a
            // point size of 0 gives 0. The relative branch below works the same way.
            v = (int)( metricUnits * getPointSize() );
        }
        else
        {
            if ( !relativeMetrics )
            {
                v = scaleToDpi( metricUnits );
            }
            else
            {
                v = (int)( metricUnits * getPointSize() );
            }
        }
        return v;
    }

    private int scaleToDpi( int metricUnits )
    {
        int v;
        // Resolution 0 or exactly 72000 leaves the value unchanged. 0 also avoids a division by
        // zero.
        if ( getLeading() == 0 || getLeading() == UNITS_PER_INCH )
        {
            v = metricUnits;
        }
        else
        {
            // Example: 100 dots at 240 dpi give 100 * 72000 / 240 = 30000 units. The product is
            // int, so inputs above about 29800 overflow before the division.
            v = metricUnits * UNITS_PER_INCH / getLeading();
        }
        return v;
    }

    /**
     * Given a point size, return a new derived font, with all pixel
     * measurements scaled to that point size.
     *
     * @param pointSize the point size that the derived font should represent.
     * @return a new derived font with scaled measurements
     */
    public AbstractFont deriveFont( float pointSize ) throws CloneNotSupportedException
    {
        DebugContext dc = deriveFontDebug;
        if ( dc.isEnabled( 5 ) )
        {
            dc.log( 5, "pointSize=" + pointSize );
        }
        AfpXifFont2 derivedFont;
        // Raster fonts are not rescaled; the same instance serves every requested size.
        if ( !outlineFont )
        {
            dc.log( 1, "not outline metrics font" );
            // pointSize is ignored here, and nothing is cached in scaledFonts.
            derivedFont = this;
        }
        else
        {
            // Derived outline fonts are cached by point size, so repeated requests return the same
            // instance.
            derivedFont = (AfpXifFont2) scaledFonts.get( new Float( pointSize ) );
            if ( derivedFont == null )
            {
                // The clone gets its own glyph copies, so scaling them leaves this font's glyphs
                // unchanged.
                derivedFont = (AfpXifFont2) clone();
                derivedFont.setPointSize( pointSize );
                // Setting dpi to 72000 makes the derived font's scaleToDpi return its input
                // unchanged.
                derivedFont.setDpi( UNITS_PER_INCH );

                // This font reads as non-outline until the flag is set back below. Any concurrent
                // use of this font during the loop sees false.
                outlineFont = false; // temporary switch !!!

                // The clone still has outlineFont true, so each value here is multiplied by the
                // new point size.
                derivedFont.setMaxAscender( derivedFont.toDeviceUnits( getMaxAscender() ) );
                derivedFont.setMaxDescender( derivedFont.toDeviceUnits( getMaxDescender() ) );
                derivedFont.setMaxCharWidth( derivedFont.toDeviceUnits( getMaxCharWidth() ) );
                derivedFont.setSpaceCharWidth( derivedFont.toDeviceUnits( getWeight() ) );

                for ( int i = 0; i < derivedFont.glyphs.length; i++ )
                {
                    AfpFontCharacter glyph = derivedFont.glyphs[ i ];
                    glyph.setASpace( derivedFont.toDeviceUnits( glyph.getASpace() ) );
                    glyph.setBaselineOffset( derivedFont.toDeviceUnits( glyph.getBaselineOffset() ) );
                    glyph.setCharWidth( derivedFont.toDeviceUnits( glyph.getAdvance() ) );
                    glyph.setAscender( derivedFont.toDeviceUnits( glyph.getAscender() ) );
                    glyph.setDescender( derivedFont.toDeviceUnits( glyph.getDescender() ) );
                    glyph.setBSpace( derivedFont.toDeviceUnits( glyph.getBSpace() ) );
                    glyph.setCSpace( derivedFont.toDeviceUnits( glyph.getCSpace() ) );
                }

                // Restores the flag cleared above before the derived font is cached and returned.
                outlineFont = true;

                scaledFonts.put( new Float( pointSize ), derivedFont );
            }
        }
        return derivedFont;
    }

    /**
     * Only glyphs and glyphsByGcgid are rebuilt. glyphsByCodePoint, defaultGlyph, codePointNames
     * and scaledFonts are shared with the source and still point at its glyphs.
     */
    public Object clone() throws CloneNotSupportedException
    {
        AfpXifFont2 font = (AfpXifFont2) super.clone();
        font.glyphsByGcgid = new Hashtable();
        font.glyphs = new AfpFontCharacter[ glyphs.length ];
        for ( int i = 0; i < glyphs.length; i++ )
        {
            // Every glyph is put under its name in index order, so for a repeated name the last
            // record wins. The bitmap preference used by the constructor is not applied here.
            AfpFontCharacter glyph = (AfpFontCharacter) glyphs[ i ].clone();
            String name = glyph.getName();
            font.glyphs[ i ] = glyph;
            font.glyphsByGcgid.put( name, glyph );
        }
        return font;
    }

    public void resetState()
    {
    }

    /**
     * Draw a set of characters starting at a given point.
     *
     * @param raster target pixel buffer
     * @param targetDpi the resolution of the target raster in dots per inch
     * @param glyphs an AbstractFont.GlyphList
     * @param x1 starting X coordinate in pixels
     * @param y1 starting Y coordinate in pixels
     * @param orientation starting orientation
     * @param spaceIncrement advance used for space characters without a raster.
     * @param interCharAdjust adjustment to be added to every advancing character.
     */
    public void drawGlyphs(
        WritableMonoColorRaster raster,
        int targetDpi,
        GlyphList glyphs,
        int x1,
        int y1,
        PageOrientation orientation,
        int spaceIncrement,
        int interCharAdjust)
    {
        DebugContext dc = drawCharsDebug;
        // A null list is only logged, and nothing is drawn.
        if ( glyphs == null )
        {
            dc.log( 1, "no bytes" );
        }
        else
        {
            // At a foreign resolution the run is rendered at the font's own dpi, scaled, then
            // copied. At the same resolution glyphs go straight into the target raster.
            if ( targetDpi != dpi )
            {
                // renderGlyphs fills this point with the run's origin at the target dpi, and that
                // origin is then added to (x1, y1).
                Point inlineOrigin = new Point( 0, 0 );
                BaseRaster glyphRaster = renderGlyphs( inlineOrigin, targetDpi, glyphs, orientation, spaceIncrement, interCharAdjust );
                if ( dc.isEnabled( 9 ) )
                {
                    dc.log( 9, "font name=" + getFontName() );
                    dc.log( 9, glyphRaster.getBounds().toString() );
                }
                raster.copyFrom( glyphRaster, new Point( x1 + inlineOrigin.x, y1 + inlineOrigin.y ), null, null,
                                 WritableMonoColorRaster.transparentCopyMode );
            }
            else
            {
                Rectangle extent = getCharactersExtent( glyphs, orientation, spaceIncrement, interCharAdjust );
                // Extent offsets are in 1/72000 inch and are converted to target pixels in long
                // arithmetic so the product cannot overflow int. Example: -3000 units at 300 dpi
                // gives -12.
                drawCharactersToRaster( raster, targetDpi, glyphs,
                                        x1 + (int)((long)extent.x * (long)targetDpi/UNITS_PER_INCH),
                                        y1 + (int)((long)extent.y * (long)targetDpi/UNITS_PER_INCH),
                                        orientation, spaceIncrement, interCharAdjust, extent );
            }
        }
    }

    /**
     * Render a set of characters as a BaseRaster.
     *
     * @param inlineOrigin receives the origin of the rendered raster at the target resolution
     * @param targetDpi the device's resolution in dots per inch
     * @param glyphs the glyphs in the run of text
     * @param orientation starting orientation
     * @param spaceIncrement advance used for space characters without a raster.
     * @param interCharAdjust adjustment to be added to every advancing character.
     *
     * @return BaseRaster containing the pixels for this run
     */
    public BaseRaster renderGlyphs(
        Point inlineOrigin,
        int targetDpi,
        GlyphList glyphs,
        PageOrientation orientation,
        int spaceIncrement,
        int interCharAdjust
        )
    {
        DebugContext dc = rasterizeDebug;
        dc.entry();
        Rectangle extent = getCharactersExtent( glyphs, orientation, spaceIncrement, interCharAdjust );
        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "raster rectangle=" + extent );
        }
        // The temporary raster is sized at the font's own dpi. A zero width or height skips
        // drawing and scaling, and the empty raster is returned.
        int w = mulRound( extent.width, dpi );
        int h = mulRound( extent.height, dpi );
        WritableMonoColorRaster raster = new WritableMonoColorRaster( w, h, null );
        if ( w != 0 && h != 0 )
        {
            drawCharactersToRaster( raster, dpi, glyphs, 0, 0, orientation, spaceIncrement, interCharAdjust, extent );
        }
        // The origin is computed at the target dpi, so callers add it to target coordinates. The
        // division truncates toward zero.
        inlineOrigin.x = (int)((long)extent.x * (long)targetDpi/UNITS_PER_INCH);
        inlineOrigin.y = (int)((long)extent.y * (long)targetDpi/UNITS_PER_INCH);
        BaseRaster result = raster;
        // When drawGlyphs calls this method the two dpis always differ, so a non-empty run is
        // always scaled there.
        if ( dpi != targetDpi && w != 0 && h != 0 )
        {
            if ( dc.isEnabled( 9 ) )
            {
                dc.log( 9, "scaling from " + dpi + " dpi to " + targetDpi + " dpi" );
            }
            RasterScaler scaler = new RasterScaler();
            // The 240 to 300 dpi case uses the scaler's dedicated conversion; every other pair
            // scales by ratio.
            if ( dpi == 240 && targetDpi == 300 )
            {
                result = scaler.scale240to300Writer( raster, raster.getName(), raster.getAlignType() );
            }
            else
            {
                result = scaler.scaleByRatio( raster, dpi, targetDpi, raster.getName(), 1 );
            }
        }
        // The raster is returned unscaled when the dpis match or the run is empty.
        return result;
    }

    /**
     * Return the extent of a set of characters starting at a given point.
     *
     * @param glyphs an AbstractFont.GlyphList
     * @param orientation the print orientation
     * @param spaceIncrement advance used for space characters without a raster.
     * @param interCharAdjust adjustment to be added to every advancing character.
     *
     * @return the extent of a set of characters starting at a given point.
     */
    private Rectangle getCharactersExtent(
        GlyphList glyphs,
        PageOrientation orientation,
        int spaceIncrement,
        int interCharAdjust)
    {
        // All positions here are in device units along the baseline, starting at 0.
        int startPos = 0;
        // Ascender and descender end up as the largest values seen over the run.
        int ascender = 0;
        int descender = 0;
        int advance = 0;

        // current position in baseline coordinates
        int pos = startPos;
        int left = startPos;
        int lastCSpace = 0;
        Rectangle r = null;
        // An empty list yields a zero-width, zero-height rectangle at the origin.
        for ( int i = 0; i < glyphs.size(); i++ )
        {
            AfpFontCharacter glyph = (AfpFontCharacter) glyphs.glyphAt( i );
            int aSpace = glyph.getASpace();
            advance = glyph.getAdvance();
            lastCSpace = glyph.getCSpace();
            boolean hasRaster = ( glyph.getBitmap() != null );
            // A space without a bitmap is measured with spaceIncrement as both its advance and its
            // trailing space, and with no leading space.
            if ( glyphs.isSpaceAt( i ) && !hasRaster )
            {
                aSpace = 0;
                advance = spaceIncrement;
                lastCSpace = spaceIncrement;
            }
            
            // A negative A-space draws left of the pen, so it can pull the left edge before the
            // start.
            if ( aSpace < 0 )
            {
                if ( left > pos + aSpace )
                {
                    left = pos + aSpace;
                }
            }
            // The first glyph seeds ascender and descender, so negative values survive when every
            // glyph has them.
            if ( i == 0 || glyph.getAscender() > ascender )
            {
                ascender = glyph.getAscender();
            }
            
            if ( i == 0 || glyph.getDescender() > descender )
            {
                descender = glyph.getDescender();
            }
            
            // interCharAdjust only lengthens glyphs that advance. Zero-width glyphs stay at zero.
            if ( advance > 0 )
            {
                advance += interCharAdjust;
            }

            // For example, two glyphs of advance 1000 with interCharAdjust 50 leave pos at 2100. A
            // last C-space of 100 then gives a width of 2000.
            pos += advance;
        }

        {
            // The trailing C-space of the last glyph is not ink, so it is dropped from the width.
            int extent = pos - lastCSpace;
            int remainder = 0;
            if ( advance > 0 )
            {
                remainder = advance - interCharAdjust;
            }
            // When both are negative the height is forced to 0 rather than becoming negative.
            if ( ascender < 0 && descender < 0 )
            {
                ascender = 0;
                descender = 0;
            }

            // The height spans from the highest ascender to the lowest descender across the run.
            int max = ascender + descender;
            // Degrees other than 0, 90, 180 and 270 leave r null.
            switch ( orientation.getDegrees() )
            {
                case 0:
                    // The top edge sits at minus ascender, so y grows downward from the baseline
                    // at 0.
                    r = new Rectangle( left, startPos - ascender, extent, max );
                    break;
                case 90:
                    r = new Rectangle( startPos - descender, left, max, extent );
                    break;
                case 180:
                    // At 180 degrees the run extends to the left of the start, so the box is
                    // mirrored about the origin.
                    r = new Rectangle( -extent - left, startPos - descender, extent, max );
                    break;
                case 270:
                    r = new Rectangle( startPos - ascender, -extent - left, max, extent );
                    break;
            }
        }
        
        return r;
    }

    /**
     * Draw a set of characters starting at a given point.
     *
     * @param raster target pixel buffer.
     * @param targetDpi the resolution of the target raster in dots per inch.
     * @param glyphs an AbstractFont.GlyphList.
     * @param x1 starting X coordinate in pixels.
     * @param y1 starting Y coordinate in pixels.
     * @param orientation the print orientation.
     * @param spaceIncrement advance used for space characters without a raster.
     * @param interCharAdjust adjustment to be added to every advancing character.
     * @param extent the extent of the characters.
     */
    private void drawCharactersToRaster(
        WritableMonoColorRaster raster,
        int targetDpi,
        GlyphList glyphs,
        int x1,
        int y1,
        PageOrientation orientation,
        int spaceIncrement,
        int interCharAdjust,
        Rectangle extent)
    {
        int startPos = 0;
        int pos = startPos;
        Point p2 = new Point( 0, 0 );
        
        // Combines the print direction with this font's glyph orientation; see getRotation.
        BaseRaster.RotationType rotateMode = getRotation(orientation);

        int xorigin = 0;
        int yorigin = 0;
        
        int rotation = orientation.getDegrees();
        // The origin is chosen so that the extent's top-left corner lands at (x1, y1) for each
        // print direction.
        switch ( rotation )
        {
        case 90:
            xorigin = -extent.y;
            yorigin = -extent.x;
            break;
        case 180:
            xorigin = +extent.width + extent.x;
            yorigin = -extent.y;
            break;
        case 270:
            xorigin = +extent.height + extent.y;
            yorigin = -extent.x;
            break;
        default :
            xorigin = -extent.x;
            yorigin = -extent.y;
            break;
        }

        for ( int i = 0; i < glyphs.size(); i++ )
        {
            AfpFontCharacter glyph = (AfpFontCharacter) glyphs.glyphAt( i );
            BaseRaster raster2 = glyph.getBitmap();
            int aSpace = glyph.getASpace();
            int advance = glyph.getAdvance();
            boolean hasRaster = (raster2 != null);
            if ( glyphs.isSpaceAt( i ) && !hasRaster )
            {
                aSpace = 0;
                advance = spaceIncrement;
            }
            
            // Glyphs without a bitmap draw nothing but still move pos by their advance.
            if ( hasRaster )
            {
                int xPos = xorigin + aSpace + pos;
                int yPos = yorigin - glyph.getBaselineOffset();
                // At 90 and 270 degrees the inline position moves along y. At 180 and 270 it is
                // mirrored against the extent by subtracting the glyph's B-space.
                if (rotation == 90)
                {
                    xPos = yorigin - glyph.getDescender();
                    yPos = xorigin + aSpace + pos;
                }
                else if (rotation == 180)
                {
                    xPos = extent.width - glyph.getBSpace() - (xorigin + aSpace + pos);
                    yPos = yorigin - glyph.getDescender();
                }
                else if (rotation == 270)
                {
                    xPos = yorigin - glyph.getBaselineOffset();
                    yPos = extent.height - glyph.getBSpace() -  (xorigin + aSpace + pos);
                }
                p2.setLocation( x1 + mulRound( xPos, dpi ), y1 + mulRound( yPos, dpi ) );
                raster.copyFrom( raster2, p2, null, rotateMode, WritableMonoColorRaster.transparentCopyMode );
            }
            // This advance follows the same rules as getCharactersExtent, so drawn glyphs stay
            // inside the measured extent.
            if ( advance > 0 )
            {
                advance += interCharAdjust;
            }
            
            pos += advance;
        }
    }

    /**
     * Return a verbose description of this character set.
     *
     * @return a verbose description of this character set.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append( "name=" );
        sb.append( getFontName() );
        sb.append( " : pointSize=" );
        sb.append( pointSize );
        sb.append( " : dpi=" );
        sb.append( getLeading() );
        sb.append( " : typefaceName=" );
        sb.append( typefaceName );
        if ( bold )
        {
            sb.append( " : isBold" );
        }
        if ( italic )
        {
            sb.append( " : isItalic" );
        }
        if ( fixedPitch )
        {
            sb.append( " : isFixed" );
        }
        sb.append( " : maxCharDimension=" );
        sb.append( maxCharDimension );
        if ( hasSpaceGlyph )
        {
            sb.append( " : hasSpaceGlyph" );
        }
        if ( hasNullGlyph )
        {
            sb.append( " : hasNullGlyph" );
        }
        sb.append( " : spacingHeight=" );
        sb.append( spacingHeight );
        if ( rotateWithPrintDirection )
        {
            sb.append( " : isRotateWithPrintDirection" );
        }
        sb.append( " : charRotation=" );
        sb.append( charRotation );
        sb.append( " : defaultVarWidth=" );
        sb.append( defaultVarWidth );
        sb.append( " : spaceCodePoint=" );
        sb.append( spaceCodePoint );
        sb.append( " : rotationDegress=" );
        sb.append( rotationDegrees );
        sb.append( " : maxBaselineOffset=" );
        sb.append( maxBaselineOffset );
        sb.append( " : maxBaselineExtent=" );
        sb.append( maxBaselineExtent );
        sb.append( " : maxCharWidth=" );
        sb.append( maxCharWidth );
        sb.append( " : spaceCharWidth=" );
        sb.append( spaceCharWidth );
        sb.append( " : emSpaceCharWidth=" );
        sb.append( emSpaceCharWidth );
        sb.append( " : figureSpaceCharWidth=" );
        sb.append( figureSpaceCharWidth );
        sb.append( " : nominalCharWidth=" );
        sb.append( nominalCharWidth );
        sb.append( " : minimumASpace=" );
        sb.append( minimumASpace );
        sb.append( " : lowercaseHeight=" );
        sb.append( lowercaseHeight );
        sb.append( " : capMHeight=" );
        sb.append( capMHeight );
        sb.append( " : maxAscender=" );
        sb.append( maxAscender );
        sb.append( " : maxDescender=" );
        sb.append( maxDescender );
        sb.append( " : underscoreWidth=" );
        sb.append( underscoreWidth );
        sb.append( " : underscorePos=" );
        sb.append( underscorePos );

        // Each glyph's own description follows on its own line, one line per font record.
        for ( int i = 0; i < glyphs.length; i++ )
        {
            sb.append( "\n" );
            sb.append( glyphs[ i ].toString() );
        }

        return sb.toString();
    }

    /**
     * Get the width of the maximum character dimension.
     *
     * @return the width of the maximum character dimension, or 0 if unknown.
     */
    public int getMinWidth()
    {
        int minWidth = 0;

        if ( maxCharDimension != null )
        {
            minWidth = (int)maxCharDimension.getWidth();
        }

        return ( minWidth );

    }

    /**
     * Get the height of the maximum character dimension.
     *
     * @return the height of the maximum character dimension, or 0 if unknown.
     */
    public int getMaxWidth()
    {
        int maxWidth = 0;

        if ( maxCharDimension != null )
        {
            maxWidth = (int)maxCharDimension.getHeight();
        }

        return ( maxWidth );

    }

    /**
     * Reset the font.
     */
    public void reset()
    {
    }

    /**
     * Draw the text represented from the byte array passed.
     *
     * @param page the page to append the text onto.
     * @param fontMappingManager the font mapping manager.
     * @param afpColorTable the AfpColorTable.
     * @param colorTableName the colorTableName.
     * @param buf the input byte array to be translated.
     * @param start the start position in buf.
     * @param len the number of bytes to translate.
     * @param loc the Point where the character string starts.
     * @param printDir the PrintDir indicating how this text is to be written
     *            relative to the page.
     * @param interCharacterAdjust added to the advance of every advancing character.
     * @param spaceCharacterIncrement advance of space characters; negative
     *            to use the space width of the font.
     * @return a width in the current measurement units of the string.
     */
    public int drawText( XifPage page,
                         MfctFontManager fontMappingManager,
                         AfpColor afpColorTable,
                         String colorTableName,
                         byte[] buf,
                         int start,
                         int len,
                         Point loc,
                         PageOrientation printDir,
                         int interCharacterAdjust,
                         int spaceCharacterIncrement )
    {
        DebugContext dc = createTextDebug;

        if ( dc.isEnabled( 5 ) )
        {
            dc.log( 5, "referencePoint=" + loc + " : printDirection=" +
                    printDir + " : interCharacterAdjust=" + interCharacterAdjust +
                    " : spaceCharacterIncrement" + spaceCharacterIncrement );
        }

        if ( dc.isEnabled( 9 ) )
        {
            // Debug output always decodes with E2A, whatever the font's own translation is.
            String data = Translate.bytesToString( Translate.E2A, buf, start, len );
            dc.log( 9, "total bytes=" + len + ", data=<" + data + ">" );
            dc.log( 9, "total bytes=" + len + ", original data=<" +
                    Translate.bytesToHexString( null, buf, start, len ) );
        }

        int result = 0;
        int begin = 0;
        int csum = 0;
        int wordWidth = 0;
        int ascender = 0;
        Rectangle bounds = null;

        // drawWord moves loc past each word. These copies let the method hand loc back to the
        // caller unchanged.
        int origX = loc.x;
        int origY = loc.y;

        boolean inSpace = false;
        Point baseInline = null;
        // These are font-wide maxima, so every word gets the same box height whatever glyphs it
        // holds.
        int maxHeight = maxAscender + maxDescender;

        int character = 0;
        int cWidth = 0;
        int spaceWidth = 0;
        int spinc = 0;

        // Metrics and color are resolved once per call, before any word is emitted.
        AfpXifFont afpXifFont = getOrCreateMetricsCache( fontMappingManager );
        MfctColor mfctColor = resolveColor( fontMappingManager, afpXifFont, afpColorTable, colorTableName );

        // Reflects only the glyph just measured. drawWord receives the inverse and then takes one
        // interCharacterAdjust off the ink width.
        boolean noAdvance = false;

        GlyphList glyphs;

        if ( isDoubleByte() )
        {
            glyphs = new DoubleByteCharacterList( buf, start, len );
        }
        else
        {
            glyphs = new SingleByteCharacterList( buf, start, len );
        }

        // A negative increment means use the font's space width. Outline fonts halve it.
        // Double-byte outline fonts also give every non-space glyph that halved width.
        if ( spaceCharacterIncrement < 0 )
        {
            spaceCharacterIncrement = getWeight();
            if ( dc.isEnabled( 9 ) )
            {
                dc.log( 9, "using font spaceCharacterIncrement=" + spaceCharacterIncrement );
            }

            if ( outlineFont )
            {
                spaceCharacterIncrement /= 2;
                if ( isDoubleByte() )
                {
                    spinc = spaceCharacterIncrement;
                }
            }
        }

        int index;
        for ( index = 0; index < glyphs.size(); index++ )
        {

            AfpFontCharacter glyph = (AfpFontCharacter) glyphs.glyphAt( index );
            boolean hasData = false;
            boolean hasRaster = false;
            boolean isSpace = true;

            // calculate char width
            if ( glyph != null )
            {
                hasRaster = ( glyph.getBitmap() != null );
                isSpace = glyphs.isSpaceAt( index );
                // Any glyph with a bitmap counts as data, whether it is a space or not. Outline
                // fonts also count every non-space glyph.
                hasData = ( outlineFont && !isSpace ) || hasRaster;
            }

            // A null glyph counts as a space without data and gets the space increment.
            if ( isSpace && ( !hasData ) )
            {
                cWidth = spaceCharacterIncrement;
            }
            else
            {
                // A null glyph never reaches this branch, because isSpace stays true and hasData
                // stays false for it.
                cWidth = glyph.getAdvance();
                if ( spinc > 0 )
                {
                    cWidth = spinc;
                }
            }
            if ( cWidth > 0 )
            {
                wordWidth += interCharacterAdjust;
                noAdvance = false;
            }
            else
            {
                noAdvance = true;
            }

            // Runs of non-space glyphs and runs of spaces with data become separate words. A space
            // that is already rasterized is treated as plain spacing.
            if ( hasData
                && ( !isSpace || !spaceRasterized )
                )
            {
                // Switching between space and non-space flushes the pending bytes as one word.
                if ( inSpace != isSpace && index > begin )
                { // check if switching between space and character
                    byte[] wordBytes = glyphs.bytesBetween( begin, index );
                    result += drawWord( page, wordBytes, wordWidth, spaceWidth, inSpace, !noAdvance, interCharacterAdjust, maxHeight,
                                        spaceCharacterIncrement, loc, printDir, afpXifFont, mfctColor );
                    if ( dc.isEnabled( 9 ) )
                    {
                        String wordString = Translate.bytesToString( Translate.E2A, wordBytes );
                        dc.log( 9, "Word " + index + " <" + wordString + "> has space=" + spaceWidth + "width=" +
                                wordWidth );
                    }
                    wordWidth = 0;
                    spaceWidth = 0;
                    // The glyph that caused the switch becomes the first byte of the new word.
                    begin = index;
                }
                inSpace = isSpace;
                wordWidth += cWidth;
            }
            else
            {
                // Spacing without data never enters a word. Its width accumulates in spaceWidth
                // and becomes the lead-in of the next word.
                if ( index > begin )
                { // flush the pending word before the space
                    byte[] wordBytes = glyphs.bytesBetween( begin, index );
                    result += drawWord( page, wordBytes, wordWidth, spaceWidth, inSpace, !noAdvance, interCharacterAdjust, maxHeight,
                                        spaceCharacterIncrement, loc, printDir, afpXifFont, mfctColor );
                    wordWidth = 0;
                    spaceWidth = 0;
                }

                spaceWidth += cWidth;
                // The next word starts after this space.
                begin = index + 1;
            }
        }

        // Flushes the last word. When the text ends in spacing without data, begin equals index
        // here and nothing is flushed.
        if ( index > begin )
        {
            byte[] wordBytes = glyphs.bytesBetween( begin, index );
            result += drawWord( page, wordBytes, wordWidth, spaceWidth, inSpace, !noAdvance, interCharacterAdjust, maxHeight,
                                spaceCharacterIncrement, loc, printDir, afpXifFont, mfctColor );
            wordWidth = 0;
            spaceWidth = 0;
        }

        // reset location
        loc.x = origX;
        loc.y = origY;

        // Trailing spacing that was never flushed still counts toward the returned width.
        return result + spaceWidth;
    }

    /**
     * Add one word as a text element to the page and move the location past it.
     *
     * @return the width of the word including the preceding space.
     */
    private int drawWord( XifPage page,
                          byte[] data,
                          int wordWidth,
                          int spaceWidth,
                          boolean isSpace,
                          boolean hasRaster,
                          int interCharAdvance,
                          int maxHeight,
                          int spAdvance,
                          Point loc,
                          PageOrientation printDir,
                          MfctXifFont afpFont,
                          MfctColor afpColor )
    {
        DebugContext dc = addTextDebug;
        Rectangle bounds = null;
        Point baseInline = null;
        int totalWidth = 0;
        int xPos = 0;
        int yPos = 0;
        int wWidth = wordWidth;
        int wHeight = 0;
        int delta = wordWidth;
        int p1x = 0;
        int p1y = 0;
        int p2x = loc.x;
        int p2y = loc.y;

        // The last glyph's inter-character adjustment does not widen the ink, so it is removed
        // once from the inline width.
        if ( hasRaster )
        {
            // For example, a word of width 3000 with an adjustment of 50 gets an inline width of
            // 2950.
            delta -= interCharAdvance;
        }

        // The returned width includes the lead-in space, so the sum in drawText covers spaces too.
        totalWidth = wordWidth + spaceWidth;
        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "ref pos=" + loc );
        }

        // spaceWidth shifts the word's start along the print direction. Then loc moves past the
        // whole word so the next word follows on.
        switch ( printDir.getDegrees() )
        {
        case 0:
        {
        	// For example, loc (1000, 5000) with spaceWidth 200 and wordWidth 3000 puts the base
        	// at (1200, 5000) and moves loc to (4200, 5000). The box top sits maxAscender above
        	// the baseline.
        	xPos = loc.x + spaceWidth;
        	yPos = loc.y - maxAscender;
        	
        	wWidth = delta;
            wHeight = maxHeight;
        	
        	p1x = loc.x + spaceWidth;
        	p1y = loc.y;
        	p2x = loc.x + wordWidth + spaceWidth;
        	p2y = loc.y;
            break;
        }
        case 90:
        {
        	// xPos starts maxDescender before the baseline, and the box is maxHeight wide across
        	// it.
        	xPos = loc.x - maxDescender;
        	yPos = loc.y + spaceWidth;
        	
        	wHeight = delta;
            wWidth = maxHeight;
        	
        	p1x = loc.x;
        	p1y = loc.y + spaceWidth;
            p2x = loc.x;
            p2y = loc.y + wordWidth + spaceWidth;
        	
            break;
        }
        case 180:
        { // upside down portrait
        	// The word grows leftward, so its box starts delta units left of the shifted
        	// reference.
        	xPos = loc.x - spaceWidth - delta;
            yPos = loc.y - maxAscender;
            
            wWidth = delta;
            wHeight = maxHeight;
            
        	p1x = loc.x - spaceWidth;
        	p1y = loc.y;
        	p2x = loc.x - wordWidth - spaceWidth;
        	p2y = loc.y;
            break;
        }
        case 270:
        {
        	xPos = loc.x - maxDescender;
        	// The word grows toward smaller y, so its box starts delta units before the shifted
        	// reference.
        	yPos = loc.y - spaceWidth - delta;
        	
        	wHeight = delta;
            wWidth = maxHeight;
        	
        	p1x = loc.x;
        	p1y = loc.y - spaceWidth;
        	p2x = loc.x;
        	p2y = loc.y - wordWidth - spaceWidth;
            break;
        }
        // Any other direction gives a zero-width element at (0, 0) and moves loc to its current
        // position, so it stays put.
        default:
            wWidth = 0;
            break;
        }

        loc.setLocation(p2x, p2y);

        if ( dc.isEnabled( 9 ) )
        {
            dc.log( 9, "bounds=" + bounds );
            dc.log( 9, "base/inline=" + baseInline );
        }

        // p1 is the word's base on its baseline and delta is its inline width. interCharAdvance
        // and spAdvance are passed through unchanged.
        TextElement text = new TextElement( data,
                                            xPos,
                                            yPos,
                                            wWidth,
                                            wHeight,
                                            p1x, // base of the word
                                            p1y,
                                            delta, // inline width of the word
                                            printDir,
                                            interCharAdvance,
                                            spAdvance );
        // Words made of spaces are flagged on the text element.
        if ( isSpace )
        {
            text.setFlagged( true );
        }
        text.setFont( afpFont );
        text.setColor( afpColor );

        page.addText( text );

        return totalWidth;

    }

    /**
     * Determine the text color from the font mapping, its color table or the given color table.
     */
    private MfctColor resolveColor( MfctFontManager fontMappingManager,
                                    MfctXifFont afpFont,
                                    AfpColor afpColorTable,
                                    String colorTableName )
    {
        // Priority: the font mapping's own color, then the mapping's named color table, then
        // colorTableName. With no metrics holder the default color is used.
        DebugContext dc = colorDebug;
        MfctColor defaultColor = MfctColor.DEFAULT_COLOR;

        // In this case colorTableName and afpColorTable are ignored.
        if ( afpFont == null )
        {
            dc.log( 1, "no font mapping found" );
        }
        else
        {
            boolean useDefault = true;
            if ( dc.isEnabled( 9 ) )
            {
                dc.log( 9, "class=" + afpFont.getFontContext().getClass().getName() );
            }
            BaseFont contect = afpFont.getFontContext();
            if ( contect.getColor() != null )
            {
                // use the specific color defined in the font mapping
                dc.log( 9, "using font mapping color" );
                defaultColor = contect.getColor();
                useDefault = false;
            }
            else if ( contect instanceof AbstractMapping )
            {
                dc.log( 9, "check for afpcolortable" );
                // use the specific color table in font mapping
                AbstractMapping afpFontMapping = (AbstractMapping) contect;
                if ( afpFontMapping.getColorName() != null )
                {
                    dc.log( 9, "using font mapping afpcolortable" );
                    defaultColor = fontMappingManager.getFont( afpFontMapping.getColorName(), afpColorTable );
                    useDefault = false;
                }
            }

            if ( useDefault )
            {
                // use either the default color table or specified one
                dc.log( 9, "using given color and colortable" );
                // Reached when the mapping has no color and either is not an AbstractMapping or
                // names no color table.
                defaultColor = fontMappingManager.getFont( colorTableName, afpColorTable );
            }
        }

        return defaultColor;
    }

    public BaseRaster.RotationType getRotation(PageOrientation printDir)
    {
        BaseRaster.RotationType rotateMode = BaseRaster.ROTATE_NONE;
        
        // print direction plus the orientation of the glyphs
        int totalRotation = (printDir.getDegrees() + (orientation * 90)) % 360;
        // For example, print direction 270 with ROT_TWO gives (270 + 180) % 360 = 90, which
        // selects ROTATE_90. A negative sum stays negative after % and falls to ROTATE_NONE.
        switch ( totalRotation )
        {
        case 90:
            rotateMode = BaseRaster.ROTATE_90;
            break;
        case 180:
            rotateMode = BaseRaster.ROTATE_180;
            break;
        case 270:
            rotateMode = BaseRaster.ROTATE_270;
            break;
        case 0:
        default:
            rotateMode = BaseRaster.ROTATE_NONE;
            break;
        }

        return ( rotateMode );
    }
    
    /**
     * Load a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String c)
    {
        try
        {
            // A missing class becomes an Error, so it can be thrown from the static initializer.
            return Class.forName(c);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    /**
     * Lazily create the font metrics cache for this font.
     */
    private AfpXifFont getOrCreateMetricsCache( MfctFontManager afpFontMappingManager )
    {
        // Checked again under the lock so that only one holder is created when several first calls
        // race.
        if ( metricsHolder == null )
        {
            // Locks this font, which is the same monitor the synchronized method buildDescription
            // uses.
            synchronized ( this )
            {
                if ( metricsHolder == null )
                {
                    metricsHolder = AfpXifFont.create( afpFontMappingManager, this );
                }
            }
        }
        return metricsHolder;
    }
}
