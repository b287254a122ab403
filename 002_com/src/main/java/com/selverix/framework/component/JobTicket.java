package com.selverix.framework.component;

import java.util.Properties;

/**
 * Represents a request to an Executable component. Ticket objects modelize:
 * <ol>
 * <li>The parameters for the unit of work
 * <li>The object that performs the work </li>
 * <li>The context of execution </li>
 * </ol>
 */
public class JobTicket {
	protected IRunableComponent m_component;

	/** User-defined context objects.  Provides a means for the initiator to
	 * associate temporary contextual data with the ticket object (which
	 * represents a unit of work. */
	protected Object m_userContextObject = null;
	/**
	 * Typed as Object, so callers decide what kind of map it holds and must cast it.
	 */
	protected Object m_userContextMap = null;

	/** Runtime properties. */
	protected Properties m_runtimeProperties = new Properties();

	/**
	 * Starts empty rather than null, so getJobId never returns null unless set to null.
	 */
	private String m_jobId = "";

	/**
	 * Create a ticket for a component
	 *
	 * @param component executor
	 */
	public JobTicket ( IRunableComponent component ) {
		m_component = component;
	}

	public void setJobId ( String jobId ) {
		m_jobId = jobId;
	}

	public String getJobId() {
		return m_jobId;
	}

	/** Returns the linked executor. Subclasses can cast to the expected type */
	public IRunableComponent getComponent() {
		return m_component;
	}

	/**
	 * Get the value for a job property, as an integer.
	 *
	 * @param name property name
	 * @return the parameter int or 0 if not found
	 * @see #setJobVar
	 */
	public int getJobVarAsInt ( String name ) {
		// Zero is also what a property set to "0" gives, so callers cannot tell that from unset.
		int value = 0;
		String ret = getJobVarAsString ( name );
		if ( ret != null ) {
			// A set but non-numeric value throws NumberFormatException instead of falling back to
			// the default.
			value = Integer.parseInt ( ret );
		}
		return value;
	}

	/**
	 * Get the value for a job property, as an integer.
	 *
	 * @param name property name
	 * @param defaultValue if the property is not set, then return this value by default
	 * @return the parameter int or defaultValue if not found
	 * @see #setJobVar
	 */
	public int getJobVarAsInt ( String name, int defaultValue ) {
		int value = defaultValue;
		String ret = getJobVarAsString ( name );
		if ( ret != null ) {
			value = Integer.parseInt ( ret );
		}
		return value;
	}

	/**
	 * Get the value for a job property, as a String.
	 *
	 * @param name property name
	 * @return the property value, or null if not found
	 * @see #setJobVar
	 */
	public String getJobVarAsString ( String name ) {
		return m_runtimeProperties.getProperty ( name );
	}
	
	/**
	 * Get the value for a job property, as a String.
	 *
	 * @param name property name
	 * @param defaultValue value returned if the property is not set
	 * @return the property value, or defaultValue if not found
	 * @see #setJobVar
	 */
	public String getJobVarAsString ( String name, String defaultValue ) {
		return m_runtimeProperties.getProperty ( name, defaultValue );
	}

	/**
	 * Set a string property of this job
	 *
	 * @param name property name
	 * @param value property value
	 * @see #getJobVarAsString
	 */
	public void setJobVar ( String name, String value ) {
		// Properties rejects a null name or value with a NullPointerException.
		m_runtimeProperties.setProperty ( name, value );
	}
}
