/*
 * Holds one shared ParmObjectEditor and repaints it whenever any PropertyWrapper reports a changed
 * value; the single instance is created on the first getDefault call.
 */
package com.selverix.framework.gui.property;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.poe.ParmObjectEditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertySheetAdapter implements PropertyChangeListener {
	
	private static PropertySheetAdapter m_instance;
	
	private ParmObjectEditor m_poe = new ParmObjectEditor();
	
	public static PropertySheetAdapter getDefault() {
		if(m_instance == null) {
			m_instance = new PropertySheetAdapter();
		}
		return m_instance;
	}
	
	private PropertySheetAdapter() {
		// Registers on the static list in PropertyWrapper, so every successful setValue on any
		// wrapper reaches propertyChange.
		PropertyWrapper.addPropertyChangeListener(this);
	}
	
	public AbstractSelverixComponent getComponent() {
		return m_poe;
	}
	
	public void setParmHandler(ParmHandler parmHandler) {
		m_poe.setParmHandler(parmHandler);
	}

	public void propertyChange(PropertyChangeEvent pce) {
		m_poe.repaint();
	}
}
