/*
 * Opens an editor for the tree node the user selected, choosing it by the text after the last dot
 * in the node's name. The action mediator calls nodesChanged with the selection. When the first
 * node's extension has a registered editor, that node is remembered and the action is enabled;
 * otherwise the action is disabled. actionPerformed asks the editor manager to open an editor for
 * the remembered node, then selects it and signals activation.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * If an editor for the selected file exists then the editor will be shown,
 * otherwise the action is disabled.
 *
 */
public class OpenAction extends MediatedAction {

	private static OpenAction m_instance;
	/**
	 * Set only when the action is enabled, so actionPerformed always finds a node when triggered
	 * through the enabled action.
	 */
	private DefaultMutableTreeNode m_lastNode;

	public static OpenAction getDefault() {
		if (m_instance == null) {
			m_instance = new OpenAction();
		}
		return m_instance;
	}

	protected OpenAction() {
	}

	protected void init() {
		setName(getString("open.name"));
		setToolTipText(getString("open.description"));
		setIcon(getString("open.icon"));
		setAccelerator(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
		// Stays disabled until nodesChanged sees a node with a known extension.
		setEnabled(false);
	}

	/** 
	 * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		String name = m_lastNode.toString();
		// For "report.xml" pos is 6 and ext becomes "xml"; a name with no dot gives pos -1, so the
		// whole name is used as the extension.
		int pos = name.lastIndexOf(".");
		String ext = name.substring(pos + 1, name.length());

		// show the editor and select it
		AbstractSelverixEditor editor = EditorManager.getDefault().openEditor(ext, (ISelverixNode) m_lastNode);
		editor.setSelected();
		// Selecting the editor and then calling componentActivated makes the newly opened editor
		// the active one.
		editor.componentActivated();
	}

	public void componentChanged(AbstractSelverixComponent comp) {
	}

	public void nodesChanged(DefaultMutableTreeNode[] nodes) {
		String name = null;
		// A null selection disables the action; otherwise only the first node is considered.
		if (nodes != null) {
			name = nodes[0].toString();
			int pos = name.lastIndexOf(".");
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
