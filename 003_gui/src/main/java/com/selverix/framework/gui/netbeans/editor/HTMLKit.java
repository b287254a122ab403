package com.selverix.framework.gui.netbeans.editor;

import org.netbeans.editor.EditorUI;
import org.netbeans.editor.ext.ExtKit;

/**
 * The editor kit of HTML and the base of the XML kit.
 */
public class HTMLKit extends ExtKit {

    public static final String HTML_MIME_TYPE = "text/html";

    public String getContentType() {
        return HTML_MIME_TYPE;
    }

    /**
     * Uses the same editor UI as JavaKit, so HTML files get that gutter too.
     */
    protected EditorUI createEditorUI() {
        return new SelverixEditorUI();
    }
}
