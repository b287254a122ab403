package com.selverix.d2e.transform.component.pdf.parser;

import org.apache.fontbox.afm.CharMetric;
import org.apache.fontbox.afm.FontMetrics;
import org.apache.fontbox.util.BoundingBox;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.font.encoding.Encoding;
import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;
import org.apache.pdfbox.pdmodel.font.encoding.MacRomanEncoding;
import org.apache.pdfbox.pdmodel.font.encoding.StandardEncoding;
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding;

import java.util.Iterator;

/**
 * Metrics of the 14 standard PDF fonts: glyph widths, font bounding boxes and the glyph names of
 * the built-in encodings. The metrics are the AFM files that Apache PDFBox ships.
 */
public class StandardFontMetrics {

	/** Glyph names of the codes 128 to 255 in WinAnsiEncoding. */
	public static final String[] WIN_ANSI_GLYPHS = upperHalf(WinAnsiEncoding.INSTANCE);

	/** Glyph names of the codes 128 to 255 in MacRomanEncoding. */
	public static final String[] MAC_ROMAN_GLYPHS = upperHalf(MacRomanEncoding.INSTANCE);

	/** Glyph names of the codes 128 to 255 in StandardEncoding. */
	public static final String[] STANDARD_GLYPHS = upperHalf(StandardEncoding.INSTANCE);

	/** The encoding form fields are drawn with. */
	public static final String[] DEFAULT_ENCODING = WIN_ANSI_GLYPHS;

	/** Glyph names of the codes 32 to 127, the printable ASCII range. */
	private static final String[] STANDARD_NAMES = new String[96];

	static {
		for (int i = 0; i < STANDARD_NAMES.length; i++) {
			String name = WinAnsiEncoding.INSTANCE.getName(i + 32);
			// A code without a name becomes its decimal code as text, so every slot is non-null.
			STANDARD_NAMES[i] = (name == null || name.equals(".notdef")) ? String.valueOf(i + 32) : name;
		}
	}

	/** Short names an AcroForm gives the standard fonts in its default resources. */
	private static final String[][] FORM_FONT_NAMES = { { "Helv", "Helvetica" }, { "HeBo", "Helvetica-Bold" },
			{ "Cour", "Courier" }, { "TiRo", "Times-Roman" }, { "Symb", "Symbol" }, { "ZaDb", "ZapfDingbats" } };

	private static String[] upperHalf(Encoding encoding) {
		String[] names = new String[128];
		for (int i = 0; i < 128; i++) {
			// ".notdef" becomes null, so getWidths keeps the font's own width for that code.
			String name = encoding.getName(i + 128);
			names[i] = ".notdef".equals(name) ? null : name;
		}
		return names;
	}

	public static String[] getStandardNames() {
		return STANDARD_NAMES;
	}

	/**
	 * Returns the Unicode character of a glyph name, or 0 if the name is unknown.
	 */
	public static char nameToUnicode(String glyphName) {
		String unicode = GlyphList.getAdobeGlyphList().toUnicode(glyphName);
		return (unicode == null || unicode.length() == 0) ? 0 : unicode.charAt(0);
	}

	/**
	 * Returns the name of the standard font that stands for the passed font name (a subset prefix
	 * such as "ABCDEF+" is dropped), or null if the name is none of them.
	 */
	public static String mapStandardFont(String fontName) {
		if (fontName == null) {
			return null;
		}
		// A subset prefix is six characters followed by '+', so "ABCDEF+Helvetica" gives
		// "Helvetica". A name of only seven characters is left as it is.
		if (fontName.length() > 7 && fontName.charAt(6) == '+') {
			fontName = fontName.substring(7);
		}
		// Form short names are checked first, exactly and case-sensitively.
		for (int i = 0; i < FORM_FONT_NAMES.length; i++) {
			if (FORM_FONT_NAMES[i][0].equals(fontName)) {
				return FORM_FONT_NAMES[i][1];
			}
		}
		// Other names go through PDFBox's alias table for the standard fonts; null means the name
		// is none of them.
		Standard14Fonts.FontName mapped = Standard14Fonts.getMappedFontName(fontName);
		return mapped == null ? null : mapped.getName();
	}

	/**
	 * Returns the bounding box [llx lly urx ury] of a standard font in glyph space, or null if the
	 * font is no standard font.
	 */
	public static int[] getFontBBox(String fontName) {
		FontMetrics afm = getMetrics(fontName);
		if (afm == null) {
			return null;
		}
		BoundingBox box = afm.getFontBBox();
		return new int[] { Math.round(box.getLowerLeftX()), Math.round(box.getLowerLeftY()),
				Math.round(box.getUpperRightX()), Math.round(box.getUpperRightY()) };
	}

	/**
	 * Returns the widths of the 256 codes of a standard font (Helvetica for any other name). The
	 * glyph names are taken from the passed encoding, which may cover only the upper codes
	 * (its last entry being code 255); codes it does not name have their widths from the font's
	 * own encoding.
	 */
	public static int[] getWidths(String fontName, String[] encoding) {
		FontMetrics afm = getMetrics(fontName);
		if (afm == null) {
			// Unknown fonts are measured as Helvetica.
			afm = Standard14Fonts.getAFM("Helvetica");
		}
		int[] widths = new int[256];
		for (Iterator it = afm.getCharMetrics().iterator(); it.hasNext();) {
			CharMetric metric = (CharMetric) it.next();
			int code = metric.getCharacterCode();
			// Glyphs the font's own encoding leaves unencoded have code -1 and are skipped.
			if (code >= 0 && code < 256) {
				widths[code] = Math.round(metric.getWx());
			}
		}
		if (encoding != null) {
			// The encoding fills the top of the table. A 128-entry array covers codes 128 to 255.
			// The length must not exceed 256.
			int base = 256 - encoding.length;
			for (int i = 0; i < encoding.length; i++) {
				if (encoding[i] != null) {
					widths[base + i] = Math.round(afm.getCharacterWidth(encoding[i]));
				}
			}
		}
		return widths;
	}

	/**
	 * Returns the widths of the 256 codes of a font named in a form field's default appearance.
	 */
	public static int[] loadWidths(String fontName, String[] encoding) {
		return getWidths(mapStandardFont(fontName), encoding);
	}

	/**
	 * Returns the width of the text in text space units for the passed font size, the widths
	 * being in thousandths of the size; characters beyond the table count zero.
	 */
	public static double measureText(String text, int[] widths, double fontSize) {
		double width = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Example: two characters of width 556 at size 12 measure 1112 * 12 / 1000 = 13.344.
			if (c < widths.length) {
				width += widths[c];
			}
		}
		return width * fontSize / 1000.0;
	}

	private static FontMetrics getMetrics(String fontName) {
		String standardName = mapStandardFont(fontName);
		return standardName == null ? null : Standard14Fonts.getAFM(standardName);
	}
}
