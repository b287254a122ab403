/*
 * Singleton mount action that presets the mount dialog to the "archive" type; the dialog handling
 * and registration flow are inherited from AbstractMountAction.
 */
package com.selverix.framework.gui.file.actions;

import javax.swing.JFileChooser;

public class MountArchiveAction extends AbstractMountAction {
	private static MountArchiveAction m_instance = null;
	private JFileChooser            m_fileChooser;
	
	public static MountArchiveAction getDefault() {
		if (m_instance == null) {
			m_instance = new MountArchiveAction();
		}
		
		return m_instance;
	}
	
	private MountArchiveAction() {
	}
	
	/**
	 * Value handed to MountDialog.setSelected by the inherited actionPerformed.
	 */
	protected String getMountType() {
		return "archive";
	}

	/**
	 * Sets only a name and tooltip from the mount.archive keys; no icon is set.
	 */
	protected void init() {
		setName(m_bundle.getString("mount.archive.name"));
		setToolTipText(m_bundle.getString("mount.archive.description"));
	}
}
