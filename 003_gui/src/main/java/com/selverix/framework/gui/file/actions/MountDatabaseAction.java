/*
 * Singleton mount action that presets the mount dialog to "database"; AbstractMountAction supplies
 * the dialog handling and the environment update.
 */
package com.selverix.framework.gui.file.actions;

public class MountDatabaseAction extends AbstractMountAction {
	private static MountDatabaseAction m_instance = null;
	
	public static MountDatabaseAction getDefault() {
		if (m_instance == null) {
			m_instance = new MountDatabaseAction();
		}
		
		return m_instance;
	}
	
	private MountDatabaseAction() {
	}
	
	/**
	 * Preselects the "database" type in MountDialog before it opens.
	 */
	protected String getMountType() {
		return "database";
	}

	protected void init() {
		setName(m_bundle.getString("mount.database.name"));
		setToolTipText(m_bundle.getString("mount.database.description"));
	}
}
