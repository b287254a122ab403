/*
 * Configures a NetBeans tree table view with a visible root, horizontal and vertical grid lines,
 * angled tree lines, a single Value property column, and a tree column titled Name.
 */
package com.selverix.framework.gui.netbeans;

import com.selverix.framework.gui.netbeans.nodes.Property;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.openide.explorer.view.NodeTableModel;
import org.openide.explorer.view.TreeTableView;
import org.openide.nodes.Node;

public class ParmTreeTable extends TreeTableView {
    public ParmTreeTable(NodeTableModel model) {
        super(model);
        init();
    }

    protected void init() {
        setRootVisible(true);

        // treeTable and tree are the inherited Swing components that TreeTableView exposes to
        // subclasses.
        JTable table = treeTable;

        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);

        // This single property column is filled through ParmObjectExplorer's model, which may
        // substitute each node's own first property.
        Property property = new Property( "Value", Object.class, "Value", "Description" );
        setProperties(new Node.Property[]{property});

        tree.putClientProperty("JTree.lineStyle", "Angled");

        JTableHeader header = table.getTableHeader();

        // change the name of the tree column
        header.getColumnModel().getColumn(0).setHeaderValue("Name");
    }
}
