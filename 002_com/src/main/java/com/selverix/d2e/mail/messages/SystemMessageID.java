/*
 * System-wide message ids, each built with class name System, a number from 4001 to 4028 and a
 * MessageType. The constants are not declared in number order, but each of the 28 numbers is used
 * once. That matters because MessageID equality and hash code depend only on the number. toString
 * renders, for example, System:RESET_SUCCESSFUL#4002.
 */
package com.selverix.d2e.mail.messages;

public class SystemMessageID extends MessageID {

	private SystemMessageID() 
	{
		super();		
	}

	private SystemMessageID(int newNumber, MessageType newType, String newName)
	{
		// Fixes the class name to System, which appears in each id's toString before the colon.
		super(newNumber, newType, newName, "System");
	}
	
	public final static SystemMessageID RESET_SUCCESSFUL = new SystemMessageID(4002, MessageType.INFORMATION, "RESET_SUCCESSFUL");	
	/**
	 * Typed FAIL_RESPONSE rather than ERROR, so a filter on ERROR does not match a failed reset.
	 */
	public final static SystemMessageID RESET_FAIL = new SystemMessageID(4004, MessageType.FAIL_RESPONSE, "RESET_FAIL");
	public final static SystemMessageID STARTUP_SUCCESSFUL = new SystemMessageID(4001, MessageType.INFORMATION, "STARTUP_SUCCESSFUL");	
	public final static SystemMessageID SYSTEM_STATUS = new SystemMessageID(4007, MessageType.INFORMATION, "SYSTEM_STATUS");
	public final static SystemMessageID TRANSFORMATION_NOT_LICENSED = new SystemMessageID(4008, MessageType.ERROR, "TRANSFORMATION_NOT_LICENSED");	
	public final static SystemMessageID LICENSE_AUTHENTICATION_ERROR = new SystemMessageID(4009, MessageType.ERROR, "LICENSE_AUTHENTICATION_ERROR");	
	public final static SystemMessageID SYSTEM_ERROR = new SystemMessageID(4010, MessageType.ERROR, "SYSTEM_ERROR");	
	public final static SystemMessageID COMPONENT_SHUTDOWN = new SystemMessageID(4011, MessageType.INFORMATION, "COMPONENT_SHUTDOWN");	
	public final static SystemMessageID JOB_NOT_FOUND = new SystemMessageID(4012, MessageType.ERROR, "JOB_NOT_FOUND");	
	public final static SystemMessageID INVALID_COMMAND_SEQUENCE = new SystemMessageID(4013, MessageType.ERROR, "INVALID_COMMAND_SEQUENCE");	
    public final static SystemMessageID INPUTMONITOR_LISTEN_ERROR = new SystemMessageID(4014, MessageType.ERROR, "INPUTMONITOR_LISTEN_ERROR");   
    public final static SystemMessageID REPORTLISTENER_ERROR = new SystemMessageID(4015, MessageType.ERROR, "REPORTLISTENER_ERROR");   
    public final static SystemMessageID INVALID_REPORT_LISTENER = new SystemMessageID(4016, MessageType.ERROR, "INVALID_REPORT_LISTENER");   
    public final static SystemMessageID INPUTMONITOR_ADD_LISTENER_ERROR = new SystemMessageID(4017, MessageType.ERROR, "INPUTMONITOR_ADD_LISTENER_ERROR");   
    public final static SystemMessageID COMPONENT_STARTED = new SystemMessageID(4018, MessageType.INFORMATION, "COMPONENT_STARTED");   
    public final static SystemMessageID INPUTMONITOR_ADD_LISTENER = new SystemMessageID(4019, MessageType.INFORMATION, "INPUTMONITOR_ADD_LISTENER");   
	/**
	 * Number 4003 fits the gap between 4002 and 4004 even though it is declared after 4019.
	 */
	public final static SystemMessageID SYSTEM_BUSY = new SystemMessageID(4003, MessageType.WARNING, "SYSTEM_BUSY");	
	public final static SystemMessageID COMMAND_FAIL = new SystemMessageID(4005, MessageType.FAIL_RESPONSE, "COMMAND_FAIL");	
	/**
	 * The only SUCCESS_RESPONSE id besides GENERIC_STATUS, pairing with COMMAND_FAIL's
	 * FAIL_RESPONSE.
	 */
	public final static SystemMessageID COMMAND_SUCCESS = new SystemMessageID(4006, MessageType.SUCCESS_RESPONSE, "COMMAND_SUCCESS");		
    public final static SystemMessageID JOB_HISTORY_CLASS_INVALID = new SystemMessageID(4020, MessageType.ERROR, "JOB_HISTORY_CLASS_INVALID");   
    public final static SystemMessageID JOB_HISTORY_ERROR = new SystemMessageID(4021, MessageType.ERROR, "JOB_HISTORY_ERROR");
    public final static SystemMessageID COMPONENT_DEFINITION_ERROR = new SystemMessageID(4022, MessageType.ERROR, "COMPONENT_DEFINITION_ERROR");
    public final static SystemMessageID GENERIC_ERROR = new SystemMessageID(4024, MessageType.ERROR, "GENERIC_ERROR");
	public final static SystemMessageID GENERIC_WARNING = new SystemMessageID(4025, MessageType.WARNING, "GENERIC_WARNING");
    /**
     * 4023 is declared after 4024 and 4025; numbers, not declaration order, identify ids.
     */
    public final static SystemMessageID COMPONENT_DEFINITION_WARNING = new SystemMessageID(4023, MessageType.WARNING, "COMPONENT_DEFINITION_WARNING");	
	public final static SystemMessageID GENERIC_INFO = new SystemMessageID(4026, MessageType.INFORMATION, "GENERIC_INFO");
	public final static SystemMessageID GENERIC_STATUS = new SystemMessageID(4027, MessageType.SUCCESS_RESPONSE, "GENERIC_STATUS");
	/**
	 * Carries the HASH type, so type-based filtering can separate it from the information, warning
	 * and error ids.
	 */
	public final static SystemMessageID GENERIC_HASH = new SystemMessageID(4028, MessageType.HASH, "GENERIC_HASH");
}
