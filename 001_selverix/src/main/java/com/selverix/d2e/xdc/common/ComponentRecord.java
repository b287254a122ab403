package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A record describing a component: its type, name, outputs and parameters.
 */
public class ComponentRecord extends ComponentRecordParmHandler {
    // The component that the record is bound to
    private ComponentApi  parent;

    /** Debug context for this class */
    private static final DebugContext debugContext = Debug.getDC(
            ComponentRecord.class, "ComponentRecord");


    /**
     * The default constructor.
     */
    public ComponentRecord() {
        super();
    }

    /**
     * If the factory cannot build parameters for the type, the exception is ignored and parms
     * keeps its earlier value.
     */
    public void setType(String type) throws ParmException {
        super.setType(type);
        try {
            parms = ComponentFactory.newComponentParm(type);
        } catch (ComponentException ce) {
            // We will not respond to this exception
        }
    }

    /** Creates a record from a type, a name and its parameters, without
     * going through ComponentRecord.setType().
     */
    public ComponentRecord(String type, String name, ParmHandler parms) {
        this.type = type;
        this.name = name;
        this.parms = parms;
        parent = null;
    }

    /**
     * The parent must not be null; its type name becomes the record type.
     */
    public ComponentRecord(ComponentApi parent, String name, ParmHandler parms) {
        this(parent.getTypeName(), name, parms);
        this.parent = parent;
    }

    /** Remove a consumer name from the list of consumers for this component.
     * No error generated if the named consumer wasn't previously been added.
     *@param  name  the name of the consumer to remove
     */
    public void removeOutput(String name) {
        if (debugContext.isEnabled(10)) {
            debugContext.log(10, "RemoveOutput... "+name);
        }
        // Only the first matching name is removed; duplicate names after it stay. The break also
        // stops the loop from skipping an entry after the indices shift.
        for (int i = 0; i < getOutputNameCount(); i++) {
            if (getOutputName(i).equals(name)) {
                removeOutputName(i);
                if (debugContext.isEnabled(10)) {
                    debugContext.log(10, "Removed... "+name);
                }
                break;
            }
        }
    }

/** Returns the component that this record is attached to. */
    public ComponentApi getParent() {
        return parent;
    }

    /**
     * A null parent clears the link but keeps the existing type.
     */
    public void setParent(ComponentApi newParent) {
        // This is public to allow the parent attribute to be set
        // after the ComponentRecord has been constructed
        this.parent = newParent;
        if (parent != null) {
            type = parent.getTypeName();
        }
    }

    /** Returns a printable representation of this object. */
    public String toString() {
        StringBuffer sbuf = new StringBuffer();

        // type
        sbuf.append("type=");
        // Throws a NullPointerException if the type was never set.
        sbuf.append(type.toString());
        sbuf.append(" : ");
        
        // name
        sbuf.append("name=");
        sbuf.append(name);
        sbuf.append(" : ");

        // consumers
        sbuf.append("outputs=");
        for (int i=0 ; i < getOutputNameCount() ; i++) {
            sbuf.append(getOutputName(i).toString());
            sbuf.append(" ");
        }
        sbuf.append(" : ");
        
        // parmset
        sbuf.append("parms=");
        if (parms == null) {
            sbuf.append("null");
        } else {
            sbuf.append(parms.getClass().getName());
        }
        return sbuf.toString();
    }

   /*
    * Returns the output name at the given position in the output list of this
    * component.
    */
    public String getOutputAt(int i) {
        return getOutputName(i);
    }

   /*
    * Gets the outputCount attribute of the Component object
    *
    * @return    The outputCount value
    */
    public int getOutputCount() {
        return getOutputNameCount();
    }

    /** Add a consumer name to the list of consumers for this component.
     *@param name  The name of the component that should receive this component's output
     *@exception ParmException if the name cannot be added
     */
    public void addOutput(String name) throws ParmException {
    	addOutputName(name);
    }
}
