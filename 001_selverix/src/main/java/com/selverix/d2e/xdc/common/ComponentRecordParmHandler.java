/*
 * Holds one component's record: a name, a type string, an ordered list of output component names
 * and an optional nested ParmHandler of parms, and plugs it into the ParmHandler framework for
 * lookup by name, XML writing, reports, equality and cloning. Text values arrive through
 * setParmByName, which routes Name, Type and OutputName to the setters, while the nested parms
 * object arrives through applyParmObjectByName. toWriter opens the element, writePrimatives emits
 * name and type as attributes, and writeObjects emits the outputs as a CDATA array and then the
 * parms. Each of these steps ends by calling the superclass. The name also serves as the record's
 * key, so getPoKey and setKey read and write the same field.
 */
package com.selverix.d2e.xdc.common;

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

public abstract class ComponentRecordParmHandler
extends ParmHandler
{
	//
	//	Constants.
	//

	static final PropertyInfo nameProperty = PropertyInfo.newString( "Name", 0, "", "The name of the component.", StringTypeEnum.ANY );
	/**
	 * Name and Type have a count of 0 while OutputName has 1, matching the single strings against
	 * the list of outputs held by this record.
	 */
	static final PropertyInfo typeProperty = PropertyInfo.newString( "Type", 0, "", "The type of component.", StringTypeEnum.ANY );
	static final PropertyInfo outputNameProperty = PropertyInfo.newString( "OutputName", 1, "", "The names of the output components.", StringTypeEnum.ANY );
	static final PropertyInfo parmsProperty = PropertyInfo.newObject( "Parms", 0, "ParmHandler", "The parms for this components." );

	private static final DebugContext initDebug            = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.init" );
	private static final DebugContext setParmByNameDebug   = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.setParmByName" );
	private static final DebugContext writeXmlDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.writeXml" );
	private static final DebugContext toStringDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.toString" );
	private static final DebugContext cloneDebug           = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.clone" );
	private static final DebugContext getNameDebug         = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getName" );
	private static final DebugContext setNameDebug         = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.setName" );
	private static final DebugContext parseNameDebug       = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.parseName" );
	private static final DebugContext getKeyDebug          = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getKey" );
	private static final DebugContext setKeyDebug          = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.setKey" );
	private static final DebugContext getTypeDebug         = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getType" );
	private static final DebugContext setTypeDebug         = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.setType" );
	private static final DebugContext parseTypeDebug       = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.parseType" );
	private static final DebugContext getOutputNameCountDebug = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getOutputNameCount" );
	private static final DebugContext getOutputNameDebug   = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getOutputName" );
	private static final DebugContext addOutputNameDebug   = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.addOutputName" );
	private static final DebugContext modifyOutputNameDebug= Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.modifyOutputName" );
	private static final DebugContext removeOutputNameDebug= Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.removeOutputName" );
	private static final DebugContext removeAllOutputNameDebug= Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.removeAllOutputName" );
	private static final DebugContext parseOutputNameDebug = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.parseOutputName" );
	private static final DebugContext getParmsDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.getParms" );
	private static final DebugContext setParmsDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.ComponentRecordParmHandler.setParms" );

	public static final String COMPONENT_RECORD_TAG = "componentrecord";

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//
	//	Attributes.
	//

	/**
	 * The name of the component.
	 */
	protected String name;

	/**
	 * The type of component.
	 */
	protected String type;

	/**
	 * The names of the components which receive the output
	 *	from this component.
	 *	There can be zero or more output components.
	 */
	protected Vector outputNames = new Vector();

	/**
	 * The parms for this component.
	 *
	 *	This field is null when no parms are set.
	 */
	protected ParmHandler parms = null;

	//
	//	Initializers.
	//

	/**
	 * The default constructor.
	 */
	public ComponentRecordParmHandler()
	{
		super();
		// Field initializers have already run by this point, so outputNames is a real Vector that
		// init can clear.
		this.init();
	}

	public void init()
	{
		final DebugContext dc = initDebug;
		dc.entry();

		super.init();

		// Reset uses empty strings rather than null; isNameEmpty, isTypeEmpty and equals all call
		// methods on these fields.
		this.name      = "";
		this.type      = "";
		this.outputNames.clear();
		// An existing parms object is reset in place rather than dropped, so after init the record
		// still has non-null parms and isDefault keeps returning false.
		if ( this.parms != null ) {
			this.parms.init();
		}

		dc.exit();
	}

	public void setParmByName( String name, String value )
	throws ParmException
	{
		final DebugContext dc = setParmByNameDebug;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log( 5, "name=" + name + " : value=" + value );
		}

		// Names match case-insensitively. OutputName appends, so each repeated OutputName value
		// adds one more entry; for example, two calls with "a" and "b" give the outputs [a, b].
		// Anything else, including the parms object, goes to the superclass.
		if ( name.equalsIgnoreCase( "Name" ) )
		{
			parseName( value );
		}
		else if ( name.equalsIgnoreCase( "Type" ) )
		{
			parseType( value );
		}
		else if ( name.equalsIgnoreCase( "OutputName" ) )
		{
			parseOutputName( value );
		}
		else
		{
			super.setParmByName( name, value );
		}

		dc.exit();
	}

	/**
	 * Write this parm object to the writer.
	 *
	 *	@param w The writer to write to.
	 *	@param creationMode When true, the class name is written with the start element.
	 *	@param name The name of the XML node.
	 *		If this is null or empty, we use the default name for this type of parm object.
	 */
	public void toWriter( IParmObjectWriter w, boolean creationMode, String name )
	throws IOException
	{
		// With no name supplied, the element is called "ComponentRecord", from getParmDefaultNode.
		if ( name == null || name.length() == 0 ) {
			name = this.getParmDefaultNode();
		}

		w.setWritingTips( writingTips );

		if ( creationMode )
		{
			w.startElement( name, this.getClass().getName() );
		}
		else
		{
			w.startElement( name );
		}

		// Attributes must be written before child content, so primitives come before objects, both
		// before the element is closed.
		writePrimatives( w );
		writeObjects( w );

		w.endElement( name );
	}

	protected void writePrimatives( IParmObjectWriter w )
	throws IOException
	{
		boolean wantsDefaults = w.wantsDefaults();

		// An empty field is left out unless the writer asks for defaults; for example, name ""
		// with type "Sort" writes only the type attribute.
		if( wantsDefaults || !isNameEmpty() ) {
			w.writePrimativeAsAttribute( "name", this.getName34() );
		}
		if( wantsDefaults || !isTypeEmpty() ) {
			w.writePrimativeAsAttribute( "type", this.getType() );
		}

		super.writePrimatives( w );
	}

	protected void writeObjects( IParmObjectWriter w )
	throws IOException
	{
		w.wantsDefaultObjects();

		Iterator i = this.outputNames.iterator();
		// The array is always written, even with zero outputs, as an empty beginArray(0)/endArray
		// pair. Each entry is a CDATA element named "output", the name that getParmInfoByName also
		// accepts.
		w.beginArray( this.getOutputNameCount() );
		while ( i.hasNext() )
		{
			w.writePrimativeAsCData( "output", (String)i.next() );
		}
		w.endArray();

		if ( parms != null) {
			this.writeObject( w, this.getParms(), false, "parms" );
			// Restores this record's writing tips after the nested parms are written, so whatever
			// tips that write left set don't apply to the superclass output that follows.
			w.setWritingTips( writingTips );
		}

		super.writeObjects( w );
	}

	/**
	 * Returns true only when name and type are empty, there are no outputs, parms is null, and the
	 * superclass also reports default.
	 */
	public boolean isDefault()
	{
		if ( !this.isNameEmpty() ) {
			return false;
		}
		if ( !this.isTypeEmpty() ) {
			return false;
		}
		if ( this.getOutputNameCount() > 0 ) {
			return false;
		}
		if ( this.parms != null ) {
			return false;
		}

		return super.isDefault();
	}

	public boolean equals( Object o )
	{
		if (o == null) {
			return false;
		}
		if (!(o instanceof ComponentRecordParmHandler)) {
			return false;
		}
		ComponentRecordParmHandler rec2 = (ComponentRecordParmHandler) o;

		// Check the members.
		if (!this.name.equals( rec2.name )) {
			return false;
		}
		if (!this.type.equals( rec2.type )) {
			return false;
		}
		if (!this.outputNames.equals( rec2.outputNames )) {
			return false;
		}
		// Null-safe comparison: two null parms count as equal, and one null against one non-null
		// does not.
		if (this.parms == null ? rec2.parms != null : !this.parms.equals( rec2.parms )) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		return true;
	}

	public String toReportString( int indent )
	{
		StringBuffer ouput = this.toReportString( indent, new StringBuffer() );
		return ouput.toString();
	}

	public StringBuffer toReportString( int indent, StringBuffer output )
	{
		final DebugContext dc = toStringDebug;
		dc.entry();

		int i;

		// Builds lines of the form "Name = x", "Type = y", then one "OutputName[i] = v" line per
		// output. For example, at indent 2 with outputs [a, b] this gives "  OutputName[0] = a"
		// and "  OutputName[1] = b". The nested parms report is indented 4 more.
		this.fillWithIndentation( output, indent );
		output.append( "Name = " );
		output.append( this.getName34() );
		output.append( LINE_SEPARATOR );

		this.fillWithIndentation( output, indent );
		output.append( "Type = " );
		output.append( this.getType() );
		output.append( LINE_SEPARATOR );

		if ( this.getOutputNameCount() != 0 )
		{
			for ( i = 0; i < this.getOutputNameCount(); i++ )
			{
				// Separators go between entries, and the one after the loop ends the last entry,
				// so no blank line appears.
				if ( i != 0 ) {
					output.append( LINE_SEPARATOR );
				}
				this.fillWithIndentation( output, indent );
				output.append( "OutputName[" );
				output.append( i );
				output.append( "] = " );
				output.append( this.getOutputName( i ) );
			}
		}
		else
		{
			this.fillWithIndentation( output, indent );
			output.append( "OutputName... 0 items." );
		}
		output.append( LINE_SEPARATOR );

		this.fillWithIndentation( output, indent );
		if( this.parms != null ) {
			output.append( "Parms..." );
			output.append( LINE_SEPARATOR );
			this.getParms().toReportString( indent + 4, output );
		}
		else {
			output.append( "Parms = null" );
		}

		super.toReportString( indent, output );

		dc.exit();
		return output;
	}

	public Object clone()
	throws CloneNotSupportedException
	{
		DebugContext dc = cloneDebug;
		dc.entry();

		// super.clone copies fields shallowly, so the Vector and parms would be shared with the
		// original without the two steps below.
		ComponentRecordParmHandler newRecord = (ComponentRecordParmHandler)super.clone();

		// Clone the Vector of outputNames...
		newRecord.outputNames = new Vector();
		int i;
		for ( i = 0; i < this.outputNames.size(); i++ )
		{
			// Copying the element references is enough here because the entries are Strings, which
			// are immutable. Adding or removing outputs on the clone no longer affects the
			// original.
			newRecord.outputNames.addElement( this.outputNames.elementAt(i) );
		}

		if ( parms != null ) {
			// The nested parms are cloned through their own clone, so changing them on the copy
			// leaves the original untouched; null parms stay null.
			newRecord.parms = (ParmHandler) this.parms.clone();
		}

		dc.exit();
		return newRecord;
	}

	//
	//	Field accessors.
	//

	/**
	 * Returns the Name
	 */
	public String getName34()
	{
		DebugContext dc = getNameDebug;
		dc.entry();
		String result = this.name;
		dc.exit( result );
		return( result );
	}

	/**
	 * Sets the Name
	 */
	public void setName( String newName )
	throws ParmException
	{
		DebugContext dc = setNameDebug;
		dc.entry();
		if ( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + newName );
		}

		this.name = newName;

		dc.exit();
	}

	private void parseName( String newName )
	throws ParmException
	{
		DebugContext dc = parseNameDebug;
		dc.entry();
		this.setName( newName );
		dc.exit();
	}

	private boolean isNameEmpty()
	{
		boolean result = this.name.equals( "" );
		return result;
	}

	/**
	 * The component key is the name itself: getComponentKey goes through getPoKey to getName34,
	 * and setComponentKey goes through setKey to setName.
	 */
	public String getComponentKey() { return getPoKey(); }
	public void setComponentKey( String key )
	throws ParmException { setKey( key ); }

	public String getPoKey()
	{
		DebugContext dc = getKeyDebug;
		dc.entry();
		String result = this.getName34();
		dc.exit( result );
		return( result );
	}

	/**
	 * Sets the key
	 */
	public void setKey( String newKey )
	throws ParmException
	{
		DebugContext dc = setKeyDebug;
		dc.entry();

		this.setName( newKey );

		dc.exit( newKey );
	}

	/**
	 * Returns the Type
	 */
	public String getType()
	{
		DebugContext dc = getTypeDebug;
		dc.entry();
		String result = this.type;
		dc.exit( result );
		return( result );
	}

	/**
	 * Sets the Type
	 */
	public void setType( String newType )
	throws ParmException
	{
		DebugContext dc = setTypeDebug;
		dc.entry();
		if ( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + newType );
		}

		this.type = newType;

		dc.exit();
	}

	private void parseType( String newType )
	throws ParmException
	{
		DebugContext dc = parseTypeDebug;
		dc.entry();
		this.setType( newType );
		dc.exit();
	}

	private boolean isTypeEmpty()
	{
		boolean result = this.type.equals( "" );
		return result;
	}

	/**
	 * Returns the OutputNameCount
	 */
	public int getOutputNameCount()
	{
		DebugContext dc = getOutputNameCountDebug;
		dc.entry();
		int result = this.outputNames.size();
		dc.exit( result );
		return( result );
	}

	/**
	 * Returns the OutputName[]
	 */
	public String getOutputName( int index )
	{
		DebugContext dc = getOutputNameDebug;
		dc.entry();
		// Index must be in 0 to getOutputNameCount() - 1; otherwise Vector.elementAt throws
		// ArrayIndexOutOfBoundsException.
		String result = (String)this.outputNames.elementAt(index);
		dc.exit( result );
		return( result );
	}

	/**
	 * Adds a outputName
	 */
	public void addOutputName( String newValue )
	throws ParmException
	{
		DebugContext dc = addOutputNameDebug;
		dc.entry();

		this.outputNames.addElement( newValue );

		dc.exit();
	}

	/**
	 * Change an outputName
	 */
	public void modifyOutputName( int index, String value )
	throws ParmException
	{
		DebugContext dc = addOutputNameDebug;
		dc.entry();

		// Replaces the entry in place, keeping list order; an index outside the current size
		// throws ArrayIndexOutOfBoundsException.
		this.outputNames.set(index, value );

		dc.exit();
	}

	/**
	 * Deletes a outputName
	 */
	public void removeOutputName( int index )
	{
		DebugContext dc = removeOutputNameDebug;
		dc.entry();

		// Later entries shift down by one, so indexes held from before the removal point past the
		// removed one.
		this.outputNames.removeElementAt( index );

		dc.exit();
	}

	public void removeAllOutputNames()
	{
		DebugContext dc = removeAllOutputNameDebug;
		dc.entry();

		this.outputNames.removeAllElements();

		dc.exit();
	}

	private void parseOutputName( String newValue )
	throws ParmException
	{
		DebugContext dc = parseOutputNameDebug;
		dc.entry();
		this.addOutputName( newValue );
		dc.exit();
	}

	/**
	 * Returns the Parms.
	 */
	public ParmHandler getParms()
	{
		DebugContext dc = getParmsDebug;
		dc.entry();
		ParmHandler result = this.parms;
		dc.exit( result );
		return( result );
	}

	/**
	 * Sets the Parms.
	 */
	public void setParms( ParmHandler value )
	{
		DebugContext dc = setParmsDebug;
		dc.entry();

		parms = value;

		dc.exit( value );
	}

	public Object getParmByName( String name )
	{
		Object parmObj = null;

		// For outputName the live Vector itself is returned, so changes made by the caller change
		// this record. Null parms fall through to the superclass lookup.
		if ( name.equalsIgnoreCase( "name" ) ) {
			parmObj = this.name;
		}
		else if ( name.equalsIgnoreCase( "type" ) ) {
			parmObj = this.type;
		}
		else if ( name.equalsIgnoreCase( "outputName" ) ) {
			parmObj = this.outputNames;
		}
		else if ( name.equalsIgnoreCase( "parms" ) ) {
			parmObj = this.parms;
		}

		if ( parmObj == null ) {
			parmObj = super.getParmByName( name );
		}

		return parmObj;
	}

	/**
	 * Our parminfo wrapper.
	 */
	public static final ComponentParmInfo parmInfo = new ComponentParmInfo();

	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo pi = null;

		if ( name.equalsIgnoreCase( "name" ) ) {
			pi = nameProperty;
		}
		else if ( name.equalsIgnoreCase( "type" ) ) {
			pi = typeProperty;
		}
		else if ( name.equalsIgnoreCase( "output" ) ) {
			pi = outputNameProperty;
		}
		else if ( name.equalsIgnoreCase( "outputName" ) ) {
			pi = outputNameProperty;
		}
		else if ( name.equalsIgnoreCase( "parms" ) ) {
			pi = parmsProperty;
		}

		if ( pi == null ) {
			pi = super.getParmInfoByName( name );
		}

		return pi;
	}

	public boolean isStandardStyle()
	{
		return false;
	}

	public ParmHandler getParmObjectByName( String name )
	{
		Object parmObj = null;

		// Only "parms" is a nested object here; when parms is null the superclass is asked
		// instead.
		if ( name.equalsIgnoreCase( "parms" ) ) {
			parmObj = this.parms;
		}

		if ( parmObj == null ) {
			parmObj = super.getParmObjectByName( name );
		}

		return (ParmHandler)parmObj;
	}

	public void applyParmObjectByName( String name, ParmHandler value )
	throws ParmException
	{
		if ( name.equalsIgnoreCase( "parms" ) ) {
			setParms( value );
		}
		else {
			super.applyParmObjectByName( name, value );
		}
	}

	public String getParmDefaultNode()
	{
		return "ComponentRecord";
	}
}
