/*
 * Reads a JRIO record file as a plain byte stream. The constructor rewrites a "//DD:" member name
 * into an absolute path, checks that the file exists and opens a record input stream on it. Each
 * record is fetched whole into a reused buffer, and both read methods hand out its bytes, sharing
 * the position, length and refetch flag to track how much of the current record is left. Record
 * boundaries are not marked in the bytes returned, so consecutive records run together. seekTo
 * leaves the position alone and mark is not supported.
 */
package com.selverix.d2e.io;

import com.ibm.recordio.Directory;
import com.ibm.recordio.FileInputRecordStream;
import com.ibm.recordio.IConstants;
import com.ibm.recordio.IDirectory;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordFile;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 *  An implementation of java.io.InputStream for the Java Architecture for
 *  Record Input Output (JRIO) file system. This class relies on JRIO for
 *  its io operations.
 *
 */

public class JrioInputStream extends InputStream implements IConstants

{

    private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.JrioInputStream");
    private static final DebugContext m_dcClose = Debug.getDC(m_dc, "close");
    private static final DebugContext m_dcRead = Debug.getDC(m_dc, "read");
    private IRecordFile m_recordFile;
    private IFileInputRecordStream m_firs;
    /**
     * Reused for every record; each fetch overwrites it from index 0, so the bytes of an earlier
     * record are gone once the next record is fetched.
     */
    private byte[] m_recordBuf = new byte[32760];
    /**
     * Set from the file in the constructor and used here only in log output and toString.
     */
    private String m_recordFormat = null;
    /**
     * True when the next read must fetch a new record, and false while the current record still
     * has bytes left to hand out.
     */
    private boolean m_readAgain = true;
    /**
     * Index in m_recordBuf of the next byte to return; -1 until the first record is fetched.
     */
    private int m_currentPos = -1;
    /**
     * Byte count the record stream returned for the last fetch; a value below 0 marks end of file,
     * and it is -1 before any fetch.
     */
    private int m_currentRecordLength = -1;


    /**
     * Create an instance of JrioInputStream from a file name.
     *
     * @param  name the name of the file to be accessed.
     */

    public JrioInputStream(String name) throws FileNotFoundException, IOException
    {
        m_dc.entry();
        if (m_dc.isEnabled(9))
        {
            m_dc.log(9,"JrioInputStream parameters: file name = " + name);
        }
        // The name must be resolved before RecordFile looks it up, since a member name in DD form
        // is replaced by its absolute path.
        name = filterDDName(name);
        this.m_recordFile = RecordFile.getInstanceOf(name);
        // A missing file and a null record stream both end in IOException, so every constructed
        // instance has a non-null m_firs.
        if (m_recordFile.exists())
        {
            this.m_recordFormat = m_recordFile.getRecordFormat();
            this.m_firs = FileInputRecordStream.getInstanceOf(m_recordFile);

            if (m_dc.isEnabled(9))
            {
                m_dc.log(9,"file: " + name + " exists");
                m_dc.log(9,"file format is " + m_recordFormat);
                m_dc.log(9,"AbsolutePath: <" + m_recordFile.getAbsolutePath() + ">");
            }

            if (m_firs != null)
            {
                if (m_dc.isEnabled(9))
                {
                    m_dc.log(9," instance of IFileInputRecored created ! ");
                }
            }
            else
            {
                if (m_dc.isEnabled(9))
                {
                    m_dc.log(9,"fail to create instance of IFileInputRecored for " + name);
                }
                throw new IOException("fail to create instance of IFileInputRecored for " + name);
            }
        }
        else
        {
            if (m_dc.isEnabled(9))
            {
                m_dc.log(9,"Record file :" + name + " does not exists !");
            }
            throw new IOException("Record file :" + name + " does not exists !");
        }
        m_dc.exit();
    }


