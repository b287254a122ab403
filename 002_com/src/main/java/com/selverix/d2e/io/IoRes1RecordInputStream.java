package com.selverix.d2e.io;

import com.selverix.d2e.io.iores1.IoResFile;

import java.io.IOException;

/**
 * Reads a resource as a sequence of records, seeking to each record's offset before reading its
 * length in bytes.
 */
public class IoRes1RecordInputStream extends RecordInputStream {
	private D2EFilterInputStream m_inputStream;
	private IoResFile.Record [] m_records;
	private int m_recordLength = 0;
	private int m_currentRecord = -1;
	private boolean m_eof = false;

	/**
	 * Constructor
	 */
	public IoRes1RecordInputStream(D2EFilterInputStream is, IoResFile.Record [] records) {
		super();
		m_inputStream = is;
		m_records = records;
		// Initial buffer size; it is enlarged when a longer record is read.
		m_buffer = new byte[32768];
	}

	/*----------------------------------------------------------------------------------------
	 * Method: nextRecord
	 * Description: Advances the current record for this stream.
	 *---------------------------------------------------------------------------------------*/
	private void nextRecord() throws IOException
	{
		// Past the last record the stream is marked at end, and every later call returns -1.
		m_currentRecord++;
		if (m_currentRecord < m_records.length) {
			m_inputStream.seekTo(m_records[m_currentRecord].m_offset);
			m_recordLength = m_records[m_currentRecord].m_length;
			if (m_recordLength > m_buffer.length)
				m_buffer = new byte[m_recordLength];
		}
		else {
			m_eof = true;
		}
	}

	/*----------------------------------------------------------------------------------------
	 * Method: close
	 * Description: Closes this RecordInputStream and underlying input streams.
	 *---------------------------------------------------------------------------------------*/
	@Override
	public void close() throws IOException {
		m_inputStream.close();
	}


	/*----------------------------------------------------------------------------------------
	 * Method: getRecord
	 * Description: The superclass may call this to fill its buffer with data.
	 *---------------------------------------------------------------------------------------*/
	@Override
	protected int getRecord() throws IOException {
		if (!m_eof)
			nextRecord();

		int bytesRead = 0;

		if (!m_eof)
			bytesRead = m_inputStream.read(m_buffer,0,m_recordLength);
		else
			bytesRead = -1;

		// Resets the superclass read window to cover exactly the bytes of this record.
		m_currentPosition = 0;
		m_recordEnd = bytesRead;
		return bytesRead;
	}

}
