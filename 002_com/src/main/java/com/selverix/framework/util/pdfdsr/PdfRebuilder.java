package com.selverix.framework.util.pdfdsr;

import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.GenericPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * While creating the PDF DSR for a statement we effectively replace external resources (images, fonts, etc.) with a
 * reference to the external object.  This avoids having to include an image in every PDF when it will repeatedly be used.
 * When you come to need to view an actual PDF from the PDF DSR this class is used to rebuild the PDF.  You provide
 * the PDF DSR and a pre-populated resgroup (which contains the needed
 * resources).  The PDF bytes will be returned to you either as a byte[] or as an inputStream.
 * <br>
 * This class should be retrieved your borrowRebuilder() method, and returned to this class using the returnRebuilder()
 * method.  That is so instances can be pooled and avoid loads of memory churn.
 * <br>
 * Returned PDFs are not necessarily the same as the original PDF that was stored.  It is logically identical, however,
 * in that it will look exactly the same.
 *
 */
public class PdfRebuilder
{
    /** the bytes that are used to indicate a resource reference */
    private final static byte[] MARKER_BYTES;
    /** the first byte of the MARKER_BYTES */
    private final static byte FIRST_MARKER_BYTE;

    /**
     * Marker bytes are taken char by char with a (byte) cast, so they only match a single-byte
     * encoding of this ASCII text.
     */
    static
    {
        String s = "%!!Selverix!!-";
        MARKER_BYTES = new byte[s.length()];
        for (int i=0; i<MARKER_BYTES.length; ++i)
            MARKER_BYTES[i] = (byte) s.charAt(i);
        FIRST_MARKER_BYTE = MARKER_BYTES[0];
    }

    /** pool of byte[20K] for holding uncompressed bytes */
    private final static GenericPool<byte[]> m_20KbytePool = new GenericPool<byte[]>()
    {
        protected byte[] newInstance()
        {
            return new byte[20*1024];
        }
    };

    /** pool of byte[500K] for holding the generated PDF bytes */
    private final static GenericPool<byte[]> m_50KKbytePool = new GenericPool<byte[]>()
    {
        protected byte[] newInstance()
        {
            return new byte[500*1024];
        }
    };

    /** pool of PdfRebuilder instances */
    private final static GenericPool<PdfRebuilder> m_pool = new GenericPool<PdfRebuilder>()
    {
        protected PdfRebuilder newInstance()
        {
            return new PdfRebuilder();
        }
    };

    /** Borrow a {@link PdfRebuilder} */
    public static PdfRebuilder borrowRebuilder()
    {
        return m_pool.borrowInstance();
    }

    /** Return a borrowed {@link PdfRebuilder} */
    public static void returnRebuilder(PdfRebuilder p)
    {
        p.reset();
        m_pool.returnInstance(p);
    }

    /** constructor is private */
    private PdfRebuilder()
    {}

    /** list of byte[] used to store the rebuilt PDF (where each item in the list is exactly 500Kbytes) */
    private ArrayList m_listOfBytes = new ArrayList();
    /** object used to handle writing into the {@link #m_listOfBytes} */
    private ByteArrayRange m_pdf = new ByteArrayRange(null, 0, 0);
    /** {@link WorkArea} used for rebuilding */
    private WorkArea m_work = new WorkArea();
    /** a builder to build a resgroup key */
    private StringBuilder keyBuilder = new StringBuilder();
    /** a resgroup key */
    private PdfResgroup.ResgroupKey key = new PdfResgroup.ResgroupKey();
    /** this output stream writes the uncompressed PDF bytes out - it is only used for debugging purposes */
    private OutputStream osDecomp;

    /**
     * Rebuild a PDF from the pdf dsr.
     * @param pdfdsr is the original PDF dsr (containing resource markers) - this may be compress (which is detected and handled)
     * @param resgroup is a pre-loaded Resgroup that is relevant to the PDF dsr
     */
    public void rebuild(final byte[] pdfdsr, final PdfResgroup resgroup)
    {
        this._rebuild(null, null, pdfdsr, resgroup);
    }

