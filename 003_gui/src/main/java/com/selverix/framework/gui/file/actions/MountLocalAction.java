/*
 * Singleton mount action for the "file" mount type; getDefault builds the instance lazily, and
 * AbstractMountAction does the dialog, tree and environment work.
 */
package com.selverix.framework.gui.file.actions;

import javax.swing.JFileChooser;

public class MountLocalAction extends AbstractMountAction {
	private static MountLocalAction m_instance = null;
	private JFileChooser            m_fileChooser;
	
	public static MountLocalAction getDefault() {
		if (m_instance == null) {
			m_instance = new MountLocalAction();
		}
		
		return m_instance;
	}
	
	private MountLocalAction() {
	}
	
	/**
	 * The key is "file", not "local", although the class and bundle keys say local.
	 */
	protected String getMountType() {
		return "file";
	}

	protected void init() {
		setName(m_bundle.getString("mount.local.name"));
		setToolTipText(m_bundle.getString("mount.local.description"));
	}
}
