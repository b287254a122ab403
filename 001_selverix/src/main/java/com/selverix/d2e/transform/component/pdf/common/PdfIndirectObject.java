/*
 * Wraps a PDF object with an object number and generation and writes it as an indirect object:
 * number, space, generation, space, obj, the object, then endobj, returning the total bytes
 * counted. Encryption gets a per-object key from the encryption dictionary, and only the object
 * number is used to ask for it.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfIndirectObject {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.jx");
	private static final byte[] OBJ_HEADER_BYTES = PdfObject.toLatin1Bytes("obj\n");
	private static final byte[] OBJ_FOOTER_BYTES = PdfObject.toLatin1Bytes("\nendobj\n");
	private int objectNumber;
	private int generation;
	private PdfObject object;

	/**
	 * Leaves the object and generation numbers at 0 until setObjectNumber and setGeneration are
	 * called.
	 */
	public PdfIndirectObject(PdfObject object) {
		this(0, 0, object);
	}

	public PdfIndirectObject(int objectNumber, PdfObject object) {
		this(objectNumber, 0, object);
	}

	public PdfIndirectObject(int objectNumber, int generation, PdfObject object) {
		debugContext.entry();
		this.objectNumber = objectNumber;
		this.generation = generation;
		this.object = object;
		if (debugContext.isEnabled(9))
			debugContext.log(9, toString());
		debugContext.exit();
	}

	public int getGeneration() {
		return generation;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	public PdfObject getObject() {
		return object;
	}

	public int getType() {
		return object.getType();
	}

	public void setObjectNumber(int objectNumber) {
		this.objectNumber = objectNumber;
	}

	public void setObject(PdfObject obj) {
		this.object = obj;
	}

	public void setGeneration(int generation) {
		this.generation = generation;
	}

	public String toString() {
		StringBuffer string = new StringBuffer();
		return string.toString();
	}

	public int writeTo(D2eByteArrayOutputStream d2eBAOS) throws IOException {
		// For object 12, generation 0 holding true, the output is 12 0 obj and a newline, then
		// true, then a newline, endobj and a newline. The fixed header and footer are counted up
		// front, and each space adds one.
		int chars = OBJ_HEADER_BYTES.length + OBJ_FOOTER_BYTES.length;
		chars += PdfNumberInt.writeValue(d2eBAOS, objectNumber);
		d2eBAOS.write(PdfObject.SPACE_BYTES);
		chars++;
		chars += PdfNumberInt.writeValue(d2eBAOS, generation);
		d2eBAOS.write(PdfObject.SPACE_BYTES);
		chars++;
		d2eBAOS.write(OBJ_HEADER_BYTES);
		chars += this.object.writeTo8(d2eBAOS);
		d2eBAOS.write(OBJ_FOOTER_BYTES);
		return chars;
	}

	public void encrypt(PdfEncryptionDictionary encryptionDictionary) {
		// When objectKey returns null, the wrapped object is written unencrypted.
		byte[] objKey = encryptionDictionary.objectKey(objectNumber);
		if (objKey != null)
			object.encrypt(objKey);
	}

}
