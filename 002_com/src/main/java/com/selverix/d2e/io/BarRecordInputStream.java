package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Splits input into records ended by byte 10, 12 or 13. Byte 0 of each record is a prefix chosen
 * by the terminator of the previous record, and the data starts at index 1.
 */
class BarRecordInputStream extends RecordInputStream {

    // byte that ended the previous record; it selects the record code of the next one
	private int m_preEndByte = 64;
	
	/**
     * Reads the next record from the input stream.
     *
     * @return Number of bytes filled into the buffer, or -1 on EOF.
     * @throws IOException If an error occurs reading from the streams.
     */
    @Override
    protected int getRecord()
		throws IOException
    {
		int bufferPosition = 1;

		// The first record, and any record that follows EOF or an unlisted terminator, gets prefix
		// 64.
		switch (m_preEndByte) {
		case 10:
			m_buffer[0] = 64;
			break;

		case 12:
			m_buffer[0] = -15;
			break;

		case 13:
			m_buffer[0] = 78;
			break;

		default:
			m_buffer[0] = 64;
			break;
		}
	
		// Read from the input stream until one of the end characters are hit.
		int c = this.in.read();
		// The terminator byte is consumed but never stored in the buffer. A CR LF pair therefore
		// yields an extra record that holds only the prefix byte.
		while (
			   true
			   && (c != -1)
			   && (c != 10)
			   && (c != 12)
			   && (c != 13)
			   ) {
	    
            // A record longer than the buffer minus the one prefix byte fails here instead of
            // being split.
            if (bufferPosition == m_buffer.length) {
                throw new IOException("Buffer too small");
            }

            m_buffer[bufferPosition++] = (byte) c;
            c = this.in.read();
		}

		// An empty record before a terminator is still returned with length 1, just the prefix.
		// Only a bare EOF returns -1.
		if ((c != -1) || (bufferPosition > 1)) {
            m_preEndByte = c;
            m_currentPosition = 0;
            m_recordEnd = bufferPosition;
            return m_recordEnd;
        }
		else {
            return -1;
		}
    }
    
    /**
     * Initializes the stream.
     * 
     * @param directives The stream's directives.
     * @param in The stream to wrap with this stream.
     */
    @Override
    protected void init(Directives directives, InputStream in)
    {
        super.init(directives, in );
    }




}