    /**
     * Rebuild a PDF from the pdf dsr.
     * @param is is the InputStream that returns the the PDF dsr (containing resource markers) - this may be compress (which is detected and handled)
     * @param os is the OutputStream the rebuilt PDF is written to
     * @param resgroup is a pre-loaded Resgroup that is relevant to the PDF dsr
     */
    public void rebuild(final InputStream is, OutputStream os, final PdfResgroup resgroup)
    {
        this._rebuild(is, os, null, resgroup);
    }

    /**
     * Reset this instance for re-use.  This is called by the {@link #returnRebuilder(PdfRebuilder)} method.
     */
    public void reset()
    {
        // Full 500K chunks go back to the pool before the partly filled current chunk, so every
        // borrowed chunk is returned exactly once.
        for (int i=m_listOfBytes.size()-1; i >=0; --i)
        {
            m_50KKbytePool.returnInstance((byte[]) m_listOfBytes.remove(i));
        }

        if (m_pdf.m_data != null)
        {
            m_50KKbytePool.returnInstance(m_pdf.m_data);
            m_pdf.m_data = null;
        }
        m_pdf.m_length = 0;
    }

    /**
     * m_data is null when nothing was rebuilt into memory: after reset, after output went to a
     * stream, or after an IO failure.
     */
    private void confirmWeHaveBytes()
    {
        if (m_pdf.m_data == null )
            throw new IllegalArgumentException("PdfRebuilder does not have bytes for the operation");
    }

    /** return the rebuilt PDF as a byte[] */
    public byte[] toByteArray()
    {
        confirmWeHaveBytes();

        byte[] tmp = new byte[this.size()];
        this.toByteArray(tmp, 0);
        return tmp;
    }

    /** copy the rebuilt PDF bytes to the supplied buffer.  It is assumes there is room in the buffer for the
     * PDF bytes.*/
    public void toByteArray(byte[] buf, int offset)
    {
        confirmWeHaveBytes();

        for (int i=0; i<m_listOfBytes.size(); ++i)
        {
            byte[] pdf = (byte[])m_listOfBytes.get(i);
            System.arraycopy(pdf, 0, buf, offset, pdf.length);
            offset += pdf.length;
        }
        System.arraycopy(m_pdf.m_data, 0, buf, offset, m_pdf.m_length);
    }

    /** the number of bytes that make up the PDF */
    public int size()
    {
        if (m_pdf.m_data != null)
            return (m_listOfBytes.size() * m_pdf.m_data.length) + m_pdf.m_length;
        else
            return 0;
    }

    /** write the PDF bytes to the supplied output stream */
    public void toStream(OutputStream os) throws IOException
    {
        confirmWeHaveBytes();

        for (int i=0; i<m_listOfBytes.size(); ++i)
        {
            byte[] buf = (byte[]) m_listOfBytes.get(i);
            os.write(buf);
        }
        os.write(m_pdf.m_data, 0, m_pdf.m_length);
        os.flush();
    }

    /** create an {@link InputStream} for the rebuilt PDF */
    public InputStream getInputStream()
    {
        confirmWeHaveBytes();
        return new ByteArrayInputStream(this.toByteArray());
    }

