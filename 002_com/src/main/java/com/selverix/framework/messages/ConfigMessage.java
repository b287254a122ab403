/*
 * Wraps one free-text string as a message of CONFIG severity whose id is "Config(Generic)". A
 * caller can first ask a logger through isEnabledFor whether the message is wanted. The text then
 * renders in one of two forms: a fixed short form, built once and cached, or a localized form that
 * fills the string into a resource template on each call. Help text comes from the same resource
 * class and needs no instance.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class ConfigMessage extends BaseMessage {

	public static final String NAME = "Config";
	public static final String PART_OF = "Generic";
	/**
	 * Evaluates to "Config(Generic)"; the logger check and the short form both use this value.
	 */
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.CONFIG;

	private final String m_genericMessage;
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public ConfigMessage(String genericMessage) {
		m_genericMessage = genericMessage;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	/**
	 * Index 0 is the only valid argument, and a null message yields the text "null" through
	 * String.valueOf. Any other index throws, with the index as the exception message.
	 */
	public final String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = String.valueOf(m_genericMessage);
			break;
		default:
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	public final int getArgCount() {
		return ConfigMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return ConfigMessage.ID;
	}

	public final Severity getSeverity() {
		return ConfigMessage.SEVERITY;
	}

	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isConfigEnabled(ConfigMessage.ID);
	}

	public final String getName() {
		return ConfigMessage.NAME;
	}

	public final String getPartOf() {
		return ConfigMessage.PART_OF;
	}

	public final String getArgName(int i) {
		return ConfigMessage.ARG_NAMES[i];
	}

	/**
	 * Built only once, which is correct because the wrapped string is final. For example, "disk
	 * full" gives "Config(Generic), genericMessage=disk full".
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = ConfigMessage.ID
					+ ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	/**
	 * Not cached: the template is fetched and filled again on every call, and the result is also
	 * stored in the inherited m_localizedMessage field.
	 */
	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedConfigMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	public final String getLocalizedHelp() {
		return ConfigMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedConfigMessageHelp();
	}
}
