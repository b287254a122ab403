/*
 * Holds a named, ordered table of CharsetWidthAlias entries as a parm object, with a string name
 * and a Vector of entries. Flat values arrive as name/value strings through setParmByName, which
 * handles only "Name" here and passes every other name to the superclass. Child entries arrive in
 * two steps: getParmObjectByName supplies a fresh CharsetWidthAlias for "afpcolors", and
 * applyParmObjectByName appends the filled-in one. toWriter emits one element holding the name
 * attribute followed by an array of "afpcolor" child elements. The constructor runs init to set
 * defaults, and clone deep-copies the entry list.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * getParmInfo hands out the shared static PARM_INFO, and the lookup methods answer first for this
 * class's own properties, then fall back to ParmHandler.
 */
public abstract class AfpColorTableParmHandler extends ParmHandler
{
    /**
     * String property at index 0 with default "", matching the value init assigns.
     */
    static final PropertyInfo nameProperty       = PropertyInfo.newString( "Name" , 0 , "" , "The table name" , StringTypeEnum.ANY );
    /**
     * Object property at index 1; getParmInfoByName returns it for both "afpcolor" and
     * "afpcolors".
     */
    static final PropertyInfo afpcolorsProperty = PropertyInfo.newObject ( "Afpcolors" , 1 , "com.selverix.d2e.transform.common.mfct.parm.grd","" );

    /**
     * Each method brackets its work with entry and exit on its own debug context, so tracing can
     * be switched per method.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.clone");
    private static final DebugContext getNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.getName");
    private static final DebugContext setNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.setName");
    private static final DebugContext parseNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.parseName");
    private static final DebugContext getAfpcolorsCountDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.getAfpcolorsCount");
    private static final DebugContext getAfpcolorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.getAfpcolors");
    private static final DebugContext addAfpcolorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.addAfpcolors");
    private static final DebugContext removeAfpcolorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.removeAfpcolors");
    private static final DebugContext removeAllAfpcolorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler.removeAllAfpcolors");

    public static final String TYPE_KEY = "afpcolortable";

    protected String name;

    /**
     * Elements are cast to CharsetWidthAlias in writeObjects, clone and getAfpcolor, so an element
     * of any other type fails there with ClassCastException. This initializer runs before the
     * constructor body, so the list already exists when init clears it.
     */
    protected Vector afpcolors = new Vector();

    public static final AfpColorTableParmInfo PARM_INFO = new AfpColorTableParmInfo();

    /**
     * Reapplied in toWriter and after each child entry is written, so this table's attributes
     * always use the one-line layout.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    public AfpColorTableParmHandler() {
        // Goes through init so that a new object and a reset object start from the same defaults.
        init();
    }

    public void init()
    {
        DebugContext dc = initDebug;
        dc.entry();
        // The superclass resets its own state first; the fields below are then set back to an
        // empty name and an empty table.
        super.init();

        // Setup the default values.
        name   = "";
        // Clears the existing Vector in place, so a caller holding the list returned by
        // getParmByName sees it emptied.
        afpcolors.clear();

        dc.exit();
    }

    /**
     * Sets the parm object's mapped value by parm name.
     *
     * @param name the parm name.
     * @param value the object value in string form to map.
     * @exception ParmException if the parm name is not known or parm value does not conform.
     */
    public void setParmByName( String name, String value ) throws ParmException
    {
        DebugContext dc = setParmByNameDebug;
        dc.entry();

        if( dc.isEnabled( 5 ) )
            dc.log( 5 , "name=" + name  + " : value=" + value );

        // The match ignores case, so "name" and "NAME" also land here. Entries are not set through
        // this method; an unrecognised name goes up to ParmHandler, which per the contract above
        // throws ParmException.
        if( name.equalsIgnoreCase( "Name" ) )
            parseName( value );
        else
            super.setParmByName( name , value );

        dc.exit();
    }

    public void toWriter( IParmObjectWriter writer , boolean includeXsiType , String node ) throws IOException
    {
        String nodeName;
        // A null or empty node falls back to the default node, so toWriter(w, false, "") writes an
        // element named "AfpColorTable".
        if (node == null || node.length() == 0) {
        	nodeName = getParmDefaultNode();
        }
        else {
        	nodeName = node;
        }
        
        // The tips are set before startElement so that the opening tag and its attributes are
        // written in this layout.
        writer.setWritingTips( writingTips );
        if( includeXsiType )
            writer.startElement(nodeName ,  getClass().getName() );
        else
            writer.startElement(nodeName );
        // Primitives are written before objects, so the name attribute precedes the child entries
        // inside the element.
        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement(nodeName );
    }

