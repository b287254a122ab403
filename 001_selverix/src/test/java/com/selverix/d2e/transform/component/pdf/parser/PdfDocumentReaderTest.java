package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncryptionDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfString;

import java.util.Iterator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Opening an encrypted document: the reader checks the passwords against the file's U entry.
 */
public class PdfDocumentReaderTest {

	private static final byte[] FILE_ID = PdfObject.toLatin1Bytes("0123456789abcdef");

	private static String hex(byte[] data) {
		StringBuffer sb = new StringBuffer("<");
		for (int i = 0; i < data.length; i++) {
			sb.append(Integer.toHexString((data[i] & 0xff) | 0x100).substring(1));
		}
		return sb.append('>').toString();
	}

	private static String pad(int offset) {
		String s = "0000000000" + offset;
		return s.substring(s.length() - 10);
	}

	/**
	 * A one-page-tree document encrypted with 128-bit RC4 (revision 3) for an empty user password,
	 * whose U entry ends in the given 16 bytes instead of the ones this product writes.
	 */
	private static byte[] encryptedFile(byte[] uTail) throws Exception {
		PdfEncryptionDictionary enc = new PdfEncryptionDictionary();
		enc.setOwnerPassword("owner");
		enc.setUserPassword("");
		enc.set128BitEncryption();
		enc.allowPrint();
		enc.computeEncryption(FILE_ID);
		byte[] u = ((PdfString) enc.get(PdfName.U)).getBytes();
		System.arraycopy(uTail, 0, u, 16, 16);
		byte[] o = ((PdfString) enc.get(PdfName.O)).getBytes();
		int p = ((PdfNumberInt) enc.get(PdfName.P)).getIntValue();

		String header = "%PDF-1.4\n";
		String obj1 = "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n";
		String obj2 = "2 0 obj\n<< /Type /Pages /Count 0 /Kids [ ] >>\nendobj\n";
		String obj3 = "3 0 obj\n<< /Filter /Standard /V 2 /R 3 /Length 128 /P " + p + " /O " + hex(o)
				+ " /U " + hex(u) + " >>\nendobj\n";
		int off1 = header.length();
		int off2 = off1 + obj1.length();
		int off3 = off2 + obj2.length();
		int xref = off3 + obj3.length();
		String table = "xref\n0 4\n0000000000 65535 f \n" + pad(off1) + " 00000 n \n" + pad(off2)
				+ " 00000 n \n" + pad(off3) + " 00000 n \ntrailer\n<< /Size 4 /Root 1 0 R /Encrypt 3 0 R /ID [ "
				+ hex(FILE_ID) + " " + hex(FILE_ID) + " ] >>\nstartxref\n" + xref + "\n%%EOF\n";
		return PdfObject.toLatin1Bytes(header + obj1 + obj2 + obj3 + table);
	}

	private static PdfDocumentReader open(byte[] file, String ownerPassword) throws Exception {
		D2EInputStream in = new D2EInputStream();
		in.init(new D2ESeekableByteArrayInputStream(file));
		PdfDocumentReader reader = new PdfDocumentReader(in);
		reader.setUserPassword("");
		reader.setOwnerPassword(ownerPassword);
		reader.loadXref();
		return reader;
	}

	@Test
	public void revision3ChecksOnlyTheFirst16BytesOfU() throws Exception {
		byte[] foreignTail = new byte[16];
		for (int i = 0; i < 16; i++) {
			foreignTail[i] = (byte) (0xA0 + i);
		}
		PdfDocumentReader reader = open(encryptedFile(foreignTail), "owner");

		assertTrue(reader.isEncrypted());
		assertEquals(0, reader.getPageCount());
	}

	@Test
	public void refusesAWrongPassword() throws Exception {
		try {
			open(encryptedFile(new byte[16]), "secret");
			fail("a wrong password opened the document");
		} catch (PdfParserException expected) {
			assertEquals("Incorrect passwords supplied.", expected.getMessage());
		}
	}

	/** A three-page document whose root holds page 1 itself and pages 2 and 3 in a child node. */
	private static byte[] mixedPageTree() {
		String[] objs = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Count 3 /Kids [ 3 0 R 4 0 R ] >>",
				"<< /Type /Page /Parent 2 0 R /Rotate 0 >>",
				"<< /Type /Pages /Parent 2 0 R /Count 2 /Kids [ 5 0 R 6 0 R ] >>",
				"<< /Type /Page /Parent 4 0 R /Rotate 90 >>",
				"<< /Type /Page /Parent 4 0 R /Rotate 180 >>" };
		StringBuffer file = new StringBuffer("%PDF-1.4\n");
		StringBuffer table = new StringBuffer("xref\n0 7\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			table.append(pad(file.length())).append(" 00000 n \n");
			file.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = file.length();
		file.append(table).append("trailer\n<< /Size 7 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return PdfObject.toLatin1Bytes(file.toString());
	}

	@Test
	public void pageIteratorStartsAtAPageBehindALeafKid() throws Exception {
		PdfDocumentReader reader = open(mixedPageTree(), "");

		Iterator pages = reader.getPageIterator(2);

		assertEquals(90, ((PdfNumberInt) ((PdfDictionary) pages.next()).get(PdfName.ROTATE)).getIntValue());
		assertEquals(180, ((PdfNumberInt) ((PdfDictionary) pages.next()).get(PdfName.ROTATE)).getIntValue());
	}
}
