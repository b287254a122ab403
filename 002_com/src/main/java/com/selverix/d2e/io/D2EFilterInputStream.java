package com.selverix.d2e.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Base class for D2E input filter streams. Seek operations are delegated
 * to the wrapped stream when it is a D2EFilterInputStream.
 */
public abstract class D2EFilterInputStream extends FilterInputStream implements ISeekable
{
	/*
	 *	the wrapped stream, if it is a D2EFilterInputStream; null otherwise
     */
	protected D2EFilterInputStream m_inCastedToD2EFilter = null;
	/**
	 * Seek, length and multistream calls need the wrapped stream to be a D2EFilterInputStream.
	 * Otherwise the query methods return defaults and the seek methods throw.
	 */
	protected IoUtility m_ioUtility;
	protected String m_locationName;
	/**
	 * set the location name.
	 *  This method is used by subclasses to set the stream's  location name.
	 *  @param locationName The stream's name.
	 */
	public void setLocationName(String locationName) {
		m_locationName = locationName;
	}

	/**
	 * Retrieves the stream's location name.
	 * 
	 * @return The stream's name.
	 */
	public String getLocationName() {
		return m_locationName;
	}
	/**
     * Constructor. The wrapped stream is set later by init.
     *
     */
	public D2EFilterInputStream() {
        // in stays null until init is called, so reading before init throws NullPointerException.
        super(null);
    }

    /**
     *	Sets the wrapped stream.
     *
     *  @param in The stream to wrap.
     */
	public void init(InputStream in) 
    {
		// The cast reference must be refreshed on every init, because otherwise a later non-D2E
		// stream would leave a stale delegate behind.
		this.in = in;
		if (in instanceof D2EFilterInputStream)
			m_inCastedToD2EFilter = (D2EFilterInputStream) in;
		else 
			m_inCastedToD2EFilter = null;
    }

	/**
	 * Indicates whether the stream supports seek operations.
	 * 
	 * @return TRUE if the stream supports seek operations.
	 */
	@Override
	public boolean isSeekable() {
		boolean rc=false;
		if (m_inCastedToD2EFilter != null) {
			rc= m_inCastedToD2EFilter.isSeekable();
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
		// Without a D2E delegate this throws instead of returning 0, so a caller cannot mistake
		// the result for a real offset.
		long rc=0L;
		if (m_inCastedToD2EFilter != null) {
			rc= m_inCastedToD2EFilter.getCurrentOffset();
		} else {
			throw new IOException("ISeekable functionality not allowed");
		}
		return rc;
	}

	@Override
	public void seekFromCurrent(long amount) throws IOException {
		if (m_inCastedToD2EFilter != null) {
			m_inCastedToD2EFilter.seekFromCurrent(amount);
		} else {
			throw new IOException("ISeekable functionality not allowed");
		}
    }


	@Override
	public void seekTo(long offset) throws IOException {
		if (m_inCastedToD2EFilter != null) {
			m_inCastedToD2EFilter.seekTo(offset);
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
		long rc=-1;
		if (m_inCastedToD2EFilter != null) {
			rc= m_inCastedToD2EFilter.getLength();
		}
		return rc;
    }
    

	public void setIoUtility(IoUtility ioUtility) {
        m_ioUtility = ioUtility;
    }

    public IoUtility getIoUtility() {
        return m_ioUtility;
    }	

    //
    // FileListSequenceInputStream Event redirection API
    //
    public boolean isMultiStream()
    {
        // Only a FileListSequenceInputStream directly beneath this stream counts. Deeper layers
        // are not searched.
        return (m_inCastedToD2EFilter != null && m_inCastedToD2EFilter instanceof FileListSequenceInputStream);
    }

    public void addMultiStreamChangeListener(IMultiStreamChangeListener listener)
    {
        if (isMultiStream()) {
        	((FileListSequenceInputStream)m_inCastedToD2EFilter).addMultiStreamChangeListener(listener);
        }
    }

    public boolean removeMultiStreamChangeListener(IMultiStreamChangeListener listener)
    {
        if (isMultiStream()) {
            return ((FileListSequenceInputStream)m_inCastedToD2EFilter).removeMultiStreamChangeListener(listener);
        } else {
            return false;
        }
    }

    /**
     * Closes only the sequence stream beneath this one and does nothing for a single stream. What
     * closing does to the sequence is up to FileListSequenceInputStream.
     */
    public void switchMultisteam()
    throws IOException
    {
        if (!isMultiStream()) {
            return;
        }
        FileListSequenceInputStream flsis =  ((FileListSequenceInputStream)m_inCastedToD2EFilter);
        flsis.close();
    }    
     
}
