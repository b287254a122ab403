package com.selverix.framework.util.compress;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;

/**
 * <p>
 * 本类用于使用deflate压缩方式从指定输入流读取数据并压缩到另一数据流
 * </p>
 */
public class DeflatedInputStream extends InputStream
{
    /**
     * Compresses data pulled from m_input with a Deflater directly, without an intermediate output
     * buffer.
     */
    protected InputStream m_input;
    private Deflater m_deflater;
    private byte[] m_inputBuffer;

    /**
     * 构造方法，允许指定压缩级别和格式
     */
    public DeflatedInputStream(InputStream in, int level, boolean gzipFormat)
    {
        m_input = in;
        // With gzipFormat true the Deflater is in nowrap mode, which produces raw deflate data
        // with no zlib header or checksum.
        m_deflater = new Deflater(level, gzipFormat);
    }

    /**
     * 采用默认Deflater 构造压缩流
     */
    public DeflatedInputStream(InputStream in)
    {
        this(in, Deflater.DEFAULT_COMPRESSION, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read() throws IOException
    {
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
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
        {
            return 0;
        }
        else
        {
            return compress(b, off, len);
        }
    }

    private int compress(byte[] b, int off, int len) throws IOException
    {
        int count = 0;
        int numCompressedBytes;

        // Loops until the request is full or the deflater has emitted everything, including its
        // end data.
        while (count < len && !m_deflater.finished())
        {
            if (m_deflater.needsInput())
            {
                /* Prepare input buffer */
                initInputBuffer(b.length);

                /* Read the input */
                int numRead = m_input.read(m_inputBuffer);
                if (numRead == -1)
                {
                    // After finish the loop keeps calling deflate so the remaining output and end
                    // marker are drained.
                    m_deflater.finish();
                }
                else
                {
                    m_deflater.setInput(m_inputBuffer, 0, numRead);
                }
            }

            /* Deflate the data */
            numCompressedBytes = m_deflater.deflate(b, off + count, len - count);
            count += numCompressedBytes;
        }

        /* If there is nothing left to return, return -1 */
        if (m_deflater.finished() && count == 0)
        {
            // -1 is returned only after finish has been drained and this call produced no bytes.
            count = -1;
        }

        return count;
    }

    /* Prepare the input buffer */
    private void initInputBuffer(int size)
    {
        if (m_inputBuffer == null)
        {
            /*
             * If the requested buffer size is too small, create a buffer size
             * of 1K
             */
            if (size < 1024)
            {
                m_inputBuffer = new byte[1024];
            }
            else
            {
                m_inputBuffer = new byte[size];
            }
        }
        else
        {
            /*
             * If the requested buffer size is larger than the previous buffer
             * size, increase the buffer size. Once increased the buffer size
             * will remain for the life of this instance.
             */
            if (m_inputBuffer.length < size)
            {
                m_inputBuffer = new byte[size];
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException
    {
        m_input.close();
        // end releases the deflater's native memory; the stream cannot be read afterwards.
        m_deflater.end();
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
