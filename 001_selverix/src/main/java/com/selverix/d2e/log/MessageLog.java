package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;

/**
 * A message log scope: the logger a system part (LegacyLogger) or a job component
 * (LogMessageHandler) records its messages through, owned by a ScopedLogEntry.
 */
public abstract class MessageLog extends AbstractSelverixLogger
{
	public abstract void logMessageWithThrowableAndRule(Message message, Throwable e, MatchSpec spec);

	/**
	 * The owner whose name and sub-name identify the messages logged here.
	 */
	public abstract ScopedLogEntry getEntryScope();

	/**
	 * A null rule is allowed. With MessageOccurrenceCounter it never meets a threshold.
	 */
	public abstract boolean isMessageIdEnabled(MessageID messageId, Object[] args, MatchSpec rule);

	/**
	 * Whether the message has met the threshold of the rule, see isMessageIdEnabled.
	 */
	public boolean isMessageEnabled(Message message, MatchSpec rule)
	{
		// The message's arguments matter only when the rule matches on id and arguments.
		return isMessageIdEnabled(message.getMessageID(), message.getObjectArray(), rule);
	}
}
