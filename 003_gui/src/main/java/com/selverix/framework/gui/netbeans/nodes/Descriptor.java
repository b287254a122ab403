package com.selverix.framework.gui.netbeans.nodes;

import java.util.List;

import org.openide.nodes.Node;

/**
 * The properties a parm node shows, split as the property sheet shows them: plain, expert and
 * hidden.
 */
public final class Descriptor {

    public final Node.Property[] property;

    public final Node.Property[] expert;

    public final Node.Property[] hidden;

    /**
     * Each list is copied into an array of its own size, so later changes to the lists do not
     * reach the arrays. Every element must be a Node.Property, or toArray throws
     * ArrayStoreException.
     */
    public Descriptor(List property, List expert, List hidden) {
        this.property = (Node.Property[]) property.toArray(new Node.Property[property.size()]);
        this.expert = (Node.Property[]) expert.toArray(new Node.Property[expert.size()]);
        this.hidden = (Node.Property[]) hidden.toArray(new Node.Property[hidden.size()]);
    }
}
