/*
 * Saves every opened editor whose modified flag is set by walking the editor manager's list of
 * opened editors; unmodified editors are skipped.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Saves content of all opened modifiable editors.
 *
 */
public class SaveAllAction extends AbstractSelverixAction {

    /**
     * Created on the first getDefault call and shared afterwards.
     */
    private static SaveAllAction m_instance;

    public static SaveAllAction getDefault() {
        if (m_instance == null) {
            m_instance = new SaveAllAction();
        }

        return m_instance;
    }

    protected SaveAllAction() {
    }

    protected void init() {
        setName(getString("saveall.name"));
        setToolTipText(getString("saveall.description"));
        setIcon(getString("saveall.icon"));
        // Starts disabled, and nothing in this class enables it.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        Iterator iterator = EditorManager.getDefault().getOpenedEditors().iterator();
        while (iterator.hasNext()) {
            AbstractSelverixEditor editor = (AbstractSelverixEditor) iterator.next();
            // Only editors that report changes are saved, so unchanged files are not rewritten.
            if (editor.isModified()) {
                editor.save();
            }
        }
    }
}
