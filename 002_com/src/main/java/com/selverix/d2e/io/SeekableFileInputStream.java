/*
 * Reads a file opened read-only through RandomAccessFile, optionally through an IoCacheBuffer that
 * setIOCacheBufferSize turns on once. While m_ioCacheBufferSize is positive, reads, skips and
 * seeks go through the cache. In the cache, m_bytesInBuffer counts the filled bytes and
 * m_filePointer indexes the next unread one, so the caller's position is the file pointer minus
 * the filled count plus that index. Reads larger than the cache bypass it. A backward seek that
 * leaves the cache releases the cache and turns caching off, unless the whole file is held in it.
 * With no cache, each call goes straight to the file.
 */
package com.selverix.d2e.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Hashtable;

/*-
 * Seekable file input stream.
 */
public class SeekableFileInputStream extends D2EFilterInputStream
{
    /**
     * Zero means the cache is off and m_iocache is null; every cached path tests for a positive
     * value before touching m_iocache.
     */
    private int m_ioCacheBufferSize = 0;
    private IoCacheBuffer m_iocache = null;
    private RandomAccessFile m_file;
    /**
     * Scratch array reused by the single-byte read so it can take the same buffered path as array
     * reads.
     */
    private byte [] m_oneByte = new byte[1];

    /**
     * Opens the file read-only; caching stays off until setIOCacheBufferSize is called.
     */
    public SeekableFileInputStream( String name)
	throws FileNotFoundException
    {
	m_file = new RandomAccessFile( name, "r");
    }

    public SeekableFileInputStream( File file)
	throws FileNotFoundException
    {
	m_file = new RandomAccessFile( file, "r");
    }
    
    public int available() throws IOException
    {
	// Counts bytes past the file pointer, which leaves out bytes already pulled into the cache but
	// not yet consumed; the cached branch adds those back.
	int result = (int) (this.m_file.length() - this.m_file.getFilePointer());

	if(m_ioCacheBufferSize > 0)
	{
	    int inBuf = m_iocache.available();
	    result += inBuf;
	}

	return result;
    }
    
    public void close() throws IOException
    {
	m_file.close();
	
	// Zeroing the size sends any later call down the uncached branch instead of touching the now
	// null cache.
	if(m_ioCacheBufferSize > 0)
	{
	    m_iocache.release();
	    m_iocache = null;
	    m_ioCacheBufferSize = 0;
	}
    }
    
    public long getCurrentOffset( ) throws IOException
    {
	long result = m_file.getFilePointer();

        // The file pointer sits at the end of the buffered block, so subtracting the filled count
        // and adding the read index gives the caller's position: pointer 4096 with 4096 buffered
        // and index 100 yields 100.
        if(m_ioCacheBufferSize > 0)
            result = result - m_iocache.m_bytesInBuffer + m_iocache.m_filePointer;
	
	return result;
    }
    
    public boolean markSupported()
    {
	return false;
    }
    
    public int read() throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    int r = readUsingIOCache(m_oneByte, 0, 1);

	    if(r == -1)
		return r;

	    // Masks to 0..255 so a data byte of 0xff is not mistaken for the -1 end marker.
	    r = m_oneByte[0] & 0xff;

