package com.selverix.framework.gui.netbeans.editor;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Marks an editor's document modified on every edit, so its tab shows it unsaved.
 */
public class MarkingDocumentListener implements DocumentListener {

    private EditorController m_controller;

    private Component m_component;

    /**
     * One listener per editor component; the controller is told which document changed, not which
     * component.
     */
    public MarkingDocumentListener(EditorController controller, Component component) {
        m_controller = controller;
        m_component = component;
    }

    /**
     * Kept for whoever registered the listener; the listener itself never reads it.
     */
    public Component getComponent() {
        return m_component;
    }

    public void insertUpdate(DocumentEvent e) {
        m_controller.setModified(e.getDocument());
    }

    public void removeUpdate(DocumentEvent e) {
        m_controller.setModified(e.getDocument());
    }

    /**
     * Attribute-only changes are ignored, so styling alone never marks a document modified.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
