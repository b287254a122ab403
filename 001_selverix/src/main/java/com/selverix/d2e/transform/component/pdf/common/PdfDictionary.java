/*
 * Holds a PDF dictionary as a Hashtable from PdfName keys to PdfObject values and writes it
 * between << and >> with one key-value pair per line. The typed constructor records the type name
 * and also stores it under /Type, so that entry counts in size and appears in the output. Values
 * are written through their own writeTo8, and writeTo8 returns the total bytes so enclosing
 * writers can track offsets. Encryption is passed to each value, and keys are left as they are.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class PdfDictionary extends PdfObject {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.kx");

	public static final PdfName PAGES_TYPE = PdfName.PAGES;

	public static final PdfName PAGE_TYPE = PdfName.PAGE;

	public static final PdfName CONTENTS_TYPE = PdfName.CONTENTS;

	public static final PdfName FONT_TYPE = PdfName.FONT;

	public static final PdfName ANNOTATION_TYPE = PdfName.WIDGET;

	public static final PdfName FIELD_TYPE = PdfName.ENCODING;

	public static final PdfName ACTION_TYPE = PdfName.ACTION;

	public static final PdfName WIDGET_TYPE = PdfName.WIDGET;

	public static final PdfName NAMES_TYPE = PdfName.NAMES;

	public static final PdfName TRAILER_TYPE = PdfName.TRAILER;

	public static final PdfName OUTLINES_TYPE = PdfName.OUTLINES;

	public static final PdfName SIGNATURE_TYPE = PdfName.SIGNATURE;

	public static final PdfName ACROFORM_TYPE = PdfName.ACRO_FORM;

	public static final PdfName CATALOG_TYPE = PdfName.CATALOG;

	/**
	 * Type name given at construction. It stays null with the no-argument constructor, and in that
	 * case every is... test throws a NullPointerException.
	 */
	private PdfName dictType;

	private Hashtable entries;

	static final byte[] OPEN_BYTES = PdfObject.toLatin1Bytes("<<\n");

	static final byte[] CLOSE_BYTES = PdfObject.toLatin1Bytes(">> ");

	public PdfDictionary() {
		super(TYPE_DICTIONARY);
		dictType = null;
		entries = new Hashtable();
		debugContext.entry();
		if (debugContext.isEnabled(9))
			debugContext.log(9, toString());
		debugContext.exit();
	}

	public PdfDictionary(PdfName type) {
		super(TYPE_DICTIONARY);
		dictType = null;
		entries = new Hashtable();
		debugContext.entry();
		dictType = type;
		entries.put(PdfName.TYPE, type);
		if (debugContext.isEnabled(9))
			debugContext.log(9, toString());
		debugContext.exit();
	}

	/**
	 * Stores the value under the key, replacing any previous value. A null value
	 * is stored as the PDF null object.
	 */
	public final PdfObject put(PdfName key, PdfObject value) {
		// Hashtable rejects null values, which is why a null is swapped for the PDF null object; a
		// null key still throws. The returned value is the one replaced, or null for a new key.
		if (value == null)
			value = PdfNull.NULL;
		return (PdfObject) entries.put(key, value);
	}

	public PdfName getDictType() {
		return dictType;
	}

	public final boolean containsKey(PdfName key) {
		return entries.containsKey(key);
	}

	public PdfObject get(PdfName key) {
		return (PdfObject) entries.get(key);
	}

	public Enumeration keys() {
		return entries.keys();
	}

	public int size() {
		return entries.size();
	}

	public void remove(PdfName key) {
		entries.remove(key);
	}

	public final boolean isPages() {
		return dictType.compareTo(PAGES_TYPE) == 0;
	}

	public final boolean isPage() {
		return dictType.compareTo(PAGE_TYPE) == 0;
	}

	public final boolean isFont() {
		return dictType.compareTo(FONT_TYPE) == 0;
	}

	public final boolean isField() {
		return dictType.compareTo(FIELD_TYPE) == 0;
	}

	public final boolean isAction() {
		return dictType.compareTo(ACTION_TYPE) == 0;
	}

	public final boolean isWidget() {
		return dictType.compareTo(WIDGET_TYPE) == 0;
	}

	public final boolean isTrailer() {
		return dictType.compareTo(TRAILER_TYPE) == 0;
	}

	public final boolean isOutlines() {
		return dictType.compareTo(OUTLINES_TYPE) == 0;
	}

	public final boolean isSignature() {
		return dictType.compareTo(SIGNATURE_TYPE) == 0;
	}

	public final boolean isAcroForm() {
		return dictType.compareTo(ACROFORM_TYPE) == 0;
	}

	public final boolean isCatalog() {
		return dictType.compareTo(CATALOG_TYPE) == 0;
	}

	public String toString() {
		return new StringBuffer().toString();
	}

	public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		// The count starts with the two delimiters. Each entry then adds its key bytes, one space,
		// its value bytes and one newline, and chars++ relies on SPACE_BYTES and NEWLINE_BYTES
		// being one byte each.
		int chars = OPEN_BYTES.length;
		chars += CLOSE_BYTES.length;
		out.write(OPEN_BYTES);
		// Hashtable iteration order is unspecified, so entries can be written in an order other
		// than insertion order.
		for (Iterator i = entries.keySet().iterator(); i.hasNext();) {
			PdfName key = (PdfName) i.next();
			PdfObject value = (PdfObject) entries.get(key);
			chars += key.writeTo8(out);
			out.write(SPACE_BYTES);
			chars++;
			chars += value.writeTo8(out);
			out.write(NEWLINE_BYTES);
			chars++;
		}

		out.write(CLOSE_BYTES);
		return chars;
	}

	/**
	 * Encrypts every entry value with the given key.
	 */
	public void encrypt(byte[] encKey) {
		// Only values receive the key. A value that keeps PdfObject's default encrypt, such as a
		// number, is left unchanged.
		Enumeration keys = keys();
		while (keys.hasMoreElements()) {
			PdfName key = (PdfName) keys.nextElement();
			PdfObject obj = get(key);
			obj.encrypt(encKey);
		}
	}

	public void encryptContents(byte[] encKey) {
		// Delegates to encrypt, so for a plain dictionary both calls encrypt every value.
		encrypt(encKey);
	}

	public boolean hasSameEntries(PdfDictionary d) {
		// Compares key sets only, not values. Sizes must match, and then both enumerations are
		// walked in step, with each key looked up in the other dictionary; for {A,B} against
		// {A,C}, B is missing and the result is false.
		int mysize = size();
		if (mysize != d.size())
			return false;
		Enumeration myKeys = keys();
		Enumeration otherKeys = d.keys();
		for (int i = 0; i < mysize; i++) {
			if (!d.containsKey((PdfName) myKeys.nextElement()))
				return false;
			if (!containsKey((PdfName) otherKeys.nextElement()))
				return false;
		}

		return true;
	}
}
