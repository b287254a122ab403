/*
 * Removes the selected elements from a MultiNode and then selects that MultiNode in the active
 * ParmObjectExplorer. The action is enabled only when every selected node has a MultiNode parent.
 * All selected nodes are passed to the children of the first node's parent. No handler method is
 * called directly here; removal goes only through the MultiNode's Children.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.MultiNode;

import java.beans.PropertyVetoException;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class RemoveAction extends NodeAction {

    protected boolean enable(Node[] nodes) {
        if (nodes.length == 0)
            return false;
        return shouldEnable(nodes);
    }

    /**
     * The loop stops at the first node whose parent is not a MultiNode. Parents are not compared,
     * so a selection spread over two MultiNodes still passes.
     */
    private boolean shouldEnable(Node[] nodes) {
        boolean result = true;
        for (int x = 0; x < nodes.length; x++) {
            Node node = nodes[x];
            if (!(node.getParentNode() instanceof MultiNode)) {
                result = false;
                break;
            }
        }
        return result;
    }

    protected boolean surviveFocusChange() {
        return false;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName() {
        return "Remove";
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/remove.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    protected void performAction(Node[] nodes) {

        // get Nodes and MultiNode
        Node node = nodes[0];
        Node parentNode = node.getParentNode();
        MultiNode multiNode = (MultiNode) parentNode;

        // remove from MultiNode
        multiNode.getChildren().remove(nodes);

        // explorer & property sheet
        try {
            // explorer & property sheet
            TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
            ParmObjectExplorer poe = (ParmObjectExplorer) tc;
            // After the removal, selection moves to the parent so that removed nodes do not stay
            // selected; a veto is only printed.
            poe.getExplorerManager().setSelectedNodes(new Node[]{multiNode});
        }
        catch (PropertyVetoException pve) {
            pve.printStackTrace();
        }
    }
}
