/*
 * Singleton action labelled from bundle keys starting with "refresh."; getDefault creates the one
 * instance on first call, and the private constructor runs init so the name, tooltip and icon are
 * set immediately.
 */
package com.selverix.framework.gui.file.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

public class RefreshAction extends AbstractSelverixAction {
	private static RefreshAction m_instance = null;
	
	public static RefreshAction getDefault() {
		if (m_instance == null) {
			m_instance = new RefreshAction();
		}
		
		return m_instance;
	}
	
	private RefreshAction() {
		init();
	}

	public void actionPerformed(ActionEvent e){
		
	}
	
	protected void init(){
		setName(m_bundle.getString("refresh.name"));
		setToolTipText(m_bundle.getString("refresh.description"));
		setIcon(m_bundle.getString("refresh.icon"));
	}
}
