package com.selverix.framework.gui.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * A combo box implemented using a JTable. Note that the model
 * has a single Vector that provides the data. Each row is a
 * Vector.<br>
 * 
 * You can set a column to be the one considered to be a selection.
 */
public class TableComboBox extends CustomComboBox implements ListSelectionListener, MouseMotionListener
{
	private JTable m_table;
	private DefaultTableModel m_tableModel;
	private DefaultComboBoxModel m_model;
	/**
	 * m_pickCol is both the column highlighted in the popup and the column treated as the chosen
	 * value.
	 */
	private int m_pickCol = 0;
	/**
	 * Starts at 0, so the first row is shown highlighted before the mouse moves over the table.
	 */
	private int m_hoverRow = 0;
	private boolean m_highlightRow = true;

	public static final Color PICK_COLOUR = new Color(250, 253, 200);
	
	/**
	 * Creates an empty combo box.
	 */
	public TableComboBox()
	{
		super();
		init();
	}
	
	/**
	 * Initializes the table and the combo model.
	 */
	protected void init()
	{
		m_model = new DefaultComboBoxModel();
		m_tableModel = new DefaultTableModel()
			{
				public boolean isCellEditable(int row, int col)
				{
					return false;
				}
			};
		m_table = new JTable(m_tableModel); 
		m_table.addMouseMotionListener(this);
		m_table.setDefaultRenderer(Object.class, new CustomTableRenderer());
		m_table.setIntercellSpacing(new Dimension(2, 0));
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.setColumnSelectionAllowed(false);
		m_table.setRowSelectionAllowed(true);
		m_table.getSelectionModel().addListSelectionListener(this);
		m_table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scroll = new JScrollPane(m_table);
		// A white viewport colours the area below the last row to match the cell background.
		scroll.getViewport().setBackground(Color.white);
		scroll.setPreferredSize(new Dimension(400, 200));
		
		try
		{
			// This runs during construction, so CustomComboBox must already have a popup to
			// replace.
			setPopupComponent(scroll);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void setHighlightRow(boolean highlight)
	{
		m_highlightRow = highlight;
	}
	
	public boolean getHighlighRow()
	{
		return m_highlightRow;
	}
	
	public void setData(Vector data, Vector columns, int comboBoxColumn)
	{
		// This replaces all rows and columns. Each element of data must be a Vector for one row.
		m_tableModel.setDataVector(data, columns);
		m_pickCol = comboBoxColumn;
	}
	
	/**
	 * Returns the selected row or -1 if none are selected. This is
	 * a utility method so the superclass and customizers don't
	 * need to know about the internal JTable selection model.
	 * 
	 * @return	The row in the table that is considered selected.
	 */
	protected int getSelectedRow()
	{
		return m_table.getSelectedRow();
	}
	
	/**
	 * Returns the table model shown in the popup.
	 * 
	 * @return	The table model being used by this class.
	 */
	protected DefaultTableModel getTableModel()
	{
		return m_tableModel;
	}
	
	/**
	 * Returns the value of the model indicated by row and col.
	 * 
	 * @param row		Row in the model.
	 * @param col		Column in the model.
	 * @return		The value stored in row/col of the model.
	 */
	protected Object getValueAt(int row, int col)
	{
		return m_tableModel.getValueAt(row, col);
	}
	
	/**
	 * Sets the column that indicates which value to display.
	 * 
	 * @param pickCol	The column to display.
	 */
	protected void setPickColumn(int pickCol)
	{
		m_pickCol = pickCol;
	}
	
	/**
	 * Returns the column that indicates which value to display.
	 * 
	 * @return		The column that indicates which value to display.
	 */
	protected int getPickColumn()
	{
		return m_pickCol;
	}
	
	/**
	 * Called when the table selection changes and allows
	 * us to close the popup.
	 * 
	 * @param e		The table ListSelectionList event.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Any selection change closes the popup, including changes made in code.
		setPopupVisible(false);
		
		// tell listeners that the selection has been made
		ActionListener [] listeners = getActionListeners();
		for (int x=0; x<listeners.length; ++x)
		{
			// Listeners receive a null event, so they must not read the event and should ask the
			// combo for the selection instead.
			listeners[x].actionPerformed(null);
		}
	}
	
	//-----------------------------------------------------------------
	public void mouseDragged(MouseEvent e)
	{
	}
	
	//-----------------------------------------------------------------
	public void mouseMoved(MouseEvent e)
	{
		// rowAtPoint gives -1 when the pointer is below the last row, so no row is highlighted
		// then.
		m_hoverRow = m_table.rowAtPoint( e.getPoint() );
		m_table.repaint();
	}

	//*******************************************************************
	/**
	 * A table cell renderer. This highlights the pick column and
	 * the row under the mouse.
	 */
	class CustomTableRenderer extends DefaultTableCellRenderer
	{
		//--------------------------------------------------------
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
		{	
			Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The colours are reset on every call because the one renderer component is reused for
			// every cell.
			if (column == getPickColumn())
			{
				result.setBackground(PICK_COLOUR);
				result.setForeground(table.getForeground());
			}
			else
			{
				result.setBackground(table.getBackground());
				result.setForeground(table.getForeground());
			}
			
			
			if (getHighlighRow())
			{
				// The hover row takes selection colours, and the real selected row gets no extra
				// highlight after the defaults are overridden above.
				if (row == m_hoverRow)
				{
					result.setForeground(table.getSelectionForeground());
					result.setBackground(table.getSelectionBackground());
				}
				else
				{
					if (column != getPickColumn())
					{
						result.setForeground(table.getForeground());
						result.setBackground(table.getBackground());
					}				
				}
			}
			return result;
		}
	}
}
