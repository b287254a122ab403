/*
 * Shows breakpoints in a read-only table whose model is the only place the rows are kept. Callers
 * add and remove rows, and read class name and line back by row index. Title, description and icon
 * come from the bundle keys starting with "breakpoints.".
 */
package com.selverix.framework.gui.debugger;

import com.sun.tools.example.debug.gui.Environment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Display the current breakpoints, with the following columns >>
 * 	enabled (boolean)
 * 	classname
 * 	method name
 * 	line
 */
public class BreakpointsView extends AbstractDebugInfoPanel {
	/**
	 * The column order fixes the model indices used below: 1 is the class, 2 the method and 3 the
	 * line.
	 */
	public static final Object[] COLUMN_NAMES = {
		"Enabled","Class","Method","Line"	
	};
	private JTable m_table;
	private DefaultTableModel m_model;
	
	public BreakpointsView(Environment env) {
		super(env);
		setTitle(getString("breakpoints.name"));
		setDescription(getString("breakpoints.description"));
		setIconResource(getString("breakpoints.icon"));
	}
	
	protected void init() {
		setLayout(new BorderLayout());
		
		// No cell is editable, so the enabled box only shows state. Column 0 reports Boolean so
		// JTable renders it as a check box.
		m_model = new DefaultTableModel(COLUMN_NAMES,0) {
			public boolean isCellEditable(int row,int col) {
				return false;
			}
			public Class getColumnClass(int col) {
				Class result = Object.class;
				if(col == 0) { result = Boolean.class; }
				return result;
			}
		};
		m_table = new JTable(m_model);
		JScrollPane scroll = new JScrollPane(m_table);
		scroll.getViewport().setBackground(Color.white);
		add(scroll,BorderLayout.CENTER);
	}
	
	public int getBreakspointCount() {
		return m_model.getRowCount();
	}
	
	public String getClassName(int row) {
		return (String)m_model.getValueAt(row,1);
	}
	
	public int getLine(int row) {
		// The cast holds because addBreakpoint stores the line as an Integer. A row index out of
		// range throws from the model.
		Integer value = (Integer)m_model.getValueAt(row,3);
		return value.intValue();
	}
	
	public void addBreakpoint(boolean enabled,String className,String methodName,int line) {
		Vector row = new Vector();
		row.add(new Boolean(enabled));
		row.add(className);
		row.add(methodName);
		row.add(new Integer(line));
		m_model.addRow(row);
	}
	
	public void removeBreakpoint(String className,String methodName,int line) {
		Integer l = new Integer(line);
		int row = -1;
		
		int count = m_model.getRowCount();
		// Only the first row matching class, method and line is removed. With no match the table
		// is unchanged, and a null className throws NullPointerException.
		for(int x = 0; x < count; x++) {
			Object cls = m_model.getValueAt(x,1);
			Object method = m_model.getValueAt(x,2);
			Object ln = m_model.getValueAt(x,3);
			
			if(className.equals(cls) && methodName.equals(method) && l.equals(ln)) {
				row = x;
				break;
			}
		}
		
		if(row>=0) {
			m_model.removeRow(row);
		}		
	}
}
