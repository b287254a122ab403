package com.selverix.d2e.io.iores2;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IIoResFile;
import com.selverix.d2e.io.IoResException;
import com.selverix.d2e.mail.messages.IoUtilityMessageID;
import com.selverix.d2e.mail.messages.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Reads IORES version 2 archives, as IoResOutputStream writes them. Like version 1 the file is
 * made of blocks, each starting with its length (4 bytes) and its type (1 byte):
 * <ul>
 * <li>the header (type 1) at offset 0: int type, string type, a reserved byte, the version (2),
 * 8 reserved bytes, the directory offset (8 bytes), a 100 byte constant and a 100 byte date;</li>
 * <li>the data of the entries, stored or deflated, one after the other;</li>
 * <li>the directory (type 2): the entry count, then for each entry its compression method, CRC-32,
 * data offset, stored size and size (8 bytes each but the 4 byte method), and its name and path,
 * each as a length and UTF-8 bytes.</li>
 * </ul>
 * Entries are looked up by path and name, ignoring case.
 */
public class IoResFile implements IIoResFile
{
    public static final byte MSB_LSB_INT_TYPE = 1;
    public static final byte LSB_MSB_INT_TYPE = 2;
    public static final byte ASCII_STRING_TYPE = 2;
    public static final byte RES_HEADER = 1;
    public static final byte RES_DIRECTORY = 2;
    public static final int VERSION = 2;

    /** Where the header holds the directory offset. */
    static final int DIRECTORY_OFFSET_POSITION = 20;

    private static final int STRING_FIELD_LENGTH = 100;
    private static final String CONSTANT = "IORES";

    private D2EFilterInputStream m_inputStream;
    private byte m_intType = MSB_LSB_INT_TYPE;
    private String m_dateTime;
    /** The entries in directory order. */
    private List m_entries = new ArrayList();
    /** The entries by lower-case path and name. */
    private HashMap m_entriesByName = new HashMap();

    /**
     * Reads the header and the directory.
     *
     * @throws IoResException if the stream holds no IORES version 2 archive
     */
    public IoResFile(D2EFilterInputStream stream) throws IoResException
    {
        m_inputStream = stream;
        try
        {
            parseHeader();
        }
        catch (IOException e)
        {
            throwIoResException("archive header", e.getLocalizedMessage());
        }
    }

    private void parseHeader() throws IOException
    {
        m_inputStream.seekTo(0);
        readInt();
        verify(readByte(), RES_HEADER, "record type");
        m_intType = readByte();
        if (m_intType != MSB_LSB_INT_TYPE && m_intType != LSB_MSB_INT_TYPE)
        {
            throw new IOException("Invalid int type " + m_intType + " at offset 5.");
        }
        readByte(); // string type: names are UTF-8
        readByte(); // reserved
        verify(readInt(), VERSION, "version");
        readBytes(8); // reserved
        long directoryOffset = readLong();
        readFixedString(); // constant
        m_dateTime = readFixedString();

        m_inputStream.seekTo(directoryOffset);
        readInt();
        verify(readByte(), RES_DIRECTORY, "record type");
        int count = readInt();
        if (count < 0)
        {
            throw new IOException("Invalid directory size " + count + ".");
        }
        for (int i = 0; i < count; i++)
        {
            int compression = readInt();
            long crc = readLong();
            long offset = readLong();
            long compressedSize = readLong();
            long size = readLong();
            IoResEntry entry = new IoResEntry(readString(), readString());
            entry.setData(crc, compression, compressedSize, size, offset);
            m_entries.add(entry);
            m_entriesByName.put(entry.toString().toLowerCase(), entry);
        }
    }

    /**
     * @return the archive's entries, in the order they were written
     */
    public Enumeration entries()
    {
        return Collections.enumeration(m_entries);
    }

    /**
     * @param fullName the path and name, e.g. "images/widget.jpg"
     * @return the entry, or null when there is none of that name
     */
    public IoResEntry getEntry(String fullName)
    {
        String name = fullName.replace('\\', '/');
        while (name.startsWith("/"))
        {
            name = name.substring(1);
        }
        return (IoResEntry) m_entriesByName.get(name.toLowerCase());
    }

    /**
     * @return the entry's data, or null when there is no entry of that name
     */
    public InputStream getInputStream(String fullName) throws IoResException
    {
        IoResEntry entry = getEntry(fullName);
        return (entry == null) ? null : getInputStream(entry);
    }

