/*
 * Holds the child nodes of a multi-valued property and keeps the underlying parameter handler in
 * step when children are removed. Construction builds the initial nodes through ChildBuilder. The
 * remove method first deletes the matching entries from the handler through a reflected remove
 * method, by position for multiplicity 1 and by key otherwise. It then drops the nodes and
 * renumbers the remaining element nodes.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.poe.nodes.ChildBuilder;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.lang.reflect.Method;

import org.openide.nodes.Node;

public class MultiNodeChildren extends ParmNodeChildren {
    protected PropertyInfo m_propertyInfo;
    
    /**
     * Leaves the handler and property info null and creates no children.
     */
    public MultiNodeChildren() {}

    public MultiNodeChildren(ParmHandler parmHandler, PropertyInfo propertyInfo) {
        m_parmHandler = parmHandler;
        m_propertyInfo = propertyInfo;
        add(createChildren());
    }

    protected PropertyInfo getPropertyInfo() { return m_propertyInfo;}

    public boolean remove(Node[] arr) {
        boolean result = false;
        SelverixNode parentNode = (SelverixNode)getNode();
        // An empty selection returns false without calling the handler or changing the nodes.
        if (arr.length == 0) {
            return result;
        }

        try {
	  		String name = parentNode.getPropertyInfo().getName();
            Method removeMethod = ReflectionUtil.getRemoveMethod(getParmHandler(), getPropertyInfo());
	
            Node childNode = arr[0];
            Node[] children = getNodes();
            int index = -1;
            int count = arr.length;
            boolean done = false;
            while (!done){
            	Object arg = null;
            	// With more than one node to remove, each selected node's index is lowered by the
            	// earlier removals of entries before it, since every removal shifts the list.
            	if (getPropertyInfo().getMultiple() == 1) {
            		if (arr.length > 1) {
                        // Worked example: with children A, B, C, D and the selection B, D, the
                        // first pass removes index 1. The second pass finds D at 3, lowers it to 2
                        // because B came before it, and removes 2, which is D in the shortened
                        // list A, C, D.
                        int pos = arr.length - count;
                        index = indexOfNode(children, arr[pos]);
                        for (int y = 0; y < pos; y++) {
                            if (indexOfNode(children, arr[y]) < index) {
                                index--;
                            }
                        }
                        done = --count == 0;
                    } else {
		                // For a single selection, the node is found by identity. If it is not
		                // among the children, the index stays -1 and that value is passed to the
		                // handler.
		                for (int x = 0; x < children.length; x++) {
                	    	if (children[x] == childNode) {
    	                		index = x;
                                done = true;
        	            		break;
	    	                }
    	            	}
    	            }
    	            arg = new Integer(index);
    	            removeMethod.invoke(getParmHandler(), arg);
                } else {
	                // For other multiplicities, the key of each selected node is removed.
	                for (int x = 0; x < arr.length; x++) {
        	    		SelverixNode xNode = (SelverixNode)arr[x];
					    // Each selected child carries its own handler, and the key passed to the
					    // remove method is read from it.
					    arg = ReflectionUtil.getKey(xNode.getParmHandler());
					    removeMethod.invoke(getParmHandler(), arg);
    	            }
                done = true;
                }
            }
        } catch (Exception ex) {
        	// Any failure is only printed, and the nodes are still removed from the tree below.
        	ex.printStackTrace();
    	}
        result = super.remove(arr);
        // Renumbering keeps element numbers matching positions. With children [ 0 ], [ 1 ], [ 2 ],
        // removing [ 1 ] renames the old [ 2 ] to [ 1 ].
        recalculateChildren();
        return result;
    }
    
    protected void recalculateChildren() {
        Node[] nodes = getNodes();
        for (int x = 0; x < nodes.length; x++) {
            if (nodes[0] instanceof com.selverix.framework.gui.netbeans.nodes.MultiPropertyNode) {
                ((MultiPropertyNode)nodes[x]).setElement(x);
            }
        }
    }
    
    private Node[] createChildren() {
        // The copy into a Node array requires every built node to be a Node; otherwise
        // System.arraycopy throws ArrayStoreException.
        ISelverixNode[] nodes = com.selverix.framework.gui.poe.nodes.ChildBuilder.getMultiChildren(getParmHandler(), getPropertyInfo(), 1);
        Node[] result = new Node[nodes.length];
        System.arraycopy(nodes, 0, result, 0, nodes.length);
        return result;
    }

    /**
     * Compares by identity and returns -1 when the node is absent.
     */
    private static int indexOfNode(Node[] nodes, Node node) {
        for (int x = 0; x < nodes.length; x++) {
            if (nodes[x] == node) {
                return x;
            }
        }
        return -1;
    }
}
