/*
 * Duplicates one element of a MultiNode, reusing AddAction's selection helper. The action is
 * enabled only when the first selected node is a ParmNode whose parent is a MultiNode. It clones
 * the selected node's parm handler and adds the copy through the reflective add method on the
 * parent's handler. It then builds a tree node for the copy, appends it to the MultiNode and
 * selects it.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.nodes.MultiNode;
import com.selverix.framework.gui.netbeans.nodes.ParmNode;
import com.selverix.framework.gui.netbeans.nodes.SelverixNode;
import com.selverix.framework.gui.poe.nodes.AbstractNodeFactory;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.lang.reflect.Method;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class CloneAction extends AddAction {

    /**
     * Unlike AddAction, selecting the MultiNode itself does not enable this, because there must be
     * a concrete element to copy.
     */
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 0)
            return false;
        Node node = nodes[0];
        if ((node instanceof ParmNode) && (node.getParentNode() instanceof MultiNode)) {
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
        return "Clone";
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/clone.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    protected void performAction(Node[] nodes) {

        // get Nodes and MultiNode
        SelverixNode node = (SelverixNode) nodes[0];
        // The enable check requires this parent to be a MultiNode, so the cast holds for the first
        // selected node.
        Node parentNode = node.getParentNode();
        MultiNode multiNode = (MultiNode) parentNode;

        try {
            // When the property info names no class, no clone is made and an empty string is added
            // instead, as in AddAction.
            Object newObject = "";
            Class classType = String.class;

            // check for class name
            if (multiNode.getPropertyInfo().getclassName() != null) {
                // The loaded class only types the add-method lookup; the object that is added is
                // the clone.
                classType = multiNode.getParmHandler().getClass().getClassLoader().loadClass(multiNode.getPropertyInfo() .getclassName());
                // The clone comes from the selected element's handler, not from the parent
                // MultiNode's handler.
                newObject = node.getParmHandler().clone();
            }

            // get add method
            Method addMethod = ReflectionUtil.getAddMethod(multiNode.getParmHandler(), multiNode.getPropertyInfo(), new Class[]{classType});

            // add
            Object[] args = new Object[]{newObject};
            addMethod.invoke(multiNode.getParmHandler(), args);

            // new node of index size - 1
            int multiNodeIndex = multiNode.getChildren().getNodes().length;

            // use AbstractNodeFactory to create node and add to MultiNode
            AbstractNodeFactory nodeFactory = AbstractNodeFactory.getFactory(1);
            // With four existing children, the copy gets index 4 and lands last after the append
            // below.
            Node newNode = (Node) nodeFactory.newNode(multiNode.getParmHandler(), multiNode.getPropertyInfo(), newObject, multiNodeIndex);
            multiNode.getChildren().add(new Node[] {newNode});

            // select added node
            selectNodes(new Node[]{newNode});
        }
        catch (Exception ex) {
            // Failures are only printed, so the handler may already hold the copy when a later
            // step fails.
            ex.printStackTrace();
        }
    }
}
