/*
 * Collapses the whole tree of the active ParmObjectExplorer. It walks depth-first from the root
 * context and asks the explorer to collapse every descendant node; the root itself is never passed
 * to the explorer's collapseNode.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Action which collapses all nodes of the active ParmObjectExplorer.
 */
public class CollapseAllNodesAction extends CallableSystemAction {

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName() {
        return "Collapse All Nodes";
    }

    /**
     * Runs on the invoking thread, so the tree is collapsed before performAction returns.
     */
    protected boolean asynchronous() {
        return false;
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/collapseNodes.gif";
    }

    public void performAction() {

        // get current activated ParmObjectExplorer
        TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
        ParmObjectExplorer poe = (ParmObjectExplorer) tc;
        Node rootNode = poe.getExplorerManager().getRootContext();
        collapseNode(poe, rootNode);
    }

    /**
     * Each child is collapsed before its own children are visited, and the recursion goes as deep
     * as the tree does.
     */
    private void collapseNode(ParmObjectExplorer poe, Node node) {
        Node[] children = node.getChildren().getNodes();
        for (int x = 0; x < children.length; x++) {
            poe.collapseNode(children[x]);
            collapseNode(poe, children[x]);
        }
    }
}
