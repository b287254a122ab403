/*
 * Clears every element of a MultiNode. The action is enabled when the first selected node is a
 * non-empty MultiNode or a child of a MultiNode. It removes all of that MultiNode's children
 * through Children.remove. Only if that reports success does it disable the shared Remove,
 * RemoveAll and Clone actions and select the MultiNode in the active ParmObjectExplorer.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.MultiNode;

import java.beans.PropertyVetoException;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class RemoveAllAction extends NodeAction {

    protected boolean enable(Node[] nodes) {
        if (nodes.length == 0)
            return false;
        Node node = nodes[0];
        if (node instanceof MultiNode) {
            // An empty MultiNode disables the action, while a selected child always enables it
            // because its parent holds at least that child.
            return (node.getChildren().getNodesCount() > 0);
        }
        else if ((node.getParentNode() instanceof MultiNode)) {
            return true;
        }
        else {
            return false;
        }
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName() {
        return "Remove All";
    }

    protected boolean surviveFocusChange() {
        return false;
    }

    protected boolean asynchronous() {
        return false;
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/removeAll.gif";
    }

    protected void performAction(Node[] nodes) {

        // get Nodes and MultiNode
        Node node = nodes[0];
        Node parentNode;
        if (node instanceof MultiNode) {
            parentNode = node;
        }
        else {
            parentNode = node.getParentNode();
        }
        MultiNode multiNode = (MultiNode) parentNode;
        // remove from MultiNode
        boolean removalSuccess = multiNode.getChildren().remove(multiNode.getChildren().getNodes());

        if (removalSuccess) {

            // disable actions
            SystemAction.get(RemoveAction.class).setEnabled(false);
            SystemAction.get(RemoveAllAction.class).setEnabled(false);
            SystemAction.get(CloneAction.class).setEnabled(false);

            // explorer & property sheet
            try {
                // explorer & property sheet
                TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
                ParmObjectExplorer poe = (ParmObjectExplorer) tc;
                // The MultiNode becomes the selection because its children no longer exist; a veto
                // is only printed.
                poe.getExplorerManager().setSelectedNodes(new Node[]{multiNode});
            }
            catch (PropertyVetoException pve) {
                pve.printStackTrace();
            }
        }
    }
}
