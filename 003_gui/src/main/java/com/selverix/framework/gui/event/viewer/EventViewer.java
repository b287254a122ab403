package com.selverix.framework.gui.event.viewer;

import com.selverix.framework.gui.event.ILogListener;
import com.selverix.framework.gui.laf.SelverixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A Log Viewer to show log messages.
 */
public class EventViewer extends JScrollPane implements ILogListener
{
  /**
   * Defines the index for the type column.
   */
  public static final int COL_TYPE = 0;
  
  /**
   * Defines the index for the message column.
   */
  public static final int COL_MESSAGE = 3;
  
	/**
	 * Column order must match the data order in log and the indexes COL_TYPE and COL_MESSAGE.
	 */
	public static final Object[] COLUMN_NAMES = new String[]
	{
		"Type", "Date", "Sender", "Message"
	};
	
	private TableModel m_model;
	private boolean m_autosize;
	private boolean m_prepend;
  
  protected JTable m_table;
  /**
   * Column classes are resolved once, on first use, and shared by all viewers.
   */
  static Class integerClass;
  static Class messageWrapperClass;
  static Class objectClass;

	/**
	 * Creates a new EventViewer, autosize is default enabled.
	 */
	public EventViewer()
	{
  	m_autosize = true;
  	m_prepend = true;
		// init runs from the base constructor, so overrides run before a subclass's own
		// constructor body and must not depend on it.
		init();
	}
	
	public EventViewer(boolean autosize, boolean prepend)
	{
		this(autosize);
		// Applied after this(autosize), which had set prepend to true.
		m_prepend = prepend;
	}
	
	/**
	 * Creates a new EventViewer.
	 */
	public EventViewer(boolean autosize) 
	{
		this();	
		this.setIsAutosize(autosize);
	}
	
	protected void init()
	{
		// Create the table model model.
		m_model = new ViewerTableModel(COLUMN_NAMES, 0);
		
		m_table = new SelverixTable(m_model);
		// Keeps the on-screen column order fixed as Type, Date, Sender, Message.
		m_table.getTableHeader().setReorderingAllowed(false);

		m_table.getTableHeader().setDefaultRenderer(
			new TableHeaderRenderer(
				m_table.getTableHeader().getDefaultRenderer()));

		// Columns keep their own widths, and the scroll pane scrolls horizontally instead of
		// squeezing them.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Integer cells, which make up the type column, are drawn by MessageTypeRenderer.
		m_table.setDefaultRenderer(
			(integerClass == null) ? 
				(integerClass = classForName("java.lang.Integer")) :
				integerClass,
				new MessageTypeRenderer());

		// The message column holds MessageWrapper values, drawn by MessageWrapperRenderer.
		m_table.setDefaultRenderer(
			(messageWrapperClass == null) ? 
					(messageWrapperClass = classForName("com.selverix.framework.gui.event.viewer.MessageWrapper")) :
					messageWrapperClass,
				new MessageWrapperRenderer());

		setViewportView(m_table);
		this.getViewport().setBackground(Color.white);
	}

	public void setPrepend(boolean prepend)
	{
		m_prepend = prepend;
	}
	
	public boolean isPrepend()
	{
		return m_prepend;
	}

	public void setIsAutosize(boolean isAutosize)
	{
		m_autosize = isAutosize;
	}
	
	public boolean isAutosize()
	{
		return m_autosize;
	}
	
	public void setShowGrid(boolean showGridLines)
	{
		m_table.setShowGrid(showGridLines);
	}
	
	public void clear()
	{
		// Clears by replacing the model, which drops all rows at once.
		m_model = new ViewerTableModel(COLUMN_NAMES, 0);
		m_table.setModel(m_model);
	}

	public void log(int type, String who, String message, Exception ex)
	{
	  // Type, date, sender, message.
		Vector data = new Vector();
		data.add(new Integer(type));
		data.add(GregorianCalendar.getInstance().getTime());
		data.add(who);
		MessageWrapper wrapper = new MessageWrapper(message, type, ex);
		data.add(wrapper);
		
		// Prepend puts the newest entry at the top without scrolling; append adds it at the
		// bottom, then scrolls to it and selects it.
		if (isPrepend())
		{
			((DefaultTableModel)m_model).insertRow(0, data);
		}
		else
		{
			((DefaultTableModel)m_model).addRow(data);
			int row = m_model.getRowCount() - 1;
			scroll(row, 0);
		}

		if (isAutosize())
		{
		}
	}
		
	protected void scroll(int row, int col)
	{
		// Making the row visible, then selecting it, shows the newest appended row.
		Rectangle r = m_table.getCellRect(row, col, true);
		m_table.scrollRectToVisible(r);
		m_table.clearSelection();
		m_table.setRowSelectionInterval(row, row);
		((DefaultTableModel)m_model).fireTableDataChanged();
	}	
	
	/**
	 * Implementation of a table model used by this table.
	 */
	class ViewerTableModel extends DefaultTableModel
	{
		/**
		 * Creates a new model using the specified column names and rows of data.
		 * @param columnNames the names of the columns.
		 * @param rows the number of rows in the table.
		 */
		public ViewerTableModel(Object[] columnNames, int rows)
		{
			super(columnNames, rows);
		}
		
		/**
		 * Indicates if the specified cell is editable.
		 * This table model returns false to all cells.
		 * 
		 * @param row the row to check for editable status.
		 * @param column the column to check for editable status.
		 */
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}

		/**
		 * Overrides the getColumnClass and sets the appropriate class type
		 * for the specified column. 
		 * 
		 * The type column is an Integer.
		 * The message column is a MessageWrapper object.
		 * All other columns are simply Objects.
		 */
		public Class getColumnClass(int columnIndex)
		{
			// Columns not listed below report Object, so the date and sender columns use the
			// table's default renderer.
			Class result = (objectClass == null) ? 
					(objectClass = classForName("java.lang.Object")) :
					objectClass;
			
			switch (columnIndex)
			{
				// Integer here is what makes the type column use MessageTypeRenderer.
				case COL_TYPE:
					result = (integerClass == null) ? 
							(integerClass = classForName("java.lang.Integer")) :
							integerClass;
					break;
					
				case COL_MESSAGE:
					result = (messageWrapperClass == null) ? 
							(messageWrapperClass = classForName("com.selverix.framework.gui.event.viewer.MessageWrapper")) :
							messageWrapperClass;
					break;
			}
			
			return result;
		}
	}
	
	/**
	 * Changes the alignment of the column header label.
	 */
	class TableHeaderRenderer extends DefaultTableCellRenderer
	{
		private TableCellRenderer m_renderer;
		
		public TableHeaderRenderer(TableCellRenderer renderer)
		{
			m_renderer = renderer;
		}
		
		public Component getTableCellRendererComponent( JTable table, 
	                             Object value,
	                             boolean isSelected, 
	                             boolean hasFocus,
	                             int row, int column )
		{
			// Delegates to the header's original renderer and changes only the alignment, and only
			// when that renderer returns a JLabel.
			Component c = m_renderer.getTableCellRendererComponent(table, value, 
					isSelected, hasFocus, row, column);
			
			if (c instanceof JLabel)
				((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
			
			return c;
		}
	}
  
  static Class classForName( String clazz ) {
    try {
      return Class.forName( clazz );
    }
    catch( ClassNotFoundException e ) {
      // A missing class is rethrown as NoClassDefFoundError, keeping the ClassNotFoundException as
      // its cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
    }
  }
}
