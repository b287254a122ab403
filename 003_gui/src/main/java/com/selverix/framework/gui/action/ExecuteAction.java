/*
 * Defines an execute action as a mediated action. Its constructor registers it with the action
 * mediator, and it carries a localized name, tooltip and icon, but its handlers have empty bodies.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Executes the currently selected application.
 *
 */
public class ExecuteAction extends MediatedAction {

	/**
	 * Created lazily by getDefault and shared by every caller.
	 */
	private static ExecuteAction m_instance;

	public static ExecuteAction getDefault() {
		if (m_instance == null) {
			m_instance = new ExecuteAction();
		}
        return m_instance;
	}

	private ExecuteAction() {
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	public void init() {
		setName(getString("execute.name"));
		setToolTipText(getString("execute.description"));
		setIcon(getString("execute.icon"));
		// Starts disabled, and neither mediator callback in this class changes the enabled state.
		setEnabled(false);
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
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
