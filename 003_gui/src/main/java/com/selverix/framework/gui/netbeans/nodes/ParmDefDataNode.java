/*
 * Explorer node for a ParmDataObject with a fixed icon; the one-argument constructor makes it a
 * leaf, and getMyDataObject returns the backing object cast back to ParmDataObject.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.framework.gui.netbeans.loader.ParmDataObject;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;

public class ParmDefDataNode extends DataNode {


    public ParmDefDataNode(ParmDataObject obj) {
        this(obj, Children.LEAF);
    }

    public ParmDefDataNode(ParmDataObject obj, Children ch) {
        super(obj, ch);
        init();
    }

    private void init() {
        setIconBase("com/selverix/framework/gui/poe/resources/selverix_logo");
    }

    protected ParmDataObject getMyDataObject() {
        return (ParmDataObject) getDataObject();
    }
}
