package com.selverix.framework.gui.editor.core;

import org.junit.Test;

/**
 * The system config editor made without a node.
 */
public class SystemConfigEditorTest {

    @Test
    public void editorWithoutANodeIsMade() {
        new SystemConfigEditor();
    }
}
