/*
 * Builds a tree of named layout nodes, each holding an order, bounds and a layout mode string.
 * addChild links child and parent both ways, the child list is created on the first add, and clone
 * copies a node shallowly.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class LayoutNode {

    private static final DebugContext debugContext = Debug.getDC(
            "com.selverix.d2e.transform.common.xif.vba");
    private LayoutNode parent = null;
    private ArrayList children = null;
    private String name;
    private int order;
    private Rectangle bounds;
    private String layoutMode;

    /**
     * Create a LayoutNode with the given name, order and bounds.
     */
    public LayoutNode(String elementName, int order, Rectangle r) {
        name = elementName;
        this.order = order;
        this.bounds = r;
        // Every new node starts with this mode until setLayoutMode replaces it.
        this.layoutMode = "Default-Proportional";

        // When debug level 9 is enabled, the node's toString output is logged on creation, clones
        // included.
        debugContext.entry();
        if (debugContext.isEnabled(9)) {
            debugContext.log(9, toString());
        }
        debugContext.exit();
    }

    public void setLayoutMode(String s) {
        this.layoutMode = s;
    }

    public String getLayoutMode() {
        return this.layoutMode;
    }

    public void addChild(LayoutNode n) {
        if (children == null) {
            children = new ArrayList();
        }
        // The child's parent is overwritten, but the child is not taken out of any earlier
        // parent's list.
        n.parent = this;
        children.add(n);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * Returns null, not an empty list, until the first addChild.
     */
    public List getChildren() {
        return children;
    }

    /**
     * @return the order of the layout.
     */
    public int getOrder() {
        return order;
    }

    public LayoutNode getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object clone() {
        LayoutNode n = new LayoutNode(name, order, bounds);
        n.parent = parent;
        n.layoutMode = layoutMode;
        // The list is copied but its nodes, the bounds and the parent are shared, so the children
        // still name the original node as parent.
        n.children = children == null ? null : (ArrayList) children.clone();
        return n;
    }
}
