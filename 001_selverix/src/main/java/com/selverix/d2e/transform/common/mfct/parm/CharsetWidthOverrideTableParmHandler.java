package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Parm handler for a keyed table of CharsetWidthOverride entries.
 * 
 */

public abstract class CharsetWidthOverrideTableParmHandler extends ParmHandler {
	static final PropertyInfo charsetWidthOverrideProperty = PropertyInfo.newObject("CharsetWidthOverride",2,"com.selverix.d2e.transform.common.mfct.parm.CharsetMappingParmHandler","");
	private static final DebugContext initDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.init" );
	private static final DebugContext setParmByNameDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.setParmByName" );
	private static final DebugContext writeXmlDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.writeXml" );
	private static final DebugContext toStringDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.toString" );
	private static final DebugContext cloneDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.clone" );
	private static final DebugContext getCharsetWidthOverrideCountDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.getCharsetWidthOverrideSize" );
	private static final DebugContext getCharsetWidthOverrideKeysDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.getCharsetWidthOverrideKeys" );
	private static final DebugContext getCharsetWidthOverrideDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.getCharsetWidthOverride" );
	private static final DebugContext putCharsetWidthOverrideDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.putCharsetWidthOverride" );
	private static final DebugContext removeCharsetWidthOverrideDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.removeCharsetWidthOverride" );
	private static final DebugContext clearCharsetWidthOverrideDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideTableParmHandler.clearCharsetWidthOverride" );

	public final static String TABLE_TAG = "charsetwidthoverridetable";
	private final static WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

	// - - - - - - - - Map of object keyed by PO keys
	protected HashArray overrides = new HashArray();
	
