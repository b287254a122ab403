package com.selverix.framework.gui.poe.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The node of a list property of parm objects; its children are the list's elements.
 */
public class ListNode extends AbstractSelverixNode {

    public ListNode(ParmHandler parmHandler, PropertyInfo propertyInfo) {
        setParmHandler(parmHandler);
        setPropertyInfo(propertyInfo);
        // Labelled by the property name; its elements are read with the Swing factory only on
        // first expansion.
        setName(propertyInfo.getName());
    }

    protected Object[] createChildren() {
        return ChildBuilder.getMultiChildren(getParmHandler(), getPropertyInfo(), AbstractNodeFactory.SWING);
    }
}
