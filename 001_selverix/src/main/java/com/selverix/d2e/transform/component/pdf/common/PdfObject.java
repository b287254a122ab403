/*
 * Root of the PDF object model: each object carries one of the TYPE_ codes, fixed at construction,
 * and writes itself through writeTo8, which returns the bytes written. Encryption and indirect use
 * are hooks with defaults that subclasses override. A read-only flag can be set and queried, and
 * nothing here clears it.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class PdfObject {

	public static final int TYPE_NULL = 0;
	public static final int TYPE_NAME = 1;
	public static final int TYPE_BOOLEAN = 2;
	public static final int TYPE_DICTIONARY = 3;
	public static final int TYPE_ARRAY = 4;
	public static final int TYPE_STRING = 5;
	public static final int TYPE_REFERENCE = 6;
	public static final int TYPE_NUMERIC = 7;
	public static final int TYPE_STREAM = 8;
	public static final int TYPE_SPECIAL = 9;
	public static final int TYPE_RAW = 10;
	public static final int TYPE_CONTENT = 11;
	/**
	 * Latin-1 maps each char from 0 to 255 to one byte, so writers can count these ASCII
	 * delimiters as one byte per char.
	 */
	public static final String CHARSET_NAME = "ISO8859_1";
	public static final byte[] SPACE_BYTES = toLatin1Bytes(" ");
	public static final byte[] NEWLINE_BYTES = toLatin1Bytes("\n");
	private int type;

	// Mark any object as read only.
	private boolean finalized = false;

	/**
	 * Converts with Latin-1, one byte per char; String.getBytes replaces chars above 255 with '?'.
	 */
	public static final byte[] toLatin1Bytes(String pdfAsciiString) {
		try {
			return pdfAsciiString.getBytes(CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
			// Theoretically impossible to get here
			return pdfAsciiString.getBytes();
		}
	}

	public static final byte[] asciiBytes(String pdfAsciiString) {
		return toLatin1Bytes(pdfAsciiString);
	}

	protected PdfObject(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final boolean isName() {
		return type == TYPE_NAME;
	}

	public final boolean isBoolean() {
		return type == TYPE_BOOLEAN;
	}

	public final boolean isDictionary() {
		return type == TYPE_DICTIONARY;
	}

	public final boolean isArray() {
		return type == TYPE_ARRAY;
	}

	public final boolean isString() {
		return type == TYPE_STRING;
	}

	public final boolean isReference() {
		return type == TYPE_REFERENCE;
	}

	public final boolean isNull() {
		return type == TYPE_NULL;
	}

	public final boolean isNumeric() {
		return type == TYPE_NUMERIC;
	}

	public final boolean isStream() {
		return type == TYPE_STREAM;
	}

	public final boolean isContent() {
		return type == TYPE_CONTENT;
	}

	public final boolean isSpecial() {
		return type == TYPE_SPECIAL;
	}

	public final boolean isRaw() {
		return type == TYPE_RAW;
	}

	public abstract int writeTo8(D2eByteArrayOutputStream d2eBAOS) throws IOException;

	/**
	 * By default, objects are not encrypted.
	 */
	public void encrypt(byte[] encKey) {

	}

	/**
	 * By default, objects are not encrypted.
	 */
	public void encryptContents(byte[] encKey) {

	}

	/**
	 * PdfBoolean overrides this to return false.
	 */
	public boolean isIndirectAllowed() {
		return true;
	}

	/**
	 * Only sets the flag, and isFinal is its only reader here.
	 */
	public void markFinal() {
		this.finalized = true;
	}

	public boolean isFinal() {
		return this.finalized;
	}
}
