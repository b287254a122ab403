/*
 * A fixed set of eight message types numbered 0 to 7, each held in a static constant with a
 * display name. equals(MessageType) compares only the number. It is an overload, so equals(Object)
 * and hashCode stay Object's identity-based versions.
 */
package com.selverix.d2e.mail.messages;

public class MessageType {
	public static final MessageType INFORMATION 	= new MessageType(0, "INFORMATION");
	public static final MessageType WARNING 		= new MessageType(1, "WARNING");
	public static final MessageType ERROR 			= new MessageType(2, "ERROR");
	public static final MessageType REQUEST 		= new MessageType(3, "REQUEST");
	public static final MessageType SUCCESS_RESPONSE = new MessageType(4, "SUCCESS_RESPONSE");
	public static final MessageType FAIL_RESPONSE	= new MessageType(5, "FAIL_RESPONSE");
	public static final MessageType REPORT 			= new MessageType(6, "REPORT");
	public static final MessageType HASH 			= new MessageType(7, "HASH");
	
	private int m_typeNumber = 0;
	private String m_typeName = "";

	/**
	 * Leaves number 0 and an empty name, the same number as INFORMATION.
	 */
	private MessageType() 
	{
		super();		
	}

	private MessageType(int typeNumber, String typeName)
	{
		m_typeNumber = typeNumber;
		m_typeName = typeName;
	}

	/**
	 * Throws NullPointerException when checkType is null, because it reads the field directly.
	 */
	public final boolean equals(MessageType checkType)
	{
		return m_typeNumber == checkType.m_typeNumber;
	}

	public final int getTypeNumber() { return m_typeNumber; }
	public final String getTypeName() { return m_typeName; }
	public String toString() { return m_typeName; }	

}
