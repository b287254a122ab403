package com.selverix.framework.gui.wizard;

import java.util.HashMap;
import java.util.Map;

/**
 * What the pages of one wizard run gathered, each value kept under a key, usually the page that
 * stored it. A second value under the same key replaces the first.
 */
public class WizardData
{
	private Map m_data = new HashMap();

	public void addData(Object key, Object data)
	{
		// HashMap takes null keys and values; getData gives null both for a missing key and a
		// stored null.
		m_data.put(key, data);
	}

	public Object getData(Object key)
	{
		return m_data.get(key);
	}

	public void clear()
	{
		m_data.clear();
	}
}
