/*
 * Chooses the node class for a property value: a nested parameter handler, a single value, a whole
 * multi-valued property, or one element of it. The shorter overloads pass a null result and index
 * -1, so they resolve by multiplicity alone.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.poe.nodes.AbstractNodeFactory;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.beans.IntrospectionException;

public class NetBeansNodeFactory extends AbstractNodeFactory {

	public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo) throws IntrospectionException {
		return newNode(parmHandler, propertyInfo, null, -1);
	}
	
	public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result) throws IntrospectionException {
		return newNode(parmHandler, propertyInfo, result, -1);
    }
    
    public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result, int index) throws IntrospectionException {
        ISelverixNode newNode = null;
        // A handler result is checked first, so it takes precedence over any multiplicity.
        if (result instanceof ParmHandler) {
            newNode = new com.selverix.framework.gui.netbeans.nodes.ParmNode((ParmHandler)result);
        }
        else if (propertyInfo.getMultiple() == 0 && propertyInfo.getMultiple() != 6) {
            newNode = new com.selverix.framework.gui.netbeans.nodes.PropertyNode(parmHandler, propertyInfo);
        }
        else if (propertyInfo.getMultiple() > 0 && index < 0) {
            newNode = new com.selverix.framework.gui.netbeans.nodes.MultiNode(parmHandler, propertyInfo);
        }
        else {
            // Reached when an index is given; result must be non-null here because toString is
            // called on it.
            newNode = new com.selverix.framework.gui.netbeans.nodes.MultiPropertyNode(parmHandler, propertyInfo, index, result.toString());
        }
        return newNode;
    }
}
