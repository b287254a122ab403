package com.selverix.d2e.io.iores2;

/**
 * One entry of an IORES version 2 archive: its name and path, and, once written or read, its
 * CRC-32, compression method, sizes and the offset of its data in the archive. The path is kept
 * with forward slashes, no leading slash and a trailing slash unless it is empty, so that
 * getPath() + getName() is the entry's full name.
 */
public class IoResEntry
{
    private String m_name;
    private String m_path;
    /** Where the entry's data was taken from, or null. */
    private String m_location;
    private long m_crc;
    private int m_compression;
    private long m_compressedSize;
    private long m_size;
    private long m_offset;

    public IoResEntry(String name, String path)
    {
        this(name, path, null);
    }

    /**
     * @param location where the entry's data comes from
     */
    public IoResEntry(String name, String path, String location)
    {
        m_name = name;
        m_path = normalizePath(path);
        m_location = location;
    }

    /**
     * @return the path with forward slashes, without a leading slash and, unless empty, with a
     *         trailing one: "\\a\\b" gives "a/b/", "/" gives ""
     */
    static String normalizePath(String path)
    {
        String p = (path == null) ? "" : path.replace('\\', '/');
        while (p.startsWith("/"))
        {
            p = p.substring(1);
        }
        if (p.length() > 0 && !p.endsWith("/"))
        {
            p = p + "/";
        }
        return p;
    }

    public String getName()
    {
        return m_name;
    }

    public String getPath()
    {
        return m_path;
    }

    public String getLocation()
    {
        return m_location;
    }

    public long getCrc()
    {
        return m_crc;
    }

    /**
     * @return Deflater.DEFLATED (8) or 0 for stored data
     */
    public int getCompression()
    {
        return m_compression;
    }

    public long getCompressedSize()
    {
        return m_compressedSize;
    }

    public long getSize()
    {
        return m_size;
    }

    public long getOffset()
    {
        return m_offset;
    }

    void setData(long crc, int compression, long compressedSize, long size, long offset)
    {
        m_crc = crc;
        m_compression = compression;
        m_compressedSize = compressedSize;
        m_size = size;
        m_offset = offset;
    }

    public String toString()
    {
        return m_path + m_name;
    }
}
