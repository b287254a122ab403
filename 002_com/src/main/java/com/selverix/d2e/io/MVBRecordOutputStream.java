package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used to record the size of data already written to the target file.
 * When its size is bigger than the block size, it will write the block to the file and reset its current size.
 * <p>
 *
 */

class MVBRecordOutputStream extends RecordOutputStream {
	private final static DebugContext	m_dc		 	= Debug.getDC("com.selverix.d2e.io.MvsVBRecordOutputStream");
	private static DebugContext m_dcPutRecord	 	= Debug.getDC(m_dc,"putRecord");


	private Format m_blockFormat = null;
	protected int m_blockCurrentPosition = 0;
	private int m_blockBufferSize = 0;

	protected void init(Directives directives, OutputStream out) {
		super.init(directives, out);

		m_blockFormat  = m_directives.getBlockFormat();

		if (m_blockFormat.getLength() > 0) {
			m_blockBufferSize = m_blockFormat.getLength();

		} else {
			m_blockBufferSize = 32760;
		}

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
			dc.log(9, "current pos-->" + m_blockCurrentPosition);
			dc.log(9, "left bytes -->" + (m_blockBufferSize - m_blockCurrentPosition));
			if (out != null)
				dc.log(9, "write by " + out.getClass());
			else
				dc.log(9, "error: out==null ");

			if (m_preamble != null)
				Debug.dump("m_preamble", 0L, m_preamble);
			Debug.dump("m_buffer", 0L, m_buffer);
		}
		// When system data is provided, records go straight out without block accounting.
		if (m_systemDataProvided) {
			out.write(m_buffer, 0, length);
		} else {
			// The flush comes before the write, so a record is never split across two blocks.
			if (length > (m_blockBufferSize - m_blockCurrentPosition)) {
				super.flush();
				m_blockCurrentPosition = 0;
			}
			out.write(m_buffer, 0, length);
			m_blockCurrentPosition += length;
			dc.exit();
		}

	}


}