    /** rebuild the PDF */
    private void _rebuild(final InputStream is, final OutputStream os, final byte[] pdfdsr, final PdfResgroup resgroup)
    {
        WorkArea work = m_work;
        // A previous in-memory result is released before rebuilding, so output never mixes with
        // old bytes.
        if (m_pdf.m_data != null)
            this.reset();
        ByteArrayRange bar; // a ref to one of the BARs in the workarea
        int loop=0;

        try
        {
            work.reset(is, os, pdfdsr, resgroup);

            while (true)
            {
                // This test has no effect; only the counter changes.
                if (++loop == 77)
                    ;
                bar = work.m_mainBar;
                // The main buffer is drained. The rebuild finishes when no input remains;
                // otherwise the buffer is refilled before searching.
                if (bar.m_offset >= bar.m_length)
                {
                    if (!work.hasMoreInput)
                    {
                        if (os != null)
                            os.flush();
                        return;
                    }
                    work.fill();
                }

                // if the hasMoreInput is false then all remaining bytes can be written
                int pos = findMarker(bar);
                if (pos < 0)
                {
                    int len = bar.m_length-bar.m_offset;
                    int bytesToWrite = len;
                    // if hasMoreInput is true then we need to ensure we don't write up to a
                    // possible start of a marker at the end of the current buffer.  That is the
                    // next bytes to write are at offset, and a marker could possibly start at
                    // pos, so we have to keep anything from pos onwards in the buffer.
                    if (work.hasMoreInput)
                        bytesToWrite = -pos - 1 - bar.m_offset;
                    if (len < bytesToWrite)
                        bytesToWrite = len;

                    this.write(bar.m_data, bar.m_offset, bytesToWrite);
                    bar.m_offset += bytesToWrite;
                    if (work.hasMoreInput)
                        work.fill();
                    continue;
                }

                // copy the bytes up to the marker
                this.write(bar.m_data, bar.m_offset, pos-bar.m_offset);

                // get the resgroup key
                pos += MARKER_BYTES.length;
                keyBuilder.setLength(0);
                // findMarker only reports a marker once its '\n' is in the buffer, so this scan
                // stays in bounds.
                while (bar.m_data[pos] != '\n')
                {
                    keyBuilder.append((char) (bar.m_data[pos] & 0xff));
                    ++pos;
                }

                // increment past the LF
                ++pos;
                bar.m_offset = pos; // we are now pointing past the key

                // get the resgroup bytes and write them out - drop the last character before the LF
                keyBuilder.setLength(keyBuilder.length() -1);
                // A single reusable key wraps the live builder, avoiding one allocation per
                // marker. Its hash is computed at reset, so the builder must not change before the
                // lookup.
                key.reset(keyBuilder);
                ByteArrayRange resbar = work.resgroup.getResBytes(key);
                if (resbar == null)
                    throw new RuntimeException("Resgroup does not contain resource " + keyBuilder.toString());
                this.write(resbar.m_data, resbar.m_offset, resbar.m_length);
            }
        }
        catch (IOException e)
        {
            // After an IO failure, m_data is cleared so the partial result cannot be read. The
            // chunk it referenced is not returned to the pool.
            m_pdf.m_data = null;    // ensures a partially rebuilt PDF cannot be read afterwards
            throw new RuntimeException("IO Error while rebuilding PDF.", e);
        }
        finally
        {
            // Pooled 20K buffers and the Inflater are released on every exit, including the
            // RuntimeExceptions thrown above.
            m_work.clean();
        }

    }

    /** write bytes to the returned PDF */
    private void write(final byte[] buf, int offset, int length) throws IOException
    {
        // With a caller stream, bytes go straight through. Otherwise they go into 500K pooled
        // chunks, and each full chunk moves to m_listOfBytes.
        if (m_work.os != null)
        {
            m_work.os.write(buf, offset, length);
        }
        else
        {
            if (m_pdf.m_data == null)
                m_pdf.reset(m_50KKbytePool.borrowInstance(), 0, 0);

            int bytesToCopy, room;
            while (length > 0)
            {
                bytesToCopy = length;

                room = m_pdf.m_data.length - m_pdf.m_length;
                // A new chunk is borrowed only when the current one is exactly full. Listed chunks
                // are therefore always completely filled, which size() and toByteArray rely on.
                if (room == 0)
                {
                    m_listOfBytes.add(m_pdf.m_data);
                    m_pdf.reset(m_50KKbytePool.borrowInstance(), 0, 0);
                    room = m_pdf.m_data.length;
                }

                if (bytesToCopy > room)
                    bytesToCopy = room;

                System.arraycopy(buf, offset, m_pdf.m_data, m_pdf.m_length, bytesToCopy);
                offset += bytesToCopy;
                m_pdf.m_length += bytesToCopy;
                length -= bytesToCopy;
            }
        }
    }

