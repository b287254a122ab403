package com.selverix.d2e.transform.component.pdf.parser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Standard-font metrics used to align form field text.
 */
public class StandardFontMetricsTest {

	@Test
	public void measuresFormFieldTextWithStandardFontWidths() {
		assertEquals("Helvetica", StandardFontMetrics.mapStandardFont("Helv"));
		// The part up to the plus is dropped, then the short form name is mapped.
		assertEquals("Times-Roman", StandardFontMetrics.mapStandardFont("ABCDEF+TiRo"));
		assertNull(StandardFontMetrics.mapStandardFont("NoSuchFont"));

		int[] widths = StandardFontMetrics.loadWidths("Helv", StandardFontMetrics.DEFAULT_ENCODING);
		// Helvetica: a 556, space 278; e-acute (0xE9) and Euro (0x80) come from WinAnsiEncoding
		assertEquals(556, widths['a']);
		assertEquals(278, widths[' ']);
		assertEquals(556, widths[0xE9]);
		assertEquals(556, widths[0x80]);
		// (556 + 278 + 556) / 1000 x 10 = 13.9 for "a a" at size 10.
		assertEquals(13.9, StandardFontMetrics.measureText("a a", widths, 10), 1e-9);
	}
}
