package com.selverix.d2e.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/*
 * Base class for D2E output filter streams. Seek, length and read
 * operations are delegated to the wrapped stream when it is a
 * D2EFilterOutputStream.
 */
public abstract class D2EFilterOutputStream extends FilterOutputStream implements ISeekable 
{

    //
    // m_outCastedToD2EFilter refers to the type-cast version of the wrapped stream.
    // It is set if the wrapped stream is of D2EFilterOutputStream
    // type, otherwise it is null.
    //
    D2EFilterOutputStream m_outCastedToD2EFilter = null;

    //
    // Default Constructor. The wrapped stream is set later by init.
    //
    public D2EFilterOutputStream() 
    {
        // The cast removes the ambiguity of the null argument. out stays null until init, so
        // writing before init fails.
        super( (OutputStream) null );
    }

    //
    // Initializes the stream.
    //
    public void init(OutputStream out)
    {
        // As in the input variant, the delegate is reset on every init so no stale reference
        // survives.
        this.out = out;
        if (out instanceof D2EFilterOutputStream) {
            m_outCastedToD2EFilter = (D2EFilterOutputStream) out;
        } else {
        	m_outCastedToD2EFilter = null;
        }

        
    }

	/**
	 * Indicates whether the stream supports seek operations.
	 * 
	 * @return TRUE if the stream supports seek operations.
	 */
	@Override
	public boolean isSeekable() 
    {
		boolean rc=false;
		if (m_outCastedToD2EFilter != null) {
			rc= m_outCastedToD2EFilter.isSeekable();
		}
		return rc;
    }

	/**
	 * Retrieves the stream's current offset within the overall stream.
	 * 
	 * @return The stream's current offset.
	 * @throws IOException If the operation cannot be performed.
	 */
	@Override
	public long getCurrentOffset() throws IOException {
		long rc=0L;
		if (m_outCastedToD2EFilter != null) {
			rc= m_outCastedToD2EFilter.getCurrentOffset();
		} else {
			throw new IOException("ISeekable functionality not allowed");
		}
		return rc;
	}

	@Override
	public void seekFromCurrent(long amount) throws IOException {
		if (m_outCastedToD2EFilter != null) {
			m_outCastedToD2EFilter.seekFromCurrent(amount);
		} else {
			throw new IOException("ISeekable functionality not allowed");
		}
    }


	@Override
	public void seekTo(long offset) throws IOException {
		if (m_outCastedToD2EFilter != null) {
			m_outCastedToD2EFilter.seekTo(offset);
		} else {
			throw new IOException("ISeekable functionality not allowed");
		}
    }

	/**
	 * Retrieve the overall stream length.
	 * 
	 * @return The length of the entire stream. Returns -1 if
	 * unavailable.
	 * @throws IOException If there is a problem getting the stream length.
	 */
	@Override
	public long getLength() throws IOException {
		// -1 means the length is unknown. Only a D2E delegate can report a real value.
		long rc=-1;
		if (m_outCastedToD2EFilter != null) {
			rc= m_outCastedToD2EFilter.getLength();
		}
		return rc;
    }

	/**
	 * Indicates whether the stream may be read from.
	 * 
	 * @return TRUE if the stream supports read operations.
	 */
	public boolean canRead() {
		boolean rc=false;
		if (m_outCastedToD2EFilter != null) {
			rc= m_outCastedToD2EFilter.canRead();
		}
		return rc;
	}
	
	/**
	 * Indicates whether the stream's length may be set.
	 * 
	 * @return TRUE if the stream's length may be set.
	 */
	public boolean canSetLength() {
		boolean rc=false;
		if (m_outCastedToD2EFilter != null) {
			rc= m_outCastedToD2EFilter.canSetLength();
		}
		return rc;
	}

    // Sets the overall stream length.
	public void setLength(long len) throws IOException {
		if (m_outCastedToD2EFilter != null) {
			m_outCastedToD2EFilter.setLength(len);
		} else {
			throw new IOException("output stream does not support it's length being set");
		}
	}

    /**
     * Reads a buffer of data.
     * 
     * @param buffer The buffer to read data into.
     * @return The number of bytes read.
     * @throws IOException If an error occurs reading from the stream.
     */
    public int read(byte[] buffer) throws IOException {
        // buffer must not be null, because its length is read before delegating.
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
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
    	// Reading is possible only through a chain of D2E output streams. Whatever stream ends the
    	// chain must implement read itself, since this base throws.
    	int rc = -1;
        if (m_outCastedToD2EFilter != null) {
        	rc= m_outCastedToD2EFilter.read(buffer, offset, length);
        } else {
			throw new IOException("output stream does not support read operations");
        }
                
        return rc;
    }
    
}
