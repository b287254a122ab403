package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents an output stream for data that is to be placed on
 * disk, magnetic tape, etc. (A file output stream).
 */
public class D2EOutputStream extends D2EFilterOutputStream implements IIoStreamNameAvailable {
	/**
	 * Directives may be left null by the protected no-argument constructor, so readers of it must
	 * check for null as getByteCount(boolean) does.
	 */
	private Directives		  			m_directives		=null;
	private FileDef						m_filedef;
	private String						m_fdName;			// FileDef name
	private String						m_locationName;
	private boolean						m_seekAllowed		=false;
	private boolean						m_flushRequested	=false;
	private boolean    					m_dumpRequested 	=false;
	private int							m_recordCount 		=0;
	private long						m_byteCount			=0;

	private static final DebugContext	m_dc				=Debug.getDC(D2EOutputStream.class.getName());
	private static final DebugContext	m_dcWrite			=Debug.getDC(m_dc, "write");
	private static final DebugContext	m_dcClose			=Debug.getDC(m_dc, "close");

	private D2EStreamInfo				m_d2eStreamInfo;
	
	public void setD2EStreamInfo(D2EStreamInfo d2eStreamInfo) {
		m_d2eStreamInfo = d2eStreamInfo;
	}
	public D2EStreamInfo getD2EStreamInfo() {
		return m_d2eStreamInfo;
	}

	public Directives getDirectives() {
		return m_directives;
	}
	
	protected D2EOutputStream() {
	}
	/**
	 * Constructor for the FileOutputStream object.
	 */
	D2EOutputStream(Directives directives, Object[] streams, FileDef filedef, String fdName, String locationName) {
		m_directives=directives;
		m_filedef=filedef;
		m_fdName = fdName;
		m_locationName = locationName;
		// The dump flag is read once here, so changing the directives later does not turn record
		// dumping on or off for this stream.
		m_dumpRequested = m_directives.isDumpRequested();
		//
		init(streams);
		//
	}

	/**
	 * Closes this D2EOutputStream and releases any system resources
	 * associated with the stream.
	 * 
	 */
	public void close() throws IOException {
		m_dcClose.entry();
		if (m_dcClose.isEnabled(5))
			m_dcClose.log(5, "Closing <" + m_locationName + ">");
		super.close();
		m_dcClose.exit();
	}

	/** returns how many bytes have been written to this file
	 * true for first parm means add to current value of m_byteCount the number of bytes reserved for each record; 
	 * that number is the initial number (ie, 0, or 2, or 4, etc) and does not include the data length of the fields included with records  
	 */
    public long getByteCount() {
        return m_byteCount;
    }
	public long getByteCount(boolean recordReservedBytes) {
		long byteCount = m_byteCount;
		int preambleLength = 0;
		if (recordReservedBytes) {
			if (m_directives != null) { // directives may not be set
				if (m_directives.getRecordFormat() != null) {
					preambleLength = m_directives.getRecordFormat().getPreambleLength();
				}
			} else {
				preambleLength = 0;
			}
			// Adds the per-record preamble that is not part of the written data; for example 10
			// records with a 4-byte preamble add 40 bytes.
			byteCount += m_recordCount * preambleLength;
		}
		return byteCount;
	}	

	/**
	 * Returns the cache type used by this stream.
	 */
	public CacheType getCacheType() {
		return m_filedef.getCacheType();
	}

	public FileDef getFileDef() {
		return m_filedef;
	}


	public String getFileDefName() {
		return m_fdName;
	}

	/**
	 * Returns the location name of this stream.
	 */
	public String getLocationName() {
		return m_locationName;
	}

	/**
	 * Returns the base name of this stream stripping off any directory
	 * names 
	 */
	public String getBaseName() {
		String filename = m_locationName;
		if( filename != null ) {
			int index = filename.lastIndexOf('/');
			// Uses whichever separator occurs last, so both '/' and '\\' paths work; with neither
			// present the index is -1 and the whole name is kept.
			index = index > filename.lastIndexOf('\\') ? index : filename.lastIndexOf('\\');
			filename = filename.substring( index + 1 );
		}
		return filename;
	}

