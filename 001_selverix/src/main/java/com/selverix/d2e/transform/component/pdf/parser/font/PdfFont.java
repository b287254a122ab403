package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.common.fontmap.BaseFont;
import com.selverix.d2e.transform.common.fontmap.CharacterMap;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.d2e.transform.common.xif.font.GlyphList;
import com.selverix.d2e.transform.component.pdf.parser.StandardFontMetrics;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.RasterScaler;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * PDF-level font: 256-entry glyph and width tables indexed by single-byte code, an optional CMap
 * for multi-byte text, and a cache of sized output fonts.
 */
public class PdfFont extends AbstractFont {

	private static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.PdfMfctXifFont.PdfFont");
	// Font descriptor flags
	
	/** Mask for fixed pitch, as defined in the pdf specification */
	public static final int FIXED_PITCH = 1;
	/** Mask for serif, as defined in the pdf specification */
	public static final int SERIF = 2;
	/** Mask for symbolic font, as defined in the pdf specification */
	public static final int SYMBOLIC = 4;
	/** Mask for script font, as defined in the pdf specification */
	public static final int SCRIPT = 8;
	/** Mask for nonsymbolic font, as defined in the pdf specification */
	public static final int NONSYMBOLIC = 32;
	/** Mask for italic font, as defined in the pdf specification */
	public static final int ITALIC = 64;
	/** Mask for all cap font, as defined in the pdf specification */
	public static final int ALL_CAP = 65536;
	/** Mask for small cap font, as defined in the pdf specification */
	public static final int SMALL_CAP = 131072;
	/** Mask for force bold font, as defined in the pdf specification */
	public static final int FORCE_BOLD = 262144;

	// Text modes
	/** Text rendering mode for filled text */
	public static final int MODE_FILL = 0;
	/** Text rendering mode for stroked text */
	public static final int MODE_STROKE = 1;
	/** Text rendering mode for fill-stroke text */
	public static final int MODE_FILL_STROKE = 2;
	/** Text rendering mode for invisible text */
	public static final int MODE_INVISIBLE = 3;

	// Font style
	private int descriptorFlags = 0;
	/**
	 * Bit 1 is set for "Bold" in the font name and bit 2 for "Oblique" or "Italic".
	 */
	private int styleFlags = 0;
	
	// Vertical metrics values from the font descriptor
	int ascent;
	int capHeight;
	int xHeight;
	int stemV;

	// Bounding box from the font descriptor, organized as [llx,lly,urx,ury]
	int[] bbox;

	// Table of character widths, indexed by character code
	int[] widths;

	// Table of glyphs, indexed by character code.
	PdfGlyph[] glyphs;

	// Table of glyph overrides, indexed by character code.
	BaseRaster[] glyphOverrides;

	// base name of the font
	String baseName;

	// Font name.
	String fontName;

	// Alternate name, which is used when the font is constructed as a
	// derived font.
	String alternateName;

	// Cache of assigned XIF fonts for various point sizes of this font.
	HashMap<String,MfctXifFont> fontCache;

	// Font loader
	BaseFont loader;

	// Font manager
	MfctFontManager fontManager;

	// Names of the glyphs, if any, in the embedded font.  If the font
	// does not have explicit glyph names, this is null.
	String[] charNames;

	// Character map that maps character codes in the text to unicode.
	// When this is null, the glyph table supplies the mapping.
	CMap cmap = null;

	// Character mapper applied to the mapped character.
	CharacterMap charMapper = null;

	// Width of the space character for this font
	int spaceWidth;
	// Space character code, used for word space.
	int spaceCode = 32;
	// Default width for characters that have no width
	int defaultWidth = 500;
	// Flag: true if this is a symbolic font
	boolean symbolic = false;
	// Flag: true if this is a Unicode font.
	boolean unicode = false;
	// Flag: true if this is a vertical font (for vertical text flow)
	boolean vertical = false;

	// Linked font, a derived companion of this font.
	PdfFont linkedFont = null;
	private String displayName;
	
	/**
	 * Constructor for the class.
	 */
	public PdfFont(String baseName) { 

		DebugContext dc = debugContext;
		dc.entry();

		this.baseName = baseName;
		// Always 256 entries. loadGlyphs replaces this table.
		this.glyphs = new PdfGlyph[256];
		this.fontCache = new HashMap<String, MfctXifFont>();

		dc.exit();
	}

	public void setLoader(BaseFont loader) {
		this.loader = loader;
	}

	public void setFontManager(MfctFontManager fontManager) {
		this.fontManager = fontManager;
		// The linked font gets the same manager so that derived fonts can create sized fonts too.
		if(this.linkedFont != null) linkedFont.setFontManager(fontManager);
	}

