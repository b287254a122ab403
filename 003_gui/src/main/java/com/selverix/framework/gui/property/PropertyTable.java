/*
 * Wraps a single JTable, built from raw arrays or from a PropertyTableModel, in a panel and relays
 * its finished row selections to listeners added with addListSelectionListener. The panel listens
 * on the table's selection model and drops in-between events. It then sends each listener a fresh
 * event whose source is the table itself.
 */
package com.selverix.framework.gui.property;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * PropertyTable represents a table of property definitions or values
 * from an IParmInfo object.
 */
public class PropertyTable extends JPanel implements ListSelectionListener {
	
	private static ImageIcon m_expandedIcon;
	private static ImageIcon m_collapsedIcon;
	
	static {
		// Both icons are loaded once, when the class is first used, and are shared by every table.
		Image image = IconFactory.getDefault().loadImage(
			"com/selverix/framework/gui/property/collapsed.gif");
		m_collapsedIcon = new ImageIcon(image);
		
		image = IconFactory.getDefault().loadImage(
			"com/selverix/framework/gui/property/expanded.gif");
		m_expandedIcon = new ImageIcon(image);
	}
	
	private JLabel		m_label;
	private JTable 		m_table;
	private JPanel		m_pnlTable;
	private boolean		m_expanded = true;

    /**
     * name of the property group
     */
    private String m_name;
    
    /**
     * data for the table
     */
    private Object[] m_colNames;
    private Object[][] m_data;
    private Collection	m_listeners;

    public PropertyTable(String name, Object[] colNames, Object[][] data) {
    	m_name = name;
    	m_colNames = colNames;
    	m_data = data;
		m_listeners = new Vector();
		m_table = new BaseTable(m_data, m_colNames);
		init();
    }
    
    /**
     * With this constructor the array fields stay null; the model supplies the rows and columns.
     */
    public PropertyTable(String name, PropertyTableModel model) {
    	m_name = name;
		m_listeners = new Vector();
		m_table = new BaseTable(model);
		init();
    }
	
	protected void init() {
		this.setLayout(new BorderLayout());
		m_table.getSelectionModel().addListSelectionListener(this);
		add(m_table, BorderLayout.CENTER);
	}
	
	public void addListSelectionListener(ListSelectionListener listener) {
		m_listeners.add(listener);
	}

	public JTable getTable() {
		return m_table;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		
		// Skipping adjusting events means a mouse drag produces one notification when it ends,
		// rather than one for each row passed.
		if(e.getValueIsAdjusting()) return;
		
		// First and last index are both the current selected row, which is -1 when nothing is
		// selected.
		ListSelectionEvent event = 
			new ListSelectionEvent(
				m_table, 
				m_table.getSelectedRow(), 
				m_table.getSelectedRow(), 
				false
			);
		
		// Listeners run in the order they were added, and a listener added twice is called twice.
		Iterator i = m_listeners.iterator();
		while (i.hasNext()) {
			ListSelectionListener listener = (ListSelectionListener)i.next();
			listener.valueChanged(event);
		}
	}    
}
