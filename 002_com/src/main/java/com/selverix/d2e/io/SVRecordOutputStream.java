/*
 * Writes each record straight through: putRecord sends only the first length bytes of m_buffer to
 * out, where the superclass writes the whole buffer.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

class SVRecordOutputStream
	extends SRecordOutputStream
{
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.SVRecordOutputStream");
	private static DebugContext m_dcPutRecord = Debug.getDC(m_dc, "putRecord");

    protected void init(Directives directives, OutputStream out) {
		super.init(directives, out);
	}

	protected void putRecord(int length) throws IOException {
 		DebugContext dc = m_dcPutRecord;
 		dc.entry();
		// Both branches write the same bytes; m_systemDataProvided only decides whether the debug
		// line is logged.
		if (m_systemDataProvided)
		{
			out.write(m_buffer, 0, length);
		}
		else {
			if (dc.isEnabled(9))
				dc.log(9, "write by " + out.getClass());
			out.write(m_buffer , 0, length);
		}

		m_currentPosition = 0;

		dc.exit();
	}
}
