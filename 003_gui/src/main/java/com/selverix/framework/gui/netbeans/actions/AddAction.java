/*
 * Adds a new element to a multi-valued property that is shown as a MultiNode in the explorer tree.
 * The action is enabled when the first selected node is a MultiNode or a child of one. When run,
 * it creates the element: an instance of the class named by the MultiNode's property info, or an
 * empty string if no class is named. It passes the element to the add method that ReflectionUtil
 * finds on the parm handler, then builds a tree node for it through AbstractNodeFactory. Finally
 * it appends that node to the MultiNode's children and selects it in the active
 * ParmObjectExplorer.
 */
package com.selverix.framework.gui.netbeans.actions;

import com.selverix.framework.gui.netbeans.ParmObjectExplorer;
import com.selverix.framework.gui.netbeans.nodes.MultiNode;
import com.selverix.framework.gui.netbeans.nodes.SelverixNode;
import com.selverix.framework.gui.poe.nodes.AbstractNodeFactory;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.beans.PropertyVetoException;
import java.lang.reflect.Method;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AddAction extends NodeAction {

    /**
     * Only the first selected node decides, and an empty selection disables the action.
     */
    protected boolean enable(Node[] nodes) {
        if (nodes.length == 0)
            return false;
        Node node = nodes[0];
        if ((node instanceof MultiNode) || (node.getParentNode() instanceof MultiNode)) {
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
        return "Add";
    }

    /**
     * Returning false means the action does not keep acting on the last selection after focus
     * moves to another window.
     */
    protected boolean surviveFocusChange() {
        return false;
    }

    protected String iconResource() {
        return "com/selverix/framework/gui/poe/resources/add.gif";
    }

    protected boolean asynchronous() {
        return false;
    }

    /**
     * Also used by CloneAction; a veto from the explorer manager reaches the caller as
     * PropertyVetoException.
     */
    protected void selectNodes(Node[] nodes) throws PropertyVetoException {
        // Explorer and property sheet
        TopComponent tc = WindowManager.getDefault().getRegistry().getActivated();
        ParmObjectExplorer poe = (ParmObjectExplorer) tc;
        poe.getExplorerManager().setSelectedNodes(nodes);
    }

    protected void performAction(Node[] nodes) {

        // get Nodes and MultiNode
        SelverixNode node = (SelverixNode) nodes[0];
        Node parentNode;
        // The user may select the MultiNode itself or one of its elements, and either way the
        // element is added to that MultiNode.
        if (node instanceof MultiNode) {
            parentNode = node;
        }
        else {
            parentNode = node.getParentNode();
        }
        MultiNode multiNode = (MultiNode) parentNode;
        try {

            // Without a class name, the element is an empty string and the add method is looked up
            // with a String parameter.
            Object newObject = "";
            Class classType = String.class;

            // check for class name
            if (multiNode.getPropertyInfo().getclassName() != null) {
                // The class is resolved with the parm handler's class loader, and newInstance
                // needs an accessible no-argument constructor.
                classType = multiNode.getParmHandler().getClass().getClassLoader().loadClass(multiNode.getPropertyInfo() .getclassName());
                newObject = classType.newInstance();
            }

            // get add method
            Method addMethod = ReflectionUtil.getAddMethod(multiNode.getParmHandler(), multiNode.getPropertyInfo(), new Class[]{classType});

            // add
            Object[] args = new Object[]{newObject};
            // The backing handler gets the element before any tree node exists for it.
            addMethod.invoke(multiNode.getParmHandler(), args);

            // new node of index size - 1
            int multiNodeIndex = multiNode.getChildren().getNodes().length;

            // use AbstractNodeFactory to create node and add to MultiNode
            AbstractNodeFactory nodeFactory = AbstractNodeFactory.getFactory(1);
            // The index is the child count before adding, so with three children the new node gets
            // index 3, which is the last position once it is appended.
            Node newNode = (Node) nodeFactory.newNode(multiNode.getParmHandler(), multiNode.getPropertyInfo(), newObject, multiNodeIndex);
            multiNode.getChildren().add(new Node[] {newNode});

            // select added node
            selectNodes(new Node[]{newNode});

        }
        catch (Exception ex) {
            // Any failure in loading, instantiating, invoking or selecting is only printed, and
            // steps already done, such as the invoke, stay in effect.
            ex.printStackTrace();
        }
    }
}
