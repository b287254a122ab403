package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.framework.util.tamperProof.TamperProofLog;

/**
 * The framework logger with the d2e Message calls added: the type components and system parts
 * log their messages through.
 */
public abstract class AbstractSelverixLogger extends com.selverix.framework.util.message.AbstractSelverixLogger
{
	public abstract void logMessage(Message message);

	public abstract void logMessage(Message message, Throwable e);

	public abstract void logMessageWithRule(Message message, MatchSpec spec);

	public abstract void logMessageById(MessageID messageId, Object[] args);

	/**
	 * Logs the data as a generic message of the given level: E(rror), W(arning), S(tatus) or
	 * informational.
	 */
	public abstract void logSimpleMessage(char messageLevel, String data);

	/**
	 * Takes a single-character severity code, the same form logSimpleMessage uses for its level.
	 */
	public abstract boolean isSeverityEnabled(char severity);

	public abstract boolean isLoggingEnabled();

	/**
	 * The key and message go through TamperProofLog.getHashedMessage before log(). This method
	 * does no severity or enabled check of its own.
	 */
	public void forceMessage(String key, String message)
	{
		log(TamperProofLog.getHashedMessage(key, message));
	}
}
