/*
 * Stages bytes in m_buffer and hands each finished record to the subclass's putRecord(length),
 * which writes m_buffer[0..length) to the wrapped stream. init must run before any write, because
 * it allocates m_buffer to the record format length, or 32768 bytes when that length is not
 * positive. It also allocates preamble and postamble arrays only when no system data is provided.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class uses filter pattern to add the ability to access an output stream on a record by record basis
 *
 */

abstract class RecordOutputStream extends D2EFilterOutputStream {

	private final static DebugContext	m_dc		 	= Debug.getDC("com.selverix.d2e.io.RecordOutputStream");
	private static DebugContext m_dcInit	 			= Debug.getDC(m_dc,"init");
	private static DebugContext m_dcWrite 	= Debug.getDC(m_dc,"write");

    protected Directives m_directives = null;
    protected Format m_recordFormat = null;

    protected byte[] m_buffer = null;

    protected byte[] m_preamble = null;
    protected byte[] m_postamble = null;

    protected int m_currentPosition = 0;

    protected boolean m_systemDataProvided = false;

    /**
     * Write out a byte
     *
     */

    public void write(int b) throws IOException
    {
		DebugContext dc = m_dc;
		dc.entry();


        // A full buffer is emitted as a record before the new byte is stored, so a partly filled
        // buffer stays pending until a later write call.
        if (m_currentPosition >= m_buffer.length)
        {
            if(dc.isEnabled(9) == true){
	            dc.log(9, "write whole buffer by  putRecord() ");
            }
            putRecord(m_buffer.length);
            m_currentPosition = 0;
        }

        if(dc.isEnabled(9) == true){
	        dc.log(9, "write one byte to m_buffer ");
	        dc.log(9, "m_buffer["+m_currentPosition+" ]="+ (byte)b);
        }
        m_buffer[m_currentPosition++] = (byte)b;

		dc.exit();
    }

    /**
     * Write a buffer of bytes
     */

    public void write(byte[] buffer) throws IOException
    {
        write(buffer, 0, buffer.length);
    }

    /**
     * Write a buffer of bytes
     */

    public void write(byte[] buffer, int off, int len) throws IOException
    {
		DebugContext dc = m_dc;
		dc.entry();


        // Bytes staged by write(int) go out as their own record first, so they are never merged
        // with the array; with an 80-byte buffer, three single-byte writes and then a 10-byte
        // write give a record of 3 and a record of 10.
        if (m_currentPosition > 0)
        {
            if(dc.isEnabled(9) == true){
	            dc.log(9, "write  by  putRecord(m_currentPosition) ");
	            dc.log(9, "m_currentPosition-->"+m_currentPosition);
            }
            putRecord(m_currentPosition);
            m_currentPosition = 0;
        }

        // Each call puts exactly one record; for example, len 100 with an 80-byte buffer copies
        // buffer[off..off+80) and calls putRecord(80).
        int length = Math.min(m_buffer.length, len);
 if(dc.isEnabled(9) == true){
         dc.log(9, "copy buffer to m_buffer");
         dc.log(9, "start at:"+off+"    length=" +length);
        dc.log(9, "write  by  putRecord(length) ");
           }
        System.arraycopy(buffer, off, m_buffer, 0, length);
        putRecord(length);

		dc.exit();

    }

    /**
     * Abstract method to write out a record
     */

    protected abstract void putRecord(int length) throws IOException;

    /**
     * Initialisation routine for a RecordOutputStream
     */

    void init(Directives directives, OutputStream out)
    {
        super.init(out);

        m_directives = directives;
        m_recordFormat = m_directives.getRecordFormat();

        // Subclasses read this flag in putRecord to decide how the staged bytes are written.
        m_systemDataProvided = m_directives.isSystemDataProvided();

        if (m_recordFormat.getLength() > 0)
        {
            m_buffer = new byte[m_recordFormat.getLength()];
        }
		else
		{
            m_buffer = new byte[32768];
        }

        if (m_recordFormat.getPreambleLength() > 0 && !m_systemDataProvided)
        {
            m_preamble = new byte[m_recordFormat.getPreambleLength()];
        }

        if (m_recordFormat.getPostambleLength() > 0 && !m_systemDataProvided)
        {
            m_postamble = new byte[m_recordFormat.getPostambleLength()];
        }
    }
}
