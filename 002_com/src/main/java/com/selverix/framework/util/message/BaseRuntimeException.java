/*
 * Unchecked counterpart of BaseException: it stamps its creation time when constructed, leaves id,
 * arguments, severity, help and formatting to subclasses, and caches the formatted localized text
 * in m_localizedMessage.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.exceptions.SelverixRuntimeException;

/**
 * This abstract class handles getting the text of the message with args injected
 */
public abstract class BaseRuntimeException extends SelverixRuntimeException {
	
	private long m_timeStamp;  // extra accessor method getTimeStamp()
	protected String m_localizedMessage = null;
	
	protected BaseRuntimeException(){
		m_timeStamp = System.currentTimeMillis();
	}

	protected BaseRuntimeException(Throwable relatedException) {
		super(relatedException);
		m_timeStamp = System.currentTimeMillis();
	}
	
	public abstract String formatArg(int indx);
	
	public abstract int getArgCount();

	public abstract String getId(); // EE30030
	
	public abstract String getName();
	
	public abstract String getPartOf();
	
	public abstract Severity getSeverity();

	public final long getTimeStamp() {
		return m_timeStamp;
	}
	
	public abstract String getArgName(int indx);
	
	public abstract String formatShortMessage();
	
	abstract public String formatLocalizedMessage();

	/**
	 * Caching depends on formatLocalizedMessage assigning m_localizedMessage, since its return
	 * value is discarded; if it never does, this returns null and formats again each time.
	 */
	public final String getLocalizedMessage() {
		if(m_localizedMessage == null){
			formatLocalizedMessage();
		}
		return m_localizedMessage;
	}

    /*
     * Get localized message help
     */
	public abstract String getLocalizedHelp();
	
	/**
	 * Returns the m_cause field inherited from the superclass.
	 */
	public Throwable getRelatedException(){
		return m_cause;
	}
}
