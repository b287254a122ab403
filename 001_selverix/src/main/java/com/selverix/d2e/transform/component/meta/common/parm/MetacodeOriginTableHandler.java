/*
 * Keeps an ordered, growable list of MetacodeOrigin entries as a parameter object with no scalar
 * properties of its own. Entries arrive either through addOrigin or through getParmObjectByName,
 * which supplies a fresh empty entry, followed by applyParmObjectByName, which appends the filled
 * entry. Writing runs toWriter, then writePrimatives, then writeObjects, which emits the entries
 * as one array in list order. The list is the only state: init empties it, clone copies every
 * entry, and the equality and default tests both depend on it.
 */
package com.selverix.d2e.transform.component.meta.common.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parm handler holding an ordered list of MetacodeOrigin entries, each of type MetacodeOrigin. Each entry
 * overrides the origin for one page size.
 */
public abstract class MetacodeOriginTableHandler extends ParmHandler {

    //==================================================
    //             STATIC FINALS
    //==================================================

    static final PropertyInfo originProperty = PropertyInfo.newObject("MetacodeOrigin",
                                                                           1, //updateType
                                                                           "com.selverix.d2e.transform.component.meta.common.parm.MetacodeOrigin",
                                                                           "Specifies an overriding origin for a specific page size.");

    // the this class's DebugContexts
    private static final DebugContext initDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.init");
    private static final DebugContext setParmByNameDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.writeXml");
    private static final DebugContext toStringDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.toString");
    private static final DebugContext cloneDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.clone");

    private static final DebugContext getOriginCountDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.getMetacodeOriginCount");
    private static final DebugContext getOriginDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.getMetacodeOrigin");
    private static final DebugContext addOriginDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.addMetacodeOrigin");
    private static final DebugContext removeOriginDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.removeMetacodeOrigin");
    private static final DebugContext removeAllOriginsDebug =
            Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParmHandler.removeAllMetacodeOrigin");


    /**
     * Shared tips, set at the start of toWriter and restored after each entry is written.
     */
    private static final WritingTips tips =
            WritingTips.ATTS_ON_MANY_LINES;

    //==================================================
    //             INSTANCE VARIABLES
    //==================================================

    protected Vector origins = new Vector();

    /**
     * Metadata shared by every table handler, returned by getParmInfo.
     */
    public static final MetacodeOriginTableInfo INFO = new MetacodeOriginTableInfo();


    //==================================================
    //             CONSTRUCTORS
    //==================================================

    public MetacodeOriginTableHandler () {
        // Calling init from the constructor guarantees that the list starts empty.
        init();
    }


    //==================================================
    //             PUBLIC METHODS
    //==================================================


    public void init () {
        DebugContext dc = initDebug;
        dc.entry();
        super.init();
        // Because the list is cleared here, running init on a used table discards all its entries
        // and leaves it default.
        origins.clear( );
        dc.exit();
    }

    /* This method will assign a the value of the value param to the parameter
       referenced by the name param */
    public void setParmByName (String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();

        if ( dc.isEnabled( 5 ) ) {dc.log(5, "name=" + name + " : value=" + value );}
        // The table has no text properties, so every name is passed to the superclass unchanged.
        super.setParmByName(name, value);

        dc.exit();
    }

    //================================================================
    //                      writing methods
    //================================================================

    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException {
        // If a node override has been specified, then use it instead of the default
        String actualNode = (nodeName != null && nodeName.length() != 0 ? nodeName : getParmDefaultNode());

        writer.setWritingTips(tips);

        if (writeClassName) {
            writer.startElement(actualNode, getClass().getName());
        } else {
            writer.startElement(actualNode);
        }

        // Superclass primitives are written before the array of entries, keeping attributes ahead
        // of nested content.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(actualNode);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        ParmHandler pho;
        writer.wantsDefaultObjects();

        Iterator iter = this.origins.iterator();
        // The array is opened with the current entry count, and each entry is written under the
        // name metacodeOrigin in list order. An empty list still writes an empty array, because no
        // default check is made here.
        writer.beginArray(getOriginCount());
        while (iter.hasNext()) {
            // Every element is cast to MetacodeOrigin, so inserting any other type causes a
            // ClassCastException here.
            pho = (MetacodeOrigin)iter.next();
            writeObject(writer, pho, false, "metacodeOrigin");
            // An entry's own writing may apply other tips, so the table's tips are restored before
            // the next entry.
            writer.setWritingTips(tips);
        }
        writer.endArray();

        super.writeObjects(writer);
    }


    public boolean isDefault () {
        // Any entry at all makes the table non-default, even an entry that is itself default.
        if (getOriginCount() > 0) {return false;}
        return super.isDefault();
    }


    // Allows us to compare two of these objects.
    public boolean equals (Object o) {
        if (o == null) {return false;}

        // We must make sure we are comparing two objects of the same type.
        if (!(o instanceof MetacodeOriginTableHandler)) {
            return false;
        }

        MetacodeOriginTableHandler rs = (MetacodeOriginTableHandler)o;

        // Vector equality compares entries pairwise with their equals, in order, so the same
        // entries in a different order, or a different count, make the tables unequal.
        if (!(this.origins.equals( rs.origins) ) ) {return false;}

        return super.equals(o);
    }


    public String toReportString (int indentLevel) {
        StringBuffer buf = new StringBuffer();
        buf = toReportString( indentLevel, new StringBuffer() );
        return buf.toString();
    }

