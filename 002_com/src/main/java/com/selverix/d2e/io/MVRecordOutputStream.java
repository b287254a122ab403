/*
 * Writes each record's staged bytes straight through to the wrapped stream, with no block-size
 * accounting, and adds nothing to the base class initialisation.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class writes each record straight to the underlying stream.
 */
class MVRecordOutputStream extends RecordOutputStream {

	private final static DebugContext	m_dc		 	= Debug.getDC("com.selverix.d2e.io.MvsVBRecordOutputStream");
	private static DebugContext m_dcPutRecord	 	= Debug.getDC(m_dc,"putRecord");

	protected void init(Directives directives, OutputStream out) {
		super.init(directives, out);


	}
	/**
	 * <p>
	 * @param length
	 * @throws IOException
	 *
	 */
	protected void putRecord(int length) throws IOException {
		DebugContext dc = m_dcPutRecord;
		dc.entry();

		if (dc.isEnabled(9) == true) {
			dc.log(9, "putRecord---> length" + length);

			if (out != null)
				dc.log(9, "write by " + out.getClass());
			else
				dc.log(9, "error: out==null ");

			if (m_preamble != null)
				Debug.dump("m_preamble", 0L, m_preamble);
			Debug.dump("m_buffer", 0L, m_buffer);
		}
		// Both branches issue the same write of the first length bytes of m_buffer; the
		// system-data flag changes no output here.
		if (m_systemDataProvided) {
			out.write(m_buffer, 0, length);
		} else {
			out.write(m_buffer, 0, length);

			dc.exit();
		}

	}


}
