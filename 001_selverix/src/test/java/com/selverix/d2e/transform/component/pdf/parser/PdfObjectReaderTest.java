package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.reader.ObjectCache;
import com.selverix.d2e.transform.component.pdf.parser.reader.XrefStreamReader;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The PDF reader's object parser, stream decoding and xref table lookup.
 */
public class PdfObjectReaderTest {

	private static byte[] bytes(String s) {
		return PdfObject.toLatin1Bytes(s);
	}

	private static PdfObject parse(String s) throws Exception {
		return PdfObjectParser.parseObjectAt(bytes(s), new int[] { 0 }, 0);
	}

	@Test
	public void parsesDictionaryWithAllObjectKinds() throws Exception {
		PdfDictionary d = (PdfDictionary) parse(
				"<< /Type /Page /Kids [ 3 0 R 4 0 R ] /Count -2 /Scale 0.5 /Open true "
				+ "/Title (a\\(b\\) \\101\\nc) /Id <48656C6C6F> /Inner << /N null /M 7 >> >>");
		assertEquals(new PdfName("Page"), d.get(PdfName.TYPE));
		PdfArray kids = (PdfArray) d.get(PdfName.KIDS);
		assertEquals(2, kids.itemCount());
		assertEquals(new IndirectReference(3, 0), kids.getItem(0));
		assertEquals(4, ((IndirectReference) kids.getItem(1)).getObjectNumber());
		assertEquals(-2, ((PdfNumberInt) d.get(PdfName.COUNT)).getIntValue());
		assertEquals(0.5, ((PdfReal) d.get(new PdfName("Scale"))).getValue(), 1e-9);
		assertTrue(d.get(new PdfName("Open")) instanceof PdfBoolean);
		// Octal \101 is 65, the code for A. \( and \) become plain parentheses, and \n becomes a
		// newline.
		assertEquals("a(b) A\nc", new String(((PdfString) d.get(PdfName.TITLE)).getBytes(), "ISO-8859-1"));
		assertEquals("Hello", new String(((PdfString) d.get(new PdfName("Id"))).getBytes(), "ISO-8859-1"));
		PdfDictionary inner = (PdfDictionary) d.get(new PdfName("Inner"));
		// a null value leaves the key out
		assertFalse(inner.containsKey(PdfName.N));
		assertEquals(7, ((PdfNumberInt) inner.get(PdfName.M)).getIntValue());
	}

	@Test
	public void keepsBalancedParenthesesInStrings() throws Exception {
		// Unescaped parentheses are kept when balanced. The string ends only at the ) that matches
		// the first (.
		PdfString s = (PdfString) parse("(x(y)z)");
		assertEquals("x(y)z", new String(s.getBytes(), "ISO-8859-1"));
	}

	@Test
	public void rejectsMalformedObjects() throws Exception {
		// These are a key without a value, a ] inside a dictionary, and a number used as a key.
		// Each must throw PdfParserException.
		String[] bad = { "<< /A 1 /B >>", "<< /A ] >>", "<< 1 2 >>" };
		for (int i = 0; i < bad.length; i++) {
			try {
				parse(bad[i]);
				fail("accepted " + bad[i]);
			} catch (PdfParserException expected) {
			}
		}
	}