    /**
     * Returns the position of the next complete marker line, or, if none was found, the negated
     * position from which a marker could still start, minus one.
     */
    private int findMarker(final ByteArrayRange bar)
    {
        int len = bar.m_length;
        int pos = bar.m_offset;
        byte[] buf = bar.m_data;
        int oldPos = pos;
        boolean found = false;

        search_for_marker:
        while (pos < len)
        {
            oldPos = pos;
            // oldPos is the candidate start. On a mismatch, the scan restarts one byte after it,
            // so overlapping candidates are not skipped.
            if (buf[pos++] != FIRST_MARKER_BYTE)
                continue;

            for (int i=1; i<MARKER_BYTES.length; ++i)
            {
                // The buffer ended partway through the marker. oldPos is kept as a possible start,
                // so the caller holds those bytes back.
                if (pos == len)
                    break search_for_marker;
                if (buf[pos++] != MARKER_BYTES[i])
                {
                    ++oldPos;
                    pos = oldPos;
                    continue search_for_marker;
                }
            }

            // we found the marker, it only counts once its end of line is present
            while (pos< len)
            {
                if (buf[pos++] == '\n')
                {
                    found = true;
                    break search_for_marker;
                }
            }
            // no end of line
            break;
        }

        if (!found)
            oldPos = -oldPos - 1;
        return oldPos;
    }

    /** An instance of this class is used as a scratch pad when rebuilding a PDF */
    private class WorkArea
    {
        /** the main working bar */
        final ByteArrayRange m_mainBar = new ByteArrayRange();
        /** if the PDF-DSR is compressed then this bar holds the compressed bytes */
        final ByteArrayRange m_inputBar = new ByteArrayRange();
        /** the stream the PDF-DSR is read from - null when given a byte[] or once the stream is exhausted */
        InputStream is;
        /** if this member is null then the rebuilder writes into its own byte buffers */
        OutputStream os;
        /** our Resgroup */
        PdfResgroup resgroup;
        /** true of the PDF was compressed */
        boolean isCompressed;
        /** flag to indicate we have more input and the stream is not closed */
        boolean hasMoreInput;
        /** read from the input stream (rather than the byte[]) */
        boolean readFromStream;
        /** we borrow a 20K buffer that we will return to the pool */
        byte[] baToReturn;
        /** when reading compressed bytes from a stream we borrow a second 20K buffer to hold them, and that must be returned to the pool */
        byte[] baToReturn2;
        ByteArrayRange m_readIntoBar;
        Inflater inf;
        int compressStage = 0;

        /**
         * A first byte of 0xFF marks compressed input. The rest is a series of blocks, each given
         * as FF, a 4-byte big-endian length, then that many deflate bytes. compressStage is -2
         * when expecting FF, -1 when expecting the length, and 0 or more for compressed bytes
         * still to feed.
         */
        public void reset(final InputStream _is, final OutputStream _os, final byte[] pdfdsr,  final PdfResgroup _resgroup) throws IOException
        {
            is = _is;
            os = _os;
            resgroup = _resgroup;

            if (is == null)
            {
                // pdfdsr is supplied as input
                if ((pdfdsr[0] & 0xff) != 0xff)
                {
                    m_mainBar.reset(pdfdsr);
                    hasMoreInput = false;
                    isCompressed = false;
                }
                else
                {
                    // We have been given a PDF as bytes that are compressed
                    inf = new Inflater();
                    isCompressed = true;
                    baToReturn = m_20KbytePool.borrowInstance();
                    m_mainBar.reset(baToReturn, 0, 0);
                    m_inputBar.reset(pdfdsr);
                    hasMoreInput = true;
                    // Here the 0xFF is still in the input and is checked in fill at stage -2. From
                    // a stream, the byte is already consumed, so that path starts at -1.
                    compressStage = -2;
                    this.fill();
                }
            }
            else
            {
                // we are not given the bytes, having to read them from the stream
                int comp = is.read();
                if (comp != 0xff)
                {
                    isCompressed = false;
                    hasMoreInput = true;
                    baToReturn = m_20KbytePool.borrowInstance();
                    // The first byte was read to detect compression, so it is put back at the
                    // front of the main buffer.
                    baToReturn[0] = (byte) comp;
                    m_mainBar.reset(baToReturn, 0, 1);
                    m_readIntoBar = m_mainBar;
                    readFromStream = true;
                }
                else
                {
                    isCompressed = true;
                    hasMoreInput = true;
                    baToReturn = m_20KbytePool.borrowInstance();
                    baToReturn2 = m_20KbytePool.borrowInstance();
                    m_mainBar.reset(baToReturn, 0, 0);
                    m_inputBar.reset(baToReturn2, 0, 0);
                    inf = new Inflater();
                    m_readIntoBar = m_inputBar;
                    compressStage = -1;
                    readFromStream = true;
                }
                this.fill();
            }
        }

