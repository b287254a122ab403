/*
 * Saves the active editor, bound to Ctrl+S. The enabled state follows two mediator callbacks.
 * componentChanged enables the action exactly when the activated component is an editor.
 * nodesChanged keeps it enabled while an editor is active, and otherwise enables it when the first
 * selected node's extension has a registered editor. actionPerformed saves only when the activated
 * component is an editor and does nothing otherwise.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Forwards save event to the activated editor.
 *
 */
public class SaveAction extends MediatedAction {

	/**
	 * Created lazily by getDefault; the private constructor prevents other instances.
	 */
	private static SaveAction m_instance;

	/**
	 * Written by nodesChanged when the first selected node has a known extension.
	 */
	private DefaultMutableTreeNode m_lastNode;

	public static SaveAction getDefault() {
		if (m_instance == null) {
			m_instance = new SaveAction();
		}
		return m_instance;
	}

	private SaveAction() {
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
	 */
	public void init() {
		setName(getString("save.name"));
		setToolTipText(getString("save.description"));
		setIcon(getString("save.icon"));
		setAccelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
		// Stays disabled until one of the mediator callbacks enables it.
		setEnabled(false);
	}

	/**
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		AbstractSelverixComponent comp = ActionMediator.getDefault().getActivatedComponent();
		// Enabling by node selection alone can leave no active editor, in which case this check
		// makes the action do nothing.
		if (comp instanceof AbstractSelverixEditor) {
			AbstractSelverixEditor editor = (AbstractSelverixEditor) comp;
			editor.save();
		}

	}

	/**
	 * Enables the action only if an editor has been activated.
	 */
	public void componentChanged(AbstractSelverixComponent comp) {
		setEnabled(comp instanceof AbstractSelverixEditor);
	}

	public void nodesChanged(DefaultMutableTreeNode[] nodes) {
		// if there is an editor opened, you can save the current file anyway
		AbstractSelverixComponent comp = ActionMediator.getDefault().getActivatedComponent();
		// The active-editor check runs first, so selecting a file without an editor type does not
		// disable saving of an open editor.
		if (comp instanceof AbstractSelverixEditor) {
			setEnabled(true);
			return;
		}

		String name = null;
		if (nodes != null) {
			name = nodes[0].toString();
			int pos = name.lastIndexOf(".");
			// For "main.java" the extension is "java"; a name with no dot uses the whole name.
			String ext = name.substring(pos + 1, name.length());
			if (EditorManager.getDefault().hasEditor(ext)) {
				setEnabled(true);
				m_lastNode = nodes[0];
				return;
			}
		}

		setEnabled(false);
	}
}
