/*
 * Read-write node property with a fixed name, type and description. Its value always reads as an
 * empty string and writes are discarded; ParmNode uses it for its Value entry.
 */
package com.selverix.framework.gui.netbeans.nodes;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

public class Property extends PropertySupport.ReadWrite {

    public Property(String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
    }

    @Override
    public Object getValue() throws IllegalAccessException,
            InvocationTargetException {
        return "";
    }

    @Override
    public void setValue(Object obj) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
    }
}
