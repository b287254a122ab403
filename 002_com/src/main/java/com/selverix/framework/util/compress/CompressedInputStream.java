/*
 * Produces a compressed byte stream on demand by reading raw bytes from a wrapped input stream,
 * passing them through a GZIP or ZIP deflater that writes into an in-memory buffer, and handing
 * buffered compressed bytes to the caller. In ZIP mode a single entry is opened on the first read,
 * so setEntry has to be called before reading. When the source reports end of stream the deflater
 * is finished, which writes the format trailer into the buffer. Reads then drain what is left and
 * return -1 once it is empty.
 */
package com.selverix.framework.util.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 该类用于从指定输入流读取数据并压缩到另一数据流
 */
public class CompressedInputStream extends InputStream
{
    private InputStream m_input;
    private DeflaterOutputStream m_deflater;
    /**
     * Receives everything the deflater writes; compressed bytes not yet handed out stay here
     * between read calls.
     */
    private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
    /**
     * True until the source returns -1; after that the source is not read again and the deflater
     * has already been finished.
     */
    private boolean m_toRead;
    private String m_entryName = "noname";
    /**
     * GZIP mode needs no entry, so this starts true there; in ZIP mode it becomes true after
     * putNextEntry on the first read.
     */
    private boolean m_isEntySet;
    private boolean m_gzipFormat;

    public CompressedInputStream(InputStream in, boolean gzipFormat)
            throws IOException
    {
        m_input = in;
        m_toRead = true;
        m_gzipFormat = gzipFormat;

        if (gzipFormat)
        {
            m_deflater = new GZIPOutputStream(m_buffer);
            m_isEntySet = true;
        }
        else
            m_deflater = new ZipOutputStream(m_buffer);
    }

    public void setLevel(int level)
    {
        // Only the ZIP deflater is adjusted here, so calling this in GZIP mode has no effect.
        if (m_deflater instanceof ZipOutputStream)
            ((ZipOutputStream) m_deflater).setLevel(level);
    }

    /**
     * 设置entry name
     */
    public void setEntry(String name)
    {
        // The name is used only when the first read opens the entry; setting it after that changes
        // nothing.
        m_entryName = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read() throws IOException
    {
        // The mask maps the signed byte to 0..255, so a data byte of -1 becomes 255 and cannot be
        // confused with end of stream.
        byte[] single = new byte[1];
        int numRead = read(single);
        return numRead == -1 ? -1 : single[0] & 0xFF;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        if (b == null)
        {
            throw new NullPointerException();
        }
        else if (off < 0 || off > b.length || len < 0 || off + len > b.length
                || off + len < 0)
        {
            // The off + len < 0 test catches int overflow: off 10 with len Integer.MAX_VALUE wraps
            // to a negative sum.
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
        {
            return 0;
        }

        // The entry is opened here rather than in the constructor so that a name given through
        // setEntry after construction is still used.
        if (!m_gzipFormat && !m_isEntySet)
        {
            ZipEntry entry = new ZipEntry(m_entryName);
            ((ZipOutputStream) m_deflater).putNextEntry(entry);
            m_isEntySet = true;
        }

        return compress(b, off, len);
    }

    private int compress(byte[] b, int off, int len) throws IOException
    {
        int ret = 0;
        int count = 0;
        byte[] rd = new byte[len];

        // Several source reads may be needed, because the deflater can emit little or no output
        // for a chunk until it is finished.
        while (m_buffer.size() < len && m_toRead)
        {
            count = m_input.read(rd);

            if (count == -1)
            {
                m_toRead = false;
                // Finishing writes the remaining compressed data and the GZIP trailer or the ZIP
                // entry and directory records into m_buffer.
                m_deflater.finish();
                break;
            }

            m_deflater.write(rd, 0, count);
            m_deflater.flush();
        }

        // -1 survives only if the buffer is empty, which after the loop means the source has ended
        // and all output was already returned.
        ret = -1;
        if (m_buffer.size() >= len)
        {
            // Example: 300 buffered bytes and len 100 return 100 bytes and leave the other 200 in
            // the buffer for the next call.
            byte[] rc = m_buffer.toByteArray();
            System.arraycopy(rc, 0, b, off, len);
            m_buffer.reset();
            m_buffer.write(rc, len, rc.length - len);
            ret = len;
        }
        else if (m_buffer.size() > 0)
        {
            // Reached only after the source has ended, so this returns the final remaining bytes,
            // fewer than len.
            byte[] rc = m_buffer.toByteArray();
            System.arraycopy(rc, 0, b, off, rc.length);
            m_buffer.reset();
            ret = rc.length;
        }

        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException
    {
        m_deflater.close();
        m_input.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int available() throws IOException
    {
        int result = 0;

        if (m_input != null)
            result = m_input.available();

        return result;
    }
}
