/*
 * Adapts a ComponentDefParm into an editor descriptor by reading each descriptive field from it,
 * with the tab name as category, and leaves only the editor class to subclasses.
 */
package com.selverix.framework.gui.editor;

import com.selverix.framework.system.parm.ComponentDefParm;

public abstract class ComponentDefEditorDescriptor extends AbstractEditorDescriptor {

	private ComponentDefParm m_parm;
	
	public ComponentDefEditorDescriptor(ComponentDefParm parm) {
		
		m_parm = parm;
		
	}
	
	public abstract Class getEditorClass();

	public String getCategory() {
		
		return m_parm.getTabName();
		
	}
	
	public String getDescription() {
		
		return m_parm.getDescription();
		
	}
	
	public String[] getExtensions() {
		
		// Always a one-element array, because the definition holds a single extension string.
		return new String[] {m_parm.getExtension()};
		
	}
	
	public String getIcon() {
		
		return m_parm.getIcon();
		
	}
	
	public String getMainClass() {
		
		return m_parm.getClassMain();
		
	}

	public String getParmClass() {
		
		return m_parm.getClassParm();
		
	}
	
	public String getName() {
		
		return m_parm.getName();
		
	}

}
