package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;

/**
 * PdfPaddedNumber writes the number right justified, left padded with spaces
 * to the given width.
 * 
 */
public class PdfPaddedNumber extends PdfNumberInt {

	private int width = 0;

	public PdfPaddedNumber(int value, int width) {
		super(value);
		this.width = width;
	}

	/**
	 * The value is padded with spaces to width; a value longer than width is not padded. The count
	 * returned is the actual number of bytes written.
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		byte[] bytes = out.writeLeftPaddedAsciiLong(value, width, (byte) 32);
		out.write(bytes);
		return bytes.length;
	}
}