    /**
     * Appends to and returns the given buffer. With two entries the output is a
     * MetacodeOrigin[0]... header line, the first entry's report at indentLevel plus 4, a line
     * break, then MetacodeOrigin[1]... and the second entry's report.
     */
    public StringBuffer toReportString (int indentLevel, StringBuffer in) {
        DebugContext dc = toStringDebug;
        dc.entry();
        StringBuffer buf = in;

        if (getOriginCount() != 0) {
            for (int i = 0; i < getOriginCount(); i++) {
                if (i != 0) {buf.append(ParmHandler.LINE_SEPARATOR);}

                fillWithIndentation(buf, indentLevel);
                buf.append("MetacodeOrigin[");
                buf.append(i);
                buf.append("]...");
                buf.append(ParmHandler.LINE_SEPARATOR);
                getOrigin(i).toReportString( (indentLevel + 4), buf);
            }
        } else {
            // An empty table produces the single line MetacodeOrigin...0 items.
            fillWithIndentation(buf, indentLevel);
            buf.append("MetacodeOrigin...0 items.");
        }

        //Get super's lines too
        super.toReportString(indentLevel, buf);
        dc.exit();
        return buf;
    }


    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();
        MetacodeOriginTableHandler newRs = null;

        newRs = (MetacodeOriginTableHandler)super.clone();

        // A new Vector filled with clones of each entry keeps the copy independent: adding,
        // removing or changing entries in one table does not affect the other.
        newRs.origins = new Vector();
        for (int j = 0; j < origins.size(); j++)
            newRs.origins.addElement(((MetacodeOrigin)origins.elementAt(j)).clone());

        dc.exit();
        return newRs;
    }


    //================================================================
    // getters/setters for class specific parameters
    //================================================================

    public int getOriginCount () {
        DebugContext dc = getOriginCountDebug;
        dc.entry();
        int numItems = origins.size();
        dc.exit(numItems);
        return numItems;
    }

    /**
     * The index must be between 0 and the count minus one; Vector.elementAt throws
     * ArrayIndexOutOfBoundsException otherwise.
     */
    public MetacodeOrigin getOrigin (int index) {
        DebugContext dc = getOriginDebug;
        dc.entry();
        MetacodeOrigin value = (MetacodeOrigin) this.origins.elementAt(index);

        dc.exit(value);
        return value;
    }

    /**
     * Appends to the end without checking for duplicates or for a second entry with the same page
     * size.
     */
    public void addOrigin (MetacodeOrigin value) throws ParmException {
        DebugContext dc = addOriginDebug;
        dc.entry();
        this.origins.addElement(value);
        dc.exit();
    }

    /**
     * Removing shifts later entries down by one, so removing index 0 from three entries leaves the
     * former entries 1 and 2 at indexes 0 and 1.
     */
    public void removeOrigin (int index) {
        DebugContext dc = removeOriginDebug;
        dc.entry();
        this.origins.removeElementAt(index);
        dc.exit();
    }

    public void removeAllOrigins () {
        DebugContext dc = removeAllOriginsDebug;
        dc.entry();
        this.origins.removeAllElements();
        dc.exit();
    }



    //================================================================
    // methods to support meta PropertyTypeTable introspection
    //================================================================

    /* This method returns an object for the given parm name */
    public Object getParmByName (String name) {
        Object result = null;

        // Returns the live Vector itself, so changes made through the result change this table.
        if (name.equalsIgnoreCase("metacodeOrigin")) {result = origins;}

        if (result == null)
        {result = super.getParmByName(name);}

        return result;
    }

    /** Gets the ParmInfo for this ParmObject. The parmInfo is what holds the metadata
     *  about the fields. Such as what type they are and what there restrictions are,
     *  or what the default value is, or what propertyIds they can be overridden by.
     */
    public IParmInfo getParmInfo () {
        return MetacodeOriginTableHandler.INFO;
    }

    /** Gets the ParmPropertyInfo for a named property */
    public PropertyInfo getParmInfoByName (String name) {
        PropertyInfo result = null;

        // The one table property, metacodeOrigin, maps to originProperty; other names go to the
        // superclass.
        if (name.equalsIgnoreCase("metacodeOrigin")) {result = originProperty;}

        if (result == null)
        {result = super.getParmInfoByName(name);}

        return result;
    }

  public boolean isStandardStyle() {
    return true;
  }

    /** This call may return null or an object for the given parm name */
    public ParmHandler getParmObjectByName (String name) {
        ParmHandler result = null;

        // Unlike the single-origin handler, this returns a new empty MetacodeOrigin on every call
        // rather than an existing entry; the entry only joins the table once it is passed to
        // applyParmObjectByName.
        if (name.equalsIgnoreCase("metacodeOrigin")) {result = new MetacodeOrigin();}

        if (result == null)
        {result = super.getParmObjectByName(name);}

        return result;
    }

    public void applyParmObjectByName (String name, ParmHandler value) throws ParmException {
        // Each applied entry is appended, so applying twice adds two entries; a value of another
        // type throws ClassCastException.
        if (name.equalsIgnoreCase("metacodeOrigin")) {	addOrigin( (MetacodeOrigin)value );}
        else
        {super.applyParmObjectByName(name, value);}
    }

    public String getParmDefaultNode () {
        // Element name used by toWriter when no node name override is given.
        return "MetacodeOriginTable";
    }

}
