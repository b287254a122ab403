/*
 * Lazily creates one shared action that docks the shared resource tree into the "explorer" docking
 * area. Its icon is taken from the tree itself rather than from a keyed text.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.file.ResourceTree;

import java.awt.event.ActionEvent;

public class ShowFileSystemAction extends AbstractSelverixAction {

    private static ShowFileSystemAction m_instance;

    public static ShowFileSystemAction getDefault() {
        if (m_instance == null) {
            m_instance = new ShowFileSystemAction();
        }

        return m_instance;
    }

    private ShowFileSystemAction() {
    }

    protected void init() {
        setName(getString("show.filesystem.name"));
        setToolTipText(getString("show.filesystem.description"));
        // Reading the icon from the tree means the tree is obtained here, when the action is set
        // up, and not only when it is fired.
        setIcon(ResourceTree.getDefault().getIconResource());
    }

    public void actionPerformed(ActionEvent actionEvent) {
        DockingManager.getDefault().dockInto(ResourceTree.getDefault(), "explorer");
    }
}
