package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.GlyphNameType;
import com.selverix.d2e.transform.common.fontmap.FormatType;
import com.selverix.d2e.transform.common.fontmap.MfctResource;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ParmTable;
import com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.util.Enumeration;

/**
 * AFP font view that maps code points to characters, either through an ICU table selected by
 * codepage id or, failing that, through glyph names.
 */
public class AfpXifFont extends MfctXifFont {
    private static DebugContext debugContext = Debug.getDC(AfpXifFont.class, "AfpMfctXifFont");
    private static DebugContext unicodeTableDebugContext = Debug.getDC(debugContext, "buildUnicodeCharacterTable");
    private static DebugContext queryDebugContext = Debug.getDC(debugContext, "queryAfpXifFont");
    private int defaultCodepageId;
    private int codepageId;
    private CharacterMap charMap;
    private AfpXifFont2 afpFont;
    private AbstractSelverixLogger logger;
    private boolean unmappedReported;
    private GlyphNameType fontType;
    private static ThreadLocal threadBuffer = new ThreadLocal();
    
    public AfpXifFont(AfpXifFont2 aFont, BaseFont base, MfctResource res, MfctFontManager fontManager) {
        super(aFont, base, res, fontManager, res.getGlyphTable());

        defaultCodepageId = 0;
        codepageId = 0;
        unmappedReported = false;

        DebugContext dc = debugContext;
        dc.entry();
        logger = fontManager.getMessageLog();

        // A width override for this charset sets the space width and every glyph width to one
        // value.
        CharsetWidthOverrideTableParmHandler ov = fontManager.getVodParm().getCharsetWidthOverrideTable();
        if (ov != null) {
            CharsetWidthOverrideParmHandler cwop = ov.getCharsetWidthOverrideByKey(aFont.getCharset());
            if (cwop != null) {
                int width = cwop.getWidth();
                AbstractSelverixLogger mlog = fontManager.getMessageLog();
                if (mlog.isLoggingEnabled()) {
                    Message msg = new Message(AfpMessages.CHARSET_WIDTH_OVERRIDE, aFont.getCharset(), new Integer(width));
                    mlog.logMessage(msg);
                }
                aFont.setSpaceCharWidth(width);
                // The loop count comes from getAscent, which serves as the glyph count here.
                int nGlyphs = aFont.getAscent();
                for (int gnum=0; gnum<nGlyphs; gnum++) {
                    AfpFontCharacter glyph = (AfpFontCharacter)aFont.getGlyph(gnum);
                    glyph.setCharWidth(width);
                }
            }
        }
        
        afpFont = aFont;
        // The default codepage id must be set before reloadFont, which falls back to it when no
        // ICU override exists.
        defaultCodepageId = aFont.getCodepageGid();
        reloadFont(fontManager);
        dc.exit();
    }
    
    /**
     * Reloads font characters from an external character map or from names if no character map is found.
     */
    protected void reloadFont(MfctFontManager fontManager) {
        DebugContext dc = debugContext;
        CodepageIcuParmHandler icuParm = fontManager.getFontSet().lookupIcuFont(getFontFamily());
        codepageId = defaultCodepageId;
        if (icuParm != null) {
            // An ICU entry looked up by codepage name replaces the font's own codepage id.
            codepageId = icuParm.getIcuId();
            if (dc.isEnabled(9)) {
                dc.log(9, "overriding codepageId " + defaultCodepageId + " with " + codepageId);
            }
        }
        charMap = null;
        // An id of zero means no ICU table, so the lookup is skipped.
        if (codepageId != 0) {
            charMap = fontManager.loadIcuTable(codepageId);
        }
        if (charMap != null) {
            fontType = GlyphNameType.ICU_TABLE;
            buildCodepageMap();
        } else {
            fontType = GlyphNameType.GLYPH_NAME;
            // The id is reset to zero so getGlyphCount reports no ICU table when none could be
            // loaded.
            codepageId = 0;
            if (afpFont instanceof DbcsAfpXifFont) {
                ((DbcsAfpXifFont)afpFont).loadAllSections();
            }
            // The character map must be built before the name map, because decodeText and mapGlyph
            // use charMap.
            buildMapFromNames(fontManager.getFontSet().getGlyphTable());
            buildNameMap(fontManager.getFontSet().getGlyphTable());
        }
        if (isAvailable()) {
            initGlyphs();
        }
    }

