package com.selverix.framework.gui.file;

import com.selverix.framework.gui.file.nodes.AbstractXfsNode;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * This class is the primary file mount control.
 */
public class MountControl extends JTabbedPane
{
	/**
	 * These names are matched by reference in setSelected, so callers must pass these exact
	 * constants.
	 */
	public static final String FILE_MOUNT = "file";
	public static final String ARCHIVE_MOUNT = "archive";
	public static final String DATABASE_MOUNT = "database";
	public static final String VCS_MOUNT = "vcs";
	
	/**
	 * Constructor.
	 */
	public MountControl()
	{
		init();
	}
	
	/**
	 * Creates the mount panels and adds them as tabs.
	 */
	protected void init()
	{
		AbstractMountPanel fileMount = new FileMountPanel();
		fileMount.setName(FILE_MOUNT);
		
		AbstractMountPanel archiveMount = new ArchiveMountPanel();
		archiveMount.setName(ARCHIVE_MOUNT);
		
		AbstractMountPanel databaseMount = new DatabaseMountPanel();
		databaseMount.setName(DATABASE_MOUNT);
		
		AbstractMountPanel vcsMount = new VcsMountPanel();
		vcsMount.setName(VCS_MOUNT);
		
		// The tab order here sets the tab indices.
		addTab(fileMount);
		addTab(archiveMount);
		addTab(databaseMount);
		addTab(vcsMount);
	}
	
	/**
	 * Gets the currently selected xfs nodes.
	 * @return Array of AbstractXfsNode objects.
	 */
	public AbstractXfsNode[] getXfsNodes()
	{
		// This assumes every tab is an AbstractMountPanel. It throws when no tab is selected, and
		// it may return null from the file-based panels.
		AbstractMountPanel panel = (AbstractMountPanel)getSelectedComponent();
		return panel.getXfsNodes();
	}
	
	/**
	 * Sets the currently selected component.
	 * @param mountType Mount type.
	 */
	public void setSelected(String mountType)
	{
		int tabs = getTabCount();
		Component comp = null;
		
		for (int x = 0; x < tabs; x++)
		{
			Component tab = getComponentAt(x);
			
			// A name built at run time with equal text does not match here.
			if (tab.getName() == mountType)
			{
				comp = tab;
				break;
			}
		}
		
		if (comp != null)
		{
			setSelectedComponent(comp);
		}
	}

	/**
	 * Adds a new tab to this control.
	 */
	public void addTab(AbstractMountPanel panel)
	{
		addTab(panel.getTitle(), panel.getIcon(), panel);
	}
}
