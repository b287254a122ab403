package com.selverix.framework.gui.poe;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.poe.nodes.AbstractSelverixNode;
import com.selverix.framework.gui.poe.nodes.ParmNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The tree model of a parm object: a ParmNode for the root handler, children built on expansion.
 */
public class ParmTreeTableModel extends DefaultTreeModel {

    public ParmTreeTableModel(ParmHandler parmHandler) {
        // Null gives an empty childless root, so the tree always has a model.
        super(parmHandler == null ? new DefaultMutableTreeNode() : newRoot(parmHandler));
    }

    private static TreeNode newRoot(ParmHandler parmHandler) {
        ParmNode root = new ParmNode(parmHandler);
        // The root is loaded before the tree sees the model, so its isLeaf already reflects its
        // real child count.
        root.loadChildren();
        return root;
    }

    /**
     * Rebuilds the node's children from its handler, as an edit may have changed them.
     */
    public void reload(TreeNode node) {
        if (node instanceof AbstractSelverixNode) {
            AbstractSelverixNode parmNode = (AbstractSelverixNode) node;
            // reset clears the loaded flag first; without it loadChildren would return at once and
            // keep the old children.
            parmNode.reset();
            parmNode.loadChildren();
        }
        super.reload(node);
    }
}
