/*
 * Shows the preferences dialog; each invocation constructs a new PreferencesDialog, so the
 * dialog's state is not kept between openings.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.preferences.PreferencesDialog;

import java.awt.event.ActionEvent;

/**
 * Shows the preferences dialog.
 *
 */
public class PreferencesAction extends AbstractSelverixAction {

    /**
     * Created on the first getDefault call and shared afterwards.
     */
    private static PreferencesAction m_instance;

    public static PreferencesAction getDefault() {
        if (m_instance == null) {
            m_instance = new PreferencesAction();
        }
        return m_instance;
    }

    private PreferencesAction() {
    }

    protected void init() {
        setName(getString("preferences.name"));
        setToolTipText(getString("preferences.description"));
        setIcon(getString("preferences.icon"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        PreferencesDialog dialog = new PreferencesDialog();
        dialog.showDialog();
    }
}