	    return r;
	}
	return m_file.read();
    }
    
    public int read( byte[] buffer) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    return readUsingIOCache(buffer, 0, buffer.length);
	}
	return m_file.read( buffer);
    }
    
    public int read( byte[] buffer, int offset, int length) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    return readUsingIOCache(buffer, offset, length);
	}
	return m_file.read( buffer, offset, length);
    }

    /**
     * Returns the number of bytes copied, or -1 only when none could be supplied; bytes drained
     * from the cache are still counted if the file then reaches its end.
     */
    private int readUsingIOCache(byte buffer[], int offset, int length) throws IOException
    {
	int result = -1;

	if(m_ioCacheBufferSize <= 0)
	    throw new IOException("ioCacheBufferSize <= 0");

	if(buffer == null)
	    throw new NullPointerException();
	else if ( (offset < 0) || (offset > buffer.length) || (length < 0) ||
		  ((offset + length) > buffer.length) || ((offset + length) < 0) )
	    throw new IndexOutOfBoundsException();

	// Optimization: check to return early with result == 0 if we can.
	if( length == 0 ) {
	    result = 0;
	    return result;
	}

	int inbuflen = m_iocache.m_bytesInBuffer - m_iocache.m_filePointer;

	// Example with an 8-byte cache holding 3 unread bytes: a request for 2 is served from the
	// cache. A request for 10 drains the 3, refills, and copies up to 7 more. A request for 20
	// drains the 3 and reads up to 17 straight from the file, leaving the cache empty.
	if(length > inbuflen)
	{
	    // The data will span the input buffer and one or more reads
	    // of the buffer.
	    if(inbuflen > 0)
	    {
		System.arraycopy(m_iocache.m_buffer, m_iocache.m_filePointer,
				 buffer, offset, inbuflen );
	    }
	    // After draining the cache, length and offset describe only what still has to come from
	    // the file.
	    length -= inbuflen;
	    offset += inbuflen;
	    
	    // Mark input buffer as empty.
	    m_iocache.m_filePointer = 0;
	    m_iocache.m_bytesInBuffer = 0;

	    if(length > m_ioCacheBufferSize)
	    {
		// The data is larger than the input buffer so
		// do a direct read of the remaining data.
		result = m_file.read(buffer, offset, length);

		// A direct read may return fewer bytes than asked; that count is added to the drained
		// bytes.
		if( result == -1)
		{
		    // Send possibly returned data.
		    result = (inbuflen > 0 ? inbuflen : -1);
		}
		else
		{
		    result += inbuflen;
		}
	    }
	    else
	    {
		// Note, result receives the number of bytes read into buffer.
		result = m_iocache.fillBuffer(m_file);
		// Near the end of the file fillBuffer can return fewer bytes than still needed, in which
		// case only those are copied.
		if( result == -1 )
		{
		    // Send possibly returned data.
		    result = (inbuflen > 0 ? inbuflen : -1);
		}
		else if (result >= length)
		{
		    System.arraycopy(m_iocache.m_buffer, m_iocache.m_filePointer,
				     buffer, offset, length);

		    // Update buffer file pointer.
		    m_iocache.m_filePointer += length;
		    result = length + inbuflen;
		}
		else {
		    // Fewer bytes available than requested; copy only those.
		    length = result;
		    System.arraycopy(m_iocache.m_buffer, m_iocache.m_filePointer,
				     buffer, offset, length);

		    // Update buffer file pointer.
		    m_iocache.m_filePointer += length;
		    result = length + inbuflen;
		}
	    }
	}
	else {
	    // All of data comes from the buffer.
	    System.arraycopy(m_iocache.m_buffer, m_iocache.m_filePointer,
			     buffer, offset, length);

	    // Update buffer file pointer.
	    m_iocache.m_filePointer += length;
	    result = length;
	}

	return result;
    }

    /**
     * Skips inside the cache when enough bytes are unread; otherwise it consumes the rest of the
     * cache and skips the remainder in the file, returning the total actually skipped.
     */
    public long skip( long amount) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    if((m_iocache.m_bytesInBuffer - m_iocache.m_filePointer) >= amount)
		return m_iocache.skip((int)amount);
	
	    int skipBuf = (m_iocache.m_bytesInBuffer - m_iocache.m_filePointer);
	    int skippedBuf = m_iocache.skip(skipBuf);

	    // A failed cache skip is reported as nothing skipped.
	    if( skippedBuf == -1)
		return 0;
	
	    amount -= skippedBuf;
	    int skippedFile = m_file.skipBytes( (int)amount );
	    // If the file cannot skip further, only the bytes consumed from the cache are reported.
	    if(skippedFile <= 0)
		return skippedBuf;

	    return (skippedBuf + skippedFile);
	}
	return m_file.skipBytes( (int)amount);
    }

    public void seekFromCurrent(long amount) throws IOException
    {
        if(m_ioCacheBufferSize > 0)
        {
            if ( amount < 0L && !isEntireFileInBuffer() )
            {
                // These two seeks rewind to the start of the buffered block and then move to the
                // caller's position plus amount, so the file pointer is on the target before the
                // cache is dropped.
                m_file.seek(m_file.getFilePointer() - this.m_iocache.m_bytesInBuffer);

                m_file.seek(m_file.getFilePointer() + this.m_iocache.m_filePointer + amount);

                // Once the cache is dropped, later calls use the file directly; because the size
                // is now zero, setIOCacheBufferSize would accept a new size.
                this.m_iocache.release();
                this.m_iocache = null;
                m_ioCacheBufferSize = 0;

                return;
            }

            int unreadBytesInBuf = this.m_iocache.m_bytesInBuffer - this.m_iocache.m_filePointer;

            // Optimize the most likely two cases.
            if(amount >= 0L && amount <= unreadBytesInBuf)
            {
                this.m_iocache.m_filePointer += amount;
            }
            else if((amount < 0L) && ((this.m_iocache.m_filePointer + amount) >= 0L) )
            {
                this.m_iocache.m_filePointer += amount;
            }
            else if (amount >= 0L)
            {
                // Moving forward past the buffered data: once the cache is emptied,
                // getCurrentOffset returns the raw file pointer, which is the end of the old
                // block. Example: pointer 4096, 4096 buffered, index 4000 and amount 500 leave 404
                // after the 96 unread bytes, so the seek goes to 4500.
                amount -= unreadBytesInBuf;
                this.m_iocache.m_bytesInBuffer = 0;
                this.m_iocache.m_filePointer = 0;
                m_file.seek(getCurrentOffset() + amount);
            }
            else if (amount < 0L)
            {
                // Rewrites amount relative to the raw file pointer so the seek reaches pointer
                // minus filled count plus index plus the original amount.
                amount += m_iocache.m_filePointer;
                amount -= m_iocache.m_bytesInBuffer;
                this.m_iocache.m_bytesInBuffer = 0;
                this.m_iocache.m_filePointer = 0;
                m_file.seek(getCurrentOffset() + amount);
            }
        }
        else
        {
            // Without a cache getCurrentOffset is just the file pointer.
            m_file.seek(getCurrentOffset() + amount);
        }
    }

    public void seekTo(long offset) throws IOException
    {
        if(m_ioCacheBufferSize > 0) {
            long currentOffset = getCurrentOffset();
            // A backward target with only part of the file buffered seeks directly and turns the
            // cache off, as seekFromCurrent does.
            if ( offset < currentOffset && !isEntireFileInBuffer() )
            {
                m_file.seek(offset);
                this.m_iocache.release();
                this.m_iocache = null;
                m_ioCacheBufferSize = 0;
                return;
            }
            int unreadBytes = m_iocache.m_bytesInBuffer - m_iocache.m_filePointer;
            if ( offset >= currentOffset)
            {
                // Diff = offset moving forward
                long diff = offset - currentOffset;
                // A forward target within the unread part only advances the index; otherwise the
                // cache is emptied so the next read refills it from the new position.
                if ( diff <= unreadBytes )
                {
                    m_iocache.m_filePointer += diff;
                }
                else
                {
                    this.m_iocache.m_bytesInBuffer = 0;
                    this.m_iocache.m_filePointer = 0;
                    m_file.seek(offset);
                }
            }
            else    // Case if ( offset < currentOffset )
            {
                // Difference = offset going backwards
                long diff = currentOffset - offset ;
                // Moving back within bytes already consumed from the cache rewinds the index
                // without touching the file.
                if ( diff <= m_iocache.m_filePointer )
                {
                    m_iocache.m_filePointer -= diff;
                }
                else
                {
                    this.m_iocache.m_bytesInBuffer = 0;
                    this.m_iocache.m_filePointer = 0;
                    m_file.seek(offset);
                }
            }
        }
        else
            m_file.seek(offset);
    }
    
    
    /**
     * Lists the readable non-null fields declared by the runtime class; nulls are skipped because
     * Hashtable rejects null values, and fields whose access check fails are left out.
     */
    public String toString( ) {
	Hashtable ht = new Hashtable();
	Class cls = getClass();
	Field [] flds = cls.getDeclaredFields();
	
	for(int i = 0; i < flds.length; i++)
	{
	    try {
		Object value = flds[i].get(this);
		if(value != null)
		    ht.put(flds[i].getName(), value);
	    } catch(IllegalAccessException iae){}
	}
	
	return (cls.getName() + ht);
    }
    
    public long getLength() throws IOException {
	return m_file.length();
    }
    
    public boolean isSeekable( ) {
	return true;
    }

    public void setIOCacheBufferSize(int ioCacheBufferSize)
    {
        // Only allow setting the buffer size once; if it has already been set, return immediately.
	if(m_ioCacheBufferSize != 0)
	    return;

	// A negative size becomes zero, which keeps the cache off and leaves the size open to a later
	// call.
	m_ioCacheBufferSize = (ioCacheBufferSize < 0 ? 0 : ioCacheBufferSize);

	long fileLen = 0;
	try {
	    fileLen = m_file.length();
	} catch (IOException ioe){fileLen = 0;}
	// The cache never exceeds the file length: asking for 65536 on a 1000-byte file gives 1000. If
	// the length cannot be read it counts as 0, so caching stays off.
	if(fileLen < m_ioCacheBufferSize)
	    m_ioCacheBufferSize = (int) fileLen;

	if(m_iocache == null && m_ioCacheBufferSize > 0)
	    m_iocache = new IoCacheBuffer(m_ioCacheBufferSize);
    }

    public int getIOCacheBufferSize()
    {
	return m_ioCacheBufferSize;
    }

    /**
     * Checks to see if the file's length is less than or equal to
     * the number of bytes in the IO Cache Buffer.
     * @return true if the file's length is less than or equal to
     * the number of bytes in the IO Cache Buffer; false otherwise.
     */
    private boolean isEntireFileInBuffer()
    {
        int fileLen = 0;

        try
        {
            fileLen = (int) m_file.length();
        }
        catch (IOException ioe){fileLen = 0;}

        // An empty file or a failed length lookup gives false, so backward seeks on such files
        // release the cache.
        if(fileLen > 0 && (m_iocache.m_bytesInBuffer >= fileLen))
            return true;

        return false;
    }
}
