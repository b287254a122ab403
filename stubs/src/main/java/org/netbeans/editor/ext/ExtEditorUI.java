/*
 * Stand-in for org.netbeans.editor.ext.ExtEditorUI of the old NetBeans editor library; served
 * releases merged it into EditorUI, so it only carries that class on.
 */
package org.netbeans.editor.ext;

import org.netbeans.editor.EditorUI;

public class ExtEditorUI extends EditorUI {
    public ExtEditorUI() {
        super();
    }
}
