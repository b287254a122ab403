/*
 * Base for editor descriptors that leaves parm class, main class, category and description unset,
 * so subclasses override only the values they need.
 */
package com.selverix.framework.gui.editor.core;

import com.selverix.framework.gui.editor.AbstractEditorDescriptor;

public abstract class AbstractDefaultEditorDescriptor extends AbstractEditorDescriptor {
	public AbstractDefaultEditorDescriptor() {
	}

	public String getParmClass() {
		return null;
	}

	public String getMainClass() {
		return null;
	}

	public String getCategory() {
		return null;
	}

	public String getDescription() {
		return null;
	}
}
