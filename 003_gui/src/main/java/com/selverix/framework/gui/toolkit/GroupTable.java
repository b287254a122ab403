/*
 * Shows a three-column table in which some rows act as group headings. Row values are either plain
 * strings or GroupTableCell objects. Cells of Object-typed columns are drawn by
 * GroupTableCellRenderer, which switches to a category painter for cells whose header flag is set,
 * while pack gives those rows a height of 40 pixels. The header renderer is wrapped so that column
 * titles sit left-aligned. Rows added to the model after setModel need another call to pack, as
 * main does after filling its demo model.
 */
package com.selverix.framework.gui.toolkit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A grouped table.
 * This component allows heading rows in the table
 */
public class GroupTable extends JTable
{
	/**
	 * Creates a new grouped table.
	 */
	public GroupTable()
	{
		super();
		// Registered for Object.class, so with a model such as DefaultTableModel, whose columns
		// report Object, both the plain strings and the GroupTableCell values pass through this
		// renderer.
		setDefaultRenderer(Object.class, new GroupTableCellRenderer());
		
		setShowGrid(false);
		// Zero spacing leaves no gap between adjacent cells, so the 2-pixel rule painted under a
		// heading in column 0 runs straight into the gradient painted in column 1.
		setIntercellSpacing(new Dimension(0,0));		
		// The cell renderer picks the heading painter by the view column index it is given; with
		// reordering off, view columns 0 and 1 always match model columns 0 and 1.
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Creates a new table row for display in the table.
	 * An empty second column makes the row a group row.
	 * 
	 * @param col1	The first column value.
	 * @param col2	The second column value.
	 * @param col3	The third column value.
	 * @return		The row values.
	 */
	private static Vector newRow(String col1, String col2, String col3)
	{
		// col2 must not be null, since its length is read. Example: newRow("Routers", "", "")
		// yields three GroupTableCell objects, the last two with null values that display as empty
		// text, while newRow("PortRouter", "DEBUG", "PortRouter-target") yields the three strings
		// unchanged. The group cells come from the one-argument constructor, so their header flag
		// stays false unless it is set later.
		Vector row = new Vector();
		
		if (col2.length() == 0)
		{
			row.add( new GroupTableCell(col1) );
			row.add( new GroupTableCell(null) );
			row.add( new GroupTableCell(null) );
		}
		else
		{
			row.add(col1);
			row.add(col2);
			row.add(col3);
		}
		
		return row;
	}
	
	protected JTableHeader createDefaultTableHeader() 
	{
		// JTable calls this while building its header; the look-and-feel renderer is kept and
		// wrapped, so header cells keep their usual look apart from the alignment the decorator
		// changes.
		JTableHeader result = super.createDefaultTableHeader();
		
		TableCellRenderer defaultRenderer = result.getDefaultRenderer();
		TableCellRenderer decorator = new TableHeaderDecorator(defaultRenderer);
		
		result.setDefaultRenderer(decorator);
		
		return result;
	}
	
	public void setModel(TableModel dataModel)
	{
		super.setModel(dataModel);
		// JTable's own constructor also goes through setModel, so pack first runs on an empty
		// model and its loop does nothing; each call only sees the rows present at that moment.
		pack();
	}
	
	public void pack()
	{
		// Only column 0 is examined, and only rows whose cell has the header flag get a height of
		// 40; other rows are never reset. The 40 leaves room for heading text with its baseline at
		// y=25 and the rule at y=30 to 31.
		TableModel model = getModel();
		int rowCount = model.getRowCount();
		for (int x=0; x<rowCount; ++x)
		{
			Object value = model.getValueAt(x,0);
			if (value instanceof GroupTableCell)
			{
				if (((GroupTableCell) value).isHeader())
					setRowHeight(x, 40);
			}
		}
	}

	static public void main(String [] args)
	{
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());
		
		GroupTable table = new GroupTable();
		Object [] colNames = new Object [] {"Name", "Log Level", "Target"};
		// Only column 0 of group rows is read-only; the null-valued GroupTableCell cells in
		// columns 1 and 2 of those rows still report as editable.
		DefaultTableModel model = new DefaultTableModel(colNames, 0)
			{
				public boolean isCellEditable(int row, int col)
				{
					Object o = getValueAt(row, col);
					if (col == 0 && ((o instanceof GroupTableCell)))
					{
						return false;
					}
					return true;
				}
			};
		JScrollPane scroll = new JScrollPane(table);
		
		// The model is set while still empty, so the pack triggered here finds no rows; the
		// explicit pack after the rows are added is the one that sizes the headings.
		table.setModel(model);
		model.addRow( newRow("Server", "", "") );
		model.addRow( newRow("XServer", "DEBUG", "XServer-target") );
		model.addRow( newRow("Listeners", "", "") );
		model.addRow( newRow("MailMonitor", "DEBUG", "MailMonitor-target") );
		model.addRow( newRow("ResourceMonitor", "DEBUG", "ResourceMonitor-file-target") );
		model.addRow( newRow("Routers", "", "") );
		model.addRow( newRow("PortRouter", "DEBUG", "PortRouter-target") );
		model.addRow( newRow("DirectoryRouter", "DEBUG", "DirectoryRouter-target") );
		model.addRow( newRow("ContentRouter", "DEBUG", "ContentRouter-target") );
		
		table.pack();
		
		frame.getContentPane().add(scroll, BorderLayout.CENTER);
		
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	
	//--------------------------------------------------------------------------------
	private class TableHeaderDecorator implements TableCellRenderer
	{
		/**
		 * Header renderer from the look and feel; every call is delegated to it before the
		 * alignment is adjusted.
		 */
		private TableCellRenderer m_renderer;
		
		//--------------------------------------------------------------------------------
		public TableHeaderDecorator(TableCellRenderer renderer)
		{
			m_renderer = renderer;
		}
		
		//--------------------------------------------------------------------------------
		public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component c = m_renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Only JLabel-based renderers are changed; any other component is returned as
			// produced.
			if (c instanceof JLabel)
			{
				JLabel label = (JLabel) c;
				label.setHorizontalAlignment(JLabel.LEFT);
				label.setHorizontalTextPosition(JLabel.RIGHT);
				
				int modelColumn = table.convertColumnIndexToModel(column);
			}
		
			return c;
		}		
	}
	