    /**
     * Only names starting with "//DD:" in any case and containing "(" are rewritten: the part
     * before "(" is upper-cased and resolved as a directory, then the upper-cased member part,
     * parentheses included, is appended to its absolute path. For "//dd:lib(mem)", "//DD:LIB" is
     * resolved and "(MEM)" is appended. Any other name is returned unchanged.
     */
    private String filterDDName(String name)
    {
        m_dc.entry();
        String rc = name;
        if (name.toUpperCase().startsWith("//DD:"))
        {
            int pos = name.indexOf('(');
            // Because the name starts with "//DD:", a "(" can only sit at index 5 or later, so
            // this test fails only when there is no "(" at all.
            if (pos > 0)
            {
                String pdsName = name.substring(0,pos).toUpperCase();
                if (m_dc.isEnabled(9))
                {
                    m_dc.log(9,"pdsName--> " + pdsName);
                }
                IDirectory dir = Directory.getInstanceOf(pdsName);
                String memberName = name.substring(pos).toUpperCase();
                if (m_dc.isEnabled(9))
                {
                    m_dc.log(9,"memberName-->" + memberName);
                }
                rc = dir.getAbsolutePath() + memberName;
                if (m_dc.isEnabled(9))
                {
                    m_dc.log(9,"Using DSN-style name of '" + rc + "' instead of '" + name + "'");
                }
            }
        }
        m_dc.exit();
        return rc;
    }


    public void close() throws IOException
    {
        m_dcClose.entry();
        if (m_dcClose.isEnabled(9))
        {
            m_dcClose.log(9,"Close JrioInputStream !");
        }
        // A failure while closing the record stream is only logged, so close never throws; m_firs
        // stays set afterwards.
        if (m_firs != null)
        {
            try
            {
                m_firs.close();
            }
            catch (IOException e)
            {
                if (m_dcClose.isEnabled(9))
                {
                    m_dcClose.log(9,"IOException happen in Close JrioInputStream !" + e.getLocalizedMessage());
                }
            }
        }
        m_dcClose.exit();
    }

    public boolean markSupported()
    {
        return false;
    }

    /**
     * Read the next byte from the file.
     */

