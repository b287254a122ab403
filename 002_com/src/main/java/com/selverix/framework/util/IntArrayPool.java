package com.selverix.framework.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A helper class which creates the pool of int arrays, and takes charge of the
 * return/release of the int arrays.
 * 
 */
public class IntArrayPool
{
	
	// DebugContext (a.k.a DC) debugging object, static in all IntArrayPool instances
    private static DebugContext m_dc = Debug.getDC("com.selverix.framework.util.IntArrayPool");
    private static DebugContext m_dcBorrowBuffer = Debug.getDC("com.selverix.framework.util.IntArrayPool.borrowBuffer");
    private static DebugContext m_dcReturnBuffer = Debug.getDC("com.selverix.framework.util.IntArrayPool.returnBuffer");
    private static DebugContext m_dcTrim = Debug.getDC("com.selverix.framework.util.IntArrayPool.trim");

    /** initial capacity of the buffer lists */
    private static int BUFFER_INITIAL_COUNT = 16;
    
    /** the limit of empty arrays cached */
    private static int EMPTY_BUFFER_LIMIT = BUFFER_INITIAL_COUNT*2;
    
    /** the counter how many times the arrays are created */
    private int m_createCount = 0;
    
    /** the counter how many times the arrays created before are reused */
    private int m_reuseCount = 0;
    
    /** the counter how many times the cached arrays are trimmed */
    private int m_trimCount = 0;
    
    /** a linked list ordered by last use to delete old unused arrays (least recently used) */
    private List<int[]> m_buffersByLastUse = new LinkedList<int[]>();

    /** a list ordered by length of arrays to search for available cached arrays */
    private List<int[]> m_buffersBySize = new ArrayList<int[]>( BUFFER_INITIAL_COUNT );
    
    /** a list of cached zero-filled arrays used to clear reused buffers */
    private List<int[]> m_emptyBuffers = new ArrayList<int[]>( BUFFER_INITIAL_COUNT );
    
    /** the number of ints allocated in all cached arrays */
    private int m_currentSize = 0;
    
    /** the limit size of all arrays */
    private final int m_sizeLimit;
    
    private final int m_multiplication;
   
    /**
     * Create an instance with limit parameters for all of arrays, with
     * the multiplication factor set to be 1.
     */
    public IntArrayPool( int sizeLimit )
    {
        m_dc.entry();
        m_sizeLimit = sizeLimit;
        m_multiplication = 1;
        m_dc.exit();
    }
    
    /**
     * Create an instance with limit parameters for all of arrays, with
     * the given multiplication factor.
     */
    public IntArrayPool( int sizeLimit, int multiplication )
    {
        m_dc.entry();
        m_sizeLimit = sizeLimit;
        m_multiplication = multiplication;
        m_dc.exit();
    }
    
    /** 
     * A method to borrow a cleared int array of the given length.
     * 
     * @param len The length of the requested array.
     * @return The int array.
     */
    synchronized public int[] borrowBuffer( int len )
    {
        m_dcBorrowBuffer.entry();
        int[] buf = null;
        int[] temp = null;
        
        // at first try to borrow an existing buffer with required size
        for ( int i=0; i<m_buffersBySize.size(); i++ ) {
            temp = m_buffersBySize.get(i);
            if ( temp.length == len ) {
                // A borrowed buffer leaves both lists and the size count, so the caller owns it
                // until it is given back with returnBuffer.
                m_buffersBySize.remove(i);
                m_buffersByLastUse.remove(temp);
                m_currentSize -= temp.length;
                buf = temp;
                break;
            }
        }
        
        if ( buf != null ) {
            // try to find an empty array of the same length in the empty pool
            int[] emptyBuf = null;
            for ( int j=0; j<m_emptyBuffers.size(); j++ ) {
                temp = m_emptyBuffers.get(j);
                if ( temp.length == len ) {
                    emptyBuf = temp;
                    break;
                }
            }
            if ( emptyBuf == null ) {
                // if no cached available array is found, create a brand new array
                emptyBuf = new int[len];
                m_emptyBuffers.add(emptyBuf);
                m_currentSize += len;
                // adjust the storage of cache
                if ( m_emptyBuffers.size() > EMPTY_BUFFER_LIMIT ) {
                    m_currentSize -= m_emptyBuffers.get(0).length;
                    m_emptyBuffers.remove(0);
                }
            }
            // clear the reused buffer by copying the empty array into it
            System.arraycopy(emptyBuf, 0, buf, 0, len);
            m_reuseCount ++;
        } else {
           // In case no proper buffer exists(But do not cache the buffer here)
           buf = new int[len];
           m_createCount ++;
        }
        
        if ( m_dcBorrowBuffer.isEnabled( 9 )) {
            m_dcBorrowBuffer.log( 9 , "The buffer is created at " + m_createCount + " times, while the buffers in pool are reused at " + m_reuseCount + " times.");
        }
        
        m_dcBorrowBuffer.exit();
        return buf;  
    }
    
