/*
 * Wraps a PdfFont as an MfctXifFont for one point size and attaches the output style's transform
 * table as the character mapper for both this font and the wrapped PdfFont. The constructor stores
 * the PdfFont and key, then reloadFont looks up the table, marks its nonzero raster codes as
 * Unicode and passes it through setCharIndex. Text decoding and glyph mapping are delegated to the
 * PdfFont, so both see that table through its charMapper.
 */
package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.FormatType;
import com.selverix.d2e.transform.common.fontmap.GlyphNameType;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctResource;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputStyle;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

public class PdfMfctXifFont extends MfctXifFont {
	
	private static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.PdfMfctXifFont.PdfMfctXifFont");
	CharacterMap encodingMap;
	PdfFont font4;
	float size;
	/**
	 * Unique name from the creator, returned as the font key, the description and the string form.
	 */
	String key;
	private String resourceName;
	private GlyphNameType embedType;
	/**
	 * Constructor for the class.
	 */
	public PdfMfctXifFont(PdfFont font, String uniqueName, BaseFont baseFont, MfctResource fontSet, MfctFontManager fm) {
		super(font, baseFont, fontSet, fm);
		DebugContext dc = debugContext;
		dc.entry();
		// font4 must be set before reloadFont runs, because setCharIndex passes the table on to
		// it.
		font4 = font;
		key = uniqueName;
		reloadFont(fm);
		
		
		dc.exit();
	}

	protected void reloadFont(MfctFontManager fontFontSet) {
		// Find the transform index for the font style.
		if(fontContext instanceof OutputStyle) {
			resourceName = ((OutputStyle)fontContext).getTranstab();
		
		// Load the transform table index, using the transform name as a key.
			if(StringUtil.isNotEmptyOrNull(resourceName)) {
				// A null result leaves encodingMap null and embedType DEFAULT, so no codes are
				// marked as Unicode.
				encodingMap = fontFontSet.getFontSet().findOutputFont(fontFontSet, resourceName);
				if(encodingMap != null) { 
					embedType = GlyphNameType.ICU_TABLE;
					ArrayList keys = encodingMap.getRasterCodes();
					
					
					
					for(int i = 0; i < keys.size(); i++) {
						int k = ((Integer)keys.get(i)).intValue();
						// Code zero is skipped, so it is never marked as Unicode.
						if(k == 0) continue;
						this.markUnicode(k,true);
					}
					
				} else embedType = GlyphNameType.DEFAULT;
			} else {
				encodingMap = null;
				embedType = GlyphNameType.DEFAULT;
			}
		} else{
			encodingMap = null;
		};
		
		// This runs on every branch, so a null table also clears any earlier mapper held by the
		// PdfFont.
		this.setCharIndex(encodingMap);
		// Build the font table from the font indices.
		if(isAvailable()) {
			initGlyphsFromTable();
		}
	}

	public String decodeText(byte[] bytes) {
		return font4.decode(bytes);
	}

	public char mapGlyph(int idx) {
		return font4.mapChar(idx);
	}

	@Override
	public String getFontFamily() {
		return null;
	}

	@Override
	public GlyphNameType getGlyphMode() {
		return null;
	}

	@Override
	public int getCharCount() {
		return 0;
	}

	@Override
	public FormatType getRenderMode() {
		return null;
	}

	@Override
	public String getFontName() {
		return null;
	}

	@Override
	public String getFontStyle() {
		return null;
	}

	@Override
	public int getGlyphCount() {
		return 0;
	}

	@Override
	public CharacterMap getCharIndexTable() {
		return encodingMap;
	}

	public float getScaledSize() {
		// size stays 0 until setSize is called, so this returns 0 before then; with size 12 and
		// scale 2 it returns 24.
		return size * fontContext.getScale();
	}
	
	public void setSize(double vSize) {
		this.size = (float) vSize;
	}
	public void setCharIndex(CharacterMap encodingMap) {
		super.setCharIndex(encodingMap);
		
		font4.setCharMapper(encodingMap);
	}

	@Override
	public String getFontKey() {
		return key;
	}

	@Override
	public String getDescription() {
		return key;
	}
	
	
	@Override
	public String toString() {
		return getFontKey();
	}

	public int getScaledDescent(double scale) {
		// The descent is minus the bounding box's lower y, or 0 when there is no box; for lower y
		// -200 and scale 0.012 this gives 2.4, truncated to 2.
		return (int)(font4.getDescent2() * scale);
	}

	@Override
	public FontType getFontType() {
		return MfctXifFont.PDF_TYPE;
	}

}