        /** fill up the main buffer with (decompressed) bytes - or as full as possible */
        private void fill() throws IOException
        {
            int len;

            if (!hasMoreInput)
                return;

            // shift the buffer so all data starts at offset zero
            this.shiftBar(m_mainBar);
            len = m_mainBar.m_length - m_mainBar.m_offset;
            // The main buffer is already full of unconsumed bytes, so nothing more can be added.
            // The caller must drain it first.
            if (len == m_mainBar.m_data.length)
                return; // we cannot read any more input

            // read (and decompress) some more bytes
            outerloop:
            while (m_mainBar.m_length < m_mainBar.m_data.length)
            {
                if (is != null && readFromStream)
                {
                    ByteArrayRange bar = m_readIntoBar;
                    len = bar.m_length - bar.m_offset;
                    // Compressed input is compacted only when fewer than 100 bytes remain unread,
                    // which keeps copies rare.
                    if (len < 100)
                        this.shiftBar(bar);

                    int bytesToRead = bar.m_data.length - bar.m_length;
                    int bytesRead;
                    while (bytesToRead > 0)
                    {
                        bytesRead = is.read(bar.m_data, bar.m_length, bytesToRead);
                        if (bytesRead < 0)
                        {
                            is = null;
                            if (!isCompressed || (compressStage == -2 && bar.m_length == bar.m_offset))
                            {
                                hasMoreInput = false;
                                return;
                            }
                            break;
                        }
                        bytesToRead -= bytesRead;
                        bar.m_length += bytesRead;
                    }
                }

                if (isCompressed) // in this block - the original PDF-DSR is (was) compressed
                {
                    byte[] data = m_inputBar.m_data;
                    int b, amtToFeed, bytesDecompressed, bytesLeft;
                    bytesLeft = m_inputBar.m_length-m_inputBar.m_offset;

                    while (bytesLeft > 0 || compressStage >= 0)
                    {
                        if (compressStage == -2)
                        {
                            b = data[m_inputBar.m_offset++] & 0xff;
                            --bytesLeft;
                            if (b != 0xff)
                                throw new RuntimeException("Compression format not known - expecting FF");
                            compressStage = -1;
                        }

                        if (compressStage == -1)
                        {
                            // A block length split across the buffer end causes more to be read
                            // when a stream remains. With only a byte[], the data is truncated.
                            if (bytesLeft < 4)
                            {
                                if (is == null)
                                    throw new RuntimeException("Compression format not known - not enough bytes to determine length");
                                readFromStream = true;
                                break;
                            }
                            // read the length of the next compressed block
                            compressStage = ((data[m_inputBar.m_offset++] & 0xff) << 24)
                                | ((data[m_inputBar.m_offset++] & 0xff) << 16)
                                | ((data[m_inputBar.m_offset++] & 0xff) << 8)
                                | (data[m_inputBar.m_offset++] & 0xff);
                            bytesLeft -= 4;
                            if (compressStage <= 0)
                                throw new RuntimeException("Compression format not known - length is <= 0");
                        }

                        while (compressStage >= 0)
                        {
                            if (inf.needsInput() && compressStage > 0)
                            {
                                // feed the decompresser from our compressed bar
                                if (compressStage == 0)
                                    throw new RuntimeException("Compression format not known - ran out of data to decompress");

                                // Feeding is deferred to refill first when few compressed bytes
                                // remain and the block needs more, so the Inflater gets larger
                                // inputs.
                                if (bytesLeft < 100 && is != null && compressStage > bytesLeft)
                                {
                                    readFromStream = true;
                                    continue outerloop;
                                }

                                amtToFeed = compressStage;
                                if (amtToFeed > bytesLeft)
                                    amtToFeed = bytesLeft;
                                inf.setInput(data, m_inputBar.m_offset, amtToFeed);
                                m_inputBar.m_offset += amtToFeed;
                                bytesLeft -= amtToFeed;
                                compressStage -= amtToFeed;
                                readFromStream = false;
                            }

                            bytesDecompressed = 0;
                            try
                            {
                                // Inflated bytes are appended after the valid data (offset plus
                                // length), which assumes the offset is 0 after shiftBar.
                                bytesDecompressed = inf.inflate(m_mainBar.m_data, m_mainBar.m_offset + m_mainBar.m_length, m_mainBar.m_data.length - m_mainBar.m_length);
                                if (osDecomp != null)
                                    osDecomp.write(m_mainBar.m_data, m_mainBar.m_offset + m_mainBar.m_length, bytesDecompressed);
                            }
                            catch (DataFormatException e)
                            {
                                throw new RuntimeException("Compression format not known", e);
                            }
                            m_mainBar.m_length += bytesDecompressed;
                            if (compressStage == 0 && bytesDecompressed == 0 && !inf.finished())
                                throw new RuntimeException("Compression format not known - ran out of data to decompress");

                            // A block ends only once all its declared bytes were fed and the
                            // Inflater reports the stream finished. Then the next FF header is
                            // expected.
                            if (compressStage == 0 && inf.finished())
                            {
                                compressStage = -2;
                                inf.reset();
                                readFromStream = true;
                                if (bytesLeft == 0 && is == null)
                                {
                                    hasMoreInput = false;
                                    return;
                                }
                                break;
                            }

                            if (m_mainBar.m_length == m_mainBar.m_data.length)
                                return;
                        }
                    }
                }
            }
        }