    /**
     * A method to return a buffer and keep it in the cache pool
     * 
     * @param buf The buffer to be returned
     */
    synchronized public void returnBuffer( int[] buf )
    {
        m_dcReturnBuffer.entry();
        // buffers that are null or exceed the size limit are not cached
        if ( buf == null || buf.length > m_sizeLimit ) return;
        
        
        
        // find out where the buf is to added into cached m_bufferBySize list
        int pos = Collections.binarySearch(m_buffersBySize, buf, BUF_COMPARATOR);
        // binarySearch returns -(insertion point) - 1 when there is no match. For example, -3
        // becomes 2. On a match, pos is some index holding that length, not necessarily the first.
        if ( pos < 0 ) pos = -pos - 1;
        
        // avoid the duplication of same buffers, even different buffers of same length
        // can be HERE
    	boolean addit = false;
    	int[] temp = null;
    	// A new array is cached unless the m_multiplication slots starting at pos already hold
    	// arrays of the same length. This caps duplicates of one length at about m_multiplication.
    	// With factor 1, a second array of a cached length is dropped.
    	for ( int i=pos; i<pos+m_multiplication; i++ ) {
    	    temp = null;
    	    if ( m_buffersBySize.size() > i ) temp = m_buffersBySize.get(i);
    	    if ( temp == null ) addit = true;
    	    else if ( temp.length != buf.length ) addit = true;
    	    // if with addit true, break and assign the array to the cache
    	    if ( addit ) {
                m_buffersBySize.add(pos, buf);
                m_buffersByLastUse.add(buf);
                m_currentSize += buf.length;
    	        break;
    	    }
    	}
        
        // test if the int array pool needs to be trimmed
        trim();
        
        m_dcReturnBuffer.exit();
    }
    
    /**
     * Trim the int array pool
     */
    synchronized private void trim()
    {
        m_dcTrim.entry();
        
        //...until array's size is within the limit
        while ( m_currentSize > m_sizeLimit ) {
            // at first trim it by the linked list ordered by time of use
            int[] buf = m_buffersByLastUse.remove(0);
            // remove(Object) on int[] matches by identity, so only this exact array is dropped.
            m_buffersBySize.remove(buf);
            m_currentSize -= buf.length;
            m_trimCount ++;
        }
        
        if ( m_dcTrim.isEnabled( 9 )) {
            m_dcTrim.log( 9 , "There are " + m_currentSize + " ints allocated across " + m_buffersBySize.size()+" int arrays inside pool(Size Limit = " + m_sizeLimit + "; Trimed Times = " + m_trimCount + ").");
        }
        
        m_dcTrim.exit();
    }

    /**
     * A static finalization of comparator to search for suitable int arrays in the sorted
     * list - int arrays are equivalent if they have same size. 
     */
    final static protected Comparator<int[]> BUF_COMPARATOR = new Comparator<int[]>() {
        public int compare(int[] lhs, int[] rhs) {
            // Subtracting lengths cannot overflow because array lengths are never negative.
            return lhs.length - rhs.length;
        }
    };
}
