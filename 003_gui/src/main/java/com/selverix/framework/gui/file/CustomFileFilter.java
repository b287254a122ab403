package com.selverix.framework.gui.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class is a custom file filter for a JFileChooser. It provides
 * additional flexability over the default file filter implementation.
 */
public class CustomFileFilter extends FileFilter
{
	public String m_description;
	/**
	 * The default extension is an empty string, which every path ends with, so a new filter
	 * accepts all files.
	 */
	public String[] m_extensions = { "" };
	public boolean m_filterDirectories;
	
	/**
	 * Constructor.
	 */
	public CustomFileFilter()
	{
	}
	
	/**
	 * Constructor.
	 * @param extensions File extensions.
	 */
	public CustomFileFilter(String[] extensions)
	{
		setExtensions(extensions);
	}
	
	/**
	 * Sets whether directories will be filtered from the view.
	 * @param filterDirectories
	 */
	public void setFilterDirectories(boolean filterDirectories)
	{
		m_filterDirectories = filterDirectories;
	}
	
	/**
	 * Determines whether directories will be filtered from the view.
	 * @return True if directories will be filtered.
	 */
	public boolean filterDirectories()
	{
		return m_filterDirectories;
	}
	
	/**
	 * Sets the filter extensions items.
	 * @param extensions Extensions.
	 */
	public void setExtensions(String[] extensions)
	{
		// A null array would make accept throw.
		m_extensions = extensions;
	}
	
	/**
	 * Filters based on the file extension.
	 * @param f File.
	 * @return True if the file is an acceptable type.
	 */
	public boolean accept(File f)
	{
		boolean result = false;

		for (int x = 0; x < m_extensions.length; x++)
		{
			// The match is case-sensitive and against the whole path, so ".ZIP" does not match
			// ".zip".
			if (f.getAbsolutePath().endsWith(m_extensions[x]))
			{
				result = true;
				break;
			}
		}

		// Unless directories are filtered out, they are kept so the user can still browse into
		// them.
		if (result == false && !filterDirectories() && f.isDirectory())
		{
			result = true;
		}
		
		return result;
	}

	/**
	 * Sets the description of what this filter represents.
	 * @param description Description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}
	
	/**
	 * Returns the filter description.
	 */
	public String getDescription()
	{
		return m_description;
	}
}
