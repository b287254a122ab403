package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.util.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
***************************************************************************
* this class forces a non seekable stream to make it seekable. If it is
* already seekable, it does nothing. The stream is read either into an
* in-memory buffer or, if it does not fit, into a temporary file, and then
* operated on from there (seekable RandomAccessFile stream).
**************************************************************************
*/

public class ForceSeekableInputStream extends D2EInputStream implements IIoStreamNameAvailable
{
    /**
    ************************************************************************
    * constructor. There is no purpose in constructing this except through
    * the static forceSeekable() method.
    *
    * @param in the D2EInputStream instance to be read.
    * @param maxBufSize, the maximum number of bytes kept in memory. If the
    * stream is longer, or this is not positive, a temporary file is used.
    * @param prefix of the temporary file if one is used
    * @param suffix of the temporary file if one is used
    * @param directory in which to put the temporary file if one is used
    * @throws SelverixRuntimeException if it cannot be made seekable
    ***********************************************************************
    */
    private ForceSeekableInputStream(D2EInputStream in, int maxBufSize, String prefix,
        String suffix, File directory)
    {
        try
        {
            int bufSize;

            if (prefix == null) prefix = "selverix";
            if (suffix == null) suffix = ".d2etmp";

            m_in = in;

            if (maxBufSize > 0)
            {
                // One byte more than the limit is requested so that a stream of exactly maxBufSize
                // bytes still sees EOF inside the buffer. If the buffer fills, the stream is known
                // to be longer. With maxBufSize 100, a stream of 100 bytes stays in memory, and
                // one of 101 bytes or more goes to a file.
                bufSize = maxBufSize + 1;
                m_bigBuf = new byte[bufSize];

                boolean readEOF = false;

                while (bufSize > 0)
                {
                    int bytes = in.read(m_bigBuf, (int)m_offset, bufSize);
                    // A read of zero bytes is also treated as EOF. This is the only way the loop
                    // ends with the data kept in memory.
                    if (bytes <= 0)
                    {
                        m_size = m_offset;
                        m_offset = 0;
                        readEOF = true;
                        break;
                    }
                    m_offset += bytes;
                    bufSize -= bytes;
                }

                // The buffer filled without reaching EOF. Its contents are moved to the temporary
                // file, and the loop below copies the rest of the stream after them.
                if (! readEOF)
                {
                    m_file = createTempFile(directory, prefix, suffix);
                    m_randomFile = new RandomAccessFile(m_file, "rw");
                    m_randomFile.write(m_bigBuf, 0, (int)m_offset);
                    m_size = m_offset;
                }
            }
            else
            {
                // force a temp file
                m_bigBuf = new byte[20000];
                // With no positive limit, the whole stream is copied to a file. The 20000-byte
                // array serves only as a copy buffer and is dropped afterwards.
                m_file = createTempFile(directory, prefix, suffix);
                m_randomFile = new RandomAccessFile(m_file, "rw");
            }

            if (m_randomFile != null)
            {
                while (true)
                {
                    int b = in.read(m_bigBuf, 0, m_bigBuf.length);
                    if (b <= 0) break;
                    m_randomFile.write(m_bigBuf, 0, b);
                    m_size += b;
                }

                m_offset = 0;
                // Dropping the buffer is what switches read(), read(byte[],int,int) and toString()
                // into file mode.
                m_bigBuf = null;
                m_randomFile.seek(0);
            }
        }
        catch(IOException ioe)
        {
            throw new SelverixRuntimeException(ioe, "Cannot force stream to be seekable");
        }
    }

    /**
    ***********************************************************************
    * creates a temporary file and returns it.
    * @param directory in which to create it.
    * @param prefix of the temporary file
    * @param suffix of the temporary file
    * @return File, the temporary file
    **********************************************************************
    */
    private File createTempFile(File directory, String prefix, String suffix)
    {
        File rc = null;
        try
        {
            rc = File.createTempFile(prefix, suffix, directory);
        }
        catch(IOException ioe)
        {
            // fall back to a numbered file name
            synchronized(m_lock)
            {
                // ensures unique names within this JVM
                rc = new File(directory, prefix + m_filenum + suffix);
                m_filenum++;
            }
        }

        return rc;
    }

/**
************************************************************************
* a diagnostic method.
* @return String, diagnostic text: either the stream size or the
* temporary file name and size.
***********************************************************************
*/
    public String toString()
    {
        if (m_bigBuf != null)
        {
            return "Size=" + m_size;
        }
        else
        {
            return m_file.toString() + ", size=" + m_size;
        }

    }

/**
************************************************************************
* returns the stream itself if it is already seekable, otherwise wraps it
* in a ForceSeekableInputStream.
*
* @param in D2EInputSteram
* @param maxBufSize
* @param prefix
* @param suffix
* @param directory
*
* @throws SelverixRuntimeException
************************************************************************
*/
    public static D2EInputStream forceSeekable(D2EInputStream in, int maxBufSize,
        String prefix, String suffix, File directory)
    {
        // A stream that is already seekable is returned as it is, and no copy is made.
        if (! in.isSeekable())
        {
            in = new ForceSeekableInputStream(in, maxBufSize, prefix, suffix, directory);
        }
        return in;
    }
/**
************************************************************************
* must not be called; always throws IllegalArgumentException.
* @param in InputStream
************************************************************************
*/
    public void init(InputStream in)
    {
        // Construction already reads the whole source, so the inherited init() path must not be
        // used.
        throw new IllegalArgumentException("ForceSeekableInputSrtream.init should not be called");
    }

// implement D2EInputStream interface
    public boolean isSeekable()
    {
        return true;
    }
    public long getCurrentOffset() throws IOException
    {
        return m_offset;
    }

