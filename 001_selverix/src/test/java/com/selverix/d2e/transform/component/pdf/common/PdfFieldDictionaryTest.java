package com.selverix.d2e.transform.component.pdf.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The dictionary written for an annotation such as a link.
 */
public class PdfFieldDictionaryTest {

	@Test
	public void aLinkIsWrittenAsAnAnnotationNotAPage() {
		PdfFieldDictionary link = new PdfFieldDictionary(PdfName.LINK, new PdfRectangle(0, 0, 10, 10));

		assertFalse(link.isPage());
		assertEquals(PdfName.ANNOT, link.get(PdfName.TYPE));
	}
}
