/*
 * An event that carries a message's number, class name, type name and display text. It is passed
 * to SubscriberListener clients and collected by the loaders. It extends AWTEvent and gives 1 as
 * the AWT event id for every instance.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;

public class MessageEvent extends java.awt.AWTEvent
{
	private int    messageId;
	private String className;
	private String typeName;
	private String text;
	
/**
 * Builds an event with id 0 and an empty class name and text.
 */
public MessageEvent(Object source, String typeName)
{
	this(source, 0, "", typeName, "");
}
	public MessageEvent(Object source, int messageId, String className, String typeName, String text)
	{
		super(source, 1);
		this.messageId  = messageId;
		this.className  = className;
		this.text       = text;
		this.typeName = typeName;
	}
	protected void setMessageId(int messageId)
	{
		this.messageId = messageId;
	}
	protected void setClassName(String className)
	{
		this.className = className;
	}
	protected void setText(String text)
	{
		this.text = text;
	}
	protected void appendText(String text)
	{
		this.text += text;
	}
	public String getText()
	{
		return this.text;
	}
	public int getMessageId()
	{
		return this.messageId;
	}
	public String getTypeName2()
	{
		return this.typeName;
	}
	public String getClassName2()
	{
		return this.className;
	}
	/**
	 * For example, an event built by a loader's logger prints as "class=msgclass : id=0 :
	 * type=type : msg=disk full".
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("class=");
		buffer.append(this.className);
		buffer.append(" : id=");
		buffer.append(this.messageId);
		buffer.append(" : type=");
		buffer.append(this.typeName);
		buffer.append(" : msg=");
		buffer.append(this.text);
		
		return buffer.toString();
	}
/**
 * Takes the number, class name and type name from the message ID. It then replaces the empty text
 * with the message as formatted by MessageLocalizer.
 */
@SuppressWarnings("deprecation")
public MessageEvent(Object source, Message message)
{
	this(
		source, 
	    message.getMessageID().getNumber(), 
	    message.getMessageID().getClassName(),
		message.getMessageID().getType().getTypeName(),
	    ""
	);
	this.text = MessageLocalizer.getInstance().formatMessage(message, true);
}
}