    /**
     * @return the entry's data, inflated if it was deflated
     * @throws IoResException if the data cannot be read or does not match the entry's CRC
     */
    public InputStream getInputStream(IoResEntry entry) throws IoResException
    {
        byte[] data = null;
        try
        {
            m_inputStream.seekTo(entry.getOffset());
            byte[] stored = readBytes((int) entry.getCompressedSize());
            if (entry.getCompression() == Deflater.DEFLATED)
            {
                Inflater inflater = new Inflater(true);
                inflater.setInput(stored);
                data = new byte[(int) entry.getSize()];
                int n = 0;
                while (n < data.length)
                {
                    int inflated = inflater.inflate(data, n, data.length - n);
                    if (inflated == 0 && (inflater.finished() || inflater.needsInput()))
                    {
                        throw new IOException("Entry " + entry + " is shorter than its size " + entry.getSize() + ".");
                    }
                    n += inflated;
                }
                inflater.end();
            }
            else
            {
                data = stored;
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            if (crc.getValue() != entry.getCrc())
            {
                throw new IOException("CRC error in entry " + entry + ".");
            }
        }
        catch (IOException e)
        {
            throwIoResException("entry", e.getLocalizedMessage());
        }
        catch (DataFormatException e)
        {
            throwIoResException("entry", e.getLocalizedMessage());
        }
        return new ByteArrayInputStream(data);
    }

    /**
     * @return the date and time the archive was written
     */
    public String getDateTime()
    {
        return m_dateTime;
    }

    public void close() throws IOException
    {
        m_inputStream.close();
    }

    private void verify(int value, int expected, String what) throws IOException
    {
        if (value != expected)
        {
            throw new IOException("Invalid " + what + " " + value + " at offset "
                + m_inputStream.getCurrentOffset() + ". Expected: " + expected);
        }
    }

    private byte readByte() throws IOException
    {
        int b = m_inputStream.read();
        if (b < 0)
        {
            throw new EOFException("Unexpected end of file.");
        }
        return (byte) b;
    }

    private int readInt() throws IOException
    {
        byte[] b = readBytes(4);
        int i = 0;
        for (int k = 0; k < 4; k++)
        {
            int shift = (m_intType == MSB_LSB_INT_TYPE) ? 24 - 8 * k : 8 * k;
            i |= (b[k] & 0xff) << shift;
        }
        return i;
    }

    private long readLong() throws IOException
    {
        long high = readInt() & 0xffffffffL;
        long low = readInt() & 0xffffffffL;
        return (m_intType == MSB_LSB_INT_TYPE) ? (high << 32) | low : (low << 32) | high;
    }

    private String readString() throws IOException
    {
        int length = readInt();
        if (length < 0)
        {
            throw new IOException("Invalid string length " + length + ".");
        }
        return new String(readBytes(length), StandardCharsets.UTF_8);
    }

    private String readFixedString() throws IOException
    {
        return new String(readBytes(STRING_FIELD_LENGTH), StandardCharsets.UTF_8).trim();
    }

    private byte[] readBytes(int length) throws IOException
    {
        byte[] b = new byte[length];
        int n = 0;
        while (n < length)
        {
            int read = m_inputStream.read(b, n, length - n);
            if (read <= 0)
            {
                throw new EOFException("Unexpected end of file.");
            }
            n += read;
        }
        return b;
    }

    private void throwIoResException(String section, String exceptionMessage) throws IoResException
    {
        String locationName;
        if (m_inputStream instanceof D2EInputStream)
        {
            locationName = ((D2EInputStream) m_inputStream).getLocationName();
        }
        else
        {
            locationName = "D2ESeekableByteArrayInputStream";
        }
        throw new IoResException(new Message(IoUtilityMessageID.RESOURCE_FILE_ERROR, section, locationName, exceptionMessage));
    }

    /**
     * @return the header block, its directory offset still 0
     */
    static byte[] header(String dateTime) throws IOException
    {
        BlockWriter block = new BlockWriter(RES_HEADER);
        block.writeByte(MSB_LSB_INT_TYPE);
        block.writeByte(ASCII_STRING_TYPE);
        block.writeByte(0);
        block.writeInt(VERSION);
        block.writeLong(0);
        block.writeLong(0);
        block.writeFixedString(CONSTANT);
        block.writeFixedString(dateTime);
        return block.toByteArray();
    }

    /**
     * Builds a block (big-endian): its length and type first when it has a type.
     */
    static class BlockWriter
    {
        private ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();
        private DataOutputStream m_out = new DataOutputStream(m_bytes);
        private boolean m_typed;

        BlockWriter()
        {
        }

        BlockWriter(byte type) throws IOException
        {
            m_typed = true;
            m_out.writeInt(0);
            m_out.writeByte(type);
        }

        void writeByte(int b) throws IOException
        {
            m_out.writeByte(b);
        }

        void writeInt(int i) throws IOException
        {
            m_out.writeInt(i);
        }

        void writeLong(long l) throws IOException
        {
            m_out.writeLong(l);
        }

        void writeString(String s) throws IOException
        {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            m_out.writeInt(b.length);
            m_out.write(b);
        }

        void writeFixedString(String s) throws IOException
        {
            byte[] field = new byte[STRING_FIELD_LENGTH];
            java.util.Arrays.fill(field, (byte) ' ');
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, field, 0, Math.min(b.length, field.length));
            m_out.write(field);
        }

        byte[] toByteArray()
        {
            byte[] b = m_bytes.toByteArray();
            if (m_typed)
            {
                int length = b.length;
                b[0] = (byte) (length >>> 24);
                b[1] = (byte) (length >>> 16);
                b[2] = (byte) (length >>> 8);
                b[3] = (byte) length;
            }
            return b;
        }
    }
}