    public void seekFromCurrent(long amount) throws IOException
    {
        m_offset += amount;
        // Seeks are clamped to the range 0 to m_size, so seeking past either end lands on that end
        // instead of throwing.
        if (m_offset < 0) m_offset = 0;
        if (m_offset > m_size) m_offset = m_size;
        if (m_randomFile != null) m_randomFile.seek(m_offset);
    }
    public void seekTo(long offset) throws IOException
    {
        m_offset = offset;
        if (m_offset < 0) m_offset = 0;
        if (m_offset > m_size) m_offset = m_size;
        if (m_randomFile != null) m_randomFile.seek(m_offset);
    }
    public long getLength() throws IOException
    {
        return m_size;
    }

    public void close() throws IOException
    {
        // Closing both the source stream and the temporary file, and deleting that file, means the
        // stream cannot be used after close().
        m_in.close();
        m_in = null;
        if (m_file != null)
        {
            m_randomFile.close();
            m_randomFile = null;
            m_file.delete();
            m_file = null;
        }
    }

    public void finalize()
    {
        if (m_in != null)
        {
            try{m_in.close();} catch(Exception e){;}
            m_in = null;
        }

        if (m_randomFile != null)
        {
            try { m_randomFile.close(); }catch(Exception e){;}
            m_randomFile = null;
        }

        if (m_file != null)
        {
            try { m_file.delete(); } catch(Exception e) {;}
            m_file = null;
        }
    }

    public long getByteCount() {return m_offset;}

    public CacheType getCacheType()
    {
        return m_in.getCacheType();
    }
    public FileDef getFileDef() { return m_in.getFileDef(); }
    public String getFileDefName() { return m_in.getFileDefName(); }
    public String getLocationName() { return m_in.getLocationName(); }
    /**
     * No record count is kept, so this always returns -1.
     */
    public int getRecordCount() { return -1; }
    public boolean isSeekAllowed() {return isSeekable(); }

    public int read() throws IOException
    {
        int rc;
        if (m_offset >= m_size)
        {
            rc = -1;
        }
        else if (m_bigBuf != null)
        {
            rc = m_bigBuf[(int)m_offset] & 0xff;
            ++m_offset;
        }
        else
        {
            rc = m_randomFile.read();
            // In file mode the offset is kept by hand next to the RandomAccessFile position. Seeks
            // move both together, keeping them in step.
            ++m_offset;
        }
        return rc;
    }

    public int read(byte[] b) throws IOException { return read(b, 0, b.length); }
    public int read(byte[] b, int o, int l) throws IOException
    {
        int rc;
        if (m_offset >= m_size)
        {
            rc = -1;
        }
        else if (m_bigBuf != null)
        {
            // The count is capped at what remains, so a read near the end returns fewer bytes than
            // asked for. The narrowing cast to int holds because the in-memory size is at most
            // maxBufSize.
            rc = (int)(m_size - m_offset);
            if (rc > l) rc = l;
            System.arraycopy(m_bigBuf, (int)m_offset, b, o, rc);
            m_offset += rc;
        }
        else
        {
            rc = (int)(m_size - m_offset);
            if (rc > l) rc = l;
            else l = rc;

            // RandomAccessFile may return fewer bytes than requested, so the loop reads until the
            // whole capped count has arrived. A short file at this point is an error, because
            // m_size says the bytes exist.
            while (l > 0)
            {
                int r = m_randomFile.read(b, o, l);
                if (r == -1) throw new IOException("Unexpected EOF for ForcedSeekableInputStream.");
                o += r;
                m_offset += r;
                l -= r;
            }

        }
        return rc;
    }
    public int readAfterSeek() throws IOException { return read(); }
    public int readAfterSeek(byte[] b) throws IOException { return read(b); }
    public int readAfterSeek(byte[] b, int o, int l) throws IOException { return read(b, o, l);}

    // members
    static Object m_lock = new Object();
    /**
     * Shared by all instances under m_lock; it only grows.
     */
    static int m_filenum = 0;

    private RandomAccessFile m_randomFile = null;
    private File m_file = null;
    private D2EInputStream m_in;
    private byte[] m_bigBuf;
    private long m_offset = 0;
    private long m_size = 0;


    /**
    ***********************************************************************
    * a casual test driver.
    * @param args directives, location and debug argument
    ***********************************************************************
    */
    public static void main(String[] args)
    {
        byte[] buffer;
        byte[] buf;
        D2EInputStream in = null;

        try
        {
            args = Debug.handleDebugArg(args);
            IoUtility ioutil = new IoUtility();

            if (args.length != 2)
            {
                args = new String[] { "{nocrlf}", "5107-1.pdf", "-debug=debug.config"};
                args = Debug.handleDebugArg(args);
            }

            in = ioutil.createInputStream(args[0], args[1], "");

            in = forceSeekable(in, 0, "selverix", ".d2etmp", null);
            System.out.println(in.toString());

            buffer = new byte[40000];
            buf = new byte[50];

            int len = in.read(buffer);
            Debug.dump("Big read", 0L, buffer, 0, len);

            in.seekTo(128L);
            len = in.read(buf);
            Debug.dump("From 128 for 50", 0L, buf, 0, len);

            // Seeking to 20 bytes before the end and then asking for 50 shows a short read of 20
            // bytes.
            in.seekTo(in.getLength() - 20L);
            len = in.read(buf);
            Debug.dump("From -20 for 50", 0L, buf, 0, len);

            in.close();

        }
        catch(Exception e)
        {
            System.out.println(ExceptionUtil.getFullString(e));
        }
    }
}