	/**
	 * Draws a list of glyph codes into a raster.
	 * 
	 * @param raster the raster to construct the bitmap into
	 * @param scale the scale at which to render the bitmap
	 * @param text the list of glyphs to render into the bitmap
	 * @param x the horizontal position of the initial text origin
	 * @param baseline the vertical position of the text baseline
	 * @param orientation the page orientation
	 * @param wrapCount the wrap count
	 * @param spaceWordExtra extra space added after each glyph
	 */
	public void drawGlyphs(WritableMonoColorRaster raster, int scale,
			GlyphList text, int x, int baseline, PageOrientation orientation,
			int wrapCount, int spaceWordExtra) {

		// Each glyph is drawn at a running origin that starts at (0,0) and moves right by the
		// glyph's advance plus spaceWordExtra.
		RasterScaler scaler = new RasterScaler();

		int nglyphs = text.size();
		Point origin = new Point(0, 0);
		for(int i = 0; i < nglyphs; i++) {
			PdfGlyph glyph = (PdfGlyph) text.glyphAt(i);
			// The name given to the scaler joins the effective font name and the glyph name.
			BaseRaster r = scaler.scaleByRatio(
					glyph.getBitmap(),
					glyph.getScaleRatio(12000),
					scale, 
					getEffectiveName() + glyph.getName(),
					1);

			raster.copyFrom(r, origin, null, BaseRaster.ROTATE_0, WritableMonoColorRaster.transparentCopyMode);
			origin.x += glyph.getAdvance();
			origin.x += spaceWordExtra;
		}
	}



	public Glyph getGlyphByCode(int c) {
		// Only the low 8 bits select a glyph, so 0x141 returns the same glyph as 0x41.
		return glyphs[c & 0xff];
	}

	/**
	 * Gets the glyph corresponding to a single byte within a character code.
	 * 
	 * @param c0 the high part of the character code
	 * @param c1 the low part of the character code
	 * @return the glyph corresponding to c1, or null if no such
	 * glyph exists
	 */
	public Glyph getGlyphByBytes(int c0, int c1) { return glyphs[c1]; }

	public int getLeading() { return 72; }

	public int getMinWidth() { return 0; }

	public int getMaxWidth() { return 0; }

	public int getDescent() { return 0; }

	public float getPointSize() { return 1.0f; }

	public int getStyle() { return 0; }

	public String getFamilyName() { return super.name; }

	public Glyph getGlyph(int c) { 
		return glyphs[c & 0xff];	
	}

	public int getAscent() { return glyphs.length; }

	public void reset() {}

	public boolean isItalic() { 
		return ((styleFlags & 1) | (descriptorFlags & FORCE_BOLD)) != 0;
	}


	public boolean isDoubleByte() { 
		return unicode;	
	}

	public boolean isScalable() { return (descriptorFlags & 1) != 0; }

	public boolean isFixedWidth() { return ((styleFlags & 2) | (descriptorFlags & ITALIC)) != 0; }

	public boolean isVertical() { return vertical; }

	/**
	 * Test if the supplied code is the space glyph.
	 * 
	 * @param code the character code to test
	 * @return true if the code is the space character; false otherwise
	 */
	public boolean isSpaceCode(int code) {
		return code == spaceCode;
	}

	/**
	 * Test if the supplied bytes correspond to a space glyph
	 * 
	 * @param c0 the high byte of the character
	 * @param c1 the low byte of the character
	 * @return true if the glyph is the space character; false otherwise
	 */
	public boolean isSpaceBytes(int c0, int c1) {
		// A space needs a zero high byte. When spaceCode is above 255 this is never true.
		return (c0 == 0) && c1 == spaceCode;
	}

	public BaseRaster renderGlyphs(
			Point position, 
			int scale,
			GlyphList text, 
			PageOrientation orientation,
			int wrapCount,
			int spaceWordExtra) {

		BaseRaster raster = null;
		int x = 0;
		int rawWidth = 0;
		int nglyphs = text.size();
		for(int i = 0; i < nglyphs; i++) {
			PdfGlyph glyph = (PdfGlyph) text.glyphAt(i);
			// A single null glyph makes the whole call return null before any raster is allocated.
			if(glyph == null) return null;
			rawWidth += glyph.getAdvance() + spaceWordExtra;
		}
		// Swap width and height for vertical orientations.
		int rawHeight = bbox[3] - bbox[1];
		// The height taken from bbox just above needs setBBox to have been called first; a null
		// bbox throws there. A bbox of [0,-200,1000,800] gives a height of 1000.
		if((orientation == PageOrientation.BOTTOM_TO_TOP) || (orientation == PageOrientation.TOP_TO_BOTTOM)) {
			int t = rawWidth;
			rawWidth = rawHeight;
			rawHeight = t;
		}
		WritableMonoColorRaster wraster = new WritableMonoColorRaster(
				rawWidth, rawHeight, "PdfXifFont.rasterizer");
		drawGlyphs(wraster, scale, text, position.x, position.y, orientation, wrapCount, spaceWordExtra);
		raster = wraster;
		return raster;
	}

