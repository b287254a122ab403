package com.selverix.framework.gui.poe;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.laf.SelverixSplitPane;
import com.selverix.framework.gui.poe.nodes.AbstractSelverixNode;
import com.selverix.framework.gui.property.PropertySheet;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows a parm object: the tree of its parm objects on top and, below, the property sheet of the
 * one selected.
 */
public class ParmObjectEditor extends AbstractSelverixComponent implements TreeExpansionListener {

    private JTree m_tree;

    private PropertySheet m_sheet;

    private ParmHandler m_parmHandler;

    /**
     * With no handler the editor starts empty: a hidden placeholder root and a cleared property
     * sheet.
     */
    public ParmObjectEditor() {
        this(null);
    }

    public ParmObjectEditor(ParmHandler parmHandler) {
        m_tree = new JTree();
        // Single selection, since the property sheet shows the properties of one parm object at a
        // time.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeExpansionListener(this);
        m_sheet = new PropertySheet();
        // The sheet must listen before setParmHandler below selects row 0, or the root's
        // properties would not appear at start.
        m_tree.addTreeSelectionListener(m_sheet);

        JSplitPane split = new SelverixSplitPane(JSplitPane.VERTICAL_SPLIT);
        split.setTopComponent(new JScrollPane(m_tree));
        split.setBottomComponent(m_sheet);
        // The tree gets 40% and the sheet 60% of any extra height when the split pane is resized.
        split.setResizeWeight(0.4);

        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
        setTitle("Properties");
        setIconResource("com/selverix/framework/gui/poe/resources/properties.gif");

        setParmHandler(parmHandler);
    }

    /**
     * Shows the handler with its root selected; null clears the editor.
     */
    public void setParmHandler(ParmHandler parmHandler) {
        m_parmHandler = parmHandler;
        m_tree.setModel(new ParmTreeTableModel(parmHandler));
        // Null gives an empty placeholder root, which is kept hidden.
        m_tree.setRootVisible(parmHandler != null);

        if (parmHandler == null) {
            m_sheet.clearProperties();
        } else {
            // Row 0 is the visible root, so selecting it fills the sheet with the root handler's
            // properties.
            m_tree.setSelectionRow(0);
        }
    }

    public ParmHandler getParmHandler() {
        return m_parmHandler;
    }

    /**
     * Sets whether the tree draws handles at its top level; nothing else changes.
     */
    public void setShowGrid(boolean showGrid) {
        m_tree.setShowsRootHandles(showGrid);
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        m_tree.addTreeSelectionListener(listener);
    }

    public void removeTreeSelectionListener(TreeSelectionListener listener) {
        m_tree.removeTreeSelectionListener(listener);
    }

    public void treeExpanded(TreeExpansionEvent event) {
        Object node = event.getPath().getLastPathComponent();
        // loadChildren returns true only on a node's first load; only then has the node gained
        // children the model never announced, so the tree is told its structure changed.
        if (node instanceof AbstractSelverixNode && ((AbstractSelverixNode) node).loadChildren()) {
            ((ParmTreeTableModel) m_tree.getModel()).nodeStructureChanged((AbstractSelverixNode) node);
        }
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
