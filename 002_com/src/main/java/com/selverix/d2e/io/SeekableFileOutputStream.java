/*
 * Writes a file opened read-write through RandomAccessFile, optionally collecting bytes in an
 * IoCacheBuffer that setIOCacheBufferSize turns on once. While the cache is on, writes copy into
 * it and flush it to the file whenever it fills. Reading, measuring, resizing or moving within the
 * file first flushes any pending bytes, so the file reflects every earlier write. close flushes
 * and releases the cache before closing the file.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Hashtable;

public class SeekableFileOutputStream extends D2EFilterOutputStream
{
    /**
     * Zero means the write cache is off and m_writeIocache is null; each method tests for a
     * positive value before using it.
     */
    private int m_ioCacheBufferSize = 0;
    private IoCacheBuffer m_writeIocache = null;
    private RandomAccessFile m_file;
    private byte [] m_oneByte = new byte[1];

    private static final DebugContext m_dc =
	Debug.getDC("com.selverix.d2e.io.SeekableFileOutputStream");
    private static final DebugContext m_dcSetIOCacheBufferSize =
	Debug.getDC("com.selverix.d2e.io.SeekableFileOutputStream.setIOCacheBufferSize");

    /**
     * Reading is possible because the file is opened read-write.
     */
    public boolean canRead()
    {
	return true;
    }
    
    public boolean canSetLength()
    {
	return true;
    }
    
    /**
     * Pending bytes are flushed first so they land at their place before the length changes.
     */
    public void setLength(long len) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	m_file.setLength(len);
    }
    
    /**
     * Flushes pending writes first so the read sees them.
     */
    public int read(byte b[]) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	return m_file.read(b);
    }
    
    public int read(byte b[], int off, int len)
	throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	return m_file.read(b, off, len);
    }

    /**
     * Mode "rw" creates a missing file, so the existence check also passes for new files. Append
     * then seeks to the end; otherwise the file is truncated to zero length.
     */
    public SeekableFileOutputStream(String name, boolean append)
	throws FileNotFoundException, IOException
    {
	File file = new File(name);
	
	m_file = new RandomAccessFile( file, "rw");

	if(file.exists() && file.isFile())
	{
	    if(append)
		m_file.seek(m_file.length());
	    else
		m_file.setLength(0);
	}
    }

    public SeekableFileOutputStream(File file, boolean append)
	throws FileNotFoundException, IOException
    {
	m_file = new RandomAccessFile( file, "rw");
	
	if(file.exists() && file.isFile())
	{
	    if(append)
		m_file.seek(m_file.length());
	    else
		m_file.setLength(0);
	}
    }

    public void close() throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    // Flushes without checking the count, then drops the cache so later calls take the
	    // uncached branch.
	    m_writeIocache.flush(m_file);
	    m_writeIocache.release();
	    m_writeIocache = null;
	    m_ioCacheBufferSize = 0;
	}

	m_file.close();
    }
    
    public void write(int b) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    // Reuses the scratch array so a single byte goes through the same cached path as arrays.
	    m_oneByte[0] = (byte)b;
	    writeUsingIOCache(m_oneByte, 0, 1);
	}
	else
	    m_file.write( b);
    }
    
    public void write(byte[] buffer) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    writeUsingIOCache(buffer, 0, buffer.length);
	}
	else
	    m_file.write( buffer);
    }
    
    public void write(byte[] buffer, int off, int len)
	throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	{
	    writeUsingIOCache(buffer, off, len);
	}
	else
	    m_file.write( buffer, off, len);
    }

    private void writeUsingIOCache(byte buffer[], int offset, int length)
	throws IOException
    {
	int result = -1;

	if(m_ioCacheBufferSize <= 0)
	    throw new IOException("ioCacheBufferSize <= 0");

	if(buffer == null)
	    throw new NullPointerException();
	else if ( (offset < 0) || (offset > buffer.length) || (length < 0) ||
		  ((offset + length) > buffer.length) || ((offset + length) < 0) )
	    throw new IndexOutOfBoundsException();

	// Optimization: check to return early with result == 0 (that is, do nothing)
	// if we can.
	if( length == 0 ) {
	    result = 0;
	    return;
	}

	int available;
	// Room left in the cache after its index.
	available = m_writeIocache.m_bufferSize - m_writeIocache.m_filePointer;
	// The strict comparison sends a write that exactly fills the cache to the loop, where the full
	// cache is flushed at once.
	if( length < available )
	{
	    System.arraycopy(buffer, offset, m_writeIocache.m_buffer,
			     m_writeIocache.m_filePointer, length );
	    m_writeIocache.m_bytesInBuffer += length;
	    m_writeIocache.m_filePointer += length;
	}
	else {
	    // We'll wind up looping and writing the contents of this buffer
	    // multiple times.
	    int written = 0;
	    int lengthToAdd = available;
	    while (written < length)
	    {
		if(lengthToAdd > 0)
		{
		    System.arraycopy(buffer, offset, m_writeIocache.m_buffer,
				     m_writeIocache.m_filePointer, lengthToAdd );
		    m_writeIocache.m_bytesInBuffer += lengthToAdd;
		    m_writeIocache.m_filePointer += lengthToAdd;
		    offset += lengthToAdd;
		}

		if(m_writeIocache.m_bytesInBuffer == m_writeIocache.m_bufferSize) {
		    m_writeIocache.flush ( m_file );
		}

		written += lengthToAdd;

		available = m_writeIocache.m_bufferSize - m_writeIocache.m_filePointer;

		if ( length - written >= available)
		{
		    lengthToAdd = available;
		}
		else
		{
		    lengthToAdd = length - written;
		}
	    }
	}

	return;
    }
    
    /**
     * Flushing first makes the file pointer include every byte written so far.
     */
    public long getCurrentOffset() throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	return m_file.getFilePointer();
    }
    
    public void seekFromCurrent(long amount) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);
	
	// The position is taken after the flush, so a relative move counts bytes that were still
	// pending.
	m_file.seek(getCurrentOffset() + amount);
    }
    
    public void seekTo(long offset) throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	m_file.seek(offset);
    }
    
    /**
     * Lists the readable non-null fields declared by the runtime class; nulls are skipped because
     * Hashtable rejects null values.
     */
    public String toString( )
    {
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
    
    public boolean isSeekable( )
    {
 	return true;
     }
    
    /**
     * Does nothing; cached bytes reach the file only through close or the methods that flush
     * before using the file.
     */
    public void flush()
    {
    }

    public long getLength() throws IOException
    {
	if(m_ioCacheBufferSize > 0)
	    if(m_writeIocache.m_bytesInBuffer > 0)
		m_writeIocache.flush(m_file);

	return m_file.length();
    }

    public void setIOCacheBufferSize(int ioCacheBufferSize)
    {
        // Only allow setting the buffer size once; if it has already been set, return immediately.
	if(m_ioCacheBufferSize != 0)
	    return;

	// A negative size becomes zero, leaving caching off and the size open to a later call; unlike
	// the input stream, the size is not capped by the file length.
	m_ioCacheBufferSize = (ioCacheBufferSize < 0 ? 0 : ioCacheBufferSize);

	if(m_writeIocache == null && m_ioCacheBufferSize > 0)
	    m_writeIocache = new IoCacheBuffer(m_ioCacheBufferSize);
    }

    public int getIOCacheBufferSize()
    {
	return m_ioCacheBufferSize;
    }
}
