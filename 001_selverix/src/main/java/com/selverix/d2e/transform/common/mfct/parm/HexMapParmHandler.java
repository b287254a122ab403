/*
 * Holds one pair of integers, "in" and "out", as a parm object; both default to 0 and are kept in
 * the range 0 to 65536. String values reach parseIn or parseOut through setParmByName, are
 * converted by IntegerParser and checked in setIn or setOut. A bad number becomes a ParmException
 * with INVALID_INT, and an out-of-range number becomes one with INVALID_MINMAX. toWriter writes a
 * single element carrying the values as attributes and has no child objects of its own.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class HexMapParmHandler extends ParmHandler
{
    /**
     * Both int properties use default "0", matching init.
     */
    static final PropertyInfo inProperty  = PropertyInfo.newInt( "In"  , 0 , "0" , "The input Unicode value" );
    static final PropertyInfo outProperty = PropertyInfo.newInt( "Out" , 0 , "0" , "The output Unicode value" );

    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.clone");
    private static final DebugContext getInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.getIn");
    private static final DebugContext setInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.setIn");
    private static final DebugContext parseInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.parseIn");
    private static final DebugContext getOutDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.getOut");
    private static final DebugContext setOutDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.setOut");
    private static final DebugContext parseOutDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HexMapParmHandler.parseOut");

    public static final String TYPE_KEY = "hexmap";

    /**
     * Stays within 0 to 65536 whenever it is set through setIn; it is protected, so a subclass
     * writing it directly bypasses that check.
     */
    protected int in;

    protected int out;

    public static final HexMapParmInfo PARM_INFO = new HexMapParmInfo();

    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    public HexMapParmHandler() {
        // Uses init so that construction and a later reset produce the same defaults.
        init();
    }

    public void init()
    {
        DebugContext dc = initDebug;
        dc.entry();
        super.init();

        // Setup the default values.
        in   = 0;
        out  = 0;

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

        // Case-insensitive matching; names other than In and Out are passed to ParmHandler.
        if( name.equalsIgnoreCase( "In" ) )
            parseIn( value );
        else if( name.equalsIgnoreCase( "Out" ) )
            parseOut( value );
        else
            super.setParmByName( name , value );

        dc.exit();
    }

    public void toWriter( IParmObjectWriter writer , boolean includeXsiType , String node )
                          throws IOException
    {
        String nodeName;
        if (node == null || node.length() == 0) {
        	// A null or empty node falls back to "HexMap".
        	nodeName = getParmDefaultNode();
        }
        else {
        	nodeName = node;
        }
        
        
        writer.setWritingTips( writingTips );

        if( includeXsiType )
            writer.startElement(nodeName ,  getClass().getName() );
        else
            writer.startElement(nodeName );

        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement(nodeName );
    }

    protected void writePrimatives( IParmObjectWriter writer ) throws IOException
    {
        // Read once and used for both attributes. For example, in=0, out=65 and no defaults wanted
        // writes only out="65".
        boolean wantsDefaults = writer.wantsDefaults();
        if( wantsDefaults || !isInDefault() )
            writer.writePrimativeAsAttribute( "in" ,  Integer.toString( getIn() ) );
        if( wantsDefaults || !isOutDefault() )
            writer.writePrimativeAsAttribute( "out" ,  Integer.toString( getOut() ) );

        super.writePrimatives( writer );
    }

    protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
        // This class has no child objects; only the superclass's objects are written.
        writer.wantsDefaultObjects();

        super.writeObjects( writer );
    }

    /**
     * Answers true if object contains all default values.
     *
     * @return boolean true if all default values; otherwise, false.
     */
    public boolean isDefault()
    {
        // Default only when both values are 0 and the superclass is default.
        if( !isInDefault() )
            return false;
        if( !isOutDefault() )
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

        if( !(object instanceof HexMapParmHandler) )
            return false;

        HexMapParmHandler that = (HexMapParmHandler) object;

        if( this.in != that.in )
            return false;

        if( this.out != that.out )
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
        return toReportString( indent , new StringBuffer() ).toString();
    }

    public StringBuffer toReportString( int indent , StringBuffer text )
    {
        DebugContext dc = toStringDebug;
        dc.entry();

        // Produces "In = 5", a line separator, then "Out = 7" with no trailing separator before
        // the superclass output.
        fillWithIndentation(text, indent );
        text.append( "In = " );
        text.append( getIn() );
        text.append( LINE_SEPARATOR );
        fillWithIndentation(text, indent );
        text.append( "Out = " );
        text.append( getOut() );

        super.toReportString( indent , text );

        dc.exit();
        return text;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = cloneDebug;
        dc.entry();

        // A shallow copy is enough because the only state here is two ints.
        HexMapParmHandler copy = (HexMapParmHandler) super.clone();

        dc.exit();
        return copy;
    }

    /*
     * Bean methods.
     */

    public int getIn()
    {
        DebugContext dc = getInDebug;
        dc.entry();

        int result = in;

        dc.exit( result );
        return result;
    }

    public void setIn( int value )  throws ParmException
    {
        DebugContext dc = setInDebug;
        dc.entry();

        if( dc.isEnabled( 5 ) )
            dc.log( 5 , "value = " + value );

        // The bounds are inclusive: 65536 is accepted, while -1 and 65537 are rejected. On
        // rejection the field keeps its old value, and the message carries the value and both
        // bounds.
        if( value < 0 || value > 65536 )
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_MINMAX , "In" , new Integer( value ) , new Integer( 0 ) , new Integer( 65536 ) ) );

        in = value;
        dc.exit();
    }

    private void parseIn( String value ) throws ParmException
    {
        DebugContext dc = parseInDebug;
        dc.entry();

        // A NumberFormatException from parsing is turned into INVALID_INT with the raw string. A
        // range error from setIn passes through unchanged as INVALID_MINMAX.
        try          { setIn( IntegerParser.parseInt( value ) ); }
        catch( NumberFormatException ex ) { throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT , "In" , value ) ); }
        dc.exit();
    }

    private boolean isInDefault()
    {
        // 0 is the default, so a value of 0 is left out of writePrimatives when the writer does
        // not want defaults.
        return in == 0;
    }

    public int getOut()
    {
        DebugContext dc = getOutDebug;
        dc.entry();

        int result = out;

        dc.exit( result );
        return result;
    }

    public void setOut( int value )  throws ParmException
    {
        DebugContext dc = setOutDebug;
        dc.entry();

        if( dc.isEnabled( 5 ) )
            dc.log( 5 , "value = " + value );

        // Same inclusive 0 to 65536 rule as setIn; the field is unchanged when the value is
        // rejected.
        if( value < 0 || value > 65536 )
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_MINMAX , "Out" , new Integer( value ) , new Integer( 0 ) , new Integer( 65536 ) ) );

        out = value;
        dc.exit();
    }

    private void parseOut( String value ) throws ParmException
    {
        DebugContext dc = parseOutDebug;
        dc.entry();

        // Same conversion and error mapping as parseIn, reported under the name "Out".
        try          { setOut( IntegerParser.parseInt( value ) ); }
        catch( NumberFormatException ex ) { throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT , "Out" , value ) ); }
        dc.exit();
    }

    private boolean isOutDefault()
    {
        return out == 0;
    }

    public Object getParmByName( String name )
    {
        Object result = null;

        // Values are returned as decimal strings, so in=255 gives "255". For these two names the
        // result is never null, so the superclass is not consulted.
        if( name.equalsIgnoreCase("in") )
            result = in + "";
        else if( name.equalsIgnoreCase("out") )
            result = out + "";

        if( result == null )
            result = super.getParmByName( name );

        return result;
    }

    public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

    public PropertyInfo getParmInfoByName( String name )
    {
        PropertyInfo result = null;

        if( name.equalsIgnoreCase("in") )
            result = inProperty;
        else if( name.equalsIgnoreCase("out") )
            result = outProperty;

        if( result == null )
            result = super.getParmInfoByName( name );

        return result;
    }

    public boolean isStandardStyle() {
    	return false;
    }

    /**
     * This class defines no child objects, so every name is resolved by the superclass.
     */
    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler result = null;

        if( result == null )
            result = super.getParmObjectByName( name );

        return result;
    }

    public void applyParmObjectByName( String name, ParmHandler value )  throws ParmException
    {
        // Every child object is handled by the superclass.
        super.applyParmObjectByName( name, value );
    }

    public String getParmDefaultNode() {
    	return "HexMap";
    }

}
