/*
 * Fixed set of message severities, each with a display name, a one-character code and a banner
 * header. Every header is 17 characters wide, so headers line up when printed one below another.
 */
package com.selverix.framework.util.message;

public class Severity 
{
	/**
	 * The fields are public and not final, so code that assigns them changes the severity seen by
	 * everyone.
	 */
	public static Severity DEBUG = new Severity("Debug", 'I', "**    DEBUG    **");
	public static Severity INFO = new Severity("Info", 'I', "** INFORMATION **");		
	public static Severity WARNING = new Severity("Warning", 'W', "**   WARNING   **");
	public static Severity ERROR = new Severity("Error", 'E', "**    ERROR    **");
	public static Severity FATAL = new Severity("Fatal", 'E', "**    FATAL    **");
	public static Severity CONFIG = new Severity("Config", 'I', "**   CONFIG    **");
	public static Severity SUMMARY = new Severity("Summary", 'I', "**   SUMMARY   **");
	public static Severity EXCEPTION = new Severity("Exception", 'X', "**  EXCEPTION  **");
	public static Severity HASH = new Severity("Hash", 'H', "**    HASH     **");
	
	private String m_name;
	private char m_code;
	private String m_header;
	
	private Severity(String name, char code, String header) {
		m_name = name;
		m_code = code;
		m_header = header;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getHeader() {
		return m_header;
	}
	
	/**
	 * Codes are shared: Debug, Info, Config and Summary all give 'I', Error and Fatal both give
	 * 'E', so a code alone does not tell severities apart.
	 */
	public char getCompatibilityCode() {
		return m_code;
	}
	
	 public String toString()
	  {
	    return m_name;
	  }  
}