	/**
	 * Sets the widths table.
	 * 
	 * @param widths the table of glyph widths, indexed by character code
	 */
	public void setWidths(int[] widths) {
		this.widths = widths;
	}

	/**
	 * Gets the pdf width table.  This table is indexed by the character code.
	 * 
	 * @return the pdf width table
	 */
	public int[] getWidths() { return widths; }

	/**
	 * Sets the table of embedded glyph names.
	 * 
	 * @param charNames the embedded glyph name table.
	 */
	public void setCharNames(String[] charNames) {
		this.charNames = charNames;
	}

	/**
	 * Gets the table of embedded glyph names
	 * 
	 * @return the table of embedded glyph names
	 */
	public String[] getCharNames() { return charNames; }

	public void setSymbolic(boolean b) {
		this.symbolic = b;
	}

	/**
	 * Flag: true if this is a symbolic font
	 */
	public boolean isSymbolic() { return symbolic; }

	/**
	 * Sets the unicode indicator.
	 * 
	 * @param b true if this is a unicode font
	 */
	public void setUnicode(boolean b) { unicode = b; }

	public int getSpaceCode() {
		return spaceCode;
	}

	public int getWeight() {
		return spaceWidth;
	}

	public void setSpaceCode(int spaceCode) {
		this.spaceCode = spaceCode;
	}

	/**
	 * Sets the space width; zero selects half the default width,
	 * or zero for symbolic fonts.
	 */
	public void setSpaceWidth(int i) {
		// symbolic and defaultWidth are read now, so set them before this call. With i 0 and
		// defaultWidth 500, a nonsymbolic font gets 250.
		spaceWidth = i != 0? i: (symbolic? 0: defaultWidth/2);
	}

	/**
	 * Gets the default width.
	 */
	public int getDefaultWidth() {
		return defaultWidth;
	}

	public void setDefaultWidth(int width) {
		defaultWidth = width;
	}

	/**
	 * Load the glyphs.
	 */
	public void loadGlyphs() {

		// widths must already hold at least 256 entries, because every glyph slot reads widths[i].
		glyphs = new PdfGlyph[256];

		// The standard name table is used to fill any "gaps" in the glyph table
		// using the standard names in the lower part of the ASCII range.
		String[] stdNames = StandardFontMetrics.getStandardNames();

		// Without glyph names, simply fill in the entire glyph table by code.
		if(charNames == null) {
			for(int i = 0; i < 256; i++) {
				glyphs[i] = new PdfGlyph(String.valueOf(i), widths[i], (char) i);
			}
			return;
		}

		// Fill in the glyphs from the names, looking up the Unicode value
		// for each name and falling back to the character code.
		int base = 256 - charNames.length;
		// Names fill the top of the table: 3 names give base 253 and fill codes 253 to 255.
		for(int i = 0; i < charNames.length; i++) {
			if(charNames[i] == null) continue;
			char code = StandardFontMetrics.nameToUnicode(charNames[i]);
			// A result of 0 means the name has no Unicode value, so the slot's own code is used.
			if(code == 0) code = (char) (i+base);
			glyphs[i+base] = new PdfGlyph(charNames[i], widths[i+base], code);
		}

		// Control codes 0 to 31 with no named glyph are named by their decimal code.
		for(int i = 0; i < 32; i++) {
			if(glyphs[i] == null) glyphs[i] = new PdfGlyph(String.valueOf(i), widths[i], (char) i);
		}

		// Standard names fill the free slots from code 32 upward, one slot per table entry.
		for(int i = 32; i < stdNames.length + 32; i++) {
			if(glyphs[i] == null) glyphs[i] = new PdfGlyph(stdNames[i-32], widths[i], (char) i);
		}

		// High codes still empty after the steps above fall back to decimal names.
		for(int i = 128; i < 256; i++) {
			if(glyphs[i] == null) glyphs[i] = new PdfGlyph(String.valueOf(i), widths[i], (char) i);
		}
		// Apply the glyph overrides to the font.  This must be done here
		// because the glyphs are now loaded.
		if(glyphOverrides != null) {
			for(int i = 0; i < 256; i++) {
				if(glyphOverrides[i] != null) glyphs[i].setOverride(glyphOverrides[i]);
			}
			// Overrides are dropped after use, so each setGlyphOverride affects only the next
			// loadGlyphs.
			glyphOverrides = null;
		}
	}