	/**
	 * Deflater's default output carries the zlib header that FlateDecode expects. The loop runs
	 * until all compressed bytes are drained.
	 */
	private static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		return out.toByteArray();
	}

	/**
	 * Ends with '>' as the ASCIIHex end-of-data marker and has no opening '<', unlike the helper
	 * in PdfDocumentReaderTest.
	 */
	private static String hex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			sb.append(Integer.toHexString((data[i] & 0xff) | 0x100).substring(1));
		}
		return sb.append('>').toString();
	}

	@Test
	public void decodesStreamThroughFilterChainInOrder() throws Exception {
		byte[] text = bytes("BT /F1 12 Tf (Hello) Tj ET");
		// The data is deflated first and then hex-encoded. The filter array must therefore be
		// undone left to right: AHx first, then Flate.
		byte[] encoded = bytes(hex(deflate(text)));
		String head = "<< /Length " + encoded.length + " /Filter [ /AHx /FlateDecode ] >>\nstream\n";
		PdfStream stream = (PdfStream) parse(head);
		byte[] file = new byte[head.length() + encoded.length];
		System.arraycopy(bytes(head), 0, file, 0, head.length());
		System.arraycopy(encoded, 0, file, head.length(), encoded.length);
		// The encoded data starts at head.length() within the same buffer.
		stream.setData(file, head.length(), encoded.length);

		PdfObjectParser.decodeStreamFilters(stream);

		assertArrayEquals(text, stream.getData());
		// Filters that were decoded are removed from the dictionary.
		assertFalse(stream.getDictionary().containsKey(PdfName.FILTER));
		// written again, the stream carries the decoded data and its length
		stream.writeTo8(new D2eByteArrayOutputStream(null));
		// Writing the stream again sets Length to the decoded byte count.
		assertEquals(text.length, ((PdfNumberInt) stream.getDictionary().get(PdfName.LENGTH)).getIntValue());
	}

	@Test
	public void keepsFiltersItCannotDecode() throws Exception {
		// AHx is decoded but JBIG2Decode is not, so only JBIG2Decode remains in the filter array.
		PdfStream stream = (PdfStream) parse("<< /Filter [ /AHx /JBIG2Decode ] >>\nstream\n");
		stream.setData(bytes("414243>"));

		PdfObjectParser.decodeStreamFilters(stream);

		assertArrayEquals(bytes("ABC"), stream.getData());
		PdfArray left = (PdfArray) stream.getDictionary().get(PdfName.FILTER);
		assertEquals(1, left.itemCount());
		assertEquals(new PdfName("JBIG2Decode"), left.getItem(0));
	}

	@Test
	public void undoesPngRowPredictorsOfFlateStreams() throws Exception {
		// two rows of three bytes: 10 20 30 sent as Sub, 15 25 35 sent as Up
		byte[] rows = { 1, 10, 10, 10, 2, 5, 5, 5 };
		byte[] encoded = deflate(rows);
		PdfStream stream = (PdfStream) parse("<< /Filter /FlateDecode /DecodeParms << /Predictor 15 /Columns 3 >> >>\nstream\n");
		stream.setData(encoded);

		PdfObjectParser.decodeStreamFilters(stream);

		assertArrayEquals(new byte[] { 10, 20, 30, 15, 25, 35 }, stream.getData());
	}

	@Test
	public void findsObjectsThroughXrefTable() throws Exception {
		String obj1 = "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n";
		String obj2 = "2 0 obj\n<< /Type /Pages /Count 0 /Kids [ ] >>\nendobj\n";
		String header = "%PDF-1.4\n";
		// Each char is one byte, so these lengths are the objects' file offsets.
		int off1 = header.length();
		int off2 = off1 + obj1.length();
		int xref = off2 + obj2.length();
		String table = "xref\n0 3\n0000000000 65535 f \n" + pad(off1) + " 00000 n \n" + pad(off2)
				+ " 00000 n \ntrailer\n<< /Size 3 /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n";
		byte[] file = bytes(header + obj1 + obj2 + table);

		D2EInputStream in = new D2EInputStream();
		in.init(new D2ESeekableByteArrayInputStream(file));
		XrefStreamReader reader = new XrefStreamReader(in, xref, file.length, new ObjectCache(200000, 500));
		reader.fixOffsets(false);

		assertEquals(new IndirectReference(1, 0), reader.getTrailer().get(PdfName.ROOT));
		PdfDictionary pages = (PdfDictionary) reader.getObject(in, 2);
		assertEquals(PdfName.PAGES, pages.get(PdfName.TYPE));
		PdfDictionary catalog = (PdfDictionary) reader.getObject(in, 1);
		assertEquals(new IndirectReference(2, 0), catalog.get(PdfName.PAGES));
	}

	@Test
	public void findsObjectsThroughXrefStream() throws Exception {
		String obj1 = "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n";
		String obj2 = "2 0 obj\n<< /Type /Pages /Count 0 /Kids [ ] >>\nendobj\n";
		String header = "%PDF-1.5\n";
		int off1 = header.length();
		int off2 = off1 + obj1.length();
		int xref = off2 + obj2.length();
		// entries of /W [1 2 1]: type, offset, generation
		int[][] entries = { { 0, 0, 255 }, { 1, off1, 0 }, { 1, off2, 0 }, { 1, xref, 0 } };
		byte[] data = new byte[entries.length * 4];
		for (int i = 0; i < entries.length; i++) {
			data[i * 4] = (byte) entries[i][0];
			data[i * 4 + 1] = (byte) (entries[i][1] >> 8);
			data[i * 4 + 2] = (byte) entries[i][1];
			data[i * 4 + 3] = (byte) entries[i][2];
		}
		// Without /Index the entries start at object 0, and /Size 4 matches the four entries.
		String head = "3 0 obj\n<< /Type /XRef /Size 4 /W [ 1 2 1 ] /Root 1 0 R /Length " + data.length
				+ " >>\nstream\n";
		// startxref points straight at the xref stream object; there is no xref keyword.
		String tail = "\nendstream\nendobj\nstartxref\n" + xref + "\n%%EOF\n";
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(bytes(header + obj1 + obj2 + head));
		file.write(data);
		file.write(bytes(tail));
		byte[] all = file.toByteArray();

		D2EInputStream in = new D2EInputStream();
		in.init(new D2ESeekableByteArrayInputStream(all));
		XrefStreamReader reader = new XrefStreamReader(in, xref, all.length, new ObjectCache(200000, 500));
		reader.fixOffsets(false);

		assertEquals(new IndirectReference(1, 0), reader.getTrailer().get(PdfName.ROOT));
		PdfDictionary catalog = (PdfDictionary) reader.getObject(in, 1);
		assertEquals(new IndirectReference(2, 0), catalog.get(PdfName.PAGES));
		PdfDictionary pages = (PdfDictionary) reader.getObject(in, 2);
		assertEquals(PdfName.PAGES, pages.get(PdfName.TYPE));
	}

	@Test
	public void findsObjectsListedOnlyInTheXrefStreamOfAHybridFile() throws Exception {
		String header = "%PDF-1.5\n";
		String obj1 = "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n";
		String obj2 = "2 0 obj\n<< /Type /Pages /Count 0 /Kids [ ] >>\nendobj\n";
		String obj4 = "4 0 obj\n<< /Type /Metadata /Found true >>\nendobj\n";
		int off1 = header.length();
		int off2 = off1 + obj1.length();
		int off4 = off2 + obj2.length();
		int off5 = off4 + obj4.length();
		// the xref stream lists object 4 only: /W [1 2 1] /Index [4 1]
		byte[] data = { 1, (byte) (off4 >> 8), (byte) off4, 0 };
		String head = "5 0 obj\n<< /Type /XRef /Size 6 /W [ 1 2 1 ] /Index [ 4 1 ] /Length " + data.length
				+ " >>\nstream\n";
		String tail = "\nendstream\nendobj\n";
		// The classic table follows the xref stream object, so its offset is counted past the
		// stream's bytes.
		int xref = off5 + head.length() + data.length + tail.length();
		// The subsections "0 3" and "5 1" skip object 4.
		String table = "xref\n0 3\n0000000000 65535 f \n" + pad(off1) + " 00000 n \n" + pad(off2)
				+ " 00000 n \n5 1\n" + pad(off5) + " 00000 n \ntrailer\n<< /Size 6 /Root 1 0 R /XRefStm " + off5 + " >>\nstartxref\n" + xref
				+ "\n%%EOF\n";
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(bytes(header + obj1 + obj2 + obj4 + head));
		file.write(data);
		file.write(bytes(tail + table));
		byte[] all = file.toByteArray();

		D2EInputStream in = new D2EInputStream();
		in.init(new D2ESeekableByteArrayInputStream(all));
		XrefStreamReader reader = new XrefStreamReader(in, xref, all.length, new ObjectCache(200000, 500));
		reader.fixOffsets(false);

		PdfDictionary pages = (PdfDictionary) reader.getObject(in, 2);
		assertEquals(PdfName.PAGES, pages.get(PdfName.TYPE));
		PdfDictionary hidden = (PdfDictionary) reader.getObject(in, 4);
		assertEquals(new PdfName("Metadata"), hidden.get(PdfName.TYPE));
	}

	private static String pad(int offset) {
		String s = "0000000000" + offset;
		return s.substring(s.length() - 10);
	}
}