    /**
     * Builds the character map from glyph names for this font.
     *
     * For each glyph name:
     *   - If the glyph name exists in the table:
     *       - Set charVal to table's value for the name.
     *       - If flagged in the table, mark as Unicode.
     *   - If not in the table:
     *       - If index < 256, set charVal using Translate.E2A.
     *       - Else, set charVal = '\0' and report unmapped glyphs (once).
     *   - Set the mapping in charMap for the index.
     */
    private void buildMapFromNames(ParmTable glyphTable) {
        charMap = new CharacterMap(false, 32);
        String[] names = afpFont.getCodePointNames();
        for (int index=0; index<names.length; index++) {
            String name = names[index];
            if (name != null) {
                char charVal = '\0';
                if (glyphTable.contains(name)) {
                    charVal = glyphTable.getCharValue(name);
                    if (glyphTable.isFlagged(name)) {
                        markUnicode(index, true);
                    }
                } else {
                    // Names missing from the glyph table fall back to the EBCDIC-to-ASCII
                    // translation only in the single-byte range; higher indexes map to '\0'.
                    if (index < 256) {
                        charVal = Translate.E2A.getCharAt(index);                        
                    } else {
                        // Only the first unmapped glyph per font is logged, to avoid a message for
                        // every glyph.
                        if (!unmappedReported) {
                            Message msg = new Message(AfpMessages.UNMAPPED_GLYPHS, new Object[] {((AbstractFont)afpFont).getFontName(), name});
                            logger.logMessage(msg);
                            unmappedReported = true;
                        }
                    }
                }
                charMap.setMapping((char)index, charVal);
            }
        }
    }


