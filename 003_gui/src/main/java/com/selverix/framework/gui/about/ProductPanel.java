/*
 * Builds the product tab as a read-only, sortable table with one row per plug-in in the plug-in
 * registry, showing its name, major.minor version and description. The table sits in a scroll pane
 * of the shared default size and is placed through a layout adapter under the label "Products:".
 * The tab's name, description and icon come from the bundle's product.* keys, which AboutDialog
 * reads when it adds the tab.
 */
package com.selverix.framework.gui.about;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.plugin.AbstractSelverixPlugIn;
import com.selverix.framework.gui.plugin.PlugInRegistry;
import com.selverix.framework.gui.toolkit.SortableTable;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class ProductPanel extends AbstractAboutPanel {
    private LayoutAdapter m_adapter;

    public ProductPanel() {
        init();
    }

    private void init() {
        m_adapter = new LayoutAdapter(this);

        // The table is the only component this panel adds; the label and the remaining arguments
        // go straight to the layout adapter.
        m_adapter.addComponent(getProductsAsTable(), "Products:", '0', 1.0);
    }

    private Component getProductsAsTable() {
        Object[] colNames = {"Name", "Version", "Description"};
        // An anonymous model subclass turns off editing for every cell, so the table only displays
        // the plug-in data.
        DefaultTableModel model = new DefaultTableModel(colNames, 0) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        // Rows are added in the order the registry's ID collection iterates, and each ID is
        // resolved back to its plug-in through the registry.
        Iterator i = PlugInRegistry.getDefault().getPluginIDs().iterator();

        while (i.hasNext()) {
            Object key = i.next();
            AbstractSelverixPlugIn plugin = PlugInRegistry.getDefault().getPlugin(key);
            Vector row = new Vector();

            row.add(plugin.getName());
            // The version is built as major, a dot, then minor: major 2 and minor 5 give "2.5".
            row.add(new StringBuffer().append(plugin.getMajorVersion()).append(".").append(plugin.getMinorVersion()).toString());
            row.add(plugin.getDescription());
            model.addRow(row);
        }

        // SortableTable lets the user reorder the rows, whatever order the registry returned them
        // in.
        JTable table = new SortableTable(model);
        JScrollPane scroll = new JScrollPane(table);

        // The size is set on the scroll pane, not the table, so long plug-in lists scroll within
        // the shared tab size.
        scroll.setPreferredSize(DEFAULT_SIZE);

        return scroll;
    }

    private Component getProductsAsText() {
        StringBuffer buffer = new StringBuffer();
        Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();

        while (i.hasNext()) {
            Object key = i.next();
            AbstractSelverixPlugIn plugin = PlugInRegistry.getDefault().getPlugin(key);

            buffer.append(new StringBuffer().append("Name: ").append(plugin.getName()).toString());
            buffer.append("\n");
            buffer.append(new StringBuffer().append("Version: ").append(plugin.getMajorVersion()).append(".").append(
                                                                                                                     plugin.getMinorVersion()).toString());
            buffer.append("\n");
            buffer.append(plugin.getDescription());
            buffer.append("\n\n");
        }

        JTextArea textArea = new JTextArea(buffer.toString());
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setPreferredSize(DEFAULT_SIZE);

        return scroll;
    }

    private Component getHomeDir() {
        return new JLabel(ApplicationManager.getDefault().getHomeDir());
    }

    private Component getUserDir() {
        return new JLabel(ApplicationManager.getDefault().getUserDir());
    }

    private Component getTempDir() {
        return new JLabel(ApplicationManager.getDefault().getTempDir());
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getName()
     */
    public String getName() {
        return getString("product.name");
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getDescription()
     */
    public String getDescription() {
        return getString("product.description");
    }

    /**
     * @see com.selverix.framework.gui.about.AbstractAboutPanel#getIcon()
     */
    public Icon getIcon() {
        String resource = getString("product.icon");

        return createIcon(resource);
    }
}
