/*
 * Closes every open editor in turn, using the shared CloseWindowAction once per editor, through a
 * lazily created shared instance bound to Shift+Ctrl+F4.
 */
package com.selverix.framework.gui.action;

import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CloseAllEditorsAction extends AbstractSelverixAction {
    private static CloseAllEditorsAction m_instance;

    /**
     * Returns the default instance of this class.
     * @return default instance
     */
    public static CloseAllEditorsAction getDefault() {
        if (m_instance == null) {
            m_instance = new CloseAllEditorsAction();
        }

        return m_instance;
    }

    /**
     * Private constructor.
     */
    private CloseAllEditorsAction() {
    }

    /**
     * @see com.selverix.framework.gui.action.AbstractSelverixAction#init()
     */
    protected void init() {
        setName(getString("close.all.editors.name"));
        setToolTipText(getString("close.all.editors.description"));
        // The two masks are distinct bits, so adding them equals OR-ing them. Because the
        // accelerator is set after the tool tip, the tool tip text gets no shortcut suffix
        // appended.
        setAccelerator(KeyEvent.VK_F4, KeyEvent.SHIFT_DOWN_MASK + KeyEvent.CTRL_DOWN_MASK);
    }

    /**
     * @see com.selverix.framework.gui.action.AbstractSelverixAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent actionEvent) {
    	
    	// The editors are copied into a new Vector so that closing them does not change the
    	// collection being iterated.
    	Collection c = new Vector(EditorManager.getDefault().getOpenedEditors());
    	
    	Iterator i = c.iterator();

    	while (i.hasNext()) {
    	    AbstractSelverixEditor editor = (AbstractSelverixEditor) i.next();
    	    // Each editor is selected before the close call, which gets a null event and so
    	    // carries nothing about which editor to close.
    	    editor.setSelected();
        	CloseWindowAction.getDefault().actionPerformed(null);
    	}

    }
}
