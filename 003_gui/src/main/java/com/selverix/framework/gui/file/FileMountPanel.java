package com.selverix.framework.gui.file;

import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class represents a mount panel for mounting a local 
 * system directory.
 */
public class FileMountPanel extends AbstractMountPanel implements PropertyChangeListener
{
	/**
	 * Each FileMountPanel has its own chooser instance.
	 */
	private JFileChooser m_fileChooser;
	
	/**
	 * Initializes this component.
	 */
	protected void init()
	{
		setLayout(new BorderLayout());
		
		m_fileChooser = getFileChooser();
		m_fileChooser.setMultiSelectionEnabled(multiSelectionAllowed());
		m_fileChooser.setFileSelectionMode(createSelectionMode());
		
		FileFilter[] filters = createFileFilters();
		
		for (int x = 0; x < filters.length; x++)
		{
			m_fileChooser.addChoosableFileFilter(filters[x]);
		}
		
		m_fileChooser.setControlButtonsAreShown(false);
		m_fileChooser.addPropertyChangeListener(this);

		add(m_fileChooser, BorderLayout.CENTER);
	}
	
	/**
	 * Gets an instance of a file chooser.
	 * @return JFileChooser instance.
	 */
	protected JFileChooser getFileChooser()
	{
		if (m_fileChooser == null)
		{
			m_fileChooser = new JFileChooser();
		}
		
		return m_fileChooser;
	}
	
	/**
	 * Determines whether multiple selection is enabled in the 
	 * internal JFileChooser instance.
	 * @return True if mult selection is allowed.
	 */
	protected boolean multiSelectionAllowed()
	{
		return true;
	}
	
	/**
	 * Creates the JFileChooser selection mode.
	 * @return Selection mode.
	 */
	protected int createSelectionMode()
	{
		return JFileChooser.DIRECTORIES_ONLY;
	}
	
	/**
	 * Creates the file filters for this panel.
	 * @return An array of FileFilter objects.
	 */
	protected FileFilter[] createFileFilters()
	{
		// With no filters, the chooser's default accept-all filter stays in effect.
		return new FileFilter[0];
	}
	
	/**
	 * Gets the description of this panel.
	 * @return Mount panel description.
	 */
	public String getDescription()
	{
		return "Mount a local directory.";
	}

	/**
	 * Gets the icon for this panel.
	 * @return Icon object.
	 */
	public Icon getIcon()
	{
		if (m_icon == null)
		{
			m_icon = createIcon("com/selverix/framework/gui/file/resources/fileMount.png");
		}
		
		return m_icon;
	}

	/**
	 * Gets the title of this panel.
	 * @return Mount panel title.
	 */
	public String getTitle()
	{
		return "Local";
	}

	/**
	 * This method is called to get the xfs node descriptions for the panel.
	 * @return An array of AbstractXfsNode objects.
	 */
	public AbstractXfsNode[] getXfsNodes()
	{
		AbstractXfsNode[] result = null;
		// Every selected directory is mounted.
		File[] files = getSelectedFiles(m_fileChooser);
		
		if (files.length > 0)
		{
			result = new AbstractXfsNode[files.length];
		}
		
		for (int x = 0; x < files.length; x++)
		{
			File file = files[x];
			FileSystemParm parm = new FileSystemParm();
			
			try
			{
				parm.setType(TypeEnum.LOCALDRIVE);
				parm.setMountPoint(file.getAbsolutePath());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			AbstractXfsNode node = AbstractXfsNode.newNode(parm, file.getAbsolutePath());
			result[x] = node;
		}
		
		return result;
	}
	
	/**
	 * Method for handling change notification.
	 * @param pce PropertyChangeEvent object.
	 */
	public void propertyChange(PropertyChangeEvent pce)
	{
		String propertyName = pce.getPropertyName();
		
		if (propertyName == JFileChooser.SELECTED_FILES_CHANGED_PROPERTY)
		{
			File[] files = m_fileChooser.getSelectedFiles();
			// Unlike the archive panel, an empty selection leaves mounting enabled.
			boolean result = true;
			
			if (files.length > 0)
			{
				for (int x = 0; x < files.length; x++) 
				{
					// In directories-only mode, any selected entry that is not a directory
					// disables mounting.
					if (!files[x].isDirectory())
					{
						result = false;
						break;
					}
				}
			}
			
			setCanMount(result);
			notifyChangeListeners();
		}
	}
}
