package com.selverix.framework.filesystem;

import java.util.EventObject;

/**
 * An event on a resource, with the old and new value for renamed and changed
 * events.
 */
public class ResourceEvent extends EventObject {
    private String m_type;
    private Object m_oldValue;
    private Object m_newValue;

    /**
     * @param source the resource the event happened to
     * @param type the type of resource event (e.g. "resource renamed")
     * @param oldValue the old value, or null
     * @param newValue the new value, or null
     */
    public ResourceEvent(IResourceObject source, String type, Object oldValue, Object newValue) {
        super(source);
        m_type = type;
        m_oldValue = oldValue;
        m_newValue = newValue;
    }

    /** @return the resource the event happened to. */
    public IResourceObject getSource() {
        // The cast always holds, because the constructor accepts only an IResourceObject as
        // source.
        return (IResourceObject) super.getSource();
    }

    /**
     * A free string, e.g. "resource renamed"; no fixed set of values is enforced here.
     */
    public String getType() {
        return m_type;
    }

    public Object getOldValue() {
        return m_oldValue;
    }

    public Object getNewValue() {
        return m_newValue;
    }
}
