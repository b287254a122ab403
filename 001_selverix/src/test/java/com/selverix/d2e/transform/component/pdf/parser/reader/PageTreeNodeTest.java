package com.selverix.d2e.transform.component.pdf.parser.reader;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.parser.PdfDocumentReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Outline items as the parser reads them from the document's outline tree.
 */
public class PageTreeNodeTest {

	@Test
	public void aNamedDestinationGivesNoPageRatherThanMinusOne() throws Exception {
		D2EInputStream in = new D2EInputStream();
		in.init(new D2ESeekableByteArrayInputStream(new byte[0]));
		PdfDocumentReader reader = new PdfDocumentReader(in);
		PdfDictionary item = new PdfDictionary();
		item.put(PdfName.DEST, new PdfName("Chapter1"));

		assertEquals(0, new PageTreeNode(item, reader).buildOutlineItem(reader).getOrder());
	}
}
