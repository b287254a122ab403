/*
 * Keeps one lazily created import action and labels it from the "import.name" and
 * "import.description" resource strings when init runs.
 */
package com.selverix.framework.gui.environment.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

/**
 * Import Environment action.
 */
public class ImportEnvironmentAction extends AbstractSelverixAction {
	/** singleton instance */
	private static ImportEnvironmentAction m_instance;
	
	/**
	 * The first call creates and stores the instance; every later call returns that same object.
	 */
	public static ImportEnvironmentAction getDefault() {
		if(m_instance==null) {
			m_instance = new ImportEnvironmentAction();
		}
		return m_instance;
	}
	
	/**
	 * Private, so getDefault is the only way to obtain an instance.
	 */
	private ImportEnvironmentAction() {
		super();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	protected void init() {
		setName(getString("import.name"));
		setToolTipText(getString("import.description"));
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
}
