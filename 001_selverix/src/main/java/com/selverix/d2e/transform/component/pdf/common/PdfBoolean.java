/*
 * Represents a PDF boolean and writes it as the keyword true or false; TRUE and FALSE are shared
 * instances.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class PdfBoolean extends PdfObject {

	/**
	 * Declared before TRUE and FALSE because static fields initialize in order, and their
	 * constructor calls debugContext, which would still be null if it were moved below them.
	 */
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.rw");
	public static final byte[] TRUE_BYTES = PdfObject.toLatin1Bytes("true");
	public static final byte[] FALSE_BYTES = PdfObject.toLatin1Bytes("false");
	public static final PdfBoolean TRUE = new PdfBoolean(true);
	public static final PdfBoolean FALSE = new PdfBoolean(false);
	private boolean value;

	public PdfBoolean(boolean value) {
		super(TYPE_BOOLEAN);
		debugContext.entry();
		this.value = value;
		if (debugContext.isEnabled(9))
			debugContext.log(9, toString());
		debugContext.exit();
	}

	public final String toString() {
		StringBuffer string = new StringBuffer();
		string.append("value=");
		string.append(value ? TRUE_BYTES : FALSE_BYTES);
		return string.toString();
	}

	public final int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		// Returns the keyword length, 4 for true or 5 for false, which enclosing writers add to
		// their running byte count.
		if (value) {
			out.write(TRUE_BYTES);
			return TRUE_BYTES.length;
		} else {
			out.write(FALSE_BYTES);
			return FALSE_BYTES.length;
		}
	}

	public boolean isIndirectAllowed() {
		return false;
	}

	public boolean getValue() {
		return value;
	}
}
