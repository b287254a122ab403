/*
 * Keeps a mode, revision and key from construction; filter returns the very array it is given,
 * unchanged.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PdfStreamFilter {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.jw");
	private int mode;
	private int revision;
	private byte[] key;

	public PdfStreamFilter(int mode, int revision, byte[] key) {
		this.mode = mode;
		this.revision = revision;
		this.key = key;
	}

	public byte[] filter(byte[] bytes) {
		return bytes;
	}
}
