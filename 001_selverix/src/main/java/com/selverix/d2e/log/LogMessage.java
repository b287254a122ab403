package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.Severity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Common data of a log event: when it happened, its severity, the log owner it came from and
 * its brief and verbose text. The text is taken from a Message (localized), a BaseMessage or
 * plain debug text.
 */
public class LogMessage
{
	private long timeStamp;
	private Severity severity = Severity.INFO;
	/**
	 * Starts empty. Debug text never sets it, so buildHeader leaves the id out for debug events.
	 */
	private String messageId = "";
	private String name;
	private String subName;
	private String briefText;
	private String verboseText;

	protected LogMessage()
	{
	}

	protected void setFromMessage(Message msg, ScopedLogEntry entry)
	{
		setEntry(entry);
		timeStamp = msg.getTimeStamp();
		MessageType type = msg.getMessageID().getType();
		// Any message type other than ERROR or WARNING is logged as INFO.
		if (type == MessageType.ERROR)
			severity = Severity.ERROR;
		else if (type == MessageType.WARNING)
			severity = Severity.WARNING;
		else
			severity = Severity.INFO;
		// The id kept is the message id's number, as text.
		messageId = String.valueOf(msg.getMessageID().getNumber());
		briefText = MessageLocalizer.getInstance().formatBriefMessage(msg);
		verboseText = MessageLocalizer.getInstance().formatVerboseMessage(msg);
	}

	protected void setFromBaseMessage(BaseMessage bmsg, ScopedLogEntry entry)
	{
		setEntry(entry);
		timeStamp = bmsg.getTimeStamp();
		severity = bmsg.getSeverity();
		messageId = bmsg.getId();
		briefText = bmsg.formatShortMessage();
		verboseText = bmsg.getLocalizedMessage();
	}

	protected void setFromDebugText(String text, ScopedLogEntry entry)
	{
		setEntry(entry);
		// Debug text has no time of its own, so it is stamped when it is recorded.
		timeStamp = System.currentTimeMillis();
		severity = Severity.DEBUG;
		briefText = text;
		verboseText = text;
	}

	/**
	 * The entry must not be null. Its name and sub-name are copied, not referenced.
	 */
	private void setEntry(ScopedLogEntry entry)
	{
		name = entry.getName();
		subName = entry.getSubName();
	}

	/**
	 * The header of the display text: time stamp, severity and message id, for example
	 * "2004.03.05 14:07:09.042 **    ERROR    ** 7000".
	 */
	protected String buildHeader()
	{
		StringBuffer sb = new StringBuffer();
		// A new formatter is made on each call, because SimpleDateFormat is not safe to share
		// between threads.
		sb.append(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS").format(new Date(timeStamp)));
		sb.append(" ");
		sb.append(severity.getHeader());
		if (messageId != null && messageId.length() > 0)
		{
			sb.append(" ");
			sb.append(messageId);
		}
		return sb.toString();
	}

	public String getBriefText()
	{
		return briefText;
	}

	public String getVerboseText()
	{
		return verboseText;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	public Severity getSeverity()
	{
		return severity;
	}

	public char getSeverityCode()
	{
		// This is the single-character code that LogFilter.isEnabled receives.
		return severity.getCompatibilityCode();
	}

	public String getName()
	{
		return name;
	}

	public String getSubName()
	{
		return subName;
	}
}
