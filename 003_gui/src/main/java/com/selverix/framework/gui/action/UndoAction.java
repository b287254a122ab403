/*
 * Lazily creates one shared undo action, whose set-up gives it a name, tooltip and icon looked up
 * by resource key.
 */
package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

public class UndoAction extends AbstractSelverixAction {
    private static UndoAction m_instance;

    /**
     * The instance is created on first use, and that same instance is returned on every later
     * call.
     */
    public static UndoAction getDefault() {
        if (m_instance == null) {
            m_instance = new UndoAction();
        }

        return m_instance;
    }

    private UndoAction() {
    }

    protected void init() {
        setName(getString("undo.name"));
        setToolTipText(getString("undo.description"));
        setIcon(getString("undo.icon"));
    }

    public void actionPerformed(ActionEvent e) {
    }
}
