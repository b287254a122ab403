/*
 * Wraps a font program as a PDF stream over the caller's dictionary and encoder chain, and records
 * the font name in that dictionary as the base font. Its writer hooks do nothing, so the stream is
 * written exactly as built.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class Type1Font extends PdfStream implements PdfWritable {
	private static final DebugContext logger = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.qg");
	private static final DebugContext cmapLogger = Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.getCMapFileData");
	private String fontName;

	public Type1Font(String fontName, PdfDictionary dictionary, PdfEncoder[] encoderChain) {
		super(PdfName.FONT_FILE, dictionary, encoderChain);
		DebugContext dc = logger;
		dc.entry();

		this.fontName = fontName;
		// An empty name leaves the dictionary without a base-font entry, while a null name throws
		// here because length() is called on it.
		if (this.fontName.length() > 0) this.dictionary.put(PdfName.BASE_FONT, new PdfName(this.fontName));

		// The logged text is just the font name, via toString.
		if (dc.isEnabled(9)) dc.log(9, toString());

		dc.exit();
	}

	public String getFontName() {
		return fontName;
	}

	public String toString() {
		return fontName;
	}

	/**
	 * Every instance reports the Type1 name, whatever its font name is.
	 */
	public PdfName getShortName() {
		return PdfName.TYPE1;
	}

	public void prepareWrite(PdfDocumentWriter pdfWriter) {

	}

	public void beforeWrite(PdfDocumentWriter pdfWriter) throws IOException {
	}

	/**
	 * The object length comes back unchanged, so no offset correction applies to this stream.
	 */
	public int adjustOffset(int objectLength, PdfDocumentWriter w) {
		return objectLength;
	}

	public void afterWrite(PdfDocumentWriter pdfWriter) {
	}

	public void finishWrite(PdfDocumentWriter pdfWriter) throws IOException {
	}
}