	//--------------------------------------------------------------------------------
	static public class GroupTableCell
	{
		/**
		 * Text shown for the cell; toString maps null to the empty string so null-valued cells
		 * appear blank.
		 */
		private String m_value;
		/**
		 * Decides whether the renderer paints a category heading and whether pack enlarges the
		 * row; false unless set through setIsHeader or the two-argument constructor.
		 */
		private boolean m_isHeader;
		/**
		 * Image name handed to IconFactory by GroupTableCellRenderer, which shows the loaded image
		 * as the cell's icon when the name is not null.
		 */
		private String m_image;
		private boolean m_isSpecial;
		//--------------------------------------------------------------------------------
		public GroupTableCell(String value)
		{
			setValue(value);
		}
		
		//--------------------------------------------------------------------------------
		public GroupTableCell(String value, boolean isHeader)
		{
			this(value);
			setIsHeader(isHeader);
		}
		
		//--------------------------------------------------------------------------------
		public void setIsSpecial(boolean isSpecial)
		{
			m_isSpecial = isSpecial;
		}

		//--------------------------------------------------------------------------------
		public boolean isSpecial()
		{
			return m_isSpecial;
		}			
		//--------------------------------------------------------------------------------
		public void setIsHeader(boolean isHeader)
		{
			m_isHeader = isHeader;
		}

		//--------------------------------------------------------------------------------
		public void setImage(String image)
		{
			m_image = image;
		}
		
		//--------------------------------------------------------------------------------
		public String getImage()
		{
			return m_image;
		}
		
		//--------------------------------------------------------------------------------
		public boolean isHeader()
		{
			return m_isHeader;
		}
		
		//--------------------------------------------------------------------------------
		public void setValue(String value)
		{
			m_value = value;
		}
		
		//--------------------------------------------------------------------------------
		public String getValue()
		{
			return m_value;
		}
		
		//--------------------------------------------------------------------------------
		public String toString()
		{
			return m_value != null ? m_value : "";
		}
	}
}
