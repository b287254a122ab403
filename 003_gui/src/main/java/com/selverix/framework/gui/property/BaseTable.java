package com.selverix.framework.gui.property;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of a property sheet: rows drawn by the SheetCellRenderer, values edited with the
 * SheetCellEditor, and a click on a group row folds or unfolds the group.
 */
public class BaseTable extends JTable {

	public BaseTable(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		init();
	}

	public BaseTable(TableModel model) {
		super(model);
		init();
	}

	private void init() {
		SheetCellRenderer renderer = new SheetCellRenderer();
		setDefaultRenderer(Object.class, renderer);
		// One renderer instance serves both column classes.
		setDefaultRenderer(PropertyWrapper.class, renderer);
		setDefaultEditor(Object.class, new SheetCellEditor());
		setRowHeight(20);
		// A keystroke that starts editing moves focus into the editor component.
		setSurrendersFocusOnKeystroke(true);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				// Only a click on a group row toggles it, and only with a PropertyTableModel; a
				// click below the last row gives -1 and is ignored.
				if (row >= 0 && getModel() instanceof PropertyTableModel
					&& getValueAt(row, 0) instanceof PropertySet) {
					((PropertyTableModel) getModel()).toggleExpanded(row);
				}
			}
		});
	}
}
