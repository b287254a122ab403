/*
 * Shared palette panel that fills its center with one TreeList and passes headings, items and
 * clear on to it. getDefault creates one instance lazily, though the public constructor still
 * allows more.
 */
package com.selverix.framework.gui.editor;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.toolkit.TreeList;

import java.awt.BorderLayout;

public class PaletteView extends AbstractSelverixComponent {

	private static PaletteView m_instance;
	private TreeList m_list = new TreeList();
	
	public static PaletteView getDefault() {
		
		if (m_instance == null) {
			
			m_instance = new PaletteView();
			
		}
		
		return m_instance;
		
	}
	
	public PaletteView() {
		
		setLayout(new BorderLayout());
		add(m_list, BorderLayout.CENTER);
		
	}

	public void addHeading(String name, String description, String icon) {
		
		m_list.addHeading(name, description, icon);
		
	}
	
	/**
	 * Same as the five-argument form with a null user object.
	 */
	public void addItem(String heading, String name, String description, String icon) {
		
		m_list.addItem(heading, name, description, icon, null);
		
	}
	
	public void addItem(String heading, String name, String description, String icon, Object userObject) {
		
		m_list.addItem(heading, name, description, icon, userObject);
		
	}
	
	public void clear() {
		
		m_list.clear();
		
	}
	
}
