/*
 * Builds a PDF dictionary from a Link and a rectangle: the constructor stores both, and
 * buildDictionary fills in the entries. A link whose source is internal gets a /Dest array of the
 * object number set by setReference plus /Fit. Any other link gets an action dictionary instead.
 * encrypt then encrypts the string values inside that action dictionary, so it only has an effect
 * after buildDictionary has run.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.Link;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfFieldDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PdfFontFile extends PdfFieldDictionary
{
	private	static	final	DebugContext	debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.ah");
	private	Link			fontSource = null;
	private	int				index = 0;
	/**
	 * Static, so every instance puts this same array object; each buildDictionary call clears it
	 * and refills it with three zeros before storing it under BORDER.
	 */
	private	static	final	PdfArray	widths = new PdfArray();
	private	static	final	PdfNumberInt	zeroValue = new PdfNumberInt(0);
	PdfDocumentWriter	xref = null;

	public PdfFontFile(
		Link			fontSource,
		PdfRectangle	fontFileBox)
	{
		super(PdfName.LINK, fontFileBox);
		debugContext.entry();
		this.fontSource = fontSource;
		debugContext.exit();
	}

	/**
	 * For an internal source this returns the target's index, or the link's page when that index
	 * is zero or negative; for example, index 0 and page 4 give 4. External sources give 0.
	 */
	public	int getGlyphCount()
	{
		int glyphCount = 0;
		if (fontSource.isInternal())
		{
			glyphCount = fontSource.getInternalTarget().getIndex();
			if (glyphCount <= 0) glyphCount = fontSource.getPage();
		}
		return glyphCount;
	}

	public	String getFontName()
	{
		if (fontSource.isInternal())
		{
			return fontSource.getInternalTarget().toString();
		}
		return fontSource.getExternalTarget();
	}

	public	Link	getFontSource() { return fontSource; }

	public boolean isEmbedded()
	{
		return fontSource.isInternal();
	}

	/**
	 * An internal source is true only when its target index is non-zero; any other source is
	 * always true.
	 */
	public boolean hasFlags()
	{
		if (fontSource.isInternal()) return fontSource.getInternalTarget().getIndex() != 0;
		return true;
	}

	/**
	 * Call this before buildDictionary on an internal source, because writeEmbeddedFont wraps this
	 * index in an IndirectReference; without the call it stays 0.
	 */
	public	void	setReference(	int				index,
									PdfDocumentWriter		xref)
	{
		this.index = index;
		this.xref = xref;
	}

	public	String toString()
	{
		StringBuffer	bfrNewObject	= new StringBuffer();
		return bfrNewObject.toString();
	}
	
	
	public	void	buildDictionary()
	{
		widths.clearItems();
		for (int i = 0; i < 3; i++)
			widths.addItem(zeroValue);
		put(PdfName.BORDER, widths);
		if (fontSource.isInternal())	writeEmbeddedFont();
		else	writeNonEmbeddedFont();
	}

	private	void	writeEmbeddedFont()
	{
		PdfArray	referenceArray = new PdfArray();
		referenceArray.addItem (new IndirectReference (index));
		referenceArray.addItem(PdfName.FIT);
		put(PdfName.DEST, referenceArray);
	}

	private	void writeNonEmbeddedFont()
	{
		PdfDictionary	fontDictionary = new PdfDictionary(PdfDictionary.ACTION_TYPE);
		// Only TYPE_EXTERNAL becomes a URI action; every other non-internal type becomes a Launch
		// of the same target string, opened in a new window.
		if (fontSource.getType() == Link.TYPE_EXTERNAL)	
		{
			fontDictionary.put(PdfName.S, PdfName.URI);
			fontDictionary.put(PdfName.URI, new PdfString(fontSource.getExternalTarget()));
		}
		else
		{
			fontDictionary.put(PdfName.S, PdfName.LAUNCH);
			fontDictionary.put(PdfName.F, new PdfString(fontSource.getExternalTarget()));
			fontDictionary.put(PdfName.NEW_WINDOW, new PdfBoolean(true));
		}
		put(PdfName.ACTION, fontDictionary);
	}

	/**
	 * Returns without change when no action was stored, as for internal sources, which carry only
	 * a destination.
	 */
	public	void	encrypt(byte[] encryptionKey)
	{
		PdfDictionary dictionary = (PdfDictionary)get(PdfName.ACTION);
		if (dictionary == null) return;
		if (dictionary.containsKey(PdfName.URI))
		{
			PdfString value = (PdfString)dictionary.get(PdfName.URI);
			value.encrypt(encryptionKey);
		}
		if (dictionary.containsKey(PdfName.F))
		{
			PdfString value = (PdfString)dictionary.get(PdfName.F);
			value.encrypt(encryptionKey);
		}
	}
}
