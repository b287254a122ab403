/*
 * Property editor whose custom editor is a scrolling multi-line text area. Each editor instance
 * builds its own viewer, which holds the value as a String.
 */
package com.selverix.framework.gui.property.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyEditorSupport;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class StringPropertyEditor
	extends PropertyEditorSupport {
	private TextViewer m_textViewer;
	
	public StringPropertyEditor(){
		m_textViewer = new TextViewer();
	}

	public Component getCustomEditor(){
		return m_textViewer;
	}

	public boolean supportsCustomEditor(){
		return true;
	}

	class TextViewer
		extends JScrollPane 
		implements ICustomEditor {
			
		private JTextArea m_textArea;
		public TextViewer(){
			super();
			m_textArea = new JTextArea();
			setViewportView(m_textArea);
			setPreferredSize(new Dimension(300,250));
		}
		public Object getValue(){
			return m_textArea.getText();
		}
		/**
		 * Null is shown as an empty area, so a later getValue returns an empty string rather than
		 * null.
		 */
		public void setValue(Object value){
			String text = "";
			if(value != null){
				text = value.toString();
			}
			m_textArea.setText(text);
		}
	}
}
