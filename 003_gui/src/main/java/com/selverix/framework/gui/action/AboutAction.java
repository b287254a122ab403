/*
 * Opens a new About dialog each time it fires, through one lazily created shared instance that
 * takes its menu text and tool tip from the bundle.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.about.AboutDialog;

import java.awt.event.ActionEvent;

public class AboutAction extends AbstractSelverixAction {
    /**
     * Created on the first call to getDefault and reused after that.
     */
    private static AboutAction m_instance;

    /**
     * Returns the default instance of this class.
     * @return default instance
     */
    public static AboutAction getDefault() {
        if (m_instance == null) {
            m_instance = new AboutAction();
        }

        return m_instance;
    }

    /**
     * Private constructor.
     */
    private AboutAction() {
    }

    /**
     * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
     */
    protected void init() {
        // The superclass constructor runs this after loading the bundle, so getString can already
        // read about.name and about.description.
        setName(getString("about.name"));
        setToolTipText(getString("about.description"));
    }

    /**
     * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// A fresh dialog is built on each invocation, so its tabs reflect the registry and system
    	// properties at that moment.
    	AboutDialog dialog = new AboutDialog();
        dialog.showDialog();
    }
}
