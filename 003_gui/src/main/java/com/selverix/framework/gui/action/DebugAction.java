/*
 * Defines a debug action as a mediated action. Its constructor registers it with the action
 * mediator, and it carries a localized name, tooltip and icon, but its handlers have empty bodies.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Debugs the currently selected application.
 *
 */
public class DebugAction extends MediatedAction {

	/**
	 * Created lazily by getDefault and shared by every caller.
	 */
	private static DebugAction m_instance;

	public static DebugAction getDefault() {
		if (m_instance == null) {
			m_instance = new DebugAction();
		}
		return m_instance;
	}

	private DebugAction() {
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	public void init() {
		setName(getString("debug.name"));
		setToolTipText(getString("debug.description"));
		setIcon(getString("debug.icon"));
		// Starts disabled, and neither mediator callback here changes the enabled state.
		setEnabled(false);
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent) {
	}

	/**
	 * @see com.selverix.framework.gui.action.MediatedAction
	 */
	public void componentChanged(AbstractSelverixComponent comp) {
	}

	public void nodesChanged(DefaultMutableTreeNode[] node) {		
		// not interested in node events		
	}
}
