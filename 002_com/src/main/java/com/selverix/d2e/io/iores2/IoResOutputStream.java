package com.selverix.d2e.io.iores2;

import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes an IORES version 2 archive. The archive is built in the seekable stream: a header, the
 * data of each entry as it is written (deflated when the compression is DEFLATED), then at close
 * the directory, whose offset is then set in the header. Closing the seekable stream hands the
 * archive on to the final stream. See IoResFile for the layout.
 */
public class IoResOutputStream
{
    /** The final target, which the seekable stream writes to when closed. */
    private D2EOutputStream m_outputStream;
    /**
     * The whole archive is built here so the header can be written first and its directory offset
     * filled in at close.
     */
    private D2ESeekableBufferedOutputStream m_seekableStream;
    /**
     * The compression is read at each writeEntry call, so changing it between entries mixes stored
     * and deflated entries in one archive.
     */
    private int m_compression = 0;
    /**
     * Entries in write order; close writes the directory in this same order.
     */
    private List m_entries = new ArrayList();
    private boolean m_headerWritten = false;

    public IoResOutputStream(D2EOutputStream outputStream, D2ESeekableBufferedOutputStream seekableStream)
    {
        m_outputStream = outputStream;
        m_seekableStream = seekableStream;
    }

    /**
     * @param compression Deflater.DEFLATED (8) to deflate the entries written from now on, 0 to
     *        store them
     */
    public void setCompression(int compression)
    {
        m_compression = compression;
    }

    /**
     * Writes an entry with all the data of the stream; a null stream gives an empty entry.
     */
    public synchronized void writeEntry(IoResEntry entry, InputStream data) throws IOException
    {
        // The header must come before the first entry's data, so every entry offset lies after it.
        ensureHeader();
        CRC32 crc = new CRC32();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = null;
        if (m_compression == Deflater.DEFLATED)
        {
            // With nowrap set to true the data is raw deflate with no zlib header or checksum, so
            // the CRC32 below is the only check on the data.
            deflater = new DeflaterOutputStream(stored, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
        }
        long size = 0;
        if (data != null)
        {
            byte[] buffer = new byte[65536];
            int n;
            while ((n = data.read(buffer)) != -1)
            {
                // The CRC and the size are taken over the uncompressed bytes, not the bytes
                // written to the archive.
                crc.update(buffer, 0, n);
                size += n;
                if (deflater != null)
                {
                    deflater.write(buffer, 0, n);
                }
                else
                {
                    stored.write(buffer, 0, n);
                }
            }
        }
        if (deflater != null)
        {
            // Without finish the last deflated bytes stay in the deflater and the stored size and
            // data come out short.
            deflater.finish();
        }
        // Taken before the write, so the offset points at the entry's first data byte.
        long offset = m_seekableStream.getCurrentOffset();
        m_seekableStream.write(stored.toByteArray());
        // For a stored entry the compressed size equals the size; a null stream gives 0 for both.
        entry.setData(crc.getValue(), (deflater != null) ? Deflater.DEFLATED : 0, stored.size(), size, offset);
        m_entries.add(entry);
    }

    /**
     * Writes the directory, completes the header and closes the archive.
     */
    public synchronized void close() throws IOException
    {
        // An archive with no entries still gets a header and an empty directory.
        ensureHeader();
        long directoryOffset = m_seekableStream.getCurrentOffset();
        IoResFile.BlockWriter block = new IoResFile.BlockWriter(IoResFile.RES_DIRECTORY);
        block.writeInt(m_entries.size());
        for (int i = 0; i < m_entries.size(); i++)
        {
            IoResEntry entry = (IoResEntry) m_entries.get(i);
            block.writeInt(entry.getCompression());
            block.writeLong(entry.getCrc());
            // The field order here is the directory layout; changing it changes the archive
            // format.
            block.writeLong(entry.getOffset());
            block.writeLong(entry.getCompressedSize());
            block.writeLong(entry.getSize());
            block.writeString(entry.getName());
            block.writeString(entry.getPath());
        }
        m_seekableStream.write(block.toByteArray());
        // Overwrites the directory offset slot in the header, which is only known once all entry
        // data has been written.
        m_seekableStream.seekTo(IoResFile.DIRECTORY_OFFSET_POSITION);
        IoResFile.BlockWriter offset = new IoResFile.BlockWriter();
        offset.writeLong(directoryOffset);
        m_seekableStream.write(offset.toByteArray());
        // Must come after the seek and write, since closing hands the finished archive on to the
        // final stream.
        m_seekableStream.close();
    }

    private void ensureHeader() throws IOException
    {
        if (!m_headerWritten)
        {
            m_seekableStream.write(IoResFile.header(new Date().toString()));
            m_headerWritten = true;
        }
    }

    public D2EOutputStream getOutputStream()
    {
        return m_outputStream;
    }
}
