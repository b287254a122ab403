package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * A TrueType font dictionary built from the metrics of a font Java can load: a TrueType or
 * OpenType font file named by the font resource, which is then embedded (FontFile2), or an
 * installed font of the given name, which is referenced by name only. Codes 32 to 255 are
 * written in WinAnsiEncoding.
 */
class PdfFontFromMetrics extends PdfFontBase {

	private static final DebugContext log = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfFontFromMetrics");

	private static final int FIRST_CODE = 32;

	private static final int LAST_CODE = 255;

	private PdfArray charWidths = new PdfArray();

	private PdfDictionary metricsDictionary = new PdfDictionary(PdfName.FONT_DESCRIPTOR);

	private PdfStream fontFile = null;

	/** Object numbers reserved per linearized writer, keyed by writer.toString(). */
	private Hashtable writerResources = new Hashtable();

	/**
	 * Returns the font and, for a font file, its bytes, or null when Java knows no font of that
	 * file or name.
	 */
	static Object[] findMetrics(String fontName, String fontFile) {
		// A font file is tried first, and only when it is an existing file ending in ".ttf" or
		// ".otf". Any failure while loading it is logged, and the lookup falls back to the name.
		try {
			if (fontFile != null) {
				File file = new File(fontFile);
				String lower = fontFile.toLowerCase();
				if (file.isFile() && (lower.endsWith(".ttf") || lower.endsWith(".otf"))) {
					return new Object[] { Font.createFont(Font.TRUETYPE_FONT, file),
							Files.readAllBytes(file.toPath()) };
				}
			}
		} catch (Exception e) {
			log.exception(e);
		}
		if (fontName != null && fontName.length() > 0) {
			Font font = new Font(fontName, Font.PLAIN, 1);
			// For an unknown name Java returns a substitute font, so the name or family must match
			// the requested name (ignoring case) before the font is accepted.
			if (font.getFontName().equalsIgnoreCase(fontName) || font.getFamily().equalsIgnoreCase(fontName)) {
				return new Object[] { font, null };
			}
		}
		return null;
	}

	PdfFontFromMetrics(PdfDocumentWriter writer, ImageContext param, PdfName fontRef, Object[] fontArray) {
		super(writer, param, param.getFontName(), fontRef);
		log.entry();
		// Size 1000 makes advances and bounds come out directly in PDF glyph space units. For
		// example, an advance of 0.556 at size 1 becomes 556.
		Font font = ((Font) fontArray[0]).deriveFont(1000f);
		byte[] fontBytes = (byte[]) fontArray[1];
		// Spaces become hyphens, so "Some Font" is written as /Some-Font in both BaseFont and
		// FontName.
		String postScriptName = font.getPSName().replace(' ', '-');
		// An identity transform, so metrics are read in units of the derived 1000-point size.
		FontRenderContext frc = new FontRenderContext(null, false, false);

		put(PdfName.SUBTYPE, PdfName.TRUE_TYPE);
		put(PdfName.BASE_FONT, new PdfName(postScriptName));
		put(PdfName.FIRST_CHAR, new PdfNumberInt(FIRST_CODE));
		put(PdfName.LAST_CHAR, new PdfNumberInt(LAST_CODE));
		put(PdfName.ENCODING, PdfName.WIN_ANSI_ENCODING);
		byte[] code = new byte[1];
		// One width per code, 224 in all. Index 0 of Widths belongs to FirstChar, so the entries
		// must stay in code order.
		for (int c = FIRST_CODE; c <= LAST_CODE; c++) {
			code[0] = (byte) c;
			// The byte is decoded as windows-1252, so each width is that of the character
			// WinAnsiEncoding assigns to the code.
			String text = new String(code, java.nio.charset.Charset.forName("windows-1252"));
			int width = Math.round(font.createGlyphVector(frc, text).getGlyphMetrics(0).getAdvance());
			charWidths.addItem(new PdfNumberInt(width));
		}

		LineMetrics lm = font.getLineMetrics("Hg", frc);
		Rectangle2D box = font.getMaxCharBounds(frc);
		PdfArray bBox = new PdfArray();
		// Java's y axis points down, so the y bounds are negated and swapped to give [llx lly urx
		// ury]. Floor and ceil round the box outward.
		bBox.addItem(new PdfNumberInt((int) Math.floor(box.getMinX())));
		bBox.addItem(new PdfNumberInt((int) Math.floor(-box.getMaxY())));
		bBox.addItem(new PdfNumberInt((int) Math.ceil(box.getMaxX())));
		bBox.addItem(new PdfNumberInt((int) Math.ceil(-box.getMinY())));
		metricsDictionary.put(PdfName.FONT_NAME, new PdfName(postScriptName));
		// nonsymbolic, italic when the font says so
		metricsDictionary.put(PdfName.FLAGS, new PdfNumberInt(font.isItalic() ? 32 + 64 : 32));
		metricsDictionary.put(PdfName.FONT_BBOX, bBox);
		metricsDictionary.put(PdfName.ITALIC_ANGLE, new PdfNumberInt(font.isItalic() ? -12 : 0));
		metricsDictionary.put(PdfName.ASCENT, new PdfNumberInt(Math.round(lm.getAscent())));
		metricsDictionary.put(PdfName.DESCENT, new PdfNumberInt(-Math.round(lm.getDescent())));
		metricsDictionary.put(PdfName.CAP_HEIGHT, new PdfNumberInt(Math.round(lm.getAscent())));
		metricsDictionary.put(PdfName.STEM_V, new PdfNumberInt(font.isBold() ? 120 : 80));

		if (fontBytes != null) {
			// Length1 holds the length of the font program before the stream filters are applied.
			fontFile = new PdfStream(PdfName.FONT_FILE2, filters);
			fontFile.getDictionary().put(PdfName.LENGTH1, new PdfNumberInt(fontBytes.length));
			fontFile.setData(fontBytes);
			embedded = true;
		}
		log.exit();
	}