	/**
	 * Returns the record count for this stream.
	 */
	public int getRecordCount() {
		return m_recordCount;
	}

	/**
	 *	Returns 'true' if seek operations are supported.
	 */
	public boolean isSeekAllowed() {
		// Seek support is decided by whether the stream is seekable
		return isSeekable();
	}
	/**
	 *	Write a byte array to the current output stream location.
	 */
	public void writeAfterSeek(byte[] b) throws IOException {
		write(b);
	}
	/**
	 *	Write a byte array to the current output stream location at a specific offset for len bytes.
	 */
	public void writeAfterSeek(byte[] b, int off, int len) throws IOException {
		write( b, off, len );
	}

	/**
	 *	Read a byte array from the current output stream location.
	 */
	public int readAfterSeek(byte[] b) throws IOException {
		return read(b);
	}
	/**
	 *	Read a byte array from the current output stream location up to len bytes.
	 */
	public int readAfterSeek(byte[] b, int off, int len) throws IOException {
		return read(b, off, len);
	}

	/** 
	 * This overrides the parent method. It will be the lowest level
	 * for writing to a D2EOutputStream. It writes a byte to the underlying
	 * output stream. It also has a way to know how many bytes have
	 * been written.
	 */
	public void write(int c) throws IOException {
		m_dcWrite.entry();
		if (m_dcWrite.isEnabled(9))
			m_dcWrite.log(9, "write one byte-->" + c);

		// Single-byte writes go straight to the wrapped stream and count a byte but not a record.
		out.write(c);
		if (m_flushRequested) {
			out.flush();
		}

		// Counts bytes handed to the wrapped stream, not bytes that have reached disk.
		m_byteCount++;
		m_dcWrite.exit();
	}

	/** 
	 * This overrides the parent method. It is the next
	 * level after writing a byte.
	 */
	public void write(byte b[]) throws IOException {
		write(b, 0, b.length);
	}

	/**  
	 *  This overrides the parent method. It is the next
	 *  level after writing a byte array.
	 */               
	public void write(byte b[], int off, int len) throws IOException {
		m_dcWrite.entry();
		if (m_dcWrite.isEnabled(9))
			m_dcWrite.log(9, "write : offset=" + off + "  length=" + len);

		out.write(b, off, len);
		if (m_flushRequested) {
			// Goes through this stream's flush rather than out.flush, so a subclass override of
			// flush also runs here.
			flush();
		}

		m_byteCount += len;
		// Each array write counts as one record, whatever its length, so getRecordCount depends on
		// how callers split their writes.
		m_recordCount++;
		if (m_dumpRequested)
			Debug.dump(m_locationName, m_recordCount, b, off, len);

		m_dcWrite.exit();
	}

	/**
	 * Any data left in the buffer is flushed out.
	 */
	protected void finalize() {
		try {
			// Errors are ignored because the finalizer has no caller to report them to.
			flush();
		} catch (IOException e) {
			// ignore
		}
	}


	/**
	 * Wraps the first stream and applies the flush-after-write directive.
	 */
	private void init(Object[] streams) {
			// Only the first element of streams is used, and it must be an OutputStream or the
			// cast fails.
			super.init((OutputStream)streams[0]);

		if (m_directives.isFlushAfterWriteRequested()) {
			m_flushRequested = true;
		}

	}



	/**
	* write from input stream 
	*/
	public void write(InputStream is) throws IOException
	{
		byte buff[] = new byte[32756];
		int count = is.read(buff);
		while (count != -1)
		{
			// Each read chunk is written as its own record, so the record count depends on how the
			// input stream splits its reads.
			write(buff,0,count);
			count = is.read(buff);
		}
	}
}
