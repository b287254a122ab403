/*
 * Stand-in for com.xduke.xswing.DataTipManager of the xswing library, which no registry serves.
 * Only what the studio calls: get() and register(JTable). A registered table shows the full text
 * of a cell that is too narrow for it as the tool tip of that cell.
 */
package com.xduke.xswing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;

public class DataTipManager {

    private static DataTipManager instance;

    public static synchronized DataTipManager get() {
        if (instance == null) {
            instance = new DataTipManager();
        }
        return instance;
    }

    private DataTipManager() {
    }

    /**
     * Hovering over a clipped cell only sets the table's tool tip in this stub, unlike xswing,
     * which shows the full cell in a popup over the cell itself.
     */
    public void register(final JTable table) {
        ToolTipManager.sharedInstance().registerComponent(table);
        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                table.setToolTipText(getDataTip(table, e.getPoint()));
            }
        });
    }

    /**
     * The cell's text when its renderer needs more width than the column gives, else null.
     */
    static String getDataTip(JTable table, Point p) {
        int row = table.rowAtPoint(p);
        int column = table.columnAtPoint(p);
        if (row < 0 || column < 0) {
            return null;
        }
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        Component c = table.prepareRenderer(renderer, row, column);
        int width = table.getCellRect(row, column, false).width;
        if (c.getPreferredSize().width <= width) {
            return null;
        }
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        Object value = table.getValueAt(row, column);
        return value == null ? null : value.toString();
    }
}