	/**
	 * Reserves the numbers of the widths, the descriptor and the font file for a linearized
	 * writer, once per writer.
	 */
	public int adjustOffset(int objectNumber, PdfDocumentWriter writer) {
		// A second call for the same writer reserves nothing and returns the number unchanged.
		if (writerResources.containsKey(writer.toString())) {
			return objectNumber;
		}
		// Numbers are given out in the order widths, descriptor, font file. Example: 10 gives 11,
		// 12, 13 and returns 13. Without a font file the third slot is 0 and 12 is returned.
		int[] numbers = { ++objectNumber, ++objectNumber, fontFile == null ? 0 : ++objectNumber };
		writerResources.put(writer.toString(), numbers);
		return objectNumber;
	}

	/**
	 * Writes the objects under the numbers adjustOffset reserved for this writer.
	 */
	public void beforeWrite(PdfDocumentWriter writer) throws IOException {
		// adjustOffset must have run for this writer first, or no numbers are found.
		writeParts(writer, (int[]) writerResources.get(writer.toString()));
	}

	public void afterWrite(PdfDocumentWriter writer) {
		// Dropping the entry lets a later adjustOffset for the same writer reserve fresh numbers.
		writerResources.remove(writer.toString());
	}

	/**
	 * Non-linearized path: the numbers are taken from the writer as the objects are written.
	 */
	public void finishWrite(PdfDocumentWriter writer) throws IOException {
		// The numbers are taken in the order widths, descriptor, font file, even though the font
		// file is written before the descriptor.
		writeParts(writer, new int[] { writer.nextObjectNumber(), writer.nextObjectNumber(),
				fontFile == null ? 0 : writer.nextObjectNumber() });
	}

	private void writeParts(PdfDocumentWriter writer, int[] numbers) throws IOException {
		writer.writeObject(new PdfIndirectObject(numbers[0], charWidths));
		// Widths and FontDescriptor are put into this dictionary only here, so the font dictionary
		// must be written after writeParts.
		put(PdfName.WIDTHS, new IndirectReference(numbers[0], writer));
		// the font file goes first: the descriptor must hold its reference when it is written
		if (fontFile != null) {
			writer.writeObject(new PdfIndirectObject(numbers[2], fontFile));
			metricsDictionary.put(PdfName.FONT_FILE2, new IndirectReference(numbers[2], writer));
		}
		writer.writeObject(new PdfIndirectObject(numbers[1], metricsDictionary));
		put(PdfName.FONT_DESCRIPTOR, new IndirectReference(numbers[1], writer));
	}
}
