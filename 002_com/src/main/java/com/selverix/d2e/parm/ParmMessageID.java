/*
 * Defines the fixed set of parm message identifiers as constants. Both constructors are private,
 * so no other class can create further IDs. Each constant carries a number, a severity type and a
 * name, and the constructor adds the category "Parm" to every one. ParmHandler.setParmByName
 * raises the unknown-parm ID.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.MessageType;

public class ParmMessageID extends MessageID {

	private ParmMessageID () {}

	private ParmMessageID(final int newNumber,
							 final MessageType newType,
							 final String newName)
	{
    	// The "Parm" category is supplied here, so callers never pass it and no constant can carry
    	// a different one.
    	super(newNumber, newType, newName, "Parm");
	}
		
	//
	//-----------PARM messages
	//

	public static final ParmMessageID UNKNOWN_PARM        = new ParmMessageID(9000, MessageType.WARNING, "UNKNOWN_PARM");
	public static final ParmMessageID UNKNOWN_OBJECT      = new ParmMessageID(9001, MessageType.WARNING, "UNKNOWN_OBJECT");
	public static final ParmMessageID UNKNOWN_ELEMENT     = new ParmMessageID(9002, MessageType.WARNING, "UNKNOWN_ELEMENT");
	public static final ParmMessageID INVALID_BOOLEAN     = new ParmMessageID(9003, MessageType.WARNING, "INVALID_BOOLEAN");
	public static final ParmMessageID INVALID_INT         = new ParmMessageID(9004, MessageType.WARNING, "INVALID_INT");
	public static final ParmMessageID INVALID_FLOAT       = new ParmMessageID(9005, MessageType.WARNING, "INVALID_FLOAT");
	public static final ParmMessageID INVALID_ENUM        = new ParmMessageID(9006, MessageType.WARNING, "INVALID_ENUM");
	public static final ParmMessageID INVALID_FILEDEF     = new ParmMessageID(9007, MessageType.WARNING, "INVALID_FILEDEF");
	public static final ParmMessageID INVALID_MIN         = new ParmMessageID(9008, MessageType.WARNING, "INVALID_MIN");
	public static final ParmMessageID INVALID_MAX         = new ParmMessageID(9009, MessageType.WARNING, "INVALID_MAX");
	public static final ParmMessageID INVALID_MINMAX      = new ParmMessageID(9010, MessageType.WARNING, "INVALID_MINMAX");
	public static final ParmMessageID INVALID_PARSER      = new ParmMessageID(9011, MessageType.WARNING, "INVALID_PARSER");
	public static final ParmMessageID INVALID_GENERATOR   = new ParmMessageID(9012, MessageType.WARNING, "INVALID_GENERATOR");
	/**
	 * Numbers run consecutively from 9000 to 9013, and every ID here is a warning; the next number
	 * in this sequence is 9014.
	 */
	public static final ParmMessageID MISSING_REQUIRED_PARM = new ParmMessageID(9013, MessageType.WARNING, "MISSING_REQUIRED_PARM");

}
