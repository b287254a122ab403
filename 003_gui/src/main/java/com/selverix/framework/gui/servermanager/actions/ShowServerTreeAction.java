/*
 * Singleton action, labelled "Servers" with a tooltip and the all-servers icon, that docks the
 * single ServerTree view into the "explorer" area when triggered.
 */
package com.selverix.framework.gui.servermanager.actions;

import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.servermanager.ServerTree;

import java.awt.event.ActionEvent;

public class ShowServerTreeAction extends AbstractSelverixAction {
    private static ShowServerTreeAction m_instance = null;

    public static ShowServerTreeAction getDefault() {
        if (m_instance == null) {
            m_instance = new ShowServerTreeAction();
        }

        return m_instance;
    }

    private ShowServerTreeAction() {
    }

    protected void init() {
        this.setName("Servers");
        this.setToolTipText("Shows the server tree view.");

        setIcon("com/selverix/framework/gui/servermanager/resources/allServers.png");
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        // The same ServerTree instance is docked on every invocation.
        DockingManager.getDefault().dockInto(ServerTree.getDefault(), "explorer");
    }
}
