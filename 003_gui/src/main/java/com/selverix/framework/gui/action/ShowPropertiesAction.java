/*
 * Lazily creates one shared action. When fired, it asks the shared property sheet adapter for its
 * component and docks that component into the "properties" docking area. The label, tooltip and
 * icon are looked up by key through getString.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.property.PropertySheetAdapter;

import java.awt.event.ActionEvent;

public class ShowPropertiesAction extends AbstractSelverixAction {

    private static ShowPropertiesAction m_instance;

    public static ShowPropertiesAction getDefault() {
        if (m_instance == null) {
            m_instance = new ShowPropertiesAction();
        }

        return m_instance;
    }

    private ShowPropertiesAction() {
    }

    protected void init() {
        setName(getString("show.properties.name"));
        setToolTipText(getString("show.properties.description"));
        setIcon(getString("show.properties.icon"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The component is fetched from the adapter each time the action fires, not kept in a
        // field.
        AbstractSelverixComponent sheet = PropertySheetAdapter.getDefault().getComponent();
        DockingManager.getDefault().dockInto(sheet, "properties");
    }
}
