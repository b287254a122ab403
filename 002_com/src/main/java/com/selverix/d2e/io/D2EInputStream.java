package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;

/*
 * The D2EInputStream is the D2E fundamental implementation of an InputStream.
 * 
 * It wraps another stream, counts the bytes and reads passing through it
 * and applies the skip and dump directives.
 */
public class D2EInputStream extends D2EFilterInputStream implements IIoStreamNameAvailable  
{
	/**
	 * Counts bytes and reads passing through, applies skip start and skip length, and can hex-dump
	 * each block read.
	 */
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.D2EInputStream");
    private static final DebugContext m_dcClose = Debug.getDC(m_dc,"close");

    private Directives m_directives = null;

	// filedef of the stream
	private FileDef m_filedef;
	// name of the filedef entity
	private String m_fdName;
    private D2EStreamInfo m_d2eStreamInfo;
	
	/*
	 *	Variables for handling skip logic
     */
    private boolean m_dumpRequested = false;
	private boolean m_skipRequested = false;
	/**
	 * Acts as an end-of-data limit: once m_byteCount reaches it, reads return -1 without touching
	 * the wrapped stream.
	 */
	private long m_skipLength = Long.MAX_VALUE; // Long.MAX_VALUE means no length limit

    /**
     * Sets the stream's D2EStreamInfo.
     *
     * @param d2eStreamInfo The stream info.
     */
	public void setD2EStreamInfo(D2EStreamInfo d2eStreamInfo) {
		m_d2eStreamInfo = d2eStreamInfo;
	}


    /**
     *	Retrieves the stream's D2EStreamInfo.
     *
     *  @return The stream info.
     */
    public D2EStreamInfo getD2EStreamInfo() {
    	return m_d2eStreamInfo;
    }

	D2EInputStream(Directives directives, Object [] streams, FileDef filedef, String fdName, String locationName) 
		throws IOException 
    {
        m_directives = directives;
		m_filedef = filedef;
		m_fdName = fdName;
		m_locationName = locationName;

		// The flags are copied once here, so later changes to the directives object have no effect
		// on this stream.
		m_dumpRequested = m_directives.isDumpRequested();
		m_skipRequested = m_directives.isSkipRequested();

		// Must run after the directives and flags are set, because init reads m_skipRequested.
		init( streams );

	}



	/**
	 * default Constructor for subclasses
	 * */
	public D2EInputStream() {

	}

	/**
	 * Retrieves the stream's Directives object.
	 * 
	 * @return The Directives object.
	 */
	public Directives getDirectives() {
		return m_directives;
	}

	/**
	 * Closes the stream.
	 * 
	 * @throws IOException If an error occurs closing the stream.
	 */
	@Override
	public void close()
		throws IOException
    {
        DebugContext dc = m_dcClose;
        dc.entry();
        if ( dc.isEnabled(5) ) {
            // Log what was closed...
            dc.log(5, "Closing <" + m_locationName + ">" );
        }
        super.close();
        dc.exit();
	}

	/**
	 * Retrieves the stream's byte count.
	 * 
	 * @return The count of bytes read through the stream.
	 */
	public long getByteCount() {
		return m_byteCount;
	}

	/**
	 * Retrieves the stream's cache type.
	 * 
	 * @return The cache type.
	 */
	public CacheType getCacheType() {
		return m_filedef.getCacheType();
	}

	/**
	 * Retrieves the stream's FileDef object.
	 * 
	 * @return The FileDef object.
	 */
	public FileDef getFileDef() {
		return m_filedef;
	}

	/**
	 * Retrieves the stream's filedef name.
	 * 
	 * @return The stream's filedef name.
	 */
	public String getFileDefName() {
		return m_fdName;
	}



	/**
	 * Retrieves the stream's location name.
	 * 
	 * @return The location name.
	 */
	@Override
	public String getLocationName() {
		// A sequence of files reports the name of the file currently being read, not the name
		// given at construction.
		if (isMultiStream()) {
			FileListSequenceInputStream flsis =  ((FileListSequenceInputStream)m_inCastedToD2EFilter);
			return flsis.getLocationName();
		} else {
			return m_locationName;
		}
	}

