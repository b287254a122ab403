package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.ExceptionUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered input that can copy every byte delivered to the caller into memory between startSaving
 * and stopSaving.
 */
class DataSaverInputStream extends BufferedInputStream implements
		IDataSaver {

	/* Used when saving */
	private ByteArrayOutputStream m_savedData = null;

	/* Tells when the data is being saved */
	private boolean m_saving = false;

	private int m_bytesSaved = 0;
	
	/*
     * Return the size of the buffer for this input stream.
     */
	int getBufferSize( ) {
		return(super.buf.length);
	}
	
	/*
     * Return the bytes saved so far.
     */
	@Override
	public int getBytesSaved( ) {
		
		return (m_savedData != null ? m_savedData.size( ) : 0);
	}
	
	int getCount( ) {
		
		// Bytes already buffered but not yet consumed.
		return(super.count - super.pos);
	}
	
	/*
	 * Tells when the stream is saving data.
	 */
	@Override
	public boolean isSaving( ) {

		return (m_saving);
	}

	/**
     * This method tells whether the underlying input stream allows seek
     * repositioning. Always false.
     */
    public boolean isSeekAllowed( ) {
    	
    	return false;
    }

	/**
	 * Puts one byte back if possible
	 */
	void putBack( ) {
		
		// Moving pos back lets the last byte be read again; a byte already saved is dropped from
		// the saved data so that it is saved only once when re-read.
		if (pos > 0) {
			pos--;
			if (m_saving && m_savedData.size( ) > 0) {
				byte[] saved = m_savedData.toByteArray( );
				m_savedData.reset( );
				m_savedData.write(saved, 0, saved.length - 1);
			}
		}
	}
	
	/**
	 * Creates a <code>BufferedInputStream</code> and saves its argument, the
	 * input stream <code>in</code>, for later use. An internal buffer array is
	 * created and stored in <code>buf</code>.
	 *
	 * @param in
	 *            The stream to be opened.
	 */
	public DataSaverInputStream(final InputStream in) {
		
		super(in);
	}

	/**
	 * Creates a <code>BufferedInputStream</code> with the specified buffer size,
	 * and saves its argument, the input stream <code>in</code>, for later use.
	 * An internal buffer array of length <code>size</code> is created and
	 * stored in <code>buf</code>.
	 * 
	 * @exception IllegalArgumentException
	 *                If size <= 0.
	 * @param in
	 *            The stream to be opened
	 * @param size
	 *            The initial size of the buffer
	 */
	public DataSaverInputStream(final InputStream in, int size) {
		super(in, size);
	}

	/**
     * See the general contract of the <code>read</code> method of <code>InputStream</code>.
     *
     * @return the next byte of data, or <code>-1</code> if the end of the stream is reached.
     * @exception  IOException  if an I/O error occurs.
     */
	@Override
	public int read( ) throws IOException {
		
		int b = super.read( );
			
		// End of stream (-1) is never recorded.
		if (b != -1 && m_saving)
			m_savedData.write(b);
			
		return (b);
	}

	/**
     * Read bytes into an array. The inherited implementation delegates to
     * the three-argument read, which already saves the bytes read.
     */
	@Override
    public int read(final byte[] b) throws IOException {

		// No saving here, because the inherited call goes through the three-argument read, which
		// saves; saving here too would store the bytes twice.
		int size = super.read(b);
		
		return size;
	}

	/**
     * Read bytes into an array.
     */
	@Override
    public int read(final byte[] b, final int off, final int len) throws IOException {

		int size = 0;
		
		try {

			// An exception is printed and passed on to the caller.
			size = super.read(b, off, len);
			
		} catch (Exception e) {
			
			System.out.println(ExceptionUtil.getFullString(e));
			throw e;
			
		}
		
		// Only the bytes actually delivered, off to off+size, are saved.
		if (size != -1 && m_saving)
			m_savedData.write(b, off, size);
		
		return size;

	}

	@Override
	public void startSaving() {
		
		// Restarting discards anything saved earlier.
		m_savedData = new ByteArrayOutputStream( );
		m_saving = true;
	}
	
	@Override
	public void startSaving(int size) throws IllegalArgumentException {
		
		// The size is only the initial capacity; a negative value throws IllegalArgumentException.
		m_savedData = new ByteArrayOutputStream( size );
		m_saving = true;
	}
	
	@Override
	public InputStream stopSaving() {
		
		m_saving = false;
		
		// Calling this without a prior startSaving, or twice, throws NullPointerException because
		// the buffer is null.
		ByteArrayInputStream tmp = new ByteArrayInputStream ( m_savedData.toByteArray( ) );
		
		m_savedData = null;
		
		return tmp;

	}

}
