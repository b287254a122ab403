package com.selverix.d2e.transform.component.pdf.parser;

/**
 * Thrown when the PDF input does not follow the PDF syntax: malformed objects, a broken xref
 * table or stream, an invalid page tree or a decryption failure.
 */
public class PdfParserException extends Exception {

	/**
	 * Only a message is carried; no cause is attached.
	 */
	public PdfParserException(String message) {
		super(message);
	}

}
