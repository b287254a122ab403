package com.selverix.d2e.io.iores2;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collects the data of one archive entry and writes the entry to the archive when closed, so
 * several entries can be written at the same time. The data is held in memory up to the maximum
 * buffer size and beyond that in a temporary file of the IoUtility.
 */
public class IoResEntryOutputStream extends OutputStream
{
    private IoResOutputStream m_archive;
    private IoResEntry m_entry;
    /** Bytes held in memory before spilling to a temporary file; 0 or less for no limit. */
    private int m_maxBufferSize;
    private IoUtility m_ioUtility;
    private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
    private D2EOutputStream m_tempFile = null;
    private boolean m_closed = false;

    public IoResEntryOutputStream(IoResOutputStream archive, IoResEntry entry, int maxBufferSize, IoUtility ioUtility)
    {
        m_archive = archive;
        m_entry = entry;
        m_maxBufferSize = maxBufferSize;
        m_ioUtility = ioUtility;
    }

    public void write(int b) throws IOException
    {
        write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        if (m_tempFile == null && m_maxBufferSize > 0 && m_buffer.size() + len > m_maxBufferSize)
        {
            try
            {
                m_tempFile = m_ioUtility.createTempOutputStream();
            }
            catch (SelverixIOException xie)
            {
                throw new IOException("Error opening temp file: " + ExceptionUtil.getRootCauseDescription(xie));
            }
            if (m_tempFile == null)
            {
                throw new IOException("Error opening temp file for entry " + m_entry);
            }
            m_buffer.writeTo(m_tempFile);
            m_buffer = null;
        }
        if (m_tempFile != null)
        {
            m_tempFile.write(b, off, len);
        }
        else
        {
            m_buffer.write(b, off, len);
        }
    }

    /**
     * Writes the entry to the archive.
     */
    public void close() throws IOException
    {
        if (m_closed)
        {
            return;
        }
        m_closed = true;
        if (m_tempFile == null)
        {
            m_archive.writeEntry(m_entry, new ByteArrayInputStream(m_buffer.toByteArray()));
            return;
        }
        m_tempFile.close();
        File file = new File(m_tempFile.getLocationName());
        InputStream in = new FileInputStream(file);
        try
        {
            m_archive.writeEntry(m_entry, in);
        }
        finally
        {
            in.close();
            file.delete();
        }
    }
}
