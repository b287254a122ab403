/*
 * Unmounts the node currently selected in the resource tree, reversing what AbstractMountAction
 * does for one mount. Only a node flagged as a root filesystem is removed; its FileSystemParm is
 * then dropped from the environment, and the environment is saved so the change persists.
 */
package com.selverix.framework.gui.file.actions;

import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;

import java.awt.event.ActionEvent;

public class UnmountAction extends AbstractSelverixAction {
	private static UnmountAction m_instance = null;
	
	public static UnmountAction getDefault() {
		if (m_instance == null) {
			m_instance = new UnmountAction();
		}
		
		return m_instance;
	}
	
	private UnmountAction() {
	}

	protected void init() {
		setName(getString("unmount.name"));
		setToolTipText(getString("unmount.description"));
		setIcon(getString("unmount.icon"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Object object = ResourceTree.getDefault().getLastSelectedPathComponent();
		// A selection that is not an AbstractXfsNode, including no selection at all, leaves
		// everything unchanged.
		if (object instanceof AbstractXfsNode) {
			AbstractXfsNode node = (AbstractXfsNode)object;
			// Nodes inside a mount are not flagged as roots, so selecting one of them and
			// unmounting does nothing.
			if (node.isRootFS()) {
				ResourceTree.getDefault().removeXfsNode(node);
				FileSystemParm parm = (FileSystemParm)node.getParmHandler();
				EnvironmentManager.getDefault().removeFileSystem(parm);
				EnvironmentManager.getDefault().saveCurrentEnvironment();
			}
		}
	}
}
