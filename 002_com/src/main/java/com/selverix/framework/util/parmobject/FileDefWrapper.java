/*
 * Holds one FileDefList found by FileDefScanner together with its PropertyInfo, its dotted path
 * key and the ModeEnum read from its info; each of these can be replaced after construction.
 */
package com.selverix.framework.util.parmobject;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;

/**
 * <p>Contained object for the FileDefScanner class.</p>
 */
public class FileDefWrapper
{
	private FileDefList m_fileDef;
	private PropertyInfo m_propertyInfo;
	/**
	 * This is the dotted path under which the scanner stores this wrapper, such as
	 * "root.Inner.Files".
	 */
	private String m_key;
	private ModeEnum m_mode;
	
	public FileDefWrapper()
	{
		m_fileDef = null;
		m_propertyInfo = null;
		m_key = null;
		m_mode = null;
	}
	
	public FileDefWrapper(FileDefList fileDef, PropertyInfo propertyInfo,
			String key, ModeEnum mode)
	{
		super();
		m_fileDef = fileDef;
		m_propertyInfo = propertyInfo;
		m_key = key;
		m_mode = mode;
	}

	public FileDefList getFileDef()
	{
		return m_fileDef;
	}

	public void setFileDef(FileDefList fileDef)
	{
		m_fileDef = fileDef;
	}

	public String getKey()
	{
		return m_key;
	}

	public void setKey(String key)
	{
		m_key = key;
	}

	public PropertyInfo getPropertyInfo()
	{
		return m_propertyInfo;
	}

	/**
	 * setParmInfo replaces the PropertyInfo that getPropertyInfo returns.
	 */
	public void setParmInfo(PropertyInfo propertyInfo)
	{
		m_propertyInfo = propertyInfo;
	}

	public ModeEnum getMode()
	{
		return m_mode;
	}

	public void setMode(ModeEnum mode)
	{
		m_mode = mode;
	}
}