        private void shiftBar(ByteArrayRange bar)
        {
            int len = bar.m_length - bar.m_offset;
            // Unread bytes are moved to index 0, so the free space at the end is contiguous for
            // the next read or inflate.
            if (bar.m_offset != 0 && len != 0)
                System.arraycopy(bar.m_data, bar.m_offset, bar.m_data, 0, len);
            bar.m_offset = 0;
            bar.m_length = len;
        }

        private void clean()
        {
            if (baToReturn != null)
            {
                m_20KbytePool.returnInstance(baToReturn);
                baToReturn = null;
            }
            if (baToReturn2 != null)
            {
                m_20KbytePool.returnInstance(baToReturn2);
                baToReturn2 = null;
            }

            // Bar data is cleared so a pooled rebuilder holds no reference to the caller's byte[]
            // between uses.
            m_mainBar.m_data = null;
            m_inputBar.m_data = null;
            if (inf != null)
            {
                inf.end();
                inf = null;
            }
        }
    }

    public static void main(String[] args)
    {
        File dir = new File("C:/dev/iHubInstalls/Statements/all/dsr");
        File res = new File(dir, "DSR.resgroup");
        File pdfdsr = new File(dir, "SampleClient_201301_61.pdf");
        new File(dir, "Uncompressed.pdf");
        try
        {
            PdfResgroupCache cache = new PdfResgroupCache("cache");
            PdfResgroup resgroup = cache.getResgroupFor("xx");
            synchronized(resgroup)
            {
                if (!resgroup.isPopulated())
                {
                    byte[] bytes = FileUtil.getFileBytes(res);
                    resgroup.populate(bytes);
                }
            }
            PdfRebuilder builder = PdfRebuilder.borrowRebuilder();
            byte[] buf = FileUtil.getFileBytes(pdfdsr);
            byte[] subset = new byte[42730];
            System.arraycopy(buf, 0, subset, 0, subset.length);
            builder.osDecomp = new FileOutputStream(new File(dir, "uncomp.pdf"));
            builder.rebuild(subset, resgroup);
            FileOutputStream fos = new FileOutputStream(new File(dir, "rebuild.pdf"));
            try
            {
                builder.toStream(fos);
            }
            finally
            {
                fos.close();
            }
            builder.osDecomp.close();
            PdfRebuilder.returnRebuilder(builder);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("done");
    }
}
