/*
 * Adapts a Meta font to the MFCT font interface by translating single-byte code points into
 * characters through an optional character map. The constructor calls reloadFont, which chooses
 * the map from the colored font's name, sets the glyph naming mode and marks each non-zero map
 * value as a present Unicode character. It then fills the character table for all 256 codes.
 * mapGlyph is the translation step shared by that table build and by decodeText. When the
 * alternate debug level is enabled for this font's name, translations are also written to an
 * external file.
 */
package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.ColoredFont;
import com.selverix.d2e.transform.common.fontmap.FormatType;
import com.selverix.d2e.transform.common.fontmap.GlyphNameType;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctResource;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The Meta MFCT font handler.
 *
 */
public class MetaFontTranslator extends MfctXifFont {
	
	private static DebugContext debugMetaFont = Debug.getDC("com.selverix.d2e.transform.common.mfct.MetaMfctXifFont.MetaMfctXifFont");
	private static DebugContext debugUnicodeTable = Debug.getDC("com.selverix.d2e.transform.common.mfct.MetaMfctXifFont.buildUnicodeCharacterTable");
	private static DebugContext debugTranslation = Debug.getDC("com.selverix.d2e.transform.common.mfct.MetaMfctXifFont.translateCodePoint");

	private MetaXifFont fontInfo;
	private CharacterMap charMapping;   // code point to coded char
	private String encodingName;
	private GlyphNameType encodingMode;
	private String debugPrefix;
	// Debug support.
	private Hashtable translatedRecords = null;
	private PrintWriter translationWriter = null;
	private boolean writerFailed = false;
	
	public MetaFontTranslator (MetaXifFont metaFont,
			BaseFont fontIdentity,
			MfctResource resourceStack,
			MfctFontManager fontFactory) {
		super(metaFont, fontIdentity, resourceStack, fontFactory);
		DebugContext dc = this.debugMetaFont;
		dc.entry();
		this.fontInfo = metaFont;

		// Assigned before reloadFont because mapGlyph uses it as the debug key while the character
		// table is being built.
		this.debugPrefix = fontInfo.getSettings().getName();  // Debug key
		// Fills charMapping and the character table, so it needs fontInfo and debugPrefix to be
		// assigned already.
		reloadFont(fontFactory);
		dc.exit();
	}

	public CharacterMap getCharIndexTable() {
		return charMapping;
	}
	
	/**
	 * Always returns zero.
	 **/
	public int getCharCount() {
		return 0;
	}

	public int getGlyphCount() {
		return 0;
	}

	public String getEncodingName() {
		return encodingName;
	}
	
	public String getFontName() {
		return fontInfo.getFontName();
	}

	public String getFontFamily() {
		return "?Unknown?";
	}

    public String getFontStyle() {
		return fontInfo.getFamilyName();
	}

	public FormatType getRenderMode() {
		return FormatType.META;
	}
	
 	/**
     * Return the glyph name mode.	
 	 */																		
    public GlyphNameType getGlyphMode() {
  	 	return encodingMode;
    }
    
	/**
	 * Decodes the bytes into text, one character per byte.
	 */
	public String decodeText (byte[] textBytes) {
		
		StringBuffer decoded;
    	decoded = new StringBuffer(textBytes.length);
    	// The length is set in advance so that setCharAt can fill each index directly, and an
    	// empty array gives an empty string.
    	decoded.setLength(textBytes.length);
		for (int i=0; i < textBytes.length; i++) {
        	// The signed byte is widened to int, and mapGlyph masks it back into 0..255, so byte
        	// -1 is translated as code 255.
        	decoded.setCharAt(i, mapGlyph(textBytes[i]));
        	// When isAvailable() reports true, the unsigned value of each decoded byte is also
        	// passed to markGlyphRemoved.
        	if (isAvailable()) {		
                markGlyphRemoved(textBytes[i] & 0377);
        	}
        }
		return decoded.toString();
	}

	/**
	 * Maps a code point (low byte only) through the character table, if there is one.
	 * Without a table the low byte is returned unchanged.
	 */									    
	public char mapGlyph(int codePointInt) {
		DebugConfig dc = this.debugTranslation;
		
		// 0377 is octal 255, so only the low byte survives: 0x141 and 0x41 both become code 65.
		char codePoint = (char) (codePointInt & 0377);
		char transChar;
		
		if (charMapping != null) {
			// The int from the map is cast to char, which keeps its low 16 bits.
			int tableInt = charMapping.getMapping(codePoint);
			transChar = (char) tableInt;
		
			if (dc.isAltLevelEnabled(debugPrefix)) {
				logTranslation(codePoint, tableInt, transChar);
			}
		} else {
			transChar = codePoint;
		}
		return transChar;	   
	}
	
