package com.selverix.framework.gui.poe.nodes;

import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.tree.nodes.BaseSelverixNode;

/**
 * A node of the parm object editor's tree: a parm handler, or a property of one.
 */
public abstract class AbstractSelverixNode extends BaseSelverixNode {

    private PropertyInfo m_propertyInfo;

    /**
     * Set by the first loadChildren and cleared by reset.
     */
    private boolean m_loaded;

    public void setPropertyInfo(PropertyInfo propertyInfo) {
        m_propertyInfo = propertyInfo;
    }

    public PropertyInfo getPropertyInfo() {
        return m_propertyInfo;
    }

    public String getIconResource() {
        return null;
    }

    public boolean isModified() {
        return false;
    }

    /**
     * Children are built on first expansion.
     */
    public boolean loadChildren() {
        if (m_loaded) {
            return false;
        }
        m_loaded = true;

        // Drops any children added before the first load, so the node holds exactly what
        // createChildren returns.
        removeAllChildren();
        Object[] nodes = createChildren();
        for (int x = 0; x < nodes.length; x++) {
            // Every element of createChildren must be an AbstractSelverixNode, or the cast throws.
            add((AbstractSelverixNode) nodes[x]);
        }
        return true;
    }

    public boolean isLeaf() {
        // An unloaded node counts as a branch so the tree offers the expansion that loads it; once
        // loaded, a node without children is a leaf.
        return m_loaded && getChildCount() == 0;
    }

    /**
     * Forgets the children, so the next expansion builds them from the handler again.
     */
    public void reset() {
        m_loaded = false;
        removeAllChildren();
    }

    protected abstract Object[] createChildren();
}
