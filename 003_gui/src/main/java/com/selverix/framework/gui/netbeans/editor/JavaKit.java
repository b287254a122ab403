package com.selverix.framework.gui.netbeans.editor;

import org.netbeans.editor.EditorUI;
import org.netbeans.editor.ext.ExtKit;

/**
 * The editor kit of Java sources, with the studio's gutter for breakpoints and the execution
 * point.
 */
public class JavaKit extends ExtKit {

    /**
     * JEditorPane looks kits up by content type, so this must equal the type the kit is registered
     * under.
     */
    public static final String JAVA_MIME_TYPE = "text/x-java";

    public String getContentType() {
        return JAVA_MIME_TYPE;
    }

    protected EditorUI createEditorUI() {
        return new SelverixEditorUI();
    }
}
