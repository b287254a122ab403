/*
 * Keeps one lazily created deploy action and labels it from the "deploy.name" and
 * "deploy.description" resource strings when init runs.
 */
package com.selverix.framework.gui.environment.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

public class DeployEnvironmentAction extends AbstractSelverixAction {
	/** instance */
	public static DeployEnvironmentAction m_instance;
	
	/**
	 * The first call creates the instance and stores it in the shared field; every later call
	 * returns that same object.
	 */
	public static DeployEnvironmentAction getDefault() {
		if(m_instance==null) {
			m_instance = new DeployEnvironmentAction();
		}
		return m_instance;
	}

	/**
	 * Private, so getDefault is the only way to obtain an instance.
	 */
	private DeployEnvironmentAction() {
		super();
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	protected void init() {
		setName(getString("deploy.name"));
		setToolTipText(getString("deploy.description"));
	}
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		
	}
}
