package com.selverix.framework.gui.property;

import java.util.List;
import java.util.Vector;

/**
 * A group row of the property sheet. While the group is collapsed it keeps the rows taken out of
 * the table, so expanding puts them back.
 */
public class PropertySet {

	private String m_name;

	/**
	 * Groups start expanded.
	 */
	private boolean m_expanded = true;

	private List m_properties = new Vector();

	public PropertySet(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public boolean isExpanded() {
		return m_expanded;
	}

	public void setExpanded(boolean expanded) {
		m_expanded = expanded;
	}

	/**
	 * Returns the live list, not a copy; the rows hidden while collapsed are kept in it.
	 */
	public List getProperties() {
		return m_properties;
	}

	public void setProperties(List properties) {
		m_properties = properties;
	}

	/**
	 * The group's row shows its name.
	 */
	public String toString() {
		return m_name;
	}
}
