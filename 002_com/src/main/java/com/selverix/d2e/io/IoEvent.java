package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.StringUtil;

import java.util.HashMap;

/**
 * This class represents an I/O event that is tracked when an InputStream or an OutputStream is opened.
 * The event includes all information related to the addressability of the stream (i.e. location name), AS WELL AS the source
 * definition that led to the I/O string creation.
 *
 */
public class IoEvent {
	
	/**
	 * Each stream open is recorded with its time, type, location and the file definition that
	 * caused it.
	 */
	private long id;
	private long eventTime;
	private EventType eventType;
	private String eventTypeString;
	private String location;
	/**
	 * The list object is runtime only; sourceFdListString holds the form that outlives it.
	 */
	private FileDefList sourceFdList; // just for runtime use only
	private String sourceFdListString;
	private long streamLength;
	
	public static class EventType extends EnumerationValue {
		private EventType (int constantValue, String constantDesc)
		{
			super(constantValue, constantDesc);
		}
	}
	
	/**
	 * Description-to-type lookup used by setEventTypeString; it must be filled before the
	 * constants below are created, so it is declared first.
	 */
	private static HashMap EVENT_TYPE_MAP = new HashMap();
	public static final EventType TYPE_CREATE_INPUTSTREAM = createEventType(0, "CreateInputStream");
	public static final EventType TYPE_CREATE_OUTPUTSTREAM = createEventType(1, "CreateOutputStream");

	
	/**
	 * Static constructor for the event type; registers it by its description.
	 */
	private static EventType createEventType(int constantValue, String constantDesc) {
		// Each type is registered under its description so the string form can be turned back into
		// the type.
		EventType et = new EventType(constantValue, constantDesc);
		EVENT_TYPE_MAP.put(constantDesc, et);
		return et;
	}

	/**
	 * Construct new instance of IoEvent.  Set the event time to 'now'.
	 */
	public IoEvent() {
		this.eventTime = System.currentTimeMillis();
	}

	/**
	 * Get the ID for this event.
	 */
	public long getId() {
		return (this.id);
	}

	/**
	 * Set the ID for this event.
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * eventTime setter
	 *
	 * @param eventTime  Contains the value of eventTime.
	 */
	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	/**
	 * eventTime getter
	 *
	 * @return the value of eventTime.
	 */
	public long getEventTime() {
		return this.eventTime;
	}

	/**
	 * eventType setter
	 *
	 * @param eventType Contains the value of eventType.
	 */
	public void setEventType(EventType eventType) {
		this.eventType = eventType;
		// Keeps the string form in step with the type.
		this.eventTypeString = eventType.getConstantDesc();
	}

	/**
	 * eventType getter
	 *
	 * @return the value of eventType.
	 */
	public EventType getEventType() {
		return this.eventType;
	}
	
	/**
	 * eventTypeString setter. set the corresponding eventType as well.
	 *
	 * @param eventTypeString the event type, one of 'CreateInputStream', 'CreateOutputStream'
	 */
	public void setEventTypeString(String eventTypeString) {
		// The string is stored before validation, so an unknown name leaves it set even though the
		// exception is thrown.
		this.eventTypeString = eventTypeString;

		eventType = (EventType)EVENT_TYPE_MAP.get(eventTypeString);
		if (eventType == null) {
			throw new IllegalArgumentException("Invalid event type: <" + eventTypeString + ">");
		}
	}

	/**
	 * eventTypeString getter
	 *
	 * @return the eventTypeString. one of 'CreateInputStream', 'CreateOutputStream'
	 */
	public String getEventTypeString() {
		return this.eventTypeString;
	}

	/**
	 * location getter
	 *
	 * @return the value of location.
	 */
	public String getLocation() {
		return this.location;
	}

	/**
	 * location setter
	 *
	 * @param location Contains the value of location.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * sourceFdList setter. Also sets sourceFdListString from it.
	 *
	 * @param sourceFdList  Contains the FileDefList that has led to the IO string committed in an event.
	 */
	public void setSourceFdList(FileDefList sourceFdList) {
		this.sourceFdList = sourceFdList;
		// A null list throws here, since the report string is derived from it immediately.
		this.sourceFdListString = sourceFdList.toReportString(0);
	}

	/**
	 * sourceFdList getter
	 *
	 * @return the FileDefList of the source.
	 */
	public FileDefList getSourceFdList() {
		return this.sourceFdList;
	}
	
	/**
	 * sourceFdListString setter
	 *
	 * @param sourceFdListString	String String representation of the source file definition.
	 */
	public void setSourceFdListString(String sourceFdListString) {
		this.sourceFdListString = sourceFdListString;
	}
	
	/**
	 * sourceFdListString getter
	 *
	 * @return	String String representation of the source file definition.
	 */
	public String getSourceFdListString() {
		return this.sourceFdListString;
	}

	
	public void setStreamLength(long streamLength) {
		this.streamLength = streamLength;
	}
	
	public long getStreamLength() {
		return this.streamLength;
	}


	/**
	 * Returns a &quot;printable&quot;/human-readable representation of this IoEvent.
	 * 
	 * @return a description string.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Throws if no event type has been set.
		sb.append(eventType.getConstantDesc());
		if (sourceFdList != null && StringUtil.isNotEmptyOrNull(sourceFdList.getName())) {
			sb.append(" - ");
			sb.append(StringUtil.notNull(sourceFdList.getName()));
		}
		if (StringUtil.isNotEmptyOrNull(location)) {
			sb.append(" - ");
			sb.append(location);
		}
		return sb.toString();
	}
}
