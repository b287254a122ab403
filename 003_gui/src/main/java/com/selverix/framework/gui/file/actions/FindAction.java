/*
 * Singleton action whose name, tooltip and icon are read from bundle keys starting with "find.";
 * getDefault builds the one instance lazily, and the constructor calls init so the labels exist
 * from the start.
 */
package com.selverix.framework.gui.file.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

public class FindAction extends AbstractSelverixAction {
	private static FindAction m_instance = null;
	
	public static FindAction getDefault() {
		if (m_instance == null) {
			m_instance = new FindAction();
		}
		
		return m_instance;
	}
	
	private FindAction() {
		init();
	}

	public void actionPerformed(ActionEvent e){
		
	}
	
	protected void init(){
		setName(m_bundle.getString("find.name"));
		setToolTipText(m_bundle.getString("find.description"));
		setIcon(m_bundle.getString("find.icon"));
	}
}
