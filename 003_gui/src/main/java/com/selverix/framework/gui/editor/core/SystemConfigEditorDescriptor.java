/*
 * Descriptor built from a ComponentDefParm that only swaps in SystemConfigEditor as the editor
 * class.
 */
package com.selverix.framework.gui.editor.core;

import com.selverix.framework.gui.editor.ComponentDefEditorDescriptor;
import com.selverix.framework.system.parm.ComponentDefParm;

public class SystemConfigEditorDescriptor extends ComponentDefEditorDescriptor {

	public SystemConfigEditorDescriptor(ComponentDefParm parm) {
		super(parm);
	}

	public Class getEditorClass() {
		return SystemConfigEditor.class;
	}
}
