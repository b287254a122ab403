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
 * This class represents the mount panel for mounting an archive file.
 */
public class ArchiveMountPanel extends AbstractMountPanel implements PropertyChangeListener
{
	/**
	 * Each ArchiveMountPanel has its own chooser instance.
	 */
	private JFileChooser m_fileChooser;
	private CustomFileFilter m_archiveFilter;
	
	/**
	 * Initializes this component.
	 */
	protected void init()
	{
		setLayout(new BorderLayout());
		
		// This runs from the superclass constructor, so the chooser and the filters exist before
		// any field initializers of this class would run.
		m_fileChooser = getFileChooser();
		// Multiple selection stays on because propertyChange listens for the selected-files
		// property, which carries multiple-selection changes.
		m_fileChooser.setMultiSelectionEnabled(multiSelectionAllowed());
		m_fileChooser.setFileSelectionMode(createSelectionMode());
		
		FileFilter[] filters = createFileFilters();
		
		for (int x = 0; x < filters.length; x++)
		{
			m_fileChooser.addChoosableFileFilter(filters[x]);
		}
		
		// The chooser's own buttons are hidden; the mount action comes from the surrounding
		// dialog.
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
		return JFileChooser.FILES_ONLY;
	}
	
	/**
	 * Creates the file filters for this panel.
	 * @return An array of FileFilter objects.
	 */
	protected FileFilter[] createFileFilters()
	{
		// This filter is kept so propertyChange can check each selected file against it.
		m_archiveFilter = new CustomFileFilter();
		
		String[] extensions = {".zip", ".jar"};
		m_archiveFilter.setExtensions(extensions);
		m_archiveFilter.setDescription("Archive Filter (*.zip; *.jar)");

		return new FileFilter[] { m_archiveFilter };
	}
	
	/**
	 * Gets the description of this panel.
	 * @return Mount panel description.
	 */
	public String getDescription() 
	{
		return "Mount a Zip or Jar file.";
	}

	/**
	 * Gets the icon for this panel.
	 * @return Icon object.
	 */
	public Icon getIcon() 
	{
		if (m_icon == null)
		{
			m_icon = createIcon("com/selverix/framework/gui/file/resources/archiveMount.png");
		}
		
		return m_icon;
	}

	/**
	 * Gets the title of this panel.
	 * @return Mount panel title.
	 */
	public String getTitle() 
	{
		return "Archive";
	}

	/**
	 * This method is called to get the xfs node descriptions for the panel.
	 * @return An array of AbstractXfsNode objects.
	 */
	public AbstractXfsNode[] getXfsNodes()
	{
		AbstractXfsNode[] result = null;
		// Every selected file is mounted.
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
				// If setting the type or the mount point fails, the error is printed and the node
				// is still built from a partly filled parm.
				parm.setType(TypeEnum.ARCHIVE);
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
		
		// This compares by reference, so it matches only when the chooser fires using the same
		// constant string.
		if (propertyName == JFileChooser.SELECTED_FILES_CHANGED_PROPERTY)
		{
			boolean result = false;
			File[] files = m_fileChooser.getSelectedFiles();
			
			// An empty selection leaves mounting disabled.
			if (files.length > 0)
			{
				result = true;
				
				for (int x = 0; x < files.length; x++) 
				{
					File file = files[x];
					
					if (file.isDirectory())
					{
						result = false;
						break;
					}
					else if (!m_archiveFilter.accept(file))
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
