package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.poe.nodes.ChildBuilder;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Fixed list of child nodes built once from a handler; the no-argument form starts empty.
 */
public class ParmNodeChildren extends Children.Array {

    protected ParmHandler m_parmHandler;

    public ParmNodeChildren() {
    }

    public ParmNodeChildren(ParmHandler parmHandler) {
        m_parmHandler = parmHandler;
        add(createChildren());
    }

    protected ParmHandler getParmHandler() {
        return m_parmHandler;
    }

    private Node[] createChildren() {
        // Builds nodes one level deep. Copying into a Node array works only if every ISelverixNode is
        // also a Node, otherwise an ArrayStoreException is thrown.
        ISelverixNode[] nodes = ChildBuilder.getChildren(getParmHandler(), 1);
        Node[] result = new Node[nodes.length];
        System.arraycopy(nodes, 0, result, 0, nodes.length);
        return result;
    }
}
