/*
 * Delays output by one record: putRecord writes the record held from the previous call to out and
 * then keeps the new one in m_blockBuffer, so a record reaches out only on the next putRecord or
 * on flush.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

class SVBRecordOutputStream extends SRecordOutputStream
{

	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.SVBRecordOutputStream");
    private static DebugContext m_dcPutRecord = Debug.getDC(m_dc, "putRecord");

	protected Format m_blockFormat = null;
	protected byte[] m_blockBuffer = null;
	protected int m_blockCurrentPosition = 0;
	/**
	 * Starting capacity; the array only grows, so after a 5000-byte record it stays 5000 bytes.
	 */
	private int m_blockBufferSize = 4000;


	protected void init(Directives directives, OutputStream out) {
		super.init(directives, out);
		m_blockFormat = m_directives.getBlockFormat();

		m_blockBufferSize = 4000;
		m_blockBuffer = new byte[m_blockBufferSize];
	}


	protected void putRecord(int length) throws IOException {
		DebugContext dc = m_dcPutRecord;
		dc.entry();

		if (dc.isEnabled(9))
			dc.log(9, "write by " + out.getClass());

		// write the previously held record to out, but not flush it
		out.write(m_blockBuffer,0,m_blockCurrentPosition);

		// now we put the new record in m_blockBuffer
		// and wait for the next call
		m_blockCurrentPosition = 0;

		// Position is 0 here, so this grows exactly when the record exceeds capacity; the old
		// bytes were already written, so replacing the array loses nothing.
		if (m_blockCurrentPosition + length > m_blockBufferSize)
		{
			m_blockBufferSize = length;
			m_blockBuffer = new byte[m_blockBufferSize];
		}
		System.arraycopy(m_buffer, 0, m_blockBuffer, m_blockCurrentPosition, length);

		m_blockCurrentPosition += length;
		m_currentPosition=0;
		dc.exit();
	}

	public void flush() throws IOException {
		// write out the held record
		if (m_blockCurrentPosition > 0) {
			out.write(m_blockBuffer,0,m_blockCurrentPosition);
			m_blockCurrentPosition =0;
		}
		super.flush();
	}
}
