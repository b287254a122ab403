package com.selverix.framework.gui.toolkit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows a table model sorted by one column. A click on a column header sorts by that column;
 * another click on the same header reverses the order. Values that are Comparable of one kind
 * compare as such, anything else by its text.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel m_model;

	/** view row to model row */
	private Integer[] m_rows;

	/**
	 * -1 means unsorted: view rows follow model order.
	 */
	private int m_sortColumn = -1;

	private boolean m_ascending = true;

	public TableSorter(TableModel model)
	{
		m_model = model;
		m_model.addTableModelListener(this);
		reindex();
	}

	public void setTableHeader(final JTableHeader header)
	{
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				int column = header.columnAtPoint(e.getPoint());
				if (column < 0)
					return;
				// The header gives view columns; converting to the model index keeps the sort
				// right after columns are moved.
				sortByColumn(header.getColumnModel().getColumn(column).getModelIndex());
			}
		});
	}

	public void sortByColumn(int column)
	{
		// Clicking the sorted column flips the order; another column always starts ascending.
		// Clicks on 2, 2, 3 give 2 ascending, 2 descending, 3 ascending.
		m_ascending = column == m_sortColumn ? !m_ascending : true;
		m_sortColumn = column;
		reindex();
		// Any row may have moved, so the whole table is redrawn.
		fireTableDataChanged();
	}

	/**
	 * The model row shown in the given view row.
	 */
	public int modelIndex(int viewIndex)
	{
		return m_rows[viewIndex].intValue();
	}

	private void reindex()
	{
		// Rebuilt from the model's current row count each time, so added or removed rows are
		// picked up.
		m_rows = new Integer[m_model.getRowCount()];
		for (int x = 0; x < m_rows.length; x++)
			m_rows[x] = Integer.valueOf(x);

		if (m_sortColumn < 0)
			return;

		// Arrays.sort on objects is stable, so rows with equal values keep model order in either
		// direction.
		Arrays.sort(m_rows, new Comparator() {
			public int compare(Object a, Object b)
			{
				Object va = m_model.getValueAt(((Integer) a).intValue(), m_sortColumn);
				Object vb = m_model.getValueAt(((Integer) b).intValue(), m_sortColumn);
				int result = compareValues(va, vb);
				return m_ascending ? result : -result;
			}
		});
	}

	private static int compareValues(Object a, Object b)
	{
		// Null sorts before any value; two nulls are equal.
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;

		// Comparables of the same class use their natural order; mixed classes compare as
		// case-insensitive text, so Integer 10 against String "9" compares "10" with "9" and puts
		// 10 first.
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);

		return a.toString().compareToIgnoreCase(b.toString());
	}

	public void tableChanged(TableModelEvent e)
	{
		reindex();
		// A whole-table event, since any change in the model may reorder every row.
		fireTableChanged(new TableModelEvent(this));
	}

	public int getRowCount()
	{
		return m_rows.length;
	}

	public int getColumnCount()
	{
		return m_model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return m_model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return m_model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return m_model.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column)
	{
		return m_model.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		// Writes go to the model row; if the model then fires a change, tableChanged sorts again.
		m_model.setValueAt(value, modelIndex(row), column);
	}
}
