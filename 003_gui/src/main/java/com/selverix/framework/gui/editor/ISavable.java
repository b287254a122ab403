/*
 * Pairs a canSave check with save; the editor base class answers canSave from its modified flag.
 */
package com.selverix.framework.gui.editor;

public interface ISavable {

	public boolean canSave();
	public void save();
	
}
