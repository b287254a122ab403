package com.selverix.framework.gui.poe.nodes;

import com.selverix.d2e.parm.ParmHandler;

/**
 * The node of one parm handler; its children are its object properties.
 */
public class ParmNode extends AbstractSelverixNode {

    public ParmNode(ParmHandler parmHandler) {
        setParmHandler(parmHandler);
        // The handler is also the user object, so anything holding the node can reach the handler
        // through getUserObject.
        setUserObject(parmHandler);
        setName(parmHandler.getParmDefaultNode());
    }

    public String getIconResource() {
        return "com/selverix/framework/gui/poe/resources/parm.gif";
    }

    protected Object[] createChildren() {
        return ChildBuilder.getChildren(getParmHandler(), AbstractNodeFactory.SWING);
    }

    public String toString() {
        // A node made for a property shows the property name; the root, which has none, shows the
        // handler's default node name.
        if (getPropertyInfo() != null) {
            return getPropertyInfo().getName();
        }
        return getName();
    }
}
