package com.selverix.framework.gui.toolkit;

import com.xduke.xswing.DataTipManager;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * JTable that wraps its TableModel to allow sorting.<br>
 * 
 * This is the easiest, non-disruptive way to add sorting
 * to a JTable.
 * 
 * <pre><code>
 * MyCustomModel model = new MyCustomModel();
 * JTable table = new SortableTable(model);
 * </code></pre>
 * 
 */
public class SortableTable extends JTable
{
	/**
	 * Creates a table around a TableModel that provides
	 * column sorting.
	 * 
	 * @param model	The model to display sorted.
	 */
	public SortableTable(TableModel model)
	{
		// The table shows the sorter, not the model passed in, so view row indices differ from
		// model row indices after sorting.
		TableSorter sorter 	= new TableSorter(model); 
		setModel(sorter); 
		// The sorter needs the header so that header clicks can change the sort order.
		sorter.setTableHeader(getTableHeader());
	
		// register for data tips
		DataTipManager.get().register(this);
	}
}
