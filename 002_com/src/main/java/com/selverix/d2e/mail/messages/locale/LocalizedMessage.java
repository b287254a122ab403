package com.selverix.d2e.mail.messages.locale;

/**
 * This class is used by the MessageLocalizer class as an entry is its message table.
 *
 */
public class LocalizedMessage {

	private int m_id;
	/**
	 * Defaults are replaced by whatever the constructor receives, including null.
	 */
	private String m_brief = "";
	private String m_verbose = "";

	/**
	 * The id is stored but not exposed; lookup uses the table key.
	 */
	public LocalizedMessage(int id, String brief, String verbose) {
		m_id = id;
		m_brief = brief;
		m_verbose = verbose;
	}
	
	public String getBrief() {
		return m_brief;
	}
	
	public String getVerbose() {
		return m_verbose;
	}
}
