/*
 * Shows every Java system property as a read-only, sortable two-column table of item and value,
 * filling the whole tab. The table is filled once, in the constructor, from
 * System.getProperties(). The tab's name, description and icon come from the bundle's vminfo.*
 * keys.
 */
package com.selverix.framework.gui.about;

import com.selverix.framework.gui.toolkit.SortableTable;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class VMInfoPanel extends AbstractAboutPanel {
    private JTable m_table;
    private DefaultTableModel m_model;

    public VMInfoPanel() {
        init();
    }

    private void init() {
        Object[] colNames = {"Item", "Value"};

        // Overriding isCellEditable keeps every cell read-only.
        m_model = new DefaultTableModel(colNames, 0) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

        m_table = new SortableTable(m_model);
        // Filling happens before the scroll pane is built, so the table already holds its rows
        // when first shown.
        populateTable();

        JScrollPane scroll = new JScrollPane(m_table);

        scroll.setPreferredSize(DEFAULT_SIZE);
        setLayout(new BorderLayout());
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Updates the table with the current dataset.
     */
    private void populateTable() {
        // Emptying the data vector first means a repeated call does not append duplicate rows.
        m_model.getDataVector().clear();

        Properties props = System.getProperties();
        Iterator i = props.entrySet().iterator();

        while (i.hasNext()) {
            // Each entry prints as key=value. The split is made at the first "=", so
            // "java.version=1.8" gives item "java.version" and value "1.8", and any "=" inside the
            // value stays in the value.
            String s = i.next().toString();
            int index = s.indexOf("=");
            String item = s.substring(0, index);
            String value = s.substring(index + 1, s.length());
            Vector row = new Vector();

            row.add(item);
            row.add(value);
            m_model.addRow(row);
        }
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getName()
     */
    public String getName() {
        return getString("vminfo.name");
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getDescription()
     */
    public String getDescription() {
        return getString("vminfo.description");
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getIcon()
     */
    public Icon getIcon() {
        String resource = getString("vminfo.icon");

        return createIcon(resource);
    }
}
