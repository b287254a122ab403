package com.selverix.d2e.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Class that implements the wrapper for the <code>ByteArrayOutputStream</code> class 
 * with the methods of the <code>Seekable</code> interface. 
 */
public class SeekableByteArrayOutputStream extends D2EFilterOutputStream
{
	
	/**
	 * The <code>ByteArrayOutputStream</code> instance that is the subject of this wrapper.
	 */
	private ByteArrayOutputStream m_outputStream;
	/**
	 * The offset of seeker in the stream. 
	 */
	private long m_offset;

	/**
	 * Default constructor of the <code>SeekableByteArrayOutputStream</code> class.
	 */
	public SeekableByteArrayOutputStream()
	{
		m_offset = 0;
		m_outputStream = new ByteArrayOutputStream();
	}
	
	/**
	 * Constructor with the initial size of the internal buffer.
	 * 
	 * @param size - initial size of the internal buffer.
	 */
	public SeekableByteArrayOutputStream(int size)
	{
		m_offset = 0;
		m_outputStream = new ByteArrayOutputStream(size);
	}
	
	/**
	 * Flushes this stream. 
	 */
	public void flush()
	{
	}


	/**
	 * Determines whether the current stream supports reading. 
	 * @return Returns <code>true</code> if the current stream supports reading; 
	 * otherwise <code>false</code>. 
	 */
	public boolean canRead()
	{
		return false;
	}


	/**
	 * Determines whether the current stream supports seeking.  
	 * @return Returns <code>true</code> if the current stream supports seeking; 
	 * otherwise <code>false</code>. 
	 */
	public boolean isSeekable()
	{
		return true;
	}


	/**
	 * Determines whether you can explicitly set the number of bytes in the current stream. 
	 * @return When overridden in a derived class, it is supposed to return <code>true</code> 
	 * if SetLength can be called on the current stream; 
	 * otherwise <code>false</code>. 
	 */
	public boolean canSetLength()
	{
		return true;
	}


	/**
	 * Closes the current stream and the wrapped byte array stream.
	 */
	public void close() throws IOException
	{
		flush();
		m_outputStream.close();
	}

	public void setLength(long len) throws IOException
	{
		if (canSetLength())
		{
			// Lengths must lie in 0..Integer.MAX_VALUE since the backing stream is int-sized.
			if ( !(len > -1) || !(len <= Integer.MAX_VALUE) )
			{
				throw new IOException("Illegal lenght of the stream.");
			}
			byte[] content = m_outputStream.toByteArray();
			m_outputStream.reset();
			// Shrinking truncates and moves the offset to the new end; a larger length leaves
			// content unchanged, so nothing is padded.
			if (len <= content.length)
			{
				// Set the lenght is less then size of the stream content.
				m_outputStream.write(content, 0, (int)len);
				m_offset = m_outputStream.size();
			}
			else
			{
				// Length is bigger then size of the stream content.
				m_outputStream.write(content);
			}
		}
		else
		{
			throw new IOException("setLength method is not allowed.");
		}
	}

	/**
	 * Length of the stream. 
	 * @return return value of the 'Length' property of the current stream.
	 */
	public long getLength() throws IOException
	{
		return m_outputStream.size();
	}
	

	/**
	 * Resets current stream. 
	 */
	public void reset()
	{
		m_outputStream.reset();
	}
	
	public byte[] toByteArray()
	{
		return m_outputStream.toByteArray();
	}

	/**
	 * Reads a block of bytes from the stream and writes the data in a given buffer.
	 * @param b - the buffer to read the data into.
	 * @return Returns an <code>int</code> value representing the total number of 
	 * bytes read into the buffer.  If the end of the stream is reached, Read 
	 * returns -1. 
	 */
	public int read(byte[] b) throws IOException
	{
		if (m_offset >= m_outputStream.size())
		{
			return -1;
		}
		else
		{
			long currentOffset = m_offset;
			int available = (int)(m_outputStream.size() - currentOffset);
			int bytesToRead;
			if (available >= b.length)
			{
				bytesToRead = b.length;
			}
			else
			{
				bytesToRead = available;
			}
			System.arraycopy(m_outputStream.toByteArray(), (int)currentOffset, b, 0, bytesToRead);
			m_offset += bytesToRead;
			return bytesToRead;
		}
	}
	