    /**
     * Builds the Unicode mapping table for this font.
     *
     * For each GCGID in the font:
     *   - Maps the GCGID's code points to character values using charMap.
     *   - If the font lacks code points for a GCGID, attempts to use the default GCGID.
     *   - Reports unmapped glyphs to the logger if necessary.
     *
     * Outcome:
     *   - Populates charTable with character-to-glyph mappings.
     *   - Updates spaceCode and spacing based on the mapped space and default glyph.
     */
    private void buildCodepageMap() {
        DebugContext dc = unicodeTableDebugContext;
        dc.entry();
        Enumeration names = afpFont.getGcgids();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            int[] unicodes = afpFont.getCodePoints(name);
            // A GCGID with no code points takes the default GCGID's code points and glyph.
            if (unicodes == null) {
                name = afpFont.getDefaultGcgid();
                unicodes = afpFont.getCodePoints(name);
            }
            if (unicodes != null) {
                for (int uIndex=0; uIndex<unicodes.length; uIndex++) {
                    char mapped = (char)unicodes[uIndex];
                    char charVal = (char)charMap.getMapping(mapped);
                    charTable.putGlyph(charVal, afpFont.getGlyphByGcgid(name));
                }
            } else {
                if (dc.isEnabled(1)) {
                    dc.log(1, ">> unmapped character gcgid " + name);
                }
                if (!unmappedReported) {
                    Message msg = new Message(AfpMessages.UNMAPPED_GLYPHS, new Object[] {((AbstractFont)afpFont).getFontName(), name});
                    logger.logMessage(msg);
                    unmappedReported = true;
                }
            }
        }
        int[] unis = afpFont.getCodePoints(afpFont.getSpaceGcgid());
            if (unis != null) {
            // Only the first code point of the space and default GCGIDs is used.
            spaceCode = charMap.getMapping((char)unis[0]);
        }
        unis = afpFont.getCodePoints(afpFont.getDefaultGcgid());
        if (unis != null) {
            spacing = charMap.getMapping((char)unis[0]);
        }
        dc.exit();
    }


    private void buildNameMap(ParmTable glyphTable) {
        int gnum = 0;
        String[] names = afpFont.getCodePointNames();
        boolean translate = false;
        // When 64 is a space code and 32 is not, the codepage is taken to be EBCDIC, so unknown
        // single-byte indexes are translated; otherwise the index itself is used as the character.
        if (afpFont.isSpaceCode(64) && !afpFont.isSpaceCode(32)) {
            translate = true;
        }
        for (int index=0; index<names.length; index++) {
            String name = names[index];
            if (name != null) {
                char charVal = '\0';
                if (glyphTable.contains(name)) {
                    charVal = glyphTable.getCharValue(name);
                    charTable.putGlyph(charVal, afpFont.getGlyphByGcgid(name));
                } else {
                    if (index < 256) {
                        if (translate) {
                            charVal = Translate.E2A.getCharAt(index);                        
                        } else {
                            charVal = (char)index;
                        }
                        charTable.putGlyph(charVal, afpFont.getGlyphByGcgid(name));
                    } else {
                        if (!unmappedReported) {
                            Message msg = new Message(AfpMessages.UNMAPPED_GLYPHS, new Object[] {((AbstractFont)afpFont).getFontName(), name});
                            logger.logMessage(msg);
                            unmappedReported = true;
                        }
                    }
                }
            }
        }
        spaceCode = glyphTable.getCharValue(afpFont.getSpaceGcgid());
        spacing = glyphTable.getCharValue(afpFont.getDefaultGcgid());
    }
    
    /**
     * Decodes the specified byte buffer into a text string, using the character index table.
     * Supports both single-byte and double-byte fonts. Each byte (or byte pair) is mapped to a character
     * in the output string. Also marks glyphs as removed and appends sample text if available.
     * 
     * @param buf the byte buffer to decode
     * @return the decoded text string
     */
    public String decodeText(byte[] buf) {
        String str = null;
        // One buffer is reused per thread, so decodeText is reentrant across threads without
        // allocation; it only grows, to the largest input seen.
        StringBuffer rv = (StringBuffer)threadBuffer.get();
        if (rv == null) {
            rv = new StringBuffer();
            threadBuffer.set(rv);
        }
        if (rv.length() < buf.length) {
            rv.setLength(buf.length);
        }

        if (afpFont.isDoubleByte()) {
            // Double-byte input is read as big-endian pairs, so 0x42 0xC1 gives index 17089; an
            // odd-length buffer throws ArrayIndexOutOfBoundsException on the last byte.
            for (int i=0; i<buf.length; i=i+2) {
                int index = (buf[i] & 0xff) * 256 + (buf[i+1] & 0xff); 
                int mapped = charMap.getMapping((char)index);
                rv.setCharAt(i/2, (char)mapped);
            }
            // The substring copies the result, so later calls that reuse the buffer do not change
            // strings already returned.
            str = rv.substring(0, buf.length/2);
        } else {
            for (int i=0; i<buf.length; i++) {
                int mapped = charMap.getMapping((char)(buf[i] & 0xff));
                rv.setCharAt(i, (char)mapped);
            }
            str = rv.substring(0, buf.length);
        }
        if (isAvailable()) {
            if (afpFont.isDoubleByte()) {
                for (int i=0; i<buf.length; i=i+2) {
                    int index = (buf[i] & 0xff) * 256 + (buf[i+1] & 0xff); 
                    markGlyphRemoved(index);
                }
            } else {
                for (int i=0; i<buf.length; i++) {
                    int index = buf[i] & 0xff; 
                    markGlyphRemoved(index);
                }
            }
            appendSampleText(str);
        }
        return str;
    }

    /**
     * Maps the given glyph code to a character using the character index table.
     *
     * @param charCode the input glyph code to map
     * @return the mapped character
     */
    public char mapGlyph(int charCode) {
        int mapped = charMap.getMapping((char)charCode);
        return (char)mapped;
    }

    public FormatType getRenderMode() {
        return FormatType.AFP;
    }

    public GlyphNameType getGlyphMode() {
        return fontType;
    }

    /**
     * This returns the default codepage id, not a character count.
     */
    public int getCharCount() {
        return defaultCodepageId;
    }

    /**
     * This returns the active codepage id, which is zero when names are used instead of an ICU
     * table.
     */
    public int getGlyphCount() {
        return codepageId;
    }

    /**
     * Returns the description of the underlying AFP font, which the font manager keys it by (a
     * charset and codepage font has no coded font name).
     */
    public String getDescription() {
        return afpFont.getDescription();
    }

    /**
     * Returns the charset name of the underlying AFP font.
     */
    public String getFontName() {
        return afpFont.getCharset();
    }

    /**
     * Returns the codepage name of the underlying AFP font.
     */
    public String getFontFamily() {
        return afpFont.getCodepage();
    }

    /**
     * Returns the family name of the underlying AFP font.
     */
    public String getFontStyle() {
        return afpFont.getFamilyName();
    }

    public CharacterMap getCharIndexTable() {
        return charMap;
    }

    /**
     * Creates and initializes an AfpXifFont instance for the given font parameters.
     * Loads the font, registers it, and logs messages as needed.
     */
    public static AfpXifFont create(MfctFontManager fontManager, AfpXifFont2 aFont) {
        DebugContext dc = queryDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "font=" + aFont.getDescription());
        }
        
        AfpXifFont font = null;
        MfctResource fontSet = fontManager.getFontSet();
        // The lookup order is the system font by charset, then the AFP typeface by family and
        // style, then the default font, which is logged.
        BaseFont baseFont = fontSet.findSystemFont(aFont.getCharset());
        if (baseFont == null) {
            baseFont = fontSet.findAfpFont(aFont.getFamilyName(), aFont.isItalic(), aFont.isFixedWidth());
        }
        if (baseFont == null) {
            if (dc.isEnabled(1)) {
                dc.log(1, "no typeface or charset match");
            }
            baseFont = fontSet.getDefaultFont(aFont.isScalable(), aFont.isItalic(), aFont.isFixedWidth());
            fontManager.logInfo(aFont.getDescription());
        }
        
        font = new AfpXifFont(aFont, baseFont, fontSet, fontManager);
        fontManager.logNamedMessage(aFont.getDescription(), font.getFontPath());
        fontManager.addFont(font);
        dc.exit();
        return font;
    }


	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.fontmap.MfctXifFont#getFontKey()
	 */
	public String getFontKey() {
		return getDescription();
	}


	/* (non-Javadoc)
	 * @see com.selverix.d2e.transform.common.fontmap.MfctXifFont#getFontType()
	 */
	public FontType getFontType() {
		return AFP_TYPE;
	}
}
