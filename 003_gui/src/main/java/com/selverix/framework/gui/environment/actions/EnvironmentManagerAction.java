/*
 * Provides one shared action that opens the environment manager dialog. getDefault creates the
 * instance on first use, and init sets its name and tooltip from resource strings. Each time the
 * action fires, it builds a fresh dialog and shows it.
 */
package com.selverix.framework.gui.environment.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.environment.EnvironmentManagerDialog;

import java.awt.event.ActionEvent;

public class EnvironmentManagerAction extends AbstractSelverixAction {
	/** our instance */
	private static EnvironmentManagerAction m_instance;
	
	/**
	 * The first call creates and stores the instance; every later call returns that same object.
	 */
	public static EnvironmentManagerAction getDefault() {
		if(m_instance==null) {
			m_instance = new EnvironmentManagerAction();
		}
		return m_instance;
	}

	/**
	 * Private, so callers must go through getDefault.
	 */
	private EnvironmentManagerAction() {
		super();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	protected void init() {
		setName(getString("environmentmanager.name"));
		setToolTipText(getString("environmentmanager.description"));
	}
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on every firing, with null passed to its constructor; no dialog is
		// kept between calls.
		EnvironmentManagerDialog dlg = new EnvironmentManagerDialog(null);
		dlg.showDialog();
	}
}
