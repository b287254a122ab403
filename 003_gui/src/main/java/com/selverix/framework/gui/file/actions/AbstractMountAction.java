/*
 * Shared click handler for the mount actions: it opens a MountDialog preset to the subclass's
 * mount type. When the dialog returns "mount", each chosen node is added to the resource tree as a
 * root and its FileSystemParm is registered with the environment, which is then saved once.
 */
package com.selverix.framework.gui.file.actions;

import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.file.MountDialog;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;

import java.awt.event.ActionEvent;

public abstract class AbstractMountAction extends AbstractSelverixAction {
	public void actionPerformed(ActionEvent event) {
		MountDialog dialog = new MountDialog(null);
		dialog.setSelected(getMountType());
		String result = dialog.showDialog();
		if (result == "mount") {
			AbstractXfsNode[] nodes = dialog.getXfsNodes();
			// The null check lets a dialog that yields no nodes skip the loop and go straight to
			// the save.
			for (int x = 0; nodes != null && x < nodes.length; x++) {
				nodes[x].setIsRootFS(true);
				ResourceTree.getDefault().addXfsNode(nodes[x]);
				FileSystemParm parm = (FileSystemParm)nodes[x].getParmHandler();
				EnvironmentManager.getDefault().addFileSystem(parm);
			}
			
			EnvironmentManager.getDefault().saveCurrentEnvironment();
		}
	}
	
	/**
	 * Key passed to MountDialog.setSelected; the subclasses here return fixed strings such as
	 * "archive" or "file".
	 */
	protected abstract String getMountType();
}
