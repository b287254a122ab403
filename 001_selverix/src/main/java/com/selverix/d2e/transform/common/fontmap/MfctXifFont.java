/*
 * Wraps an AbstractFont so that text elements can be drawn onto a DrawTarget, either as text or as
 * rasters, and keeps a catalogue of the font's glyphs that parameter changes update. drawText
 * hands over to drawTextWithFlag, which chooses one of four paths: rendering the element's bytes
 * as one raster, rasterizing through AWT, splitting the text into alternating text and raster runs
 * in drawBrokenText, or drawing plain text. getRasterFont keeps up to ten AWT-backed raster fonts,
 * one per resolution, and passes itself to the manager's loadResource as the ResourceProvider;
 * getResource builds the font from currentDpi, awtFont and fontScale, which getRasterFont sets
 * just before. The catalogue methods return at once unless the manager had dumping enabled when
 * the font was built. The apply and update methods clear lastFilter, so the next filtered query
 * rebuilds matchingIndices.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.common.mfct.awtfont.RasterFont;
import com.selverix.d2e.transform.common.mfct.parm.AbstractMetaFontMapping;
import com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CodepageMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParm;
import com.selverix.d2e.transform.common.mfct.parm.HtmlFontParm;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontDefAlias;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.NamedColorParm;
import com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PostScriptFontMapping;
import com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.common.xif.font.GlyphList;
import com.selverix.d2e.transform.common.xif.font.NullGlyph;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfFont;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.TextRasterizer;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Font;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Vector;

 /**
  * Subclasses supply the font name, key, family, type, glyph-code mapping, text decoding and
  * reload; this class holds the shared drawing, raster-font cache and glyph-catalogue logic.
  */
 public abstract class MfctXifFont implements Cloneable, ResourceProvider
 {
    /**
     * Used by drawTextWithFlag, which logs positions at level 9 and a dump of the raster at level
     * 15.
     */
    private final static DebugContext writeTextLog =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctXifFont.writeText");

   /**
    * Used by drawBrokenText to trace how each character is classified and how far the position
    * advances.
    */
   private final static DebugContext breakTextLog =
      Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctXifFont.breakText");

   /**
    * Used by getRasterFont only to record exceptions thrown while building or loading a raster
    * font.
    */
   private final static DebugContext rasterFontLog =
      Debug.getDC("com.selverix.d2e.transform.common.mfct.MfctXifFont.getBufferedAwtFont");

   /**
    * The four type constants have codes 1 to 4; drawTextWithFlag compares getFontType() with
    * META_TYPE and PDF_TYPE by reference.
    */
   public static final FontType DEFAULT_TYPE = new FontType(1, "DEFAULT");
   public static final FontType AFP_TYPE = new FontType(2, "AFP");
   public static final FontType META_TYPE = new FontType(3, "META");
   public static final FontType PDF_TYPE = new FontType(4, "PDF");
   /**
    * The wrapped font, which supplies metrics, glyph lookup, byte and glyph rendering, and the
    * glyph map read by initGlyphs.
    */
   protected AbstractFont font;

   /**
    * Built lazily by whichever of getRasterFont or drawRasterFallback runs first, and reused after
    * that; getRasterFont applies the style and a float size, while drawRasterFallback builds a
    * plain font at an int size.
    */
   private Font awtFont;
   private String styleName;
   /**
    * Lazily created table of ten slots, one RasterFont per resolution; findFontIndex searches it
    * and allocateFontSlot hands out its empty slots.
    */
   private RasterFont[] glyphFonts;
   /**
    * Records the slots whose load threw; the array is created on the first failure with the same
    * length as glyphFonts.
    */
   private boolean[] failedSlots;

   /**
    * Created on the first fallback draw and reused for later ones.
    */
   private TextRasterizer rasterizer = null;
   /**
    * Resolution of the raster font being loaded; getResource reads it, so it must be set before
    * each loadResource call.
    */
   private int currentDpi;
   /**
    * Size of the AWT NamedFont; getResource uses it as a horizontal factor on top of the vertical
    * dpi scale.
    */
   private float fontScale;   

    /**
     * Base font that supplies the size offset, scale, kind and path description, and derives
     * fontInstance.
     */
    protected BaseFont fontContext;
    /**
     * Derived once in the constructor from fontContext using fontSpec.
     */
    protected FontFamily fontInstance;
    /**
     * Maps a character to its Glyph; getCharInfo and UnicodeCharacterList.glyphAt read it to get
     * character advances.
     */
    protected GlyphTable charTable = new GlyphTable();

    /**
     * Character code that UnicodeCharacterList.isSpaceAt treats as a space when drawBrokenText
     * sizes characters that have no glyph.
     */
    protected int spaceCode;
    protected int spacing;   
    /**
     * Built in the constructor from the font's fixed-width and italic flags; isBold, isItalic and
     * isUnderlined read it.
     */
    protected DefaultFonts fontSpec;

    /**
     * Override parameter table; applyGlyphChange adds parms to it unless it is the shared
     * ParmTable.EMPTY instance, and initGlyphs uses it to map glyph names.
     */
    protected ParmTable encoding;

    /**
     * initGlyphs replaces it and stores list positions in glyphs, which getGlyphByCode and
     * markGlyphRemoved read back; applyGlyphKey and applyGlyphOverride store output codes and
     * raster flags; drawTextWithFlag may use it as the code page for META and PDF fonts.
     */
    private CharacterMap charIndex;

    /**
     * GlyphInfo entries of the catalogue; the positions in this list are the values stored in
     * charIndex and matchingIndices.
     */
    private Vector glyphs;
    /**
     * Glyph name to one or more GlyphInfo entries; getAt(name, 0) returns the first one, or null
     * when the name has none.
     */
    private MultiMap glyphsByName;

    /**
     * True when the job mode is RASTERIZE, which forces every text element onto the raster path.
     */
    protected boolean standardRendering;

    private int ascent;
    private int descent;
    private int maxWidth;

    /**
     * Filled by appendSampleText and capped at 50 characters.
     */
    private String sampleText = "";

    /**
     * Positions in glyphs of the entries that passed lastFilter, in list order.
     */
    private int[] matchingIndices;
    /**
     * Clone of the filter that built matchingIndices; null forces a rebuild on the next filtered
     * query.
     */
    private GlyphFilter lastFilter;

    /**
     * Taken from the manager's dump setting at construction; every catalogue method checks it
     * first.
     */
    private boolean available;

    /**
     * Created on the first markUnicode call and holds the byte codes that must be rasterized; once
     * it exists, drawTextWithFlag also sends elements that have bytes to drawBrokenText.
     */
    private SparseBitmap unicodeMask;
    /**
     * While true, initGlyphs builds the catalogue from scratch; when false, it only recomputes the
     * mappings of entries that already exist.
     */
    private boolean firstPass = true;


   /**
    * Unscaled size; getScaledSize multiplies it by the base font's scale.
    */
   private float fontSize;

    /**
     * Font manager that supplies the session's job mode, the dump setting and loadResource.
     */
    protected MfctFontManager context;

    /**
     * Uses ParmTable.EMPTY as the override table, so applyGlyphChange will not store parms for
     * this font.
     */
    public MfctXifFont(AbstractFont abstractFont, BaseFont imontContext, MfctResource resource, MfctFontManager manager)
    {
        this(abstractFont, imontContext, resource, manager, ParmTable.EMPTY);
    }

    public MfctXifFont(AbstractFont abstractFont, BaseFont imontContext, MfctResource resource, MfctFontManager manager, ParmTable overrides)
    {
        context = manager;
        font = abstractFont;
        fontContext = imontContext;
        encoding = overrides;

        // The job mode is read only once, so changing the mode later does not affect this font.
        standardRendering = manager.getSession().getJobRecord().getMode() == FontModeEnum.RASTERIZE;
        // The second argument is false, so the spec is built from the fixed-width and italic flags
        // alone.
        fontSpec = DefaultFonts.fromAttributes(font.isFixedWidth(), false, font.isItalic());

        // Must follow the fontSpec assignment, because the derived font is built from that spec.
        fontInstance = imontContext.deriveFont(fontSpec, resource, manager);
        available = manager.getDumpEnabled();

        fontSize = imontContext.getOffset();        

        // No size from the base font: fall back to the font's point size
        if ( fontSize == 0 )
        {
            fontSize = this.font.getPointSize();
        }
    }

    /**
     * A later first-pass initGlyphs replaces the map set here with a fresh one.
     */
    public void setCharIndex(CharacterMap index)
    {
        charIndex = index;
    }

    /**
     * A bit set to true makes drawBrokenText rasterize any character whose encoded byte, or byte
     * pair for double-byte fonts, equals unicodePoint.
     */
    protected void markUnicode(int unicodePoint, boolean flagged)
    {
        if (unicodeMask == null)
        {
            unicodeMask = new SparseBitmap();
        }
        unicodeMask.setBit(unicodePoint, flagged);
    }

    /**
     * Returns false when no code has ever been marked, because the mask does not exist yet.
     */
    protected boolean isUnicodeMarked(int unicodePoint)
    {
        boolean result = false;
        if (unicodeMask != null)
        {
            result = unicodeMask.getBit(unicodePoint);
        }
        return result;
    }

    public FontFamily getFontInstance()
    {
        return fontInstance;
    }

   public AbstractFont getFont()
   {
      return font;
   }

    public int getLeading()
    {
        return font.getLeading();
    }

    public abstract int getCharCount();

    public abstract int getGlyphCount();

    public abstract String getFontName();
    
    public abstract CharacterMap getCharIndexTable();
    
    //Accessors
    public abstract String getFontFamily();

   /**
     * Returns the style of this font.
     * <p>
     *
     * @return Font style
     */
    public abstract String getFontStyle();

    /**
     * Returns the type of this font (<i>i.e.</i> DEFAULT, AFP, META, PDF).
     * <p>
     *
     * @return Font type
     */
    public abstract FontType getFontType();

    public int getBaseline()
    {
        return font.getMaxWidth();
    }

    public int getLeadingValue()
    {
        return font.getMinWidth();
    }

    public boolean isRasterFont()
    {
        return font.isVertical();
    }

    public boolean isSingleByte()
    {
        return ! font.isDoubleByte();
    }
    
    public float getFontSize()
    {
        return fontSize;
    }

    /**
     * Changes getScaledSize, but the cached awtFont keeps the size it was built with.
     */
    public void setFontSize(float newSize)
    {
        fontSize = newSize;
    }

    //Services
    public String getDescription()
    {
        return font.getFontName();
    }

    public abstract String getFontKey();

    public DefaultFonts getFontSpec()
    {
        return fontSpec;
    }

    /**
     * Returns this font's bold state.
     * <p>
     *
     * @return Font is bold
     */
    public boolean isBold()
    {
        return fontSpec.isBold();
    }

    /**
     * Returns this font's italic state.
     * <p>
     *
     * @return Font is italic
     */
    public boolean isItalic()
    {
        return fontSpec.isItalic();
    }

    public boolean isUnderlined()
    {
        return fontSpec.isUnderlined();
    }

    public int getAscent()
    {
        return ascent;
    }

    public int getDescent()
    {
        return descent;
    }

    public int getMaxWidth()
    {
        return maxWidth;
    }

    public String getSampleText()
    {
        return sampleText;
    }

    public String getFamilyName()
    {
        return font.getFamilyName();
    }

    public abstract FormatType getRenderMode();

    public abstract GlyphNameType getGlyphMode();

    public FontCategory getFontEncoding()
    {
        return fontContext.getKind();
    }

    /**
     * Example: a size of 12 with a base-font scale of 1.5 gives 18.
     */
    public float getScaledSize()
    {
        return getFontSize() * fontContext.getScale();
    }

    public BaseFont getFontContext()
    {
        return fontContext;
    }

    public String getFontPath()
    {
        return fontContext.describeFont(fontInstance);
    }

    //Character Services
    public abstract String decodeText(byte[] text);
    /**
     * initGlyphs, initGlyphsFromTable and applyGlyphOverride use it to turn a glyph code into the
     * output character stored in GlyphInfo.
     */
    public abstract char mapGlyph(int glyphCode);

    /**
     * Called by onFontUpdate and applyParmHandler after a parameter changes this font's code page
     * or translation table.
     */
    protected abstract void reloadFont(MfctFontManager fontContext);

    /**
     * Returns whatever charTable holds for the character.
     */
    public Glyph getCharInfo(char charCode)
    {
        return charTable.getGlyph(charCode);
    }

    /** Resolution, in dots per inch, of the raster glyphs last loaded for this font. */
    public int getUnitsPerEm()
    {
        // Stays 0 until getRasterFont first loads a font, and because it is set before loading, it
        // also reflects a load that failed.
        return currentDpi;
    }

    /**
     * Same as drawTextWithFlag with useRaster false, so the raster path is taken only for the job
     * mode or an inline target.
     */
    public void drawText
    (
        DrawTarget afpFont
        , TextElement textElement
        , OutputTarget target
        , int baseWidth
        , int renderDpi
        , int xInline
        , int yBaseline
        , PageOrientation pageOrient
        , Object paintTarget
    ) throws IOException
    {
        drawTextWithFlag(afpFont, textElement, target, baseWidth,
           renderDpi, xInline, yBaseline, pageOrient, paintTarget, false);
    }

    /**
     * baseWidth is the coordinate resolution of xInline and yBaseline, and renderDpi is the
     * resolution rasters are rendered at. A raster is drawn when the job rasterizes, the target is
     * inline or useRaster is set, unless the font is not vertical and the target format is AWT.
     * Otherwise, if the target has a code page or the font has a mask and the element has bytes,
     * the text is split into runs; failing both, the text is drawn as it is.
     */
    public void drawTextWithFlag
    (
        DrawTarget afpFont
        , TextElement textElement
        , OutputTarget target
        , int baseWidth
        , int renderDpi
        , int xInline
        , int yBaseline
        , PageOrientation pageOrient
        , Object paintTarget
        , boolean useRaster
    ) throws IOException
    {

        DebugContext dc = writeTextLog;
        dc.entry();
        if (dc.isEnabled(9))
        {
            dc.log(9, "point=(" + xInline + ", " + yBaseline + " : coordDpi=" +
                                        baseWidth + " : rasterDpi=" + renderDpi);
        }

        // Any one of the three conditions asks for raster output.
        boolean hasToRenderTextRaster = ( this.standardRendering || target.isInline() || useRaster);
        
        boolean isRaster = !font.isVertical();
        boolean specIsAwt = (target.getFormat() == OutputTarget.SPEC_AWT);
        // A font that is not vertical drawn to an AWT target skips this branch and falls to the
        // text branches below.
        if( hasToRenderTextRaster && !(isRaster && specIsAwt) )
        {
            // Vertical fonts render their own encoded bytes; other fonts are rasterized through
            // AWT in drawRasterFallback.
            if ( font.isVertical()  )
            {
                // Render the text bytes into a raster
                Point glyphsPosition = new Point();
                // glyphsPosition receives the raster's offset from the text position, in renderDpi
                // units.
                BaseRaster textRaster = font.renderBytes( glyphsPosition,
                    renderDpi, textElement.getBytes(), pageOrient,
                    textElement.getCharWidth(), textElement.getCharSpacing() );

                // A null raster means nothing is drawn for this element.
                if (textRaster != null)
                {
                    if (renderDpi != baseWidth)
                    {
                        // Rescales the offset to baseWidth units, rounding to the nearest unit: x
                        // = 7 at 300 dpi with baseWidth 240 gives (1680 + 150) / 300 = 6, where
                        // truncation would give 5.
                        glyphsPosition.x = ( (glyphsPosition.x * baseWidth) + (renderDpi / 2) ) / renderDpi;
                        glyphsPosition.y = ( (glyphsPosition.y * baseWidth) + (renderDpi / 2) ) / renderDpi;
                    }

                    if (dc.isEnabled(9))
                    {
                        dc.log(9, "printRaster : x=" + (xInline + glyphsPosition.x) +
                            " : y=" + (yBaseline + glyphsPosition.y));
                    }

                    if (dc.isEnabled(15))
                    {
                        dc.log(15, "rasterDump:\n" + textRaster.dump());
                    }

                    // Draw the raster text
                    afpFont.drawRaster(
                        xInline + glyphsPosition.x,
                        yBaseline + glyphsPosition.y,
                        textRaster, paintTarget);

                }
            }
            else
            {
                dc.log(1, "not a raster font " + font.getFontName() );
                drawRasterFallback(
                    afpFont, textElement, baseWidth, renderDpi, pageOrient,
                    xInline, yBaseline, paintTarget);
            }
        }
        else if(target.getSpec() != null || (unicodeMask != null && textElement.hasBytes()) )
        {
            dc.log(9, "breakText");
            CharacterMap priCodepage = target.getSpec();
            // The target's code page wins; only META and PDF fonts fall back to this font's own
            // character index.
            if ( priCodepage == null && ( getFontType() == MfctXifFont.META_TYPE || getFontType() == MfctXifFont.PDF_TYPE ) &&
                  charIndex != null )
            {
               priCodepage = charIndex;
            }
            drawBrokenText
            (
               afpFont
               , priCodepage
               , baseWidth
               , renderDpi
               , xInline
               , yBaseline
               , textElement.getText()
               , textElement.getBytes()
               , pageOrient
               , textElement.getCharWidth()
               , textElement.getCharSpacing()
               , paintTarget
            );
        }
        else
        {
            dc.log(9, "no UnicodeTable");
            if (dc.isEnabled(9))
            {
                dc.log
                (
                    9
                    , "printText=" + textElement.getText() + " : x=" + xInline + " : y=" +
                      yBaseline + " : width=" + textElement.getWidth()
                );
            }
            // The element width is converted with AbstractFont.mulRound and renderDpi before it is
            // passed as the text width.
            afpFont.drawText
            (
               xInline
               , yBaseline
               , textElement.getText()
               , AbstractFont.mulRound(textElement.getWidth(), renderDpi)
               , paintTarget
            );
        }
        dc.exit();
    }

    /**
     * Returns the raster font for dpi, building and loading it on first use, or null when no slot
     * was available. If loading throws, the allocated slot stays empty, so null is returned and a
     * later call for the same dpi allocates and tries again. Slots are never freed, so at most ten
     * resolutions can be cached per font.
     */
    public RasterFont getRasterFont(int dpi)
   {
        DebugContext dc = rasterFontLog;

        // Lock-free first lookup; the common case of an already loaded resolution never takes the
        // monitor.
        int slotIndex = findFontIndex(dpi);
        if(slotIndex == -1)
        {
            synchronized(this)
            {
                try
                {
                    // Repeats the lookup under the lock, because another thread may have loaded
                    // the same dpi between the first check and entering the block.
                    if((slotIndex = findFontIndex(dpi)) == -1)
                    {
                        String flavor;
                        // allocateFontSlot returns -1 once all ten slots are used; glyphFonts[-1]
                        // then throws, and the catch block logs it.
                        slotIndex = allocateFontSlot(dpi);

                        // The AWT font is built once; later resolutions reuse it, and only the dpi
                        // differs between the raster fonts.
                        if( awtFont == null )
                        {
                                NamedFont namedFont = (NamedFont) getFontInstance().fontFor(OutputFormat.FORMAT_AWT);
                                int fontStyle = Font.PLAIN;
                                String style = namedFont.getStyle();

                                if(style.equals("B") )
                                        { fontStyle = Font.BOLD; styleName = "Bold"; }
                                else if(style.equals("I") )
                                        { fontStyle = Font.ITALIC; styleName = "Italic"; }
                                else if(style.equals("BI") )
                                        { fontStyle = Font.BOLD | Font.ITALIC; styleName = "BoldItalic"; }

                            // fontScale must be set before loadResource, because getResource reads
                            // it for the horizontal scale.
                            fontScale = namedFont.getSize();

                                // Built at size 1 and then given the float scaled size, so
                                // fractional sizes such as 10.5 survive.
                                awtFont = new Font( namedFont.getFontName(),
                                    fontStyle, 1);   // Scale 1:1

                                awtFont = awtFont.deriveFont ( getScaledSize() );
                        }

                        // Describes the requested font and is passed to loadResource together with
                        // this provider.
                        flavor = awtFont.getName() + " " +
                                 awtFont.getSize2D() + "pt " +
                                 styleName + " " + dpi +"dpi";

                        // currentDpi must be set before loadResource, because getResource reads
                        // it to build the raster font.
                        currentDpi = dpi;
                        // The load result is cast to RasterFont; any other resource type throws
                        // here and is handled by the catch below.
                        glyphFonts[slotIndex] = (RasterFont) context.loadResource(flavor, this);
                        // A null name means getResource built the font, so it is named by its
                        // flavor string, e.g. "Arial 12.0pt Bold 300dpi".
                        if(glyphFonts[slotIndex].getFontName() == null)
                        {
                            // This indicates it was not loaded by the resource provider
                            glyphFonts[slotIndex].setFontName(flavor);
                        }
                    }
                }
                catch(Exception e)
                {
                    // Only logged, so the caller gets null instead of an exception.
                    dc.exception(e);
                    // failedSlots is allocated on first failure with the size of the slot table.
                    if(slotIndex >= 0)
                    {
                        if(failedSlots == null)
                            failedSlots = new boolean[glyphFonts.length];
                        failedSlots[slotIndex] = true;
                    }
                }
            }
        }
        // A slot that exists but failed to load is still empty, so null is returned here too.
        if(slotIndex >= 0)
            return glyphFonts[slotIndex];
        return null;
    }

    /**
     * Linear scan for a loaded slot with the same dpi; empty slots are skipped, and -1 is returned
     * when nothing matches or the table is not yet created.
     */
    private int findFontIndex(int dpi)
    {
        int result = -1;

        if(glyphFonts != null)
        {
            for(int i = 0; i < glyphFonts.length; i++)
            {
                if(glyphFonts[i] != null && glyphFonts[i].getDpi() == dpi)
                    return i;
            }
        }
        return result;
    }

    /**
     * Creates the ten-slot table on first use and returns the first empty slot. It is synchronized
     * on the same monitor as the block in getRasterFont, which is re-entered because the thread
     * already holds it.
     */
    private synchronized int allocateFontSlot(int dpi)
    {
        int result = -1;

        if(glyphFonts == null)
        {
            glyphFonts = new RasterFont[10];
        }
        for(int i = 0; i < glyphFonts.length; i++)
        {
            if(glyphFonts[i] == null)
            {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Rasterizes the element's text with AWT and draws it, moved to suit the page orientation. Any
     * exception is printed and the element is not drawn, so the caller never sees the failure.
     */
    private void drawRasterFallback
    (
        DrawTarget afpFont
        , TextElement textElement
        , int baseWidth
        , int renderDpi
        , PageOrientation pageOrient
        , int xInline
        , int yBaseline
        , Object paintTarget
    )
    {
        try
        {
            // Built from the AWT NamedFont without a style, at the scaled size truncated to int:
            // 10.8 becomes 10.
            if(awtFont == null)
            {
                NamedFont namedFont = (NamedFont) getFontInstance().fontFor(OutputFormat.FORMAT_AWT);
                fontScale = namedFont.getSize();

                awtFont = new Font( namedFont.getFontName(),
                    Font.PLAIN, (int) getScaledSize() );
            }
            // Width of the element converted with mulRound and renderDpi, which the rasterizer
            // uses as the text width.
            int inline = AbstractFont.mulRound(textElement.getWidth(), renderDpi);
            textElement.getText();
            Point glyphsPosition = new Point(0,0);

            if(rasterizer == null)
            {
                rasterizer = new TextRasterizer();
            }
            // glyphsPosition receives the raster's offset from the baseline, in renderDpi units.
            BaseRaster textRaster = rasterizer.rasterizeText(
                awtFont, textElement.getText(), renderDpi, inline, glyphsPosition);

            // Compensate position for orientation.

            int x = xInline;
            int y = yBaseline;

            // Offsets are rescaled from renderDpi to baseWidth with truncating integer division:
            // at 0 degrees, an offset of -50 at 300 dpi with baseWidth 240 moves y by -50 * 240 /
            // 300 = -40.
            switch ( pageOrient.getDegrees() )
            {
               case 0 :
                  //y adjustment for 0° orientation
                   y += glyphsPosition.y * baseWidth / renderDpi;
                  break;

               case 90 :
                  //x adjustment for 90° orientation
                  textRaster = textRaster.rotate(90);
                  // After a 90-degree turn the raster extends to the left of the start point, so x
                  // moves back by its width plus the offset.
                  x -= ( textRaster.getWidth() + glyphsPosition.y) * baseWidth / renderDpi;
                  break;

               case 180 :
                  //x, y adjustment for 180° orientation
                  textRaster = textRaster.rotate(180);
                  x -= textRaster.getWidth() * baseWidth / renderDpi;
                  y -= ( textRaster.getHeight() + glyphsPosition.y) * baseWidth / renderDpi;
                  break;

               case 270 :
                  //x, y adjustment for 270° orientation
                  textRaster = textRaster.rotate(270);
                  x += glyphsPosition.y * baseWidth / renderDpi;
                  y -= textRaster.getHeight() * baseWidth / renderDpi;
                  break;

               // Any other angle draws the unrotated raster at the given point.
               default :
                  break;
            }

            // Draw the raster text
            afpFont.drawRaster(x, y, textRaster, paintTarget);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }

    /**
     * Walks the text one character at a time, sorting each into a text or raster run and drawing a
     * run when the kind changes, then draws the final run after the loop. The start position is
     * converted with AbstractFont.divRound and converted back with mulRound before each draw;
     * character advances are added in between in those converted units. Raster runs are rendered
     * from the matching span of the encoded bytes.
     */
    private void drawBrokenText
    (
        DrawTarget afpFont
        , CharacterMap dbcsCodepage
        , int baseWidth
        , int renderDpi
        , int xInline
        , int yBaseline
        , String text
        , byte[] hex
        , PageOrientation pageOrient
        , int spaceWidth
        , int charSpacing
        , Object paintTarget
    ) throws IOException
    {
        DebugContext dc = breakTextLog;
        dc.entry();

        if (dc.isEnabled(9))
        {
            dc.log(9, "point=(" + xInline + "," + yBaseline + " : text=" + text);
        }

        // Starting position for printed text or raster text (in baseWidth units).
        int inline = AbstractFont.divRound(xInline, baseWidth);
        // startInline and startBaseline mark where the current run began; inline and baseline
        // track the position of the next character.
        int baseline = AbstractFont.divRound(yBaseline, baseWidth);

        int startInline = inline;
        int startBaseline = baseline;

        // Index of the first character of the current raster run, or -1 when no raster run is
        // open.
        int rasterStart = -1;
        int lastAdvance = 0;
        // True at the start, and afterwards whenever the last character had a positive advance; it
        // decides whether spacing is added to the next character.
        boolean isFirstChar = true;

        boolean prevChar;

      UnicodeCharacterList charList = new UnicodeCharacterList(text, hex);
        
        prevChar = false;
        StringBuffer printString = new StringBuffer();
        int inlineTextWidth = 0;

        // The byte-code check needs both the encoded bytes and a mask.
        boolean rasterMapped = hex != null && unicodeMask != null;
        for (int idx = 0; idx < charList.size(); idx++)
        {
          char oldChar = charList.charAt(idx);
            char newChar;
            Glyph charInfo;
            boolean isRaster = false;

            if(dbcsCodepage != null)
            {
                // Map the character through the code page; unmapped characters are rasterized.
                int newCode = dbcsCodepage.getMapping(oldChar);
                // A code of -1 means the code page has no mapping, so the original character is
                // kept and rasterized.
                if(newCode == -1)
                {
                   newChar = oldChar;
                   isRaster = true;

                   if (rasterStart == -1)
                   {
                      rasterStart = idx;
                   }
                }
                else
                {
                  newChar = (char)newCode;
               }
            }
            else
            {
                newChar = oldChar;
            }

            // A character already rasterized because of the code page skips the mask test.
            if(!isRaster && rasterMapped)
            {
               try
               {
                  // Is the character in question marked as unicode?
                  if ( font.isDoubleByte() )
                  {
                     // Two bytes per character, high byte first: bytes 0x42 and 0xC1 give the code
                     // 0x42C1.
                     isRaster = unicodeMask.getBit(((hex[(idx * 2)] & 0xff) << 8) + (hex[(idx * 2) + 1] & 0xff));
                     if (isRaster && rasterStart == -1)
                     {
                        rasterStart = idx;
                     }
                  }
                  else
                  {
                     // The byte is masked to 0 to 255, so a byte of -63 tests bit 193 (0xC1).
                     isRaster = unicodeMask.getBit(hex[(idx)] & 0xff);
                     if (isRaster && rasterStart == -1)
                     {
                        rasterStart = idx;
                     }
                  }
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  // An index past the end of the bytes is logged and the character stays text.
                  dc.exception(e);
               }
            }

            if (dc.isEnabled(9))
            {
               String msg = "input=" + oldChar + " : " + "output=" + newChar + " : raster=" +
                           isRaster;
               dc.log(9, msg);
               dc.log(9, "inline=" + inline + " : baseline=" + baseline);
            }

            if (isRaster)
            {
               // Switching from text to raster draws the pending text run first; at the first
               // character no run is pending.
               if ((prevChar == false) && idx != 0)
               {
                  if (dc.isEnabled(9))
                  {
                     dc.log(9, "printText=" + printString.toString() + " : "
                  + "x=" + startInline + " : y=" + startBaseline + " : width=" + inlineTextWidth);
                  }
                  // The run is drawn at its own start position, with its width converted by
                  // mulRound.
                  afpFont.drawText(
                  AbstractFont.mulRound(startInline, baseWidth),
                  AbstractFont.mulRound(startBaseline, baseWidth),
                  printString.toString(),
                  AbstractFont.mulRound(inlineTextWidth, baseWidth), paintTarget);

                  // The next run starts at the current character's position, before its advance is
                  // added.
                  printString = new StringBuffer();
                  startInline = inline;
                  startBaseline = baseline;
                  inlineTextWidth = 0;
               }
               prevChar = true;
            }
            else
            {
               // Switching from raster to text renders the pending raster run before this
               // character is added.
               if ( prevChar == true )
               {

                // Draw the raster text collected so far
                Point glyphsPosition = new Point();
                // The bytes passed are printString.length() bytes starting at rasterStart.
                BaseRaster textRaster = renderTextRaster ( glyphsPosition,
                  renderDpi, printString.toString(), pageOrient,
                  spaceWidth, charSpacing,
                  // The indices of the char, for seeking the start & end bytes
                  charList.bytesBetween(rasterStart, printString.length()) );


                 if (dc.isEnabled(9))
                 {
                     dc.log(9, "printRaster=" + printString.toString() + " : "
                         + "x=" + startInline + " : y=" + startBaseline);
                 }
                // Unlike drawTextWithFlag, this rescale truncates: 7 at 300 dpi with baseWidth 240
                // becomes 5.
                if (renderDpi != baseWidth)
                    {
                      glyphsPosition.x = glyphsPosition.x * baseWidth / renderDpi;
                      glyphsPosition.y = glyphsPosition.y * baseWidth / renderDpi;
                    }

                 // A null raster draws nothing, but the run state below is still reset.
                 if (textRaster != null)
                 {
                   afpFont.drawRaster(
                      AbstractFont.mulRound(startInline, baseWidth) + glyphsPosition.x,
                      AbstractFont.mulRound(startBaseline, baseWidth) + glyphsPosition.y,
                      textRaster, paintTarget);
                 }


                printString = new StringBuffer();
                 startInline = inline;
                 startBaseline = baseline;
                inlineTextWidth = 0;
                 rasterStart = -1;
              }
               prevChar = false;
            }
            // Whether the character is text or raster, it joins the run that is now current.
            printString.append(newChar);

           // Update inline and baseline for next position
           int charWidth = 0;

           charInfo = charList.glyphAt(idx);
            boolean isSpace = charList.isSpaceAt(idx);

            // With a glyph, the width is its advance, plus charSpacing when isFirstChar is true:
            // advances 10 then 8 with spacing 2 give 12 then 10. A zero advance clears
            // isFirstChar, so the next character gets no spacing.
            if ( charInfo != null )
            {
               charWidth = charInfo.getAdvance();

               if(isFirstChar)
                   charWidth += charSpacing;

               isFirstChar = (charInfo.getAdvance() > 0);
            }
            else if(isSpace)
            {
               dc.log(9, "space char");
               // Without a glyph, spaces and other characters both take spaceWidth, but only while
               // isFirstChar is true; otherwise they add 0.
               if(isFirstChar == true)
                   charWidth = spaceWidth;

               isFirstChar = spaceWidth > 0;
            }
            else
            {
               dc.log(9, "default char");
               if(isFirstChar == true)
                   charWidth = spaceWidth;

               isFirstChar = spaceWidth > 0;
            }


            if (dc.isEnabled(9))
            {
                dc.log(9, "charWidth=" + charWidth);
            }
            // Total width of the current run, passed as the text width when the run is drawn.
            inlineTextWidth = inlineTextWidth + charWidth;

           // The page rotation decides which coordinate the advance moves: 0 moves inline forward,
           // 90 moves baseline forward, 180 moves inline back, 270 moves baseline back, and other
           // angles do not move.
           switch ( pageOrient.getDegrees() )
           {
              case 0 :
                 inline += charWidth;
                 break;

              case 90 :
                 baseline += charWidth;
                 break;

              case 180 :
                 inline -= charWidth;
                 break;

              case 270 :
                 baseline -= charWidth;
                 break;

              default :
                 break;
           }
        }

        // Draws the last open run, which the loop itself never draws.
        if (printString.length() > 0)
        {
            if (prevChar == true)
            {
                Point glyphsPosition = new Point();
                String rasterText = printString.toString();
                if(text.length() > 0)
                {
                    BaseRaster textRaster = renderTextRaster ( glyphsPosition,
                      renderDpi, rasterText, pageOrient,
                      spaceWidth, charSpacing,
                      // The indices of the char, for seeking the start & end bytes
                      charList.bytesBetween(rasterStart, printString.length()) );


                     if (dc.isEnabled(9))
                     {
                         dc.log(9, "printRaster=" + printString.toString() + " : "
                             + "x=" + startInline + " : y=" + startBaseline);
                     }

                    if (renderDpi != baseWidth)
                    {
                      glyphsPosition.x = glyphsPosition.x * baseWidth / renderDpi;
                      glyphsPosition.y = glyphsPosition.y * baseWidth / renderDpi;
                    }

                    afpFont.drawRaster(
                    AbstractFont.mulRound(startInline, baseWidth) + glyphsPosition.x,
                    AbstractFont.mulRound(startBaseline, baseWidth) + glyphsPosition.y,
                    textRaster, paintTarget);
                }
            }
            else
            {
                if (dc.isEnabled(9))
                {
                    dc.log(9, "printText=" + printString.toString() + " : "
                        + "x=" + startInline + " : y=" + startBaseline + " : width=" + inlineTextWidth);
                }
                afpFont.drawText(
                AbstractFont.mulRound(startInline, baseWidth),
                AbstractFont.mulRound(startBaseline, baseWidth),
                printString.toString(),
                AbstractFont.mulRound(inlineTextWidth, baseWidth), paintTarget);
            }
        }
        dc.exit();
    }

    /**
     * Draws the given text with the glyphs of this font into a
     * monochrome raster.
     *
     * @param target        The raster to draw into
     * @param renderDpi     Resolution
     * @param text          The text to draw
     * @param xStart        Start position on the x axis
     * @param yStart        Start position on the y axis
     * @param pageOrient    Orientation of the text
     * @param spaceWidth    Width used for spaces and unknown characters
     * @param charSpacing   Additional spacing between characters
     * @param hex           The encoded bytes of the text
     */
    public void drawStringToRaster
    (
        WritableMonoColorRaster target
        , int renderDpi,  String text, int xStart
        , int yStart, PageOrientation pageOrient, int spaceWidth, int charSpacing
        , byte[] hex
    )
    {
        // Builds a character list from the text and bytes and lets the font draw its glyphs into
        // the given raster.
        font.drawGlyphs(target, renderDpi,
            new UnicodeCharacterList( text, hex),
            xStart, yStart, pageOrient, spaceWidth, charSpacing);
    }

   public BaseRaster renderTextRaster (Point ulPoint, int renderDpi, String text,
      PageOrientation pageOrient, int spaceWidth, int charSpacing, byte[] hex)
   {
     // ulPoint receives the offset of the returned raster; callers treat it as renderDpi units and
     // rescale it.
     return font.renderGlyphs(ulPoint, renderDpi,
         new UnicodeCharacterList( text, hex), pageOrient, spaceWidth, charSpacing);
   }

    /**
     * On the first pass it resets the font and builds the catalogue: first one entry per
     * non-negative glyph-map code, recorded in a new charIndex and in the name index, then one
     * entry for each named glyph that the map did not reach. On later passes it only recomputes
     * mapped codes and, in glyph-name mode, the mapped flags of the existing entries.
     */
    protected void initGlyphs()
    {
        if(!isAvailable())
            return;

        boolean hasNames = getGlyphMode() == GlyphNameType.GLYPH_NAME;

        if(firstPass == false)
        {
            int size = glyphs.size();
            for(int i = 0; i < size; i++)
            {
                GlyphInfo nodeInfo = (GlyphInfo) glyphs.get(i);

                // Entries added only by name have index -1 and keep their existing code.
                if ( nodeInfo.getGlyphIndex() != -1 )
                {
                    nodeInfo.setMappedCode(mapGlyph(nodeInfo.getGlyphIndex()));
               }

                if(hasNames)
                    nodeInfo.setMapped(encoding.contains(nodeInfo.getGlyph().getName()));
            }
            return;
        }
        font.reset();

        int mapSize = font.getGlyphMapSize();
        // The font's getAscent value is used here as the number of glyphs to scan in the second
        // loop.
        int glyphCollectionSize = font.getAscent();
        // A new map replaces any index set through setCharIndex.
        charIndex = new CharacterMap(false);

        glyphs = new Vector(mapSize);
        glyphsByName = new MultiMap(glyphCollectionSize);

        for(int i = 0; i < mapSize; i++)
        {
            int charCode = font.getGlyphMapEntry(i);
            if(charCode >= 0)
            {
                Glyph glyph = font.getGlyphByCode(charCode);
                GlyphInfo nodeInfo = null;

                if(glyph == null)
                {
                    // Codes without a glyph still get an entry, with a NullGlyph, so the positions
                    // in charIndex stay dense.
                    nodeInfo = new GlyphInfo(new NullGlyph(), charCode, mapGlyph(charCode));
                }
                else
                {
                    nodeInfo = new GlyphInfo(glyph, charCode, mapGlyph(charCode));
                }
                // A code marked in the mask starts out flagged as forced to raster.
                nodeInfo.setFlagged(isUnicodeMarked(charCode));
                // In glyph-name mode the mapped flag follows the override table, replacing the
                // flag setMappedCode derived.
                if(hasNames && glyph != null)
                {
                    nodeInfo.setMapped(encoding.contains(glyph.getName()));
                }

                glyphs.add(nodeInfo);
                // charIndex stores the list position of the entry, which getGlyphByCode and
                // markGlyphRemoved read back.
                charIndex.setMapping( (char)charCode, glyphs.size() - 1);
                if(glyph != null)
                    glyphsByName.put(glyph.getName(), nodeInfo);
            }
        }

        // Add the glyphs that are not reachable through the glyph map
        for(int i = 0; i < glyphCollectionSize; i++)
        {
            Glyph glyph = font.getGlyph(i);
            if(glyph == null)
                continue;
            String glyphName = glyph.getName();
            // A name already present from the glyph map is skipped, so each named glyph appears at
            // most once in this second loop.
            if(glyphsByName.getAt(glyphName, 0) == null)
            {
                GlyphInfo nodeInfo;
                if(hasNames && encoding.contains(glyphName))
                {
                    nodeInfo = new GlyphInfo(glyph, -1, encoding.getCharValue(glyphName));
                    nodeInfo.setFlagged(encoding.isFlagged(glyphName));
                }
                else
                {
                    // 0xFFFF is out of range for setMappedCode, so the entry is stored with code
                    // -1 and is unmapped.
                    nodeInfo = new GlyphInfo(glyph, -1, 0xFFFF);
                }
                glyphs.add(nodeInfo);
                glyphsByName.put(glyph.getName(), nodeInfo);
            }
        }
    }

    /**
     * The entry is only appended to the list; it gets no name-index or charIndex entry.
     */
    protected void addGlyph(GlyphInfo nodeInfo)
    {
        if(!isAvailable())
            return;

        if(glyphs == null)
            glyphs = new Vector();
        glyphs.add(nodeInfo);
    }

    /**
     * Every entry under the glyph name in the parm gets the forced-raster flag and, in glyph-name
     * mode, the parm's Unicode value. The parm is then kept in the override table, unless that
     * table is the shared EMPTY instance.
     */
    protected void applyGlyphChange(HtmlFamilyDefParm ledger)
    {
        if(!isAvailable())
            return;

        lastFilter = null;

        boolean hasNames = getGlyphMode() == GlyphNameType.GLYPH_NAME;
        // A name with no entries gives a count of 0, so nothing is changed.
        int count = glyphsByName.count( ((AfpGlyphParmHandler) ledger).getGlyph());
        for(int i = 0; i < count; i++)
        {
            GlyphInfo nodeInfo = (GlyphInfo) glyphsByName.getAt(
                ((AfpGlyphParmHandler) ledger).getGlyph(), i);
            if(hasNames)
                nodeInfo.setMappedCode(((AfpGlyphParmHandler) ledger).getUnicode());
            nodeInfo.setFlagged(((AfpGlyphParmHandler) ledger).getForceRaster() );
        }
        if(encoding != ParmTable.EMPTY)
            encoding.putParm(ledger);
    }

    protected void onFontUpdate(CodepageMappingParmHandler ledger, MfctFontManager fontContext)
    {
        if(!isAvailable())
            return;

        lastFilter = null;

        // Reloads only when the parm's code-page name equals this font's family name.
        if(getFontFamily().equals( ((CodepageIcuParmHandler) ledger).getCodepageName() ))
        {
            reloadFont(fontContext);
        }
    }

    /**
     * Needs charIndex to hold list positions, as initGlyphs stores them; a negative lookup means
     * the code has no entry and nothing changes.
     */
    protected void markGlyphRemoved(int characterCode)
    {
        if(charIndex != null)
        {
            int index = charIndex.getMapping((char)characterCode);
            if(index >= 0)
            {
                ((GlyphInfo) glyphs.get(index)).markRemoved();
            }
        }
    }

    /**
     * The first call keeps up to 50 characters; later calls add a space and enough characters to
     * reach 50, and stop once 49 is reached. For example, a 30-character sample gains a space plus
     * 19 characters of the next text.
     */
    protected void appendSampleText(String text)
    {
        if(sampleText.length() == 0)
        {
            sampleText = text.substring(0, Math.min(50, text.length()));
        }
        else if(sampleText.length() < 49)
        {
            sampleText = sampleText + " " +
                text.substring(0, Math.min(49 - sampleText.length(), text.length()));
        }
    }

    /**
     * Returns null when there is no index or the code has no entry.
     */
    protected GlyphInfo getGlyphByCode(int characterCode)
    {
        GlyphInfo node = null;
        if(charIndex != null)
        {
            int index = charIndex.getMapping((char)characterCode);
            if(index >= 0)
            {
                node = (GlyphInfo) glyphs.get(index);
            }
        }
        return node;
    }

    /**
     * Returns the first entry registered under the name.
     */
    protected GlyphInfo getGlyphByName(String name)
    {
        return (GlyphInfo) glyphsByName.getAt(name, 0);
    }

    public int getLoadedGlyphCount()
    {
        return glyphs == null ? 0 : glyphs.size();
    }

    /**
     * Rebuilds the matching positions first if the filter differs from the cached one.
     */
    public int getFilteredCount(GlyphFilter filter)
    {
        updateFilter(filter);
        return matchingIndices.length;
    }

    public GlyphInfo getGlyph(int index)
    {
        return (GlyphInfo) glyphs.get(index);
    }

    /**
     * index counts only the entries that match the filter, not positions in the full list.
     */
    public GlyphInfo getFilteredGlyph(int index, GlyphFilter filter)
    {
        updateFilter(filter);
        return getGlyph(matchingIndices[index]);
    }

    /**
     * Rebuilds in two passes, one to size the array and one to fill it, so the positions stay in
     * list order. It keeps a clone of the filter for the sameAs comparison on the next call.
     */
    private void updateFilter(GlyphFilter filter)
    {
        if(lastFilter == null || !lastFilter.sameAs(filter))
        {
            int matchingCount = 0;

            for(int i = 0; i < glyphs.size(); i++)
            {
                if(getGlyph(i).matchesFilter(filter))
                    matchingCount++;
            }

            matchingIndices = new int[matchingCount];
            int j = 0;
            for(int i = 0; i < glyphs.size(); i++)
            {
                if(getGlyph(i).matchesFilter(filter))
                {
                    matchingIndices[j] = i;
                    j++;
                }
            }
            lastFilter = (GlyphFilter) filter.clone();
        }
    }

    public boolean isAvailable()
    {
        return available;
    }

    /**
     * Alternative build that makes exactly one entry per glyph position, from 0 to the font's
     * getAscent value, with the glyph code equal to the position. The flagged and mapped states
     * come from charIndex's raster-code and code sets, or are false when there is no index. It
     * does not change charIndex or firstPass.
     */
    protected void initGlyphsFromTable()
    {
        if(!isAvailable())
            return;

        boolean hasNames = getGlyphMode() == GlyphNameType.GLYPH_NAME;

        font.reset();
        int glyphCollectionSize = font.getAscent();

        glyphs = new Vector(glyphCollectionSize);
        glyphsByName = new MultiMap(glyphCollectionSize);

        for(int i = 0; i < glyphCollectionSize; i++)
        {
            GlyphInfo nodeInfo;
            int gCode = i;

            if(font != null)
            {
                Glyph glyph = font.getGlyph(i);
                // Glyphs that are missing or unnamed get a NullGlyph entry, which matches the
                // raster filter through isEmpty.
                if(glyph != null && glyph.getName() != null)
                {
                    nodeInfo = new GlyphInfo(glyph, gCode, mapGlyph(gCode));
                }
                else
                {
                    nodeInfo = new GlyphInfo(new NullGlyph(), gCode, mapGlyph(gCode));
                }

                if(charIndex != null)
                {
                    nodeInfo.setFlagged(charIndex.hasRasterCode(gCode));
                    nodeInfo.setMapped(charIndex.hasCode(gCode));
                }
                else
                {
                    nodeInfo.setFlagged(false);
                    nodeInfo.setMapped(false);
                }
                glyphs.add(nodeInfo);

                if(glyph != null)
                {
                    String glyphName = glyph.getName();
                    // A glyph with a null name is indexed under the empty string.
                    if(glyphName == null)
                        glyphName = "";
                    glyphsByName.put(glyphName, nodeInfo);
                }
            }
        }
    }

    /**
     * Applies a hex input-to-output mapping to the glyph whose name encodes the input code. When
     * enabled is false, the entry and charIndex map the input to the output and the code is marked
     * as mapped; when enabled is true, the input maps to itself and the mark is cleared. Nothing
     * changes in DEFAULT glyph mode or when no glyph carries that name.
     */
    protected void applyGlyphKey(HtmlFontParm ledger, boolean enabled)
    {
        if(!isAvailable() || ledger == null)
            return;

        lastFilter = null;

        boolean hasNames = getGlyphMode() != GlyphNameType.DEFAULT;

        if(hasNames)
        {
            // Glyphs are looked up by the name "0x" followed by the input code as at least two
            // upper-case hexadecimal digits, as the glyphs are named.
            GlyphInfo nodeInfo = (GlyphInfo) glyphsByName.getAt(
                Translate.intToHexString(((HexMapParmHandler) ledger).getIn()), 0);
            if(nodeInfo != null)
            {
                if(!enabled)
                {
                    nodeInfo.setMappedCode(((HexMapParmHandler) ledger).getOut());
                    nodeInfo.setMapped(true);
                    if(charIndex != null)
                    {
                       charIndex.setMapping((char)((HexMapParmHandler) ledger).getIn(),
                                            ((HexMapParmHandler) ledger).getOut());
                        // The code set filled here is what initGlyphsFromTable reads for each
                        // entry's mapped flag.
                        charIndex.setCode( ((HexMapParmHandler) ledger).getIn(), true);
                    }
                }
                else
                {
                    nodeInfo.setMappedCode(((HexMapParmHandler) ledger).getIn());
                    nodeInfo.setMapped(false);
                    if(charIndex != null)
                    {
                       charIndex.setMapping((char)((HexMapParmHandler) ledger).getIn(),
                                            ((HexMapParmHandler) ledger).getIn());
                        charIndex.setCode( ((HexMapParmHandler) ledger).getIn(), false);
                    }
                }
            }
        }
    }

    /**
     * When active, it forces the named glyph to raster: it flags the entry, stores -1 in charIndex
     * so drawBrokenText treats the character as unmapped when this map is its code page, and sets
     * the raster code and mask bit. When not active, it restores the mapGlyph mapping and clears
     * both marks. Without a charIndex, only the flag changes.
     */
    protected void applyGlyphOverride(MetaFontDefAlias ledger, boolean active)
    {
        if(!isAvailable())
            return;

        lastFilter = null;

        boolean hasNames = getGlyphMode() != GlyphNameType.DEFAULT;

        if(hasNames)
        {
            GlyphInfo nodeInfo = (GlyphInfo) glyphsByName.getAt(
                Translate.intToHexString(((RasterParmHandler) ledger).getIn()), 0);
            if(nodeInfo != null)
            {
                if(active)
                {
                    nodeInfo.setFlagged(true);
                    if(charIndex != null)
                    {
                        // The mapped code always comes from mapGlyph, so it is the same in both
                        // branches.
                        char mappedCode = mapGlyph(((RasterParmHandler) ledger).getIn());
                        nodeInfo.setMappedCode(mappedCode);
                        charIndex.setMapping((char)((RasterParmHandler) ledger).getIn(), -1);
                        charIndex.setRasterCode(((RasterParmHandler) ledger).getIn(), true);
                        markUnicode( ((RasterParmHandler) ledger).getIn(), true);
                    }
                }
                else
                {
                    nodeInfo.setFlagged(false);
                    if(charIndex != null)
                    {
                        char mappedCode = mapGlyph( ((RasterParmHandler) ledger).getIn());
                        nodeInfo.setMappedCode(mappedCode);
                        charIndex.setMapping((char)((RasterParmHandler) ledger).getIn(), mappedCode);
                        charIndex.setRasterCode(((RasterParmHandler) ledger).getIn(), false);
                        markUnicode( ((RasterParmHandler) ledger).getIn(), false);
                    }
                }
            }
        }
    }

    /**
     * For a PDF font, a PostScript mapping whose font name matches the effective name, ignoring
     * case, updates the base font's translation table and reloads. For a META font, a matching
     * NamedColorParm sets the base font's name and reloads. Any other combination only clears the
     * filter cache.
     */
    protected void applyParmHandler(ParmHandler ledger, MfctFontManager fontContext)
    {
        if(!isAvailable())
            return;

        lastFilter = null;

        if ( font instanceof PdfFont )
        {
            String fontName = ((PdfFont)font).getEffectiveName();

            if (ledger instanceof PostScriptFontMapping)
            {
                PdfFontMappingParmHandler postscriptLedger = ((PostScriptFontMapping) ledger);
                if ( fontName.equalsIgnoreCase( ((PdfFontParmHandler) postscriptLedger.getPdfFont() ).getFontName()) )
                {
                    if ( this.fontContext instanceof BaseFont )
                    {
                        ((OutputStyle) this.fontContext).setTranstab( postscriptLedger.getTranstab() );
                        reloadFont(fontContext);
                    }
                }
            }
         }
         else if ( font instanceof MetaXifFont )
         {
            String fontName = ((MetaXifFont)font).getFontName();

            if (ledger instanceof NamedColorParm)
            {
               AbstractMetaFontMapping mfct5Ledger = ((NamedColorParm) ledger);
               if ( fontName.equalsIgnoreCase( ((MetaFontParmHandler) mfct5Ledger.getMetaFont() ).getFontName()) )
               {
                  if ( this.fontContext instanceof ColoredFont )
                  {
                     ((ColoredFont) this.fontContext).setFontName( mfct5Ledger.getTranstab() );
                     reloadFont(fontContext);
                  }
               }
            }
      }
    }

   /**
    * Object.clone copies fields shallowly, so a clone shares the slot table, glyph list, name
    * index, mask and wrapped font with the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

    @Override
    public CacheType getCacheType2()
    {
        // Raster fonts built by this provider are cached under CacheType.SYS.
        return CacheType.SYS;
    }

    /**
     * Builds the raster font for the most recently requested resolution.
     */
    @Override
    public IResource getResource() throws ResourceException
    {
        try
        {
            // The vertical scale is dpi over 72 points per inch: 300 dpi gives about 4.17. With
            // fontScale 0.9, x becomes about 3.75; a fontScale of exactly 1.0 keeps x equal to y.
            RasterFont rasterFont = new RasterFont(currentDpi);
            float scaleY = currentDpi / 72.0F;
            float scaleX;
            if(fontScale == 1.0)
                scaleX = scaleY;
            else
                scaleX = scaleY * fontScale;
            rasterFont.setFont(awtFont.deriveFont(AffineTransform.getScaleInstance(scaleX, scaleY)));
            return rasterFont;
        }
        catch(Exception e)
        {
            // Any failure, including an awtFont that was never built, is wrapped in a
            // ResourceException for the caller of loadResource.
            throw new ResourceException(e);
        }
    }

    /**
     * One catalogue entry: the glyph, its code in the font (-1 when it is reachable only by name),
     * its output code, and the removed, mapped and flagged states that GlyphFilter tests.
     */
    public class GlyphInfo
    {
        int glyphIndex;
        int mappedCode;
        Glyph charInfo;
        boolean removed = false;
        boolean mapped = false;
        boolean flagged = false;

        /**
         * The mapped flag is first derived from the code and may be overwritten later by
         * setMapped.
         */
        private GlyphInfo(Glyph charInfo, int glyphIndex, int mappedCode)
        {
            this.glyphIndex = glyphIndex;
            this.charInfo = charInfo;
            setMappedCode(mappedCode);
        }

        public int getGlyphIndex()
        {
            return glyphIndex;
        }

        public int getMappedCode()
        {
            return mappedCode;
        }

        public Glyph getGlyph()
        {
            return charInfo;
        }

        public boolean isRemoved()
        {
            return removed;
        }

        public boolean isMapped()
        {
            return mapped;
        }

        public boolean isFlagged()
        {
            return flagged;
        }

        public boolean hasGlyphIndex()
        {
            return glyphIndex >= 0;
        }

        protected void setRemoved(boolean removed)
        {
            this.removed = removed;
        }

        protected void markRemoved()
        {
            removed = true;
        }

        protected void markMapped()
        {
            mapped = true;
        }

        protected void setMapped(boolean mapped)
        {
            this.mapped = mapped;
        }

        protected void markFlagged()
        {
            flagged = true;
        }

        protected void setFlagged(boolean flagged)
        {
            this.flagged = flagged;
        }

        /**
         * Codes of 0xFFFF and above, or below -1, become -1, and mapped follows whether the stored
         * code is non-negative: 0x41 is mapped, 0xFFFF becomes -1 and is unmapped.
         */
        protected void setMappedCode(int mappedCode)
        {
            if(mappedCode >= 0xFFFF || mappedCode < -1)
                mappedCode = -1;

            this.mappedCode = mappedCode;
            mapped = mappedCode >= 0;
        }

        /**
         * Each state goes to its own filter test, and every test must accept; a NullGlyph counts
         * as raster through isEmpty.
         */
        public boolean matchesFilter(GlyphFilter filter)
        {
            return filter.isUsed(removed) &&
                filter.isMapped(mapped) &&
                filter.isAvailable(hasGlyphIndex()) &&
                filter.isForcedToRaster(flagged) &&
                filter.isRaster(charInfo.isEmpty() );
        }
    }

    public static class FontType extends EnumerationValue
    {
        /**
         * The constructor is package-private, so FontType values are created only within this
         * package, as the four constants are.
         */
        FontType(int code, String name)
        {
            super(code, name);
        }
    }

   /******************************************************************************
   * UnicodeCharacterList utility class
   *
   ******************************************************************************/
   class UnicodeCharacterList implements GlyphList
   {
      /**
       * Characters of the text, indexed in step with bytes by codeAt and bytesBetween; glyphAt
       * reads the enclosing font's charTable.
       */
      private char[] chars;
      private byte[] bytes = null;

      public UnicodeCharacterList(String text)
      {
         // Without bytes, codeAt returns 0 and bytesBetween returns null.
         this.chars = text.toCharArray();
      }

      // Ownership of bytes byte array is transferred to this object !
      public UnicodeCharacterList(String text, byte[] bytes)
      {
         this.bytes = bytes;
         this.chars = text.toCharArray();
      }

      public int size()
      {
         return this.chars.length;
      }
      public Glyph glyphAt(int index)
      {
         return charTable.getGlyph(this.chars[index]);
      }

      /**
       * The byte is returned signed: 0xC1 comes back as -63, and an index past the end gives 0.
       */
      public int codeAt (int index)
      {
        byte code = 0;
        if (bytes != null && index < bytes.length)
        {
           code = bytes[index];
        }
        return code;
      }

      public boolean isSpaceAt(int index)
      {
         return this.chars[index] == spaceCode;
      }

      /**
       * Copies len bytes starting at rasterStart, leaving 0 in any position past the end of the
       * bytes: 4 bytes with start 2 and len 3 give bytes 2, 3 and a 0. Returns null when there are
       * no bytes or len is 0.
       */
      public byte[] bytesBetween(int rasterStart, int len)
      {
         byte[] rasterHex = null;

         if(bytes != null && len > 0)
         {
            rasterHex = new byte[len];
            int i = 0;
            for (int idx = rasterStart; idx < rasterStart + len; idx++)
            {
               if(idx < bytes.length)
               {
                  rasterHex[i] = bytes[idx];
               }
               i++;
            }
         }
         return rasterHex;
      }
      public char charAt(int index)
      {
         return this.chars[index];
      }
   }
}
