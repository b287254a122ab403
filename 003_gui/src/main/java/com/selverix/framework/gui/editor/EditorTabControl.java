/*
 * Tab control type for editors that adds nothing to TabControl.
 */
package com.selverix.framework.gui.editor;

import com.selverix.framework.gui.TabControl;

public class EditorTabControl extends TabControl {

}
