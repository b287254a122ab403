package com.selverix.framework.gui.laf;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of the application's views: no grid, whole rows selected.
 */
public class SelverixTable extends JTable
{
	public SelverixTable(TableModel model)
	{
		super(model);
		setShowGrid(false);
		setRowSelectionAllowed(true);
		// Empty space below the rows still belongs to the table.
		setFillsViewportHeight(true);
	}
}