	/**
	 * Retrieves the stream's record count.
	 * 
	 * @return The count of buffer reads that have been processed by the stream.
	 */
	public int getRecordCount() {
		return m_recordCount;
	}

	/**
	 * Indicates whether a seek is allowed for the stream.
	 * 
	 * @return TRUE if the stream is seekable; FALSE otherwise.
	 */
	public boolean isSeekAllowed() {
		return isSeekable();
	}


	/*
	 *  Encapsulating the IO of the wrapped stream so that it happens here is needed
	*/
	@Override
	public int read() throws IOException {
		// m_recordCount is not incremented here, so only buffer reads count as records.
		if ( m_byteCount >= m_skipLength) { // return here -- no more data need
			return -1;
		} else {
			int b = in.read();
			if (b != -1) m_byteCount++;
			return b;
		}
	}

	/**
	 * Reads a buffer of data.
	 * 
	 * @param buffer The buffer to read data into.
	 * @return The number of bytes read.
	 * @throws IOException If an error occurs reading from the stream.
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		return read( buffer, 0, buffer.length );
	}

	/**
	 * Reads a section of a buffer of data.
	 * 
	 * @param buffer The buffer to read data into.
	 * @param offset The position within the buffer to start filling.
	 * @param length The maximum number of bytes to read.
	 * @return The number of bytes read
	 * @throws IOException If an error occurs reading from the stream.
	 */
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		// A buffer read is shortened so that it does not pass the limit: with a limit of
		// 100, 90 bytes already read and a request for 50, only 10 are returned.
		if ( m_byteCount >= m_skipLength) { // return here -- no more data need

			return -1;
		} else {
			length = (int) Math.min(length, m_skipLength - m_byteCount);
			int size = in.read(buffer, offset, length);
			if (size>=0) {
				// Any non-negative result counts as a record, including a zero-length read.
				m_recordCount++;
				m_byteCount+= size;

				//
				//		dump processing
				//
				if (m_dumpRequested) {
					// The record number is the count after incrementing, so dumps are numbered
					// from 1.
					Debug.dump(m_locationName, m_recordCount, buffer, offset, size);
				}
			}
			return size;
		}
	}

	//
	//	instance variables
	//
		
	//
	// count of buffer reads and of bytes read
	//	
	private int m_recordCount = 0;
	private long m_byteCount = 0;


	/**
	 * Initializes the stream.
	 * 
	 * @param streams Array of streams; the stream at index 0 is wrapped.
	 * @throws IOException If an I/O error occurs.
	 */
	private void init(Object [] streams)
    throws IOException
    {
        //
        // Initialize the parent class.
        //
        super.init( (InputStream) streams[0] );



		// The skipped start bytes are not counted in m_byteCount. This matters for the limit:
		// start 200 with length 50 ends reading 50 bytes after the skip.
		if (m_skipRequested) {
			long length = m_directives.getSkipLength();
			// A zero or negative length keeps the default, so reading is unlimited.
			if (length > 0) {
				m_skipLength = length;
			}
			long start = m_directives.getSkipStart();

			if (isSeekable()) {
				seekTo(start);
			} else {
				// skip may move fewer bytes than asked, so it is repeated until the start is
				// reached or the data ends.
				long remaining = start;
				while (remaining > 0) {
					long n = skip(remaining);
					if (n <= 0) {
						if (in.read() == -1) {
							break;
						}
						n = 1;
					}
					remaining -= n;
				}
			}
		}

    }

	/**
	 * The same as read(). The name only marks reads that follow a seek.
	 */
	public int readAfterSeek() throws IOException {
		return read();
	}

	public int readAfterSeek(byte[] b) throws IOException {
		return read(b);
	}

	public int readAfterSeek(byte[] b, int off, int len) throws IOException {
		return read(b, off, len);
	}


}
