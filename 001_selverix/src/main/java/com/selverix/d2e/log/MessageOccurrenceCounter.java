package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.MessageID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often a message occurred, keyed by its id or by its id and arguments as the
 * MatchSpec's mode says, so that a repeated message is recorded only up to the MatchSpec's
 * repeat count.
 */
public class MessageOccurrenceCounter
{
	/**
	 * Maps each key to an Integer count, guarded by the synchronized methods. Keys are never
	 * removed, so every distinct message stays counted.
	 */
	private Map counts = new HashMap();

	/**
	 * True once the matching message has been recorded as often as the rule's repeat count.
	 * A rule that does no matching never meets its threshold.
	 */
	public synchronized boolean meetsThreshold(MessageID messageId, Object[] args, MatchSpec rule)
	{
		Object key = keyFor(messageId, args, rule);
		if (key == null)
			return false;
		Integer count = (Integer) counts.get(key);
		// Example: with a repeat count of 3, the threshold is met after three recordOccurrence
		// calls for the same key.
		return count != null && count.intValue() >= rule.getCode();
	}

	public synchronized void recordOccurrence(MessageID messageId, Object[] args, MatchSpec rule)
	{
		Object key = keyFor(messageId, args, rule);
		if (key == null)
			return;
		Integer count = (Integer) counts.get(key);
		counts.put(key, new Integer(count == null ? 1 : count.intValue() + 1));
	}

	private Object keyFor(MessageID messageId, Object[] args, MatchSpec rule)
	{
		if (rule == null || rule.getMode() == MatchSpec.NO_MATCH)
			return null;
		if (rule.getMode() == MatchSpec.MESSAGE_ID_AND_ARGS_MATCH)
			return Arrays.asList(new Object[] { messageId, Arrays.asList(args == null ? new Object[0] : args) });
		// Any other mode keys on the id alone, whatever the arguments.
		return messageId;
	}
}