	protected void reloadFont(MfctFontManager factory) {
		
		// Only a ColoredFont supplies an encoding name; any other context leaves charMapping null,
		// so mapGlyph passes codes through unchanged.
		if (fontContext instanceof ColoredFont) {
			this.encodingName = ((ColoredFont) fontContext).getFontName(); 	
			if (StringUtil.isNotEmptyOrNull(encodingName)) {
				
				// A null result means no output font matched the name, and the mode then falls
				// back to DEFAULT with no mapping.
				charMapping = factory.getFontSet().findOutputFont(factory, encodingName);
				if (charMapping != null) {
					encodingMode = GlyphNameType.ICU_TABLE;
			
					// Mark every non-zero table value as a present Unicode character
					ArrayList unicodes = charMapping.getRasterCodes();
					for (int j = 0; j < unicodes.size(); j++) {
						int unicode = ((Integer) unicodes.get(j)).intValue();
						// Zero values are skipped, so unfilled map slots are not marked as present
						// characters.
						if (unicode != 0) {
							this.markUnicode(unicode, true);
						}
					}
				} else {
					encodingMode = GlyphNameType.DEFAULT;
				}
			} else {
				charMapping = null;
				encodingMode = GlyphNameType.DEFAULT;
			}
		} else {
			charMapping = null;
		}
		// The map, which may be null, is handed to the base class before the glyph and character
		// tables are built from it.
		setCharIndex(charMapping);
		
		if (isAvailable()) {
			initGlyphsFromTable();
		}
 
		// This must come after charMapping is set, because the table is keyed by what mapGlyph
		// returns.
		buildUnicodeCharacterTable();
 	}
	
    private void buildUnicodeCharacterTable() {		

 		Glyph glyph;
 		int glyphCode;
 		char rasterCode;
 	
 		// Covers every single-byte code from 0 to 255. With no map, code 65 stores its glyph under
 		// 'A'; with a map, it stores it under whatever character the map returns for 65.
 		for (int i = 0; i < 256; ++i) {		
			glyphCode = i; 
			glyph = super.font.getGlyphByCode(glyphCode);
			rasterCode = mapGlyph(glyphCode);
			
			charTable.putGlyph(rasterCode, glyph);
	
		}
	} 
    
 	public MfctXifFont.FontType getFontType (){
 		return META_TYPE;
 	}
    
	public String getFontKey() {
   
		return this.getDescription();
	} 
    
    
	/**
	 * The writer is opened lazily; if opening throws IOException, the error is logged and the
	 * writer stays null, so the next call tries again.
	 */
	private void logTranslation(int origCode, int xlatedCode, char encodingChar) {

		Integer originalCode = new Integer(origCode); 
		if (translatedRecords == null) {
			translatedRecords = new Hashtable();
		}
	
		if (translationWriter == null) {
			try {
				translationWriter = Debug.getExternalFileWriter("MetaFontTranstabInfo-" + debugPrefix, "out");
			} catch (IOException ioe) {
				writerFailed = true;			
				debugTranslation.exception(ioe);
			}
		} 
	
		if  (translationWriter != null) {		
			DebugTranslatedCharRecord translation = (DebugTranslatedCharRecord) translatedRecords.get(originalCode);
			// A code is written once, unless alt level 40 is enabled; then each repeat replaces
			// the stored record and is written again.
			if (translation == null || debugTranslation.isAltLevelEnabled( 40)) {
				translation = new DebugTranslatedCharRecord ( origCode, xlatedCode, encodingChar);
				translatedRecords.put(originalCode, translation);
				translationWriter.println(translation);					 	 
			}
		}
	}

	/**
	 * Simple data class to hold info about a character translation, e.g. origCode to xlatedCode.
	 * Mainly used for logging/debugging.
	 */
	static class DebugTranslatedCharRecord {
		int inCode;
		int tableInt;
		char tableChar;
		int hits = 0;
		DebugTranslatedCharRecord (int inCode, int tableInt, char tableChar) {
			this.inCode = inCode;
			this.tableInt = tableInt;
			this.tableChar = tableChar;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append( "In="   + StringUtil.leftPad(inCode + "", 5));
			sb.append(", tableInt = " + StringUtil.leftPad(tableInt + "", 5));
			sb.append(", tableChar = " + tableChar);
			return sb.toString();
		}

	}
}
