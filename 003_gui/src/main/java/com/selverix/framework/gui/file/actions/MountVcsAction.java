/*
 * Singleton mount action that presets the mount dialog to the "vcs" type and otherwise relies on
 * AbstractMountAction's mount flow.
 */
package com.selverix.framework.gui.file.actions;

public class MountVcsAction extends AbstractMountAction {
	private static MountVcsAction m_instance = null;
	
	public static MountVcsAction getDefault() {
		if (m_instance == null) {
			m_instance = new MountVcsAction();
		}
		
		return m_instance;
	}
	
	private MountVcsAction() {
	}
	
	protected String getMountType() {
		return "vcs";
	}

	/**
	 * Labels come from the mount.vcs bundle keys; no icon is set.
	 */
	protected void init() {
		setName(m_bundle.getString("mount.vcs.name"));
		setToolTipText(m_bundle.getString("mount.vcs.description"));
	}
}
