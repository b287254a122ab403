package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/*-
 *
 *
 * Initial conditions: the delimiter should never be returned as part of 
 *                     the read from the input stream. A delimiter can be
 *                     the current pos (which is < rec. end, the rec. end
 *                     or the start of the rec ahead (rec. start == rec.end).
 * 
 *
 *
 */

public class SpurRecordInputStream extends RecordInputStream
{
    protected byte [][] m_delimiters;
    protected boolean m_eof = false;
    protected boolean m_respectEOF = false;
    private byte m_previousEnd = 0;
    private boolean m_gotCC3 = false;
    private byte m_cc3 = 0;

    protected int getRecord() throws IOException
    {
        int bytesRead = -1;
        int tempBytesRead = -1;
        boolean eof = false;
        byte [] tempBuffer = new byte[1];
        byte cc = 0;
        byte cc2 = 0;

        // A byte read ahead on the previous call is used first so it is not lost between records.
        if ( m_gotCC3 )
        {
            m_gotCC3 = false;
            tempBytesRead = 1;
            cc = m_cc3;
        }
        else
        {
            tempBytesRead = in.read(tempBuffer);
            cc = tempBuffer[0];
        }

        if ( tempBytesRead == -1 )   // end of data, just return
        {
            return tempBytesRead;
        }

        // buffer[0] holds a start delimiter code derived from the first byte, which the record
        // consumer reads instead of raw control bytes.
        switch ( cc ) // we already have first character, convert to start delimiter
        {
            case 13: m_buffer[0] = 1;
            break;
            case 12: m_buffer[0] = (byte)0x8b;
            break;
            case 10: m_buffer[0] = 11;
            break;
            default: m_buffer[0] = 11;
            break;
        }

        bytesRead = 1; // already set the first character in buffer[0]

        while ( tempBytesRead != -1 )
        {
            if ( m_gotCC3 )
            {
                m_gotCC3 = false;
                cc2 = m_cc3;
                tempBytesRead = 1;
            }
            else
            {
                tempBytesRead = in.read(tempBuffer);
                cc2 = tempBuffer[0];
            }

            if ( tempBytesRead == -1 ) // no more to read but need to return what we have
            {
                if ( cc != 10 && cc != 12 && cc != 13 ) // pending data byte belongs to this record
                {
                    m_buffer[bytesRead] = cc;
                    ++bytesRead;
                }
                eof = true;
                break;
            }

            // CR followed by LF ends the record; a record holding only the start code gets start
            // code 11, otherwise 9.
            if ( cc2 == 10 && cc == 13 ) // LF always the recend delimiter, special case, recStart = cc, recEnd = cc2
            {
                if ( bytesRead == 1 ) // length 0, recStart = recEnd
                    m_buffer[0] = 11; // recStart = 11(0x0b)
                else
                    m_buffer[0] = 9; // recStart = 9 delimiter swapped
                m_previousEnd = cc2; // recEnd = cc2(10)
                break;
            }
            else if ( bytesRead == 1 && cc == 12 && m_previousEnd != 0 ) // saw cc = 0x0c after a previous recend, recstart = recend
            {
                m_buffer[0] = (byte)0x89;
                // The byte just read belongs to the next record and is stored for the next call.
                m_gotCC3 = true; // next time through loop get special third char
                m_cc3 = cc2; // 3rd character
                m_previousEnd = cc; // recend = cc, recstart = recend
                break;
            }
            else if ( cc2 == 12 && cc == 13 ) // recend = cc2, recstart = recend
            {
                m_buffer[0] = (byte)0x89;
                m_previousEnd = cc2;
                break;
            }
            else if ( bytesRead == 1 && m_previousEnd != 12 && cc == 12 && m_previousEnd == 0 )
            {
                // Repeated form feeds at the very start collapse into one; the loop continues with
                // the next byte as current.
                cc = cc2; // case of start of buffer but had more than one pagebreak, skip the rest
                continue;
            }
            else if (cc == 10 || cc == 12 || cc == 13 ) // end of this rec, recend>recstart=LF
            {
                // Two different line-end bytes, or CR/FF followed by another, form one end pair;
                // LF LF or a data byte after a line end is kept for the next record.
                if ((( cc2 == 10 || cc2 == 12 || cc2 == 13 ) && !(cc == 10 && cc2 == 10))) // normal case
                    m_previousEnd = cc2; // recEnd = cc2
                else // special case
                {
                    m_gotCC3 = true; // next time through loop, get special third char
                    m_cc3 = cc2;
                    m_previousEnd = cc; // special case for cc2(10)+cc(10), recEnd = first 10, recStart second 10
                }

                switch(m_previousEnd)
                {
                    case 13: m_buffer[0] = 1;
                    break;
                    case 12: m_buffer[0] = (byte)0x89;
                    break;
                    case 10: m_buffer[0] = 11;
                    break;
                }
                break; // break out of while here, until we get a call for more records
            }
            else
            {
                if ( cc == 32 && cc2 == (byte)255) // special swap converter needed
                    cc2 = 32;
                // Data is copied one byte behind the read, so cc always holds the byte still to be
                // classified.
                m_buffer[bytesRead] = cc;
                ++bytesRead;
                cc = cc2;
            }
        } // end while

        // At end of file, strip trailing 0x1a and 0xff bytes from the record.
        if ( bytesRead > 0 && eof ) // file end, no more delimiter
        {
            // Trailing 0x1a or 0xff padding at end of file is dropped; stripping everything yields
            // -1.
            while(bytesRead > 0 && (m_buffer [bytesRead - 1] == 0x1a || m_buffer [bytesRead - 1] == (byte)0xff))
            {
                --bytesRead;
                if ( bytesRead == 0 ) // took last character, skip checking before it
                {
                    bytesRead = -1;
                    break;
                }
            }
        } // end special case end of file
        // Only the start code is left, so no record is reported.
        if ( eof && bytesRead == 1 ) // only recordstart is left over
            bytesRead = -1; // returns throw away extra recStart

        m_currentPosition = 0;
        // m_recordEnd is -1 at end of data, marking no record available.
        m_recordEnd = bytesRead;
        return bytesRead;
    }

    protected void init(Directives directives, InputStream in)
    {
        super.init(directives,in);
        m_delimiters = m_recordFormat.getDelimiterConstants();
        if ( m_recordFormat.getPreambleLength() > 0 )
            m_preamble = new byte[m_recordFormat.getPreambleLength()];
        if ( m_recordFormat.getPostambleLength() > 0 )
            m_postamble = new byte[m_recordFormat.getPostambleLength()];
        m_respectEOF = m_recordFormat.getRespectEOF();
    }

    public boolean isSeekable() {
        return false;
    }

}
