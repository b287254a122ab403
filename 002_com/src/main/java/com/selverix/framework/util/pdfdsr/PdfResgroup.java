package com.selverix.framework.util.pdfdsr;

import com.selverix.d2e.util.ByteArrayRange;

import java.util.HashMap;

/**
 * A resgroup is a set of resources used within a PDF - things like an image for a logo.  A resgroup is a
 * collection of (unique) PDF resources which we serialise to flat bytes.
 * A resgroup is used when rebuilding a PDF from a PDF DSR. 
 * Each resource being held in a resgroup is given a key, which is just a String.
 * <br>
 * the serialised representation of a resgroup is.
 * <br>
 * %%XenosExtObj%%-1-0<br>
 * {name}<br>
 * {binary length}<br>
 * {binary data}<br>
 * &nbsp;&nbsp;OR<br>
 * %%XenosExtObj%%-END<br>
 * <br>
 * '%%XenosExtObj%%-1-0' identifies the format (version).<br>
 * '{name}' is the resource name (key).<br>
 * '{binary length}' is the number of bytes that follow, in 4 byte big endian form.<br>
 * The header and names are each terminated by a null byte.
 * <br>
 * Once we encounter the 'end' then this represents no more entries<br>
 */
public class PdfResgroup
{
    /**
     * The header and each name are read as null-terminated, byte-per-char strings and compared
     * exactly with these constants.
     */
    public final static String HEADER_VER = "%%XenosExtObj%%-1-0";
    public final static String HEADER_END = "%%XenosExtObj%%-END";
    
    /** our key (filename) */
    private String m_name;
    /** true once we have been populated */
    private boolean m_isPopulated = false;
    /** our hash  - key is the resource name-key, and the value is a ByteArrayRange */
    private HashMap<ResgroupKey, ByteArrayRange> m_resHash = new HashMap<ResgroupKey, ByteArrayRange>(30);
    
    public PdfResgroup(final String name)
    {
        m_name = name;
    }

    /** returns true if we have been populated */
    public boolean isPopulated()
    {
        return m_isPopulated;
    }
    
    /** contrary to its name this may only be called once */
    public void populate(final byte[] resgroup) throws Exception
    {
        // Called again after a successful load, this throws. After a failed load the flag stays
        // false, so populating can be tried again.
        if (m_isPopulated)
            throw new Exception("PdfResgroup may not be re-populated");

        ByteArrayRange bar = new ByteArrayRange(resgroup, 0, resgroup.length);
        this.loadResgroup(bar);
    }
    
    /** gets the byte resource for the corresponding key */
    public ByteArrayRange getResBytes(final ResgroupKey key)
    {
        return m_resHash.get(key);
    }
        
    private void loadResgroup(final ByteArrayRange bar)
    {
        StringBuilder sb = new StringBuilder(30);
        String header = this.readNullTermString(bar, sb);
        boolean lookingGood = true;
        if (!header.equals(HEADER_VER))
            throw new RuntimeException("Resource header missing is resgroup " + m_name);
        
        String resname;
        while (true)
        {
            resname = this.readNullTermString(bar, sb);
            if (resname == null)
            {
                lookingGood = false;
                break;
            }
            
            if (resname.equals(HEADER_END))
                break;
            
            int len = this.readInt(bar);
            if (len <= 0)
            {
                lookingGood = false;
                break;
            }

            // Resources are views into the caller's array, not copies. Changing that array later
            // changes the stored resources.
            ByteArrayRange res = new ByteArrayRange(bar.m_data, bar.m_offset, len);
            bar.m_offset += len;
            // The bound is >= rather than >, so a resource must be followed by at least the END
            // record; a resource ending exactly at the array end is rejected.
            if (bar.m_offset >= bar.m_length)
            {
                lookingGood = false;
                break;
            }
            
            // A duplicate name replaces the earlier resource.
            m_resHash.put(new ResgroupKey(resname), res);
        }
        
        if (lookingGood)
            m_isPopulated = true;
        else
        {
            // On a malformed resgroup, partially loaded entries are discarded so lookups never see
            // a half-loaded set.
            m_resHash.clear();
            throw new RuntimeException("Resgroup " + m_name + " ended prematurely");
        }
    }
    
    private String readNullTermString(final ByteArrayRange bar, final StringBuilder sb)
    {
        sb.setLength(0);
        while (bar.m_offset < bar.m_length)
        {
            int b = bar.m_data[bar.m_offset++] & 0xff;
            if (b == 0)
                return sb.toString();
            sb.append((char)b);
        }
        return null;
    }

    private int readInt(final ByteArrayRange bar)
    {
        // Requires more than 4 bytes left, not just 4. The -1 result is treated by the caller as
        // an error, as is a length of 0.
        if (bar.m_offset + 4 >= bar.m_length)
            return -1;
        int rc = ( (bar.m_data[bar.m_offset++] & 0xff) << 24 )
                | ((bar.m_data[bar.m_offset++]& 0xff) << 16)
                | ((bar.m_data[bar.m_offset++]& 0xff) << 8)
                | (bar.m_data[bar.m_offset++]& 0xff);
        return rc;
    }
    
    /** A resgroup key */
    public static class ResgroupKey
    {
        /** the keys underlying string */
        private CharSequence keyString;
        /** the keys hash code */
        private int hashCode;

        /** ctor */
        public ResgroupKey()
        {}
        
        private ResgroupKey(final String name)
        {
            this.reset(name);
        }
        
        /** reset this instance */
        public void reset(final CharSequence chars)
        {
            this.keyString = chars;
            int h = 0;
            for (int i=0; i < chars.length(); ++i)
                h = 31*h + chars.charAt(i);
            hashCode = h;
        }
        
        public int hashCode()
        {
            return hashCode;
        }
        
        public boolean equals(Object o)
        {
            if (o instanceof ResgroupKey)
            {
                ResgroupKey key = (ResgroupKey) o;
                // Hashes are compared before characters as a fast reject. Equality still needs
                // identical characters.
                if (key.hashCode() != this.hashCode)
                    return false;
                CharSequence cs1 = this.keyString;
                CharSequence cs2 = key.keyString;
                if (cs1.length() != cs2.length())
                    return false;
                for (int i=0; i<cs1.length(); ++i)
                {
                    if (cs1.charAt(i) != cs2.charAt(i))
                        return false;
                }
                return true;
            }
            return false;
        }
    }
}
