package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class uses filter pattern to add the ability to access an input stream on a record by record basis
 *
 */

abstract class RecordInputStream extends D2EFilterInputStream {

    protected Directives m_directives = null;
    protected Format m_recordFormat = null;

    protected byte[] m_buffer = null;

    protected byte[] m_preamble = null;
    protected byte[] m_postamble = null;

    protected int m_currentPosition = 0;
    protected int m_recordEnd = 0;

    /**
     * Get the postamble
     * @return the postamble as an array of bytes
     */

    public byte[] getPostamble()
    {
        return m_postamble;
    }

    /**
     * Get the preamble
     * @return the preamble as an array of bytes
     */

    public byte[] getPreamble()
    {
        return m_preamble;
    }
    /**
     * Read in a byte
     * @return Int representation of next byte
     */

    public int read() throws IOException
    {
        if (m_currentPosition == m_recordEnd)
        {
            int len = getRecord();

            // Zero or less from getRecord means end of input, so -1 is returned.
            if (len <= 0)
                return -1;
        }

        return m_buffer[m_currentPosition++] & 0xFF;
    }

    /**
     * Read in a buffer of bytes
     * @param buffer the buffer to use
     * @return the real number of bytes read in
     */

    public int read(byte[] buffer) throws IOException
    {
        return read(buffer, 0, buffer.length);
    }

    /**
     * Read in a buffer of bytes
     * @param buffer the buffer to use
     * @param offset the offset to begin reading in to
     * @param len the number of bytes to read
     * @return the real number of bytes read in
     */

    public int read(byte[] buffer, int offset, int len) throws IOException
    {
        int length;

        if (m_currentPosition == m_recordEnd)
        {
            length = getRecord();
		}
        else
        {
            length = m_recordEnd - m_currentPosition;
        }

        // A read never crosses a record boundary, so it may return fewer bytes than len even
        // before end of input.
        if (length > 0)
        {
            length = Math.min(length, len);
            System.arraycopy(m_buffer, m_currentPosition, buffer, offset, length);

            m_currentPosition += length;
        }

        return length;
	}

    /**
     * Abstract method to read in a record
     * @return the length of the record
     */

    protected abstract int getRecord() throws IOException;

    /**
     * Method to read in a buffer to be filled by the supplied length
     * @param buf the buffer to use
     * @param off the offset to begin reading in to
     * @param len the number of bytes to read
     * @return the real number of bytes read in
     */

	protected int readFully(byte[] buf, int off, int len) throws IOException
	{
		int totalRead = 0;

		// Loops because one read may return fewer bytes than asked; -1 only when end of input is
		// hit before any byte was read.
		while (len > 0)
		{
			int bytesRead = in.read(buf, off, len);

			if (bytesRead > -1)
			{
				len -= bytesRead;
				off += bytesRead;

				totalRead += bytesRead;
			}
			else
			{
				if (totalRead == 0)
				{
					totalRead = -1;
				}

				break;
			}
		}

		return (totalRead);
	}

    /**
     * Initialisation routine for a RecordInputStream
     */

    void init(Directives directives, InputStream in)
    {
        super.init(in);

        m_directives = directives;
        m_recordFormat = m_directives.getRecordFormat();

        if (m_recordFormat.getLength() > 0)
        {
            m_buffer = new byte[m_recordFormat.getLength()];
        }
		else
		{
            // When the format gives no record length, a fixed 32768-byte buffer is used.
            m_buffer = new byte[32768];
        }
    }
}
