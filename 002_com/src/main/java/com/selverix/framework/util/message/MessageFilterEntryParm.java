/*
 * Adds regex Patterns for the message type, category name, message name and message text fields,
 * each compiled on its first request and then reused.
 */
package com.selverix.framework.util.message;

import java.util.regex.Pattern;

/**
 * Adds lazily compiled regex patterns for the filter fields of {@link MessageFilterEntryParmHandler}.
 */
public class MessageFilterEntryParm extends MessageFilterEntryParmHandler{

	private Pattern m_messageTypePattern;
	private Pattern m_categoryNamePattern;
	private Pattern m_messageNamePattern;
	private Pattern m_messageTextPattern;

	public Pattern getMessageTypePattern() {
		// The pattern is compiled once from the type's toString(), so later changes to the message
		// type are not picked up, and an invalid regex throws PatternSyntaxException on this first
		// call.
		if( m_messageTypePattern == null ){
			m_messageTypePattern = Pattern.compile(getMessageType().toString());
		}
		return m_messageTypePattern;
	}

	public Pattern getCategoryNamePattern() {
		if( m_categoryNamePattern == null ){
			m_categoryNamePattern = Pattern.compile(getCategoryName());
		}
		return m_categoryNamePattern;
	}

	public Pattern getMessageNamePattern() {		
		if( m_messageNamePattern == null ){
			m_messageNamePattern = Pattern.compile(getMessageName());
		}
		return m_messageNamePattern;
	}

	public Pattern getMessageTextPattern() {
		if( m_messageTextPattern == null ){
			m_messageTextPattern = Pattern.compile(getMessageText());
		}
		return m_messageTextPattern;
	}
}