	/**
	 * Fill in any missing widths from the supplied table.
	 * 
	 * @param otherWidths the alternate width table to fill in from
	 */
	public void fillWidths(int[] otherWidths) {
		for(int i = 0; i < 256; i++) {
			// A zero width counts as missing. The glyphs must already be loaded, because each
			// filled glyph's width is updated as well.
			if(widths[i] == 0) {
				widths[i] = otherWidths[i];
				glyphs[i].setWidth(otherWidths[i]);
			}
		}
		
	}

	/**
	 * Gets (and creates if necessary) a sized font for the supplied
	 * point size.
	 * 
	 * @param vsize the font size
	 * 
	 * @return the sized font to use
	 */
	public MfctXifFont getSizedFont(double vsize) {
		// Sizes are keyed in thousandths, truncated: 10.5 and 10.5004 both give "10500".
		// fontManager must be set before this call.
		String key = String.valueOf((int) (vsize*1000));
		if(fontCache.containsKey(key)) return fontCache.get(key);
		String fontKey = "PdfMfctFont-" + fontName+ "-"  + key;

		PdfMfctXifFont f = new PdfMfctXifFont(this, fontKey, loader, fontManager.getFontSet(),fontManager);

		f.setSize(vsize);

		fontCache.put(key, f);
		// The font is cached before it is logged and registered with the manager.
		this.fontManager.logNamedMessage(fontName,f.getFontPath());
		fontManager.addFont(f);
		return f;
	}

	/**
	 * Sets the raw font name, as supplied by the PDF content
	 * 
	 * @param fontName the raw font name
	 */
	public void setFontName(String fontName) {
		// The name checks below are case-sensitive and only ever add bits, so a later name never
		// clears flags set by an earlier one.
		this.fontName = fontName;
		// set fixed pitch flag if name has "Courier"
		if(fontName.indexOf("Courier") >= 0) {
			descriptorFlags |= 1;
			
		} 
		// set italics font if name has "Oblique" or "Italic"
		if(fontName.indexOf("Oblique") >= 0 || fontName.indexOf("Italic") >= 0) {
			styleFlags |= 2;
		}
		// set bold font if name has "Bold"
		if(fontName.indexOf("Bold") >= 0) {
			styleFlags |= 1;
		}
	}
	
	public String getEffectiveName() {
		return this.alternateName == null? this.fontName: this.alternateName;
	}

	/**
	 * Sets the character map from a parsed Character Map.
	 * 
	 * @param cmap
	 */
	public void setCMap(CMap cmap) {
		this.cmap = cmap;
	}

	public CMap getCMap() {
		return this.cmap;
	}

	public void setCharMapper(CharacterMap mapper) {
		this.charMapper = mapper;
	}

	public void clearCMap() {
		this.cmap = null;
	}

	public char mapChar(int idx) {
		char cidx = (char) idx;	
		// When a CMap is present, the glyph table is bypassed. Without one, codes of 256 and above
		// map to themselves truncated to char.
		if(this.cmap != null) {
			cidx = this.cmap.lookup((char) idx);
		} else {
			if(idx < 256) {
				PdfGlyph glyph = this.glyphs[idx];
				if(glyph != null) {
					cidx = glyph.getUnicode();
				}
			}
		}
		// The mapper is applied after either path, to the already mapped character.
		if(this.charMapper != null) cidx = (char) this.charMapper.getMapping(cidx);
		return cidx;
	}

	public String decode(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		if(cmap == null) {
			// 
			// For a unicode font, decode the bytes as UTF-16BE
			if(this.unicode) { 
				try {
					return new String(bytes, "UTF-16BE");
				} catch (Exception e) {
					return new String(bytes);
				}
			} else {
				//
				// No real CMap.  Simply map each byte to a glyph index.
				for(int i = 0; i < bytes.length; i++) {
					// The mask turns signed bytes into 0..255 before the glyph lookup.
					sb.append(mapChar(bytes[i] & 0xff));
				}
			}
		} else {
			// 
			// Parse the raw text as though it were in the codespace for
			// the CMap.  Translate the raw bytes into a code, and then
			// map out of the CMap.
			for(int i = 0; i < bytes.length; i++) {
				byte b = bytes[i];
				int acc = b & 0xff;
				// A byte outside the codespace starts a two-byte code: 0x82 followed by 0x41 gives
				// 0x8241. Byte 0 is never in the codespace, so a zero byte always joins the next
				// one. A lone final byte is looked up by itself.
				if(!cmap.isInCodeSpace(acc)) {
					if(i < bytes.length - 1) { 
						b = bytes[++i];
						acc = acc * 256 + (b & 0xff);
					}
				}
				sb.append( cmap.lookup((char) (acc)));
			}
		}
		return sb.toString();
	}

