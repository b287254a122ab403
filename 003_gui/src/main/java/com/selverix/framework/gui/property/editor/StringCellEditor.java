/*
 * Text-field cell editor that shows a value's toString form and keeps the value as a
 * PropertyWrapper. When the attached PropertyEditor is paintable, the field becomes read-only.
 * While it lacks focus, paintComponent clears it and lets that editor paint the value inside the
 * field's insets. With focus, or with no paintable editor, it paints as a plain text field.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.property.PropertyWrapper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class StringCellEditor
	extends JTextField
	implements ICellEditor {

	private PropertyEditor m_propertyEditor;
	private PropertyWrapper m_propertyWrapper;

	public StringCellEditor(){
		super();
		setOpaque(true);
	}
	public Object getValue(){
		return getText();
	}
	public void setValue(Object value){
		String text = "";
		if(value != null){
			text = value.toString();
			// A non-null value must be a PropertyWrapper; otherwise the cast throws before the
			// text is set.
			m_propertyWrapper = (PropertyWrapper)value;
		}
		setText(text);

		if(m_propertyEditor == null){
			return;
		}
		if(!m_propertyEditor.isPaintable()){
			return;
		}
		//make the editor work the best it can
		requestFocus();
	}
	public void attach(PropertyEditor propertyEditor){
		m_propertyEditor = propertyEditor;
		if(m_propertyEditor == null){
			return;
		}
		if(!m_propertyEditor.isPaintable()){
			return;
		}
		//make the editor work the best it can
		setEditable(false);
		// getValue returns the field's text, so the property editor is given a String, not the
		// wrapper.
		m_propertyEditor.setValue(getValue());
	}

	protected void processFocusEvent(FocusEvent fe){
		super.processFocusEvent(fe);
		//painting differs with and without focus
		repaint();
	}

	public PropertyEditor getPropertyEditor(){
		return m_propertyEditor;
	}	
	
	public void paintComponent(Graphics g){
		if(m_propertyEditor == null){
			super.paintComponent(g);
			return;
		}
		if(!m_propertyEditor.isPaintable()){
			super.paintComponent(g);
			return;
		}

		if(hasFocus()){
			super.paintComponent(g);
			return;
		}

		//we need to draw so as to look as nice as possible. 
		Insets insets = getInsets();
		
		Color c = g.getColor();
		try{
			//clear
			g.setColor(getBackground());
			g.fillRect(0,0,getWidth(),getHeight());
		}finally{
			g.setColor(c);
		}

		// Example: a 100 by 20 field with insets of 2 on every side gives the rectangle (2, 2, 96,
		// 16).
		Rectangle rect = new Rectangle(
			insets.left, 
			insets.top, 
			getWidth()-(insets.right+insets.left), 
			getHeight()-(insets.top+insets.bottom));
		m_propertyEditor.paintValue(g, rect);
	}

	public JComponent getComponent(){
		return this;
	}
	
	public PropertyWrapper getPropertyWrapper(){
		return m_propertyWrapper;
	}	
}
