package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Mediated action forwards the change events about activated component or selected nodes
 * to all mediated actions. This way mediated actions have the chance to adjust their state as
 * they have to be disabled in different context.
 *
 */
public abstract class MediatedAction extends AbstractSelverixAction {

    /**
     * Every subclass instance registers with the mediator on creation, so each should be built
     * only once, as the singletons do.
     */
    public MediatedAction() {
        ActionMediator.getDefault().addMediatedAction(this);
    }

    /**
     * Mediator will invoke this method to notify all mediated actions about
     * new activated component.
     *
     * @param comp activated component.
     */
    public abstract void componentChanged(AbstractSelverixComponent comp);

    /**
     * All mediated actions will be notified about currently selected
     * nodes.
     *
     * @param node selected nodes.
     */
    public abstract void nodesChanged(DefaultMutableTreeNode[] node);
}
