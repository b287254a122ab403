package com.selverix.framework.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides the byte array.
 *
 */
public class ByteArrayPool
{

    /** Dev Log. */
    private static DebugContext m_dc = Debug.getDC(
            "com.selverix.framework.util.ByteArrayPool");

    private static DebugContext m_dcBorrowBuffer = Debug.getDC(
            "com.selverix.framework.util.ByteArrayPool.borrowBuffer");

    private static DebugContext m_dcReturnBuffer = Debug.getDC(
            "com.selverix.framework.util.ByteArrayPool.returnBuffer");

    private static DebugContext m_dcTrim = Debug.getDC(
            "com.selverix.framework.util.ByteArrayPool.trim");

    // CHECKSTYLE:OFF        
    /** Buffer Initial Count.*/
    private static int BUFFER_INITIAL_COUNT = 16;

    /** Empty Buffer Limit.*/
    private static int EMPTY_BUFFER_LIMIT = 32;
    // CHECKSTYLE:ON
    
    /** Create Count.*/
    private int m_createCount = 0;
    /** Reuse Count. */
    private int m_reuseCount = 0;
    /** Trim Count. */
    private int m_trimCount = 0;
    /** Buffer Last used.*/
    // CHECKSTYLE:OFF
    private List<byte[]> m_buffersByLastUse = new LinkedList<byte[]>();
    /** Buffer Size.*/
    private List<byte[]> m_buffersBySize = new ArrayList<byte[]>(BUFFER_INITIAL_COUNT);
    /** Empty Buffers.*/
    private List<byte[]> m_emptyBuffers = new ArrayList<byte[]>(BUFFER_INITIAL_COUNT);
    // CHECKSTYLE:ON
    /** Current Size. */
    private int m_currentSize = 0;
    /** Size Limit.*/
    private final int m_sizeLimit;
    /** Multiplication.*/
    private final int m_multiplication;

    /** Buffer Comparator.*/
    protected static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {

        // Orders buffers by length only, so equal-length buffers compare as equal for
        // binarySearch.
        public int compare(byte[] lhs, byte[] rhs)
        {
            return lhs.length - rhs.length;
        }
    };

    /**
     * Instantiates a new buffer pool object with default size multiplier.
     * @param sizeLimit the size limit
     */
    public ByteArrayPool(int sizeLimit)
    {
        m_dc.entry();

        m_sizeLimit = sizeLimit;
        m_multiplication = 1;

        m_dc.exit();
    }

    /**
     * Instantiates a new buffer pool.
     * @param sizeLimit the size limit
     * @param multiplier the multiplier for requested size
     */
    public ByteArrayPool(int sizeLimit, int multiplier)
    {
        m_dc.entry();

        m_sizeLimit = sizeLimit;
        m_multiplication = multiplier;

        m_dc.exit();
    }

    /**
     * <p>
     * Borrow a buffer from the pool if available, otherwise if none of size available will allocate new one
     * </p>.
     * @param len
     *            the expected size of the byte array.
     * @return the requested byte array
     */
    public synchronized byte[] borrowBuffer(int len)
    {
        m_dcBorrowBuffer.entry();
        byte[] buf = null;
        byte[] temp = null;
        // Only an exact length match is reused; a larger pooled buffer is never handed out for a
        // smaller request.
        for (int i = 0; i < m_buffersBySize.size(); i++)
        {
            temp = m_buffersBySize.get(i);
            if (temp.length != len)
            {
                continue;
            }
            m_buffersBySize.remove(i);
            m_buffersByLastUse.remove(temp);

            m_currentSize -= temp.length;
            buf = temp;
            break;
        }
        // A reused buffer still holds old data, so it is zeroed by copying from an all-zero buffer
        // of the same length.
        if (buf != null)
        {
            byte[] emptyBuf = null;
            for (int j = 0; j < m_emptyBuffers.size(); j++)
            {
                temp = m_emptyBuffers.get(j);
                if (temp.length == len)
                {
                    emptyBuf = temp;
                    break;
                }
            }
            // Zero buffers are cached per length and count toward m_currentSize; beyond 32 the
            // oldest is dropped.
            if (emptyBuf == null)
            {
                emptyBuf = new byte[len];
                m_emptyBuffers.add(emptyBuf);
                m_currentSize += len;
                if (m_emptyBuffers.size() > EMPTY_BUFFER_LIMIT)
                {
                    // The removed zero buffer is not in m_buffersByLastUse, so trim can never
                    // evict it.
                    m_currentSize -= m_emptyBuffers.get(0).length;
                    m_emptyBuffers.remove(0);
                }
            }
            System.arraycopy(emptyBuf, 0, buf, 0, len);
            m_reuseCount++;
        }
        else
        {
            buf = new byte[len];
            m_createCount++;
        }

        if (m_dcBorrowBuffer.isEnabled(9))
        {
            m_dcBorrowBuffer.log(9, "The buffer is created at "
                    + m_createCount + " times, while the buffers in pool are reused at "
                    + m_reuseCount + " times.");
        }

        m_dcBorrowBuffer.exit();

        return buf;
    }

    /**
     * <p>
     * Return the buffer back into the pool so it can be used again
     * </p>.
     * @param buf
     *            the byte array to return to the pool
     */
    public synchronized void returnBuffer(byte[] buf)
    {
        m_dcReturnBuffer.entry();
        if (buf == null)
        {
            return;
        }
        // Buffers larger than the whole limit are dropped rather than pooled, since trim would
        // evict them straight away.
        if (buf.length > m_sizeLimit)
        {
            return;
        }
        // Finds where buf sorts by length so m_buffersBySize stays ordered for later searches.
        int pos = Collections.binarySearch(m_buffersBySize, buf, BUF_COMPARATOR);

        // CHECKSTYLE:OFF
        if (pos < 0)
        {
            pos = -pos - 1;
        }
        // CHECKSTYLE:ON
        boolean addit = false;
        byte[] temp = null;
        // CHECKSTYLE:OFF
        for (int i = pos; i < pos + m_multiplication; i++)
        {
           temp = null;
            if (m_buffersBySize.size() > i)
            {
               temp = m_buffersBySize.get(i);
            }
            
            if (temp == null)
            {
                addit = true;
            }
            else if (temp.length != buf.length)
            {
                addit = true;
            }
            if (addit)
            {
                // The same buffer goes into both lists, and trim relies on them holding the same
                // set.
                m_buffersBySize.add(pos, buf);
                m_buffersByLastUse.add(buf);

                m_currentSize += buf.length;
                break;
            }
        }
        // CHECKSTYLE:ON
        trim();

        m_dcReturnBuffer.exit();
    }

    /**
     * Trim the pool size according to the size limit.
     */
    private synchronized void trim()
    {
        m_dcTrim.entry();

        // Get the first buffer in the list by last time used, which is the least recently used one.
        byte[] buf = null;
        // Evicts least recently returned buffers first until the total is within the limit.
        while (m_currentSize > m_sizeLimit)
        {
            // CHECKSTYLE:OFF
            buf = m_buffersByLastUse.remove(0);
            // CHECKSTYLE:ON
            m_buffersBySize.remove(buf);
            m_currentSize -= buf.length;

            m_trimCount++;
        }

        if (m_dcTrim.isEnabled(9))
        {
            m_dcTrim.log(9, "There are " + m_currentSize
                    + " bytes allocated across "
                    + m_buffersBySize.size() + " byte arrays inside pool"
                    + "(Size Limit = " + m_sizeLimit + "; Trimed Times = "
                    + m_trimCount + ").");
        }

        m_dcTrim.exit();
    }

}
