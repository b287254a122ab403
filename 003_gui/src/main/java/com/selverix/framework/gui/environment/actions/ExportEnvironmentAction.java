/*
 * Keeps one lazily created export action and labels it from the "export.name" and
 * "export.description" resource strings when init runs.
 */
package com.selverix.framework.gui.environment.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

/**
 * Export Environment Action.
 */
public class ExportEnvironmentAction extends AbstractSelverixAction {
	
	/** singleton instance */
	private static ExportEnvironmentAction m_instance;
	
	/**
	 * The first call creates and stores the instance; every later call returns that same object.
	 */
	public static ExportEnvironmentAction getDefault() {
		if(m_instance==null) {
			m_instance = new ExportEnvironmentAction();
		}
		return m_instance;
	}
	
	/**
	 * Private, so getDefault is the only way to obtain an instance.
	 */
	private ExportEnvironmentAction() {
		super();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	protected void init() {
		setName(getString("export.name"));
		setToolTipText(getString("export.description"));
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
}