    public int read() throws IOException
    {
        m_dcRead.entry();
        if (m_firs != null)
        {
            if (m_readAgain)
            {
                m_currentRecordLength = m_firs.read(m_recordBuf);
                if (m_dcRead.isEnabled(9))
                {
                    m_dcRead.log(9,"total bytes read ==>" + m_currentRecordLength);
                }
                // A record of two or more bytes returns its first byte now and leaves position 1
                // for later calls. For a 3-byte record, the calls return bytes 0, 1 and 2, and the
                // fourth call finds the position equal to the length and fetches the next record.
                if (m_currentRecordLength > 1)
                {
                    m_readAgain = false;
                    m_currentPos = 1;
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"return one byte-->" + m_recordBuf[0]);
                        m_dcRead.log(9,"m_currentPos-->" + m_currentPos);
                    }
                    m_dcRead.exit();
                    // Masking with 0xFF maps the signed byte into 0 to 255, so a data byte can
                    // never be mistaken for the end-of-stream value -1.
                    return m_recordBuf[0] & 0xFF;
                }
                else if (m_currentRecordLength == 1)
                {
                    // A one-byte record is used up at once, so the next call fetches again without
                    // touching m_currentPos.
                    m_readAgain = true;
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"return one byte-->" + m_recordBuf[0]);
                    }
                    m_dcRead.exit();
                    return m_recordBuf[0] & 0xFF;
                }
                else if (m_currentRecordLength == 0)
                {
                    // An empty record holds no bytes, so continue with the next one.
                    m_dcRead.exit();
                    return read();
                }
                else
                {
                    // A length below 0, the end marker, ends the stream.
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"end of file !");
                    }
                    m_dcRead.exit();
                    return -1;
                }
            }
            else
            {
                if (m_currentRecordLength == m_currentPos)
                {
                    // current record is used up, continue with the next one
                    m_readAgain = true;
                    m_dcRead.exit();
                    // Recursion reads the next record; each empty record passed over adds one
                    // nesting level, otherwise a fresh record returns directly.
                    return read();
                }
                else if (m_currentRecordLength > m_currentPos)
                {
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"return one byte-->" + m_recordBuf[m_currentPos]);
                    }
                    m_dcRead.exit();
                    // The post-increment returns the byte at the old position and moves on to the
                    // next one.
                    return m_recordBuf[m_currentPos++] & 0xFF;
                }
                else
                {
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"Error !!!");
                    }
                    m_dcRead.exit();
                    return -1;
                }
            }
        }
        else
        {
            throw new IOException("no FileInputStream return by   FileInputRecordStream.getInstanceOf(m_recordFile) !!!");
        }
    }

    /**
     * Read some number of bytes from the file and store them into
     * the provided buffer. The number of bytes actually read is
     * returned as an integer;
     */

    public int read(byte[] buffer) throws IOException
    {
        m_dcRead.entry();
        return read(buffer,0,buffer.length);
    }

    /**
     * Read some number of bytes from the file and store them into
     * the provided buffer. The number of bytes actually read is
     * returned as an integer;  length is the number to be read.
     */

    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        m_dcRead.entry();
        int rc;
        if (m_firs != null)
        {
            if (m_readAgain)
            {
                // A fresh fetch restarts at position 0, whereas the single-byte read leaves the
                // position just past the byte it returned. Both methods share these fields, so
                // calls can be mixed and continue where the other left off.
                m_currentPos = 0;
                m_currentRecordLength = m_firs.read(m_recordBuf);
                if (m_dcRead.isEnabled(9))
                {
                    m_dcRead.log(9,"total bytes read ==>" + m_currentRecordLength);
                }
            }
            // A request that fits in the rest of the record copies exactly length bytes, and a
            // read never spans two records. For a 100-byte record and a length of 40, three calls
            // return 40, 40 and 20; the third takes the else branch, and the fourth fetches a new
            // record.
            if ((m_currentRecordLength - m_currentPos) >= length)
            {
                m_readAgain = false;
                System.arraycopy(m_recordBuf, m_currentPos, buffer, offset, length);
                m_currentPos += length;
                // Consuming the record exactly marks it finished, so the next call fetches again
                // rather than returning 0 bytes.
                if (m_currentPos == m_currentRecordLength)
                {
                    m_readAgain = true;
                }
                if (m_dcRead.isEnabled(9))
                {
                    Debug.dump("return record:",0L,buffer,offset,length);
                }
                m_dcRead.exit();
                return length;
            }
            else
            {
                // Only a length of exactly -1 is taken as end of file here.
                if (m_currentRecordLength == -1)
                {
                    if (m_dcRead.isEnabled(9))
                    {
                        m_dcRead.log(9,"end of file !");
                    }
                    m_dcRead.exit();
                    return -1;
                }
                else
                {
                    // The bytes left are returned, which is 0 for an empty record; the position is
                    // reset and the flag set so that the next call fetches.
                    rc = m_currentRecordLength - m_currentPos;
                    System.arraycopy(m_recordBuf,m_currentPos,buffer,offset,rc);
                    m_currentPos = 0;
                    m_readAgain = true;
                    if (m_dcRead.isEnabled(9))
                    {
                        Debug.dump("return record:",0L,buffer,offset,rc);
                    }
                }
                m_dcRead.exit();
                return rc;
            }
        }
        else
        {
            throw new IOException("no FileInputStream return by   FileInputRecordStream.getInstanceOf(m_recordFile) !!!");
        }
    }

    /**
     * Accepts any offset and leaves the read position unchanged.
     */
    public void seekTo (long offset) throws IOException
    {

    }

    /**
     * Builds the class name followed by a name-to-value map of the runtime class's declared
     * fields, static ones included, read by reflection. Fields that raise IllegalAccessException
     * are left out, and the Hashtable keeps no fixed order.
     */
    public String toString()
    {
        Hashtable ht = new Hashtable();
        Class cls = getClass();
        Field[] flds = cls.getDeclaredFields();
        for (int i=0; i<flds.length; i++)
        {
            try
            {
                ht.put(flds[i].getName(),flds[i].get(this));
            }
            catch (IllegalAccessException e)
            {
            }
        }
        return cls.getName() + ht;
    }



}