    protected void writePrimatives( IParmObjectWriter writer ) throws IOException
    {
        // The name is omitted when it is empty and the writer does not ask for defaults; for
        // example, name "" gives no name attribute, while name "T1" gives name="T1".
        if( writer.wantsDefaults() || !isNameEmpty() )
            writer.writePrimativeAsAttribute( "name" ,  getName11() );

        super.writePrimatives( writer );
    }

    protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
        writer.wantsDefaultObjects();

        {
            Iterator i = afpcolors.iterator();
            // The array is opened with the entry count before any entry is written, and it is
            // closed even when the count is zero.
            writer.beginArray( getAfpcolorsCount() );
            while( i.hasNext() )
            {
                // Each entry is written under the node "afpcolor" without an xsi type, whatever
                // node name the entry would choose itself.
                writeObject( writer, (CharsetWidthAlias) i.next(), false , "afpcolor" );
                // Restores this table's tips after each child, so later output keeps this layout
                // whatever the child set on the writer.
                writer.setWritingTips( writingTips );
            }
            writer.endArray();
        }

        super.writeObjects( writer );
    }

    /**
     * Answers true if object contains all default values.
     *
     * @return boolean true if all default values; otherwise, false.
     */
    public boolean isDefault()
    {
        // Default means an empty name, no entries and a default superclass state; a single entry
        // is enough to make it non-default.
        if( !isNameEmpty() )
            return false;

        if( getAfpcolorsCount() > 0 )
            return false;

        return super.isDefault();
    }

    /**
     * Implementation of equals override.
     * Two objects are equal if they have the same value.
     */
    public boolean equals( Object object )
    {
        if( object == null )
            return false;

        if( !(object instanceof AfpColorTableParmHandler) )
            return false;

        AfpColorTableParmHandler that = (AfpColorTableParmHandler) object;

        if( !this.name.equals( that.name ) )
            return false;

        // Vector.equals compares element by element in order using each entry's equals, so the
        // same entries in a different order are not equal.
        if( !this.afpcolors.equals( that.afpcolors ) )
            return false;

        return super.equals( object );
    }

    /**
     * Returns a "human readble" report of the object's contents.
     * May be expensive to produce - use only as last resort.
     *
     * @param indent levels to indent.
     * @return string a human readable report of the properties and values of an object.
     */
    public String toReportString( int indent )
    {
        // Convenience form that starts a fresh buffer and returns its contents.
        return toReportString( indent , new StringBuffer() ).toString();
    }

    public StringBuffer toReportString( int indent , StringBuffer text )
    {
        DebugContext dc = toStringDebug;
        dc.entry();

        // With name "T" and two entries, the report reads "Name = T", then "Afpcolors[0]..."
        // followed by entry 0's report indented 4 more, then "Afpcolors[1]..." and entry 1's
        // report. With no entries, the second line is "Afpcolors...0 items." with no trailing
        // separator.
        fillWithIndentation(text, indent );
        text.append( "Name = " );
        text.append( getName11() );
        text.append( LINE_SEPARATOR );

        if( getAfpcolorsCount() != 0 )
        {
            for( int index = 0 ; index < getAfpcolorsCount() ; index++ ) {
                // The separator goes before every entry except the first, because the entry's own
                // report ends without one.
                if( index != 0 ) text.append( LINE_SEPARATOR );
                fillWithIndentation(text, indent );
                text.append( "Afpcolors[" );
                text.append( index );

                text.append( "]" );
                text.append( "..." );
                text.append( LINE_SEPARATOR );

                getAfpcolor( index ).toReportString( indent + 4 , text );
            }
        }
        else
        {
            fillWithIndentation(text, indent );
            text.append( "Afpcolors" );
            text.append( "..." );
            text.append( "0 items." );
        }

        // Superclass properties are appended after this class's lines, into the same buffer.
        super.toReportString( indent , text );

        dc.exit();
        return text;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = cloneDebug;
        dc.entry();

        // super.clone gives a shallow copy that still shares the original Vector, so a new Vector
        // is put in place and filled with clones of each entry; otherwise adding to or removing
        // from the copy would change the original.
        AfpColorTableParmHandler copy = (AfpColorTableParmHandler) super.clone();
        copy.afpcolors = new Vector();

        for( int i = 0 ; i < afpcolors.size() ; i++ )
            copy.afpcolors.addElement( ((CharsetWidthAlias)afpcolors.elementAt(i)).clone() );

        dc.exit();
        return copy;
    }

    /*
     * Bean methods.
     */

    public String getName11()
    {
        DebugContext dc = getNameDebug;
        dc.entry();

        String result = name;

        dc.exit( result );
        return result;
    }

    /**
     * No validation is done: any string, including null, is stored as is.
     */
    public void setName( String value )  throws ParmException
    {
        DebugContext dc = setNameDebug;
        dc.entry();

        if( dc.isEnabled( 5 ) )
            dc.log( 5 , "value = " + value );

        name = value;
        dc.exit();
    }

    /**
     * The string form needs no conversion, so it goes straight to setName.
     */
    private void parseName( String value ) throws ParmException
    {
        DebugContext dc = parseNameDebug;
        dc.entry();

        setName( value );
        dc.exit();
    }

    private boolean isNameEmpty()
    {
        return name.equals( "" );
    }

    public int getAfpcolorsCount()
    {
        DebugContext dc = getAfpcolorsCountDebug;
        dc.entry();

        int result = afpcolors.size();

        dc.exit( result );
        return result;
    }

    /**
     * The index must lie in 0 to count-1; any other value makes Vector throw
     * ArrayIndexOutOfBoundsException.
     */
    public CharsetWidthAlias getAfpcolor( int index )
    {
        DebugContext dc = getAfpcolorsDebug;
        dc.entry();

        CharsetWidthAlias result = (CharsetWidthAlias) afpcolors.elementAt( index );

        dc.exit( result );
        return result;
    }


    /**
     * Appends to the end with no duplicate check, so the same entry may appear more than once.
     */
    public void addAfpcolor( CharsetWidthAlias value )  throws ParmException
    {
        DebugContext dc = addAfpcolorsDebug;
        dc.entry();

        afpcolors.addElement( value );
        dc.exit();
    }

    /**
     * Later entries shift down by one, so index 2 becomes index 1 after removing index 1.
     */
    public void removeAfpcolor( int index )
    {
        DebugContext dc = removeAfpcolorsDebug;
        dc.entry();

        afpcolors.removeElementAt( index );
        dc.exit();
    }

    public void removeAllAfpcolors()
    {
        DebugContext dc = removeAllAfpcolorsDebug;
        dc.entry();

        afpcolors.removeAllElements();
        dc.exit();
    }

    /**
     * "afpcolors" returns the live Vector rather than a copy, so changes made through it change
     * this table. The singular "afpcolor" is not matched here and goes to the superclass.
     */
    public Object getParmByName( String name )
    {
        Object result = null;

        if( name.equalsIgnoreCase("name") )
            result = this.name;
        else if( name.equalsIgnoreCase("afpcolors") )
            result = this.afpcolors;

        if( result == null )
            result = super.getParmByName( name );

        return result;
    }

    public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

    /**
     * Both the singular and plural spellings resolve to the same object property.
     */
    public PropertyInfo getParmInfoByName( String name )
    {
        PropertyInfo result = null;

        if( name.equalsIgnoreCase("name") )
            result = nameProperty;
        else if( name.equalsIgnoreCase("afpcolor") )
            result = afpcolorsProperty;
        else if( name.equalsIgnoreCase("afpcolors") )
            result = afpcolorsProperty;
        else if( name.equalsIgnoreCase("afpcolor") )
            result = afpcolorsProperty;

        if( result == null )
            result = super.getParmInfoByName( name );

        return result;
    }

    public boolean isStandardStyle() {
    	return false;
    }

    /**
     * Only "afpcolors" yields a new, empty CharsetWidthAlias; the caller fills it and returns it
     * through applyParmObjectByName.
     */
    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler result = null;

        if( name.equalsIgnoreCase("afpcolors") )
            result = new CharsetWidthAlias();

        if( result == null )
            result = super.getParmObjectByName( name );

        return result;
    }

    public void applyParmObjectByName( String name, ParmHandler value )  throws ParmException
    {
        // The value is cast to CharsetWidthAlias, so a handler of another type causes a
        // ClassCastException instead of being passed to the superclass.
        if( name.equalsIgnoreCase("afpcolors") )
            addAfpcolor( (CharsetWidthAlias) value );
        else
            super.applyParmObjectByName( name, value );
    }
    
    /**
     * Element name used by toWriter when no node is given.
     */
    public String getParmDefaultNode() {
    	return "AfpColorTable";

    }
    
}