	public void setDescriptorFlags(int i) {
		this.descriptorFlags = i;
	}

	public void setBBox(int[] bbox) {
		this.bbox = bbox;
	}

	public int getDescent2() {
		if(bbox == null) return 0;
		// PDF bboxes put lly below the baseline, so an lly of -200 gives a descent of 200.
		return 0 - bbox[1];
	}

	public TextChar[] toCharInfos(byte[] bytes) {
		ArrayList<TextChar> charInfos = new ArrayList<TextChar>();
		if(cmap == null) {
			//
			// Check for double byte codes.
			if(unicode) { 
				// Bytes are read in pairs. An odd final byte produces no character.
				for(int i = 0; i + 1 < bytes.length; i+=2) {
					int c0 = bytes[i] & 0xff;
					int c1 = bytes[i+1] & 0xff;
					int code = (c0*256)+c1;
					TextChar ti = new TextChar(code);
					ti.setOffsetAndLength(i,2);	
					charInfos.add(ti);
				}
			// 
			// Single byte, just use bytes as glyph code.
			} else {
				for(int i = 0; i < bytes.length; i++) {
					int c = bytes[i] & 0xff;
					TextChar ti = new TextChar(c);
					ti.setOffsetAndLength(i,1);	
					charInfos.add(ti);
				}
			}
		} else {
			boolean skip = false;
			//
			// Use the map; once a byte outside the codespace is found,
			// all following codes are read as two bytes.
			for(int i = 0; i < bytes.length; i++) {
				int bc = bytes[i] & 0xff;
				int in = i;
				// Only unicode fonts switch to two-byte reading. Unlike decode, the switch then
				// lasts for the rest of the string.
				if(skip || (unicode && !cmap.isInCodeSpace(bc))) {
					skip = true;
					if(i < bytes.length - 1) {
						int b2 = bytes[++i] & 0xff;
						bc = (bc*256) + b2;
					}
				}
				TextChar ti = new TextChar(bc);
				// The length is 2 only when a second byte was consumed, so offset and length point
				// back into the source bytes.
				ti.setOffsetAndLength(in,(i-in+1));	
				charInfos.add(ti);
			}
		}
		TextChar[] tis = new TextChar[charInfos.size()];
		for(int i = 0; i < tis.length; i++) {
			tis[i] = charInfos.get(i);
			char code = tis[i].getCode();
			tis[i].setUnicode(mapChar(code));
			
			// Codes below 256 take their width from the table, so widths must be set. Larger codes
			// take defaultWidth.
			if(code < 256) {
				tis[i].setWidth(widths[code]);
			} else {
				tis[i].setWidth(defaultWidth);
			}
		}
		
		return tis;
	}

	public void setGlyphOverride(int code, BaseRaster glyphRaster) {
		if(glyphOverrides == null) {
			// The table is created on first use with 256 entries, so code must be within 0..255.
			glyphOverrides = new BaseRaster[256];
		}
		glyphOverrides[code] = glyphRaster;
	}

	public void setVertical(boolean b) {
		this.vertical = b;
	}

	public void setAlternateName(String altName) {
		this.alternateName = altName;
	}

	/**
	 * Derives a font sharing this font's glyphs and widths, and links it
	 * to this font.
	 * 
	 * @param name the base name of the derived font
	 * @param altName the alternate name of the derived font
	 * @return the derived font
	 */
	public PdfFont deriveWithName(String name, String altName) {
		PdfFont fn = new PdfFont(name);
		// The derived font uses the alternate name as its font name.
		fn.setAlternateName(altName);
		// Also applies the name-based style flags from altName.
		fn.setFontName(altName);
		// The derived font shares the glyph and width arrays rather than copying them, so
		// fillWidths on either font changes both. The cmap, bbox and flags are not carried over.
		fn.glyphs = this.glyphs;
		fn.spaceCode = spaceCode;
		fn.spaceWidth = spaceWidth;
		fn.widths = widths;
		fn.fontManager = this.fontManager;
		linkedFont = fn;
		return fn;	}

	public void setLinkedFont(PdfFont font) {
		this.linkedFont = font;
	}

	public PdfFont getLinkedFont() {
		return this.linkedFont;
	}
}