	/**
	 * Reads a block of bytes from the stream and writes the data in a given buffer.
	 * This method reads from the byte array, starting at the reference
     * specified by the <I>m_offset</I> property, into <I>b</I> starting at <I>off</I>.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		// off is the target position in b; at most len bytes are copied.
		long currentOffset = m_offset;
		if (currentOffset >= m_outputStream.size())
		{
			return -1;
		}
		else
		{
			int available = (int)(m_outputStream.size() - currentOffset);
			int bytesToRead;
			if (available >= len)
			{
				bytesToRead = len;
			}
			else
			{
				bytesToRead = available;
			}
			System.arraycopy(m_outputStream.toByteArray(), (int)currentOffset, b, off, bytesToRead);
			// set the current position
			m_offset += bytesToRead;
			return bytesToRead;
		}
	}

	/**
	 * Writes a byte to the stream and advances the current position by one byte.
	 * @param b - the byte to be writted. 
	 */
	public void write(int b) throws IOException
	{
		byte[] buffer = new byte[1];
		buffer[0] = (byte)(b & 0xFF);
		write(buffer);
	}

	/**
	 * Writes a sequence of bytes to the stream and advances the current position 
	 * by that number of bytes.
	 * @param buffer - an array of bytes.  This method copies all bytes from 
	 * <I>buffer</I> to the stream.  
	 */
	public void write(byte[] buffer) throws IOException
	{
		write(buffer, 0, buffer.length);
	}

	/**
	 * Writes a sequence of bytes to the stream and advances the current position 
	 * by that number of bytes.
	 * @param buffer - an array of bytes.  This method copies <I>len</I> bytes from 
	 * <I>buffer</I> to the stream.
	 * @param off - the zero-based byte offset in <I>buffer</I> at which to begin copying 
	 * bytes to the stream.
	 * @param len - the number of bytes to be written to the current stream. 
	 */
	public void write(byte[] buffer, int off, int len) throws IOException
	{
		// At the end the bytes simply append and the offset follows the size.
		if (m_offset >= m_outputStream.size())
		{
			m_outputStream.write(buffer, off, len);
			m_offset = m_outputStream.size();
		}
		else
		{
			// Inside the content the whole array is copied, patched and rewritten, so each such
			// write costs the full stream size.
			byte[] content = m_outputStream.toByteArray();
			if (m_offset + len <= m_outputStream.size())
			{
				System.arraycopy(buffer, off, content, (int)m_offset, len);
			}
			else
			{
				// An overwrite past the end grows the content to exactly offset+len bytes.
				byte[] newContent = new byte[(int)m_offset + len];
				System.arraycopy(content, 0, newContent, 0, content.length);
				System.arraycopy(buffer, off, newContent, (int)m_offset, len);
				content = newContent;
			}
			m_outputStream.reset();
			m_outputStream.write(content);
			m_offset += len;
		}
	}
	
	/**
	 * Gets the position in the stream of a seeker to current offset.
	 */
	public long getCurrentOffset() throws IOException
	{
		return m_offset;
	}
	
	/**
	 * Moves the seeker to a new offset atop the current position using 
	 * a byte offset.
	 */
	public void seekFromCurrent(long amount) throws IOException
	{
		// Seeking relative to the current offset is clamped into 0..size rather than failing.
		m_offset += amount;
		if (m_offset < 0)
		{
			m_offset = 0;
		}
		else if (m_offset > m_outputStream.size())
		{
			m_offset = m_outputStream.size();
		}
	}
	
	/**
	 * Moves the seeker in the stream to a specified offset in the stream.
	 */
	public void seekTo(long offset) throws IOException
	{
		// A negative target fails, while one past the end is clamped to the size.
		if (offset < 0)
		{
			throw new IOException("Error seeking to a negative offset.");
		}
		if (offset > m_outputStream.size())
		{
			m_offset = m_outputStream.size();
		}
		else
		{
			m_offset = offset;
		}	
	}
	
	/**
	 * Lists the declared fields of the class with their values.
	 */	
	public String toString() 
	{ 
		// We cache the class's fields in the table
		Hashtable ht = new Hashtable(); 
		
		// Get the list of fields
		Class c = this.getClass(); 
		Field[] flds = c.getDeclaredFields(); 
	
		for (int i = 0; i < flds.length; i++) 
		{
			try 
			{ 
				// We add to the cache the current field
				// getting the name and the value
				ht.put(flds[i].getName(),flds[i].get(this)); 
			} 
			catch (IllegalAccessException iae) {} 
		} 
		return c.getName() + ht; 
	} 	
}
