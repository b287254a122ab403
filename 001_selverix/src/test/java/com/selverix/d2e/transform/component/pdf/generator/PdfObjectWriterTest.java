package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The generator's object writer: indirect objects, streams and the xref table.
 */
public class PdfObjectWriterTest {

	private static String text(D2eByteArrayOutputStream out) throws Exception {
		return out.toString("ISO-8859-1");
	}

	@Test
	public void writtenObjectReadsBackAndCountsItsBytes() throws Exception {
		PdfDictionary page = new PdfDictionary(PdfName.PAGE);
		PdfArray kids = new PdfArray();
		kids.addItem(new IndirectReference(7, 0));
		page.put(PdfName.KIDS, kids);
		page.put(PdfName.COUNT, new PdfNumberInt(3));
		D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

		// The returned byte count must equal the bytes actually put into out.
		int written = new PdfIndirectObject(12, 2, page).writeTo(out);

		assertEquals(out.size(), written);
		String s = text(out);
		assertTrue(s, s.startsWith("12 2 obj\n"));
		assertTrue(s, s.endsWith("\nendobj\n"));
		int[] pos = { 0 };
		// The first parse moves pos past the "12 2 obj" header, and the second parse reads the
		// dictionary from there.
		PdfObjectParser.parseObjectAt(out.toByteArray(), pos, 1);
		PdfDictionary back = (PdfDictionary) PdfObjectParser.parseObjectAt(out.toByteArray(), pos, 0);
		assertEquals(PdfName.PAGE, back.get(PdfName.TYPE));
		assertEquals(new IndirectReference(7, 0), ((PdfArray) back.get(PdfName.KIDS)).getItem(0));
		assertEquals(3, ((PdfNumberInt) back.get(PdfName.COUNT)).getIntValue());
	}

	@Test
	public void streamWritesContentOperandsAndItsLength() throws Exception {
		PdfStream stream = new PdfStream(PdfName.CONTENTS);
		stream.writeInt(10);
		stream.writeReal(20.5);
		stream.writeOperator(com.selverix.d2e.transform.component.pdf.common.ContentOperator.MOVE_TO);
		stream.writeBytes(PdfObject.NEWLINE_BYTES);
		D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

		int written = stream.writeTo8(out);

		assertEquals(out.size(), written);
		String s = text(out);
		String body = s.substring(s.indexOf("stream\n") + 7, s.indexOf("endstream"));
		// Each operand and the operator are followed by a space, and then the newline bytes are
		// written.
		assertEquals("10 20.5 m \n", body);
		PdfDictionary dict = (PdfDictionary) PdfObjectParser.parseObjectAt(out.toByteArray(), new int[] { 0 }, 2);
		// Length must equal the bytes between "stream\n" and "endstream", which is 11 here.
		assertEquals(body.length(), ((PdfNumberInt) dict.get(PdfName.LENGTH)).getIntValue());
	}

	@Test
	public void xrefTableHasFixedWidthEntries() throws Exception {
		XrefTable table = new XrefTable();
		table.setOffset(1, 15);
		table.setOffset(2, 1234567);
		D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

		int written = table.writeTo(out);

		assertEquals(out.size(), written);
		// Every entry is 20 bytes: a 10-digit offset, a 5-digit generation, a type, then a space
		// and newline. Free object 0 with generation 65535 is added without being set, and "0 3"
		// covers objects 0 to 2.
		assertArrayEquals(PdfObject.toLatin1Bytes("xref\n0 3\n0000000000 65535 f \n0000000015 00000 n \n0001234567 00000 n \n"),
				out.toByteArray());
	}

	@Test
	public void xrefSectionAfterTheStartListsEveryObjectUpToTheLast() throws Exception {
		// the first-page section of a linearized file starts at the linearization dictionary
		XrefTable table = new XrefTable();
		table.setStartObject(7);
		table.setOffset(7, 15);
		table.setOffset(8, 500);
		table.setOffset(9, 600);
		D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

		table.writeTo(out);

		// With a start object, the section begins at 7 and leaves out the free entry for object 0.
		assertEquals("xref\n7 3\n0000000015 00000 n \n0000000500 00000 n \n0000000600 00000 n \n", text(out));
	}
}
