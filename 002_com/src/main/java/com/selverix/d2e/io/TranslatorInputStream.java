package com.selverix.d2e.io;

import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.io.InputStream;

class TranslatorInputStream extends D2EFilterInputStream {

    protected Directives m_directives = null;
    protected IoUtility m_ioUtility = null;
    protected Translate.Trantab m_translateTable = null;
    int m_preambleLength;
    boolean m_systemDataReturned;

    /**
     * Reads the next byte of data. Reads from the underlying input stream and translates
     * 
     * @return the next byte of data, or -1 if the end of the stream is reached.
     */
    public int read() throws IOException {
        int i = in.read();
        if (i != -1) {
            i = m_translateTable.getCharAt(i);
        }
        return i;
    }

    public int read( byte [] buffer) throws IOException
    {
        return read(buffer, 0, buffer.length);
    }

    /**
     * First, the underlying input stream is read into our buffer, then we translate the byte values
     * in the buffer.
     * 
     * @param buffer the buffer into which the data is read.
     * @param offset The start offset of the data.
     * @param len The maximum number of bytes to read.
     * @return the total number of bytes read into the buffer. 
     */
    public int read( byte [] buffer, int offset, int len) throws IOException
    {
        int length = in.read(buffer, offset, len);
        if (length > 0) {
            // For the data that is not considered system data, translate the bytes.
            if (m_systemDataReturned) {
                // With system data returned, the first m_preambleLength bytes of this read stay
                // untranslated; this assumes each read starts at a record preamble.
                Translate.bytes(m_translateTable, buffer, offset + m_preambleLength, length - m_preambleLength);
            } else {
                Translate.bytes(m_translateTable, buffer, offset, length);
            }
        }
        return length;
    }

    void init(Directives directives, InputStream in)
    {
        super.init(in);
        m_directives = directives;
        m_ioUtility = directives.getIoUtility();
        m_translateTable = directives.getTranslateTable();
        m_preambleLength = directives.getRecordFormat().getPreambleLength();
        m_systemDataReturned = directives.isSystemDataReturned();
    }


}
