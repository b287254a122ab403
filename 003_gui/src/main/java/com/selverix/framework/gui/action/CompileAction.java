/*
 * Defines a compile action as a mediated action. Its constructor registers it with the action
 * mediator, and it carries a localized name, tooltip and icon, but its handlers have empty bodies.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;

import java.awt.event.ActionEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Compiles the currently selected application.
 *
 */
public class CompileAction extends MediatedAction {

	/**
	 * Created lazily by getDefault and shared by every caller.
	 */
	private static CompileAction m_instance;

	public static CompileAction getDefault() {
		if (m_instance == null) {
			m_instance = new CompileAction();
		}
        return m_instance;
	}

	private CompileAction() {
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	public void init() {
		setName(getString("compile.name"));
		setToolTipText(getString("compile.description"));
		setIcon(getString("compile.icon"));
		// Starts disabled, and neither mediator callback in this class changes the enabled state.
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
