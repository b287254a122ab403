/*
 * Lazily creates one shared action. When fired, it docks the shared output event viewer into the
 * docking area named "output". Its name, tooltip and icon are looked up by key through getString.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.event.viewer.OutputEventViewer;

import java.awt.event.ActionEvent;

public class ShowEventsAction extends AbstractSelverixAction {

    private static ShowEventsAction m_instance;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static ShowEventsAction getDefault() {
        if (m_instance == null) {
            m_instance = new ShowEventsAction();
        }

        return m_instance;
    }

    private ShowEventsAction() {
    }

    protected void init() {
        setName(getString("show.events.name"));
        setToolTipText(getString("show.events.description"));
        setIcon(getString("show.events.icon"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        DockingManager.getDefault().dockInto(OutputEventViewer.getDefault(), "output");
    }
}
