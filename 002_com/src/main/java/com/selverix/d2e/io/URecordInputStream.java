package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads records that end at one of several byte delimiters, optionally stopping at a 0x1a
 * end-of-file byte.
 */
class URecordInputStream extends RecordInputStream {


	protected byte[][] m_delimiters;
	protected Directives.DirectiveProcessor[] m_directiveSubs;
	protected boolean m_eof = false;
	protected boolean m_respectEOF = false;
	protected boolean m_foundRecEnd = false;
	protected boolean m_firstRecord = true;
	protected byte[] m_delimBuffer;


	/**
	 * Returns the record length, or -1 at end of input; the delimiter itself is never counted in
	 * the record.
	 */
	protected int getRecord() throws IOException {

		// End of input was met while reading the previous record; that record was already
		// returned, so report -1 now and clear the flag.
		if (m_eof) {
			m_eof = false;
			return -1;
		}
		int b=0,j,delimLength,i=0,k;

		// Start the buffer with the substitution saved after the previous delimiter
		if (m_delimBuffer != null) {
			System.arraycopy(m_delimBuffer,0,m_buffer,0,m_delimBuffer.length);
			i = m_delimBuffer.length;
			m_delimBuffer = null;
		}

		outer:
		for (; i < m_buffer.length; i++) {

			b = in.read();
			if (b == -1) {
				m_eof = true;
				break;
			}
			// If EOF & eof is respected, break from the loop
			if (b == 0x1a && m_respectEOF) {
				m_eof = true;
				break;
	  	}
 		m_buffer[i] = (byte)b;

			// Loop through all possible delimeters checking for matches
			for (j = 0; j < m_delimiters.length; j++) {

				delimLength = m_delimiters[j].length;

				// If there is no match with the last byte of the possible delimeter,
				// don't even consider the rest of the delimeter. Continue.
				if (m_buffer[i] != m_delimiters[j][delimLength-1]) {
		  		continue;
				}

				// Size one delimeters (usually '\n') are handled alone
				if (delimLength == 1) {

		  		// With a matching one byte delimeter, save the next record start
		  		// from the delimeter directive and return the current buffer.
		  		if (m_directiveSubs != null) {
		    		Directives.DirectiveProcessor dProc = m_directiveSubs[j];
		    		if (dProc != null) {
		      		m_delimBuffer = dProc.getNextRecSub();
		    		}
		  		}
		  		// i stays on the delimiter byte, so the record length excludes it.
		  		break outer;
				}

				// First check to see if we have at least enough bytes for a delimeter
				if (i < delimLength-1) {
		  		continue;
				}

				// Now that we know that we have enough bytes in the bufer for a
				// delimeter, see if they match all but the last byte of the delimter.
				// We can guarantee that the last byte of the delimeter matches our
				// last character from the buffer.
				// Because all previous processing paths are excluded, we know at this
				// point that the delimeter is 2 or more in length
				for (k=1; k<delimLength; k++) {

		  		// Compare backwards, beginning at the second byte from the end
		  		// of the delimeter.
		  		if (m_buffer[i-k] != m_delimiters[j][delimLength-k-1]) {
		    		break;
		  		}
				}

				// If k equals delimLength here we matched all the characters of this
				// delimeter, so move i back to the start of the delimeter; the record
				// ends there.
 				if (k == delimLength) {
		    		// For a 3-byte delimiter ending at i=10, k is 3 and i becomes 8, the
		    		// delimiter's first byte.
		    		i -= k-1;
		    		break outer;
				}
	  	}
		}

		// No delimiter was found before the buffer filled, so the record cannot be held.
		if (i == m_buffer.length) {
	  	throw new IOException("Buffer too small");
		}
		m_currentPosition = 0;
		m_recordEnd = i;
		// An empty read at end of input is reported as -1, not as an empty record.
		if (m_eof && i == 0) {
	  	i = -1;
		}

		return i;
	}


	protected void init(Directives directives, InputStream in) {
  	super.init(directives,in);
  	m_delimiters = m_recordFormat.getDelimiterConstants();
  	m_directiveSubs = m_recordFormat.getDirectiveSubs();
  	if (m_recordFormat.getPreambleLength()>0) {
      m_preamble = new byte[m_recordFormat.getPreambleLength()];
  	}
  	if (m_recordFormat.getPostambleLength()>0) {
      m_postamble = new byte[m_recordFormat.getPostambleLength()];
  	}
  	m_respectEOF = m_recordFormat.getRespectEOF();
  }


}