	/**
	 * Creates a new CharsetWidthOverrideTableParmHandler and assigns it's default values.
	 */
	public CharsetWidthOverrideTableParmHandler() {
		// init() runs from the constructor, so overrides must already be created by its field
		// initializer, which runs before this call.
		init();
	}
	/**
	 * Sets this object's fields to it's default values.
	 */
	public void init() {
		DebugContext dc = initDebugContext;
		dc.entry();
		super.init();
		// Clearing keeps the same table object. A table handed out earlier by getParmByName stays
		// attached to this handler and is seen as empty.
		overrides.clear();
		dc.exit();
	}
	/**
	 * Sets a field value by name, using a string representation of the value.
	 *
	 * @param	name - the property name.
	 * @param	value - the string value for the property.
	 *
	 * @throws	ParmException if there is any problem with the name, value.
	 */
	public void setParmByName( String name, String value )
		throws ParmException {
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "name=" + name + " : value=" + value );
		}
			super.setParmByName( name, value );
		dc.exit();
	}

	/**
	 * Writes the object instance to an IParmObjectWriter.
	 *
	 * @param	writer      - the output writer.
	 * @param	withClass   - passed true if the class name should be included on the object tag.
	 * @param	nodeName    - the name used for this object's XML tag.
	 *
	 * @throws	IOException if the node cannot be written.
	 */
	public void toWriter(IParmObjectWriter writer, boolean withClass, String nodeName)
		throws IOException {
		// A null or empty nodeName falls back to "CharsetWidthOverrideTable" from
		// getParmDefaultNode().
		String tag = ( ( nodeName == null ) || ( nodeName.length() == 0 ) )
			? getParmDefaultNode() : nodeName;

		writer.setWritingTips( writingTips );
		if( withClass ) {
			writer.startElement( tag, getClass().getName() );
		} else {
			writer.startElement( tag );
		}
		writePrimatives( writer );
		writeObjects( writer );
		writer.endElement( tag );
	}
	/**
	 * Writes only the primative attributes of this object.
	 *
	 * @param	writer - the writer to write to.
	 *
	 * @throws	IOException if the attributes cannot be written to the XML stream.
	 */
	protected void writePrimatives( IParmObjectWriter writer )
		throws IOException {
		// This level has no primitive attributes of its own. The result of wantsDefaults() is not
		// used, and writing passes straight on to the parent level.
		writer.wantsDefaults();
		
		super.writePrimatives( writer );
	}

	/**
	 * Writes only the attributes of this object that are objects.
	 *
	 * @param	writer - the writer to write to.
	 *
	 * @throws	IOException if the object cannot be written to the XML stream.
	 */
	protected void writeObjects( IParmObjectWriter writer )
		throws IOException {
		// The table is always written as an array, even when it holds no entries.
		writer.wantsDefaultObjects();
		Iterator iter = overrides.iterator();

		// The array length is announced before any entry is written. It must match the number of
		// entries the iterator yields, and both come from the same overrides table.
		writer.beginArray( getCharsetWidthOverrideCount() );
		while( iter.hasNext() ) {
			writeObject( writer, 
			             (CharsetMappingParmHandler)iter.next(),
			             false, "charsetWidthOverride" );
			// writeObject may leave other writing tips on the writer after the nested element. The
			// tips are set back to one-line attributes before the next entry is written.
			writer.setWritingTips( writingTips );
		}
		writer.endArray();
			
		super.writeObjects( writer );
	}
	/**
	 * This method returns a boolean value indicating if the object is in a 
	 * default state, i.e. is it unnecessary to write.
	 *
	 * @return true if the object is in a default state; otherwise false.
	 */
	public boolean isDefault() {
		// - - - - - - - - Test indexed properties
		if( getCharsetWidthOverrideCount() > 0 ) return false;
		return super.isDefault();
	}
	/**
	 * This method returns a boolean value indicating if this object is equal to another.
	 *
	 * @param	obj - the object to compare with.
	 *
	 * @return Returns true if the objects are equal.
	 */
	public boolean equals( Object obj )  {
		// - - - - - - - - need to test for null
		if( obj == null ) return false;
		if( !( obj instanceof CharsetWidthOverrideTableParmHandler ) ) return false;
		CharsetWidthOverrideTableParmHandler o = (CharsetWidthOverrideTableParmHandler)obj;
		// Two tables are compared by their contents through HashArray.equals before the parent's
		// fields are checked.
		if( !overrides.equals( o.overrides ) ) return false;
		return super.equals( obj );
	}

	/**
	 * Returns a String containing a human readable report of the object.
	 * Calls are made to all sub-ParmHandlers.
	 *
	 * @param	level - the indentation level to use.
	 * @return  A String containing a report of the object.
	 */
	public String toReportString( int level ) {
		return toReportString( level, new StringBuffer() ).toString();
	}

	/**
	 * Gets a human readable report of the object.
	 * Calls are made to all sub-ParmHandlers.
	 * The report is appended to the supplied StringBuffer.
	 * @param	level - the indentation level to use.
	 * @param	sb - the StringBuffer to append the string to.
	 * @return  A StringBuffer containing a report of the object.
	 */
	public StringBuffer toReportString( int level, StringBuffer sb ) {
		DebugContext dc = toStringDebugContext;
		dc.entry();

		// An empty table still produces one indented "0 items." line, so the report always shows
		// this property.
		if( getCharsetWidthOverrideCount() == 0 ) { 
				fillWithIndentation( sb, level );
				sb.append( "CharsetWidthOverride... 0 items." );
		} else {
			// The key and the entry are both read at position i, so each key is reported next to
			// its own entry, in table order.
			for( int i=0; i < getCharsetWidthOverrideCount(); i++ ) {
				if( i != 0 ) sb.append( LINE_SEPARATOR );
				fillWithIndentation( sb, level );
				sb.append( "CharsetWidthOverride[" );
				sb.append( overrides.getKeyFor( i ) );
				sb.append( "]..." );
				sb.append( LINE_SEPARATOR );
				// The cast assumes every stored entry is a CharsetWidthOverrideParmHandler, as the
				// put methods require.
				CharsetWidthOverrideParmHandler obj = (CharsetWidthOverrideParmHandler)getCharsetWidthOverrideAt( i );
				obj.toReportString( level+4, sb );
			}
		}
		super.toReportString( level, sb );
		dc.exit();
		return sb;
	}
	/**
	 * Clone this object
	 * @return cloned object instance
	 * @throws	CloneNotSupportedException thown if the clone fails.
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDebugContext;
		dc.entry();
		CharsetWidthOverrideTableParmHandler obj =
			(CharsetWidthOverrideTableParmHandler)super.clone();
		// super.clone() leaves the copy sharing this object's overrides table. A new table is
		// built and every entry is cloned into it, so adding or removing entries on the copy
		// cannot change the original.
		obj.overrides = new HashArray();
		Enumeration e = overrides.keys();
		while( e.hasMoreElements() ) {
			String key = (String)e.nextElement();
			CharsetMappingParmHandler ue = (CharsetMappingParmHandler)overrides.get( key );
			// Each cloned entry is stored under the same key it has here. A null value in the
			// table would make ue.clone() throw NullPointerException.
			obj.overrides.put( key, ue.clone() );
		}
		dc.exit();
		return obj;
	}

	// - - - - - - - - Accessor methods for indexed property CharsetWidthOverride
	/**
	 * Gets the number of CharsetWidthOverride items.
	 *
	 * @return    the count of CharsetWidthOverride items.
	 *
	 */
	public int getCharsetWidthOverrideCount() {
		DebugContext dc = getCharsetWidthOverrideCountDebugContext;
		dc.entry();
		int result = overrides.size();
		dc.exit( result );
		return result;
	}
	/**
	 * Gets the key enumeration for the CharsetWidthOverride items.
	 *
	 * @return    the key enumeration of CharsetWidthOverride items.
	 *
	 */
	public Enumeration getCharsetWidthOverrideKeys() {
		DebugContext dc = getCharsetWidthOverrideKeysDebugContext;
		dc.entry();
		dc.exit();
		return overrides.keys();
	}
	/**
	 * Gets the object iterator for the CharsetWidthOverride items.
	 *
	 * @return    the iterator of CharsetWidthOverride items.
	 *
	 */
	public Iterator getCharsetWidthOverrideElements() {
		return overrides.elements();
	}
	/**
	 * Returns the object key at the index specified.
	 *
	 * @return    the key object for the index.
	 */
	public Object getCharsetWidthOverrideKeyAt( int index ) {
		return overrides.getKeyFor( index );
	}
	/**
	 * Returns the index for the CharsetWidthOverride object with
	 * the key specified.
	 *
	 * @param 	key - the key of the object to return the index for.
	 * @return  The index where the object with the key resides.
	 */
	public int indexOfCharsetWidthOverride( Object key ) {
		return overrides.getIndexFor( key );
	}
	// - - - - - - - - Accessor methods for ParmObject CharsetWidthOverride
	/**
	 * Returns the CharsetMappingParmHandler object specified by the given index.
	 *
	 * @param 	index - the position of the object to return (ordinal).
	 * @return  The object at the given position in the table.
	 */
	public CharsetMappingParmHandler getCharsetWidthOverrideAt( int index ) {
		DebugContext dc = getCharsetWidthOverrideDebugContext;
		dc.entry();
		// Positions follow the order that HashArray keeps for its entries. What an out-of-range
		// index does is decided by HashArray.
		CharsetMappingParmHandler result = (CharsetMappingParmHandler)overrides.get( index );
		dc.exit( result );
		return result;
	}
	/**
	 * Allows an object to be placed at the given position (ordinal) in the table.
	 *
	 * @param 	po  - The object to place in the table.
	 * @param 	index - the position of the object (ordinal).
	 */
	public void setCharsetWidthOverride( CharsetMappingParmHandler po, int index )
		throws ParmException {
		DebugContext dc = putCharsetWidthOverrideDebugContext;
		dc.entry();
		// The key comes from the entry itself through getPoKey(). po must therefore be a
		// CharsetWidthOverrideParmHandler, or the cast throws ClassCastException. The index only
		// chooses the position in the table.
		overrides.put( ((CharsetWidthOverrideParmHandler)po).getPoKey(), po, index );
		dc.exit();
	}
	/**
	 * Removes an object from the table at the given position (ordinal).
	 *
	 * @param 	index - the position of the object to remove (ordinal).
	 * @return 	Nothing.
	 */
	public void removeCharsetWidthOverrideAt( int index ) {
		DebugContext dc = removeCharsetWidthOverrideDebugContext;
		dc.entry();
		// Removing by position shifts the later positions as HashArray arranges them. Indexes read
		// before a removal should not be reused afterwards.
		overrides.remove( index );
		dc.exit();
	}
	// - - - - - - - - Accessor methods for ParmObject CharsetWidthOverride by Key
	/**
	 * Returns the CharsetMappingParmHandler object with the given key.
	 *
	 * @param 	key - the key of the object to return.
	 * @return  The object in the table with the given key.
	 */
	public CharsetMappingParmHandler getCharsetWidthOverrideByKey( String key ) {
		DebugContext dc = getCharsetWidthOverrideDebugContext;
		dc.entry();
		CharsetMappingParmHandler result = (CharsetMappingParmHandler)overrides.get( key );
		dc.exit( result );
		return result;
	}
	/**
	 * Adds a CharsetMappingParmHandler object to the table.
	 *
	 * @param 	po - the object to add to the table.
	 * @return  Nothing.
	 */
	public void addCharsetWidthOverride( CharsetMappingParmHandler po )
		throws ParmException {
		DebugContext dc = putCharsetWidthOverrideDebugContext;
		dc.entry();
		// Entries are keyed by their own getPoKey() value. What happens to an entry that already
		// has the same key is decided by HashArray.put.
		overrides.put( ((CharsetWidthOverrideParmHandler)po).getPoKey(), po );
		dc.exit();
	}
	/**
	 * Removes the CharsetMappingParmHandler object from the table with the given key.
	 *
	 * @param 	key - the key of the object to remove.
	 * @return 	Nothing.
	 */
	public void removeCharsetWidthOverrideByKey( String key ) {
		DebugContext dc = removeCharsetWidthOverrideDebugContext;
		dc.entry();
		overrides.remove( key );
		dc.exit();
	}
	/**
	 * Clears all CharsetMappingParmHandler objects from the table.
	 *
	 * @return Nothing.
	 */
	public void clearCharsetWidthOverrides( ) {
		DebugContext dc = clearCharsetWidthOverrideDebugContext;
		dc.entry();
		overrides.clear();
		dc.exit();
	}
	/**
	 * Returns the object that is property handled by this class.
	 *
	 * @return the property object, as an object.
	 */
	public Object getParmByName( String name ) {
		Object wrapped = null;
		// The match ignores case. The live overrides table itself is returned, so changes made
		// through the returned object change this handler.
		if( name.equalsIgnoreCase( "charsetWidthOverride" ) ) {
			wrapped = overrides;
		}
		// Names not handled here fall through to the parent class.
		if( wrapped == null ) wrapped = super.getParmByName( name ); // allow up the line of inheritance
		return wrapped;
	}

	/**
	 * Returns the parm info describing this class.
	 *
	 * @return The IParmInfo for this class.
	 */
	public static final CharsetWidthOverrideTableParmInfo parmInfo = new CharsetWidthOverrideTableParmInfo();
	public IParmInfo getParmInfo() {
		return parmInfo;
	}
	/**
	 * Returns metadata about the specified property.
	 *
	 * @param name - the name of the property you are interested in.
	 *
	 * @return the PropertyInfo object.
	 */
	public PropertyInfo getParmInfoByName( String name ) {
		PropertyInfo propInfo = null;
		if( name.equalsIgnoreCase( "charsetWidthOverride" ) ) {
			propInfo = charsetWidthOverrideProperty;
		}
		if( propInfo == null ) {
			if( name.equalsIgnoreCase( "charsetwidthoverride" ) ) {
				propInfo = charsetWidthOverrideProperty;
			}
		}
		if( propInfo == null ) propInfo = super.getParmInfoByName( name ); // allow up the line of inheritance
		return propInfo;
	}
	/**
	 * This method is used to determine if this the properties of this level are 
	 * in the standard style, i.e. primitives are written out as attributes, 
	 * objects are written out as elements.
	 *
	 * @return false; this level is not in the standard style.
	 *
	 */
	public boolean isStandardStyle() {
		return false;
	}
	/**
	 * Gets the object associated with the specified property.
	 *
	 * @return The new object assocated with the specified property.
	 * @param name the name of a property.
	 */
	public ParmHandler getParmObjectByName( String name ) {
		ParmHandler po = null;
		if( name.equalsIgnoreCase( "charsetWidthOverride" ) ) {
			// Each call gives a new, empty entry for the reader to fill. The filled entry joins
			// the table later through applyParmObjectByName.
			po = new CharsetMappingParmHandler();
		}
		if( po == null ) po = super.getParmObjectByName( name ); // allow up the line of inheritance
		return po;
	}
	/**
	 * Applies the object to the specified property.
	 *
	 * @param 	name - the name of the property to set with the object.
	 * @param 	po - the object to set.
	 *
	 */
	public void applyParmObjectByName( String name, ParmHandler po )
			throws ParmException {
		if( name.equalsIgnoreCase( "charsetWidthOverride" ) ) {
			// The entry is added under its own key, as in addCharsetWidthOverride.
			addCharsetWidthOverride( (CharsetMappingParmHandler)po );
		} else {
			super.applyParmObjectByName( name, po ); // allow up the line of inheritance
		}
	}
	/**
	 * Returns the default XML tag name for this parm handler.
	 *
	 * @return  The default XML tag name for this parm class.
	 *
	 */
	public String getParmDefaultNode() {
		return "CharsetWidthOverrideTable";
	}
}
