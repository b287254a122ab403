package com.selverix.framework.util.message;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.StringUtil;

/**
 * This abstract class handles getting the text of the message with args injected
 */
public abstract class BaseMessage {
	
	/**
	 * Tab separates the fields of a report line.
	 */
	private static final char INDENT = '\t';
	
	private long m_timeStamp;  // extra accessor method getTimeStamp()
	protected String m_localizedMessage = null;
	protected Throwable m_relatedException = null;
	
	protected BaseMessage(){
		m_timeStamp = System.currentTimeMillis();
	}

	public abstract String formatArg(int indx);
	
	public abstract int getArgCount();

	public abstract String getId(); // EE30030
	
	public abstract String getName();
	
	public abstract String getPartOf();
	
	public abstract Severity getSeverity();

	/**
	 * Each message decides which logger level check applies to it, usually by its severity and
	 * domain.
	 */
	public abstract boolean isEnabledFor(ISelverixLogger logger);
	/**
	 * @return the timeStamp this message was created.  (note the exception Message may or may not have been reported at this time.)
	 */
	public final long getTimeStamp() {
		return m_timeStamp;
	}
	
	public abstract String getArgName(int indx);
	
	public abstract String formatShortMessage();
	
	abstract public String formatLocalizedMessage();

	public final String getLocalizedMessage() {
		if(m_localizedMessage == null){
			// formatLocalizedMessage must set m_localizedMessage; its return value is ignored, so
			// otherwise this keeps returning null.
			formatLocalizedMessage();
		}
		return m_localizedMessage;
	}

	/*
	 * Get localized message help
	 */
	public abstract String getLocalizedHelp();
	
	public void setRelatedException(Throwable exception){
		m_relatedException = exception;
	}
	
	public Throwable getRelatedException(){
		return m_relatedException;
	}
	/**
	 * Continuation lines get four spaces so a multi-line message stays visually under its first
	 * line, e.g. "a\nb" becomes "a\n    b". A null message would throw here.
	 */
	private String formatIndents(String affectedVar){
		if(affectedVar.indexOf("\n") >= 0){
			return StringUtil.replaceAll(affectedVar, "\n", "\n    ");
		}
		return affectedVar;
	}

	/**
	 * Formats the message as a tab separated report line.
	 */
	public String toReportString(){
		return toReportString(null, true);
	}
	/**
	 * Field order is optional time stamp, optional severity, id, then message text, each followed
	 * by a tab. The related exception's full text goes on following lines.
	 */
	public String toReportString(Long adjustedTimeStamp, boolean showMsgLevel){
		StringBuilder buffer = new StringBuilder();
		// Null omits the time stamp column entirely; the stored creation time is never used here.
		if(adjustedTimeStamp != null){
			buffer.append(adjustedTimeStamp);
			buffer.append(INDENT);
		}
		if(showMsgLevel){
			buffer.append(getSeverity()); 
			buffer.append(INDENT);
		}
		buffer.append(getId());
		buffer.append(INDENT);
		buffer.append(formatIndents(getLocalizedMessage()));
		if(getRelatedException() != null){
			buffer.append("\n");
			// The related exception is appended without the indenting applied to the message text.
			buffer.append(ExceptionUtil.getFullString(getRelatedException()));
		}
		return buffer.toString();
	}

}
