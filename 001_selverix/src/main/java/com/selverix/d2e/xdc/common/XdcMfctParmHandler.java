/*
 * Holds the file definition list for the XDC Mfct as a ParmHandler field and plugs it into the
 * framework's name lookup, XML writing, reporting, equality and cloning. The list is created fresh
 * by init with the name "FdMfct". The parm name "Mfct", in any case, is treated as an alias for
 * "fdMfct" through normalizeName before setParmByName, getParmInfoByName, getParmObjectByName and
 * applyParmObjectByName look it up. Several methods cast the stored FileDefList to
 * FileDefListParmHandler to reach isDefault, equals, toReportString and clone, so any list stored
 * here must be of that type.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class XdcMfctParmHandler
extends ParmHandler
{
	//
	//	Constants.
	//

	static final FiledefInfo fdMfctInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
	static final PropertyInfo fdMfctProperty = PropertyInfo.newFileDef( "FdMfct", 0, "The filedef for the Mfct.", fdMfctInfo );

	private static final DebugContext initDebug            = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.init" );
	private static final DebugContext setParmByNameDebug   = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.setParmByName" );
	private static final DebugContext writeXmlDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.writeXml" );
	private static final DebugContext toStringDebug        = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.toString" );
	private static final DebugContext cloneDebug           = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.clone" );
	private static final DebugContext getFdMfctDebug       = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.getFdMfct" );
	private static final DebugContext setFdMfctDebug       = Debug.getDC( "com.selverix.d2e.xdc.common.XdcMfctParmHandler.setFdMfct" );

	public static final String TAG_NAME = "xdcmfct";

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//
	//	Attributes.
	//

	/**
	 * The XDC Mfct file definition list.
	 *
	 *	Default = a list named "FdMfct"
	 */
	protected FileDefList fdMfct;

	//
	//	Initializers.
	//

	/**
	 * The default constructor.
	 */
	public XdcMfctParmHandler()
	{
		super();
		this.init();
	}

	public void init()
	{
		final DebugContext dc = initDebug;
		dc.entry();

		super.init();

		// Each init replaces the list with a new one instead of resetting the old one, so earlier
		// references to the list are no longer attached to this object.
		this.fdMfct = new FileDefList( "FdMfct" ); // Default value.

		dc.exit();
	}

	public void setParmByName( String name, String value )
	throws ParmException
	{
		final DebugContext dc = setParmByNameDebug;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log( 5, "name=" + name + " : value=" + value );
		}

		// Text parms are not stored by this class; only the alias is rewritten before the
		// superclass handles the name.
		String normalizedName = normalizeName( name );
		super.setParmByName( normalizedName, value );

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
		// With no name supplied, the element is called "XdcMfct", from getParmDefaultNode.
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

		writePrimatives( w );
		writeObjects( w );

		w.endElement( name );
	}

	protected void writePrimatives( IParmObjectWriter w )
	throws IOException
	{
		w.wantsDefaults();

		super.writePrimatives( w );
	}

	protected void writeObjects( IParmObjectWriter w )
	throws IOException
	{
		// The list is written as the child element "fdMfct" only when the writer wants default
		// objects or the list differs from its defaults.
		if ( w.wantsDefaultObjects() ||
			 ! ((FileDefListParmHandler)this.getFdMfct()).isDefault() )
		{
			this.getFdMfct().toWriter( w, false, "fdMfct" );
			// Restores this object's writing tips after the list writes itself, before the
			// superclass output that follows.
			w.setWritingTips( writingTips );
		}

		super.writeObjects( w );
	}

	public boolean isDefault()
	{
		// This object counts as default only if the file definition list is at its defaults and
		// the superclass agrees.
		if ( ! ((FileDefListParmHandler)this.getFdMfct()).isDefault() ) {
			return false;
		}

		return super.isDefault();
	}

	public boolean equals( Object o )
	{
		if (o == null) {
			return false;
		}
		if (!(o instanceof XdcMfctParmHandler)) {
			return false;
		}
		XdcMfctParmHandler rec2 = (XdcMfctParmHandler) o;

		// Check the members.
		if (!((FileDefListParmHandler)this.fdMfct).equals( rec2.fdMfct )) {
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

		this.fillWithIndentation( output, indent );
		output.append( "FdMfct..." );
		output.append( LINE_SEPARATOR );
		((FileDefListParmHandler)this.getFdMfct()).toReportString( indent + 4, output );

		super.toReportString( indent, output );

		dc.exit();
		return output;
	}

	public Object clone()
	throws CloneNotSupportedException
	{
		DebugContext dc = cloneDebug;
		dc.entry();

		XdcMfctParmHandler newRecord = (XdcMfctParmHandler)super.clone();

		// Replaces the reference copied by super.clone with a clone of the list, so the copy's
		// list is independent of the original's.
		newRecord.fdMfct = (FileDefList)((FileDefListParmHandler)this.fdMfct).clone();

		dc.exit();
		return newRecord;
	}

	//
	//	Field accessors.
	//

	/**
	 * Returns the FdMfct file definition list.
	 */
	public FileDefList getFdMfct()
	{
		final DebugContext dc = getFdMfctDebug;
		dc.entry();

		FileDefList value = this.fdMfct;

		dc.exit( value );
		return value;
	}

	/**
	 *	Sets the FdMfct value.
	 */
	public void setFdMfct( FileDefList value )
	throws ParmException
	{
		final DebugContext dc = setFdMfctDebug;
		dc.entry();

		if ( dc.isEnabled(5) ) {
			dc.log( 5, "value = " + value );
		}

		this.fdMfct = value;

		dc.exit();
	}

	//
	//	Parm access.
	//

	public Object getParmByName( String name )
	{
		// No fields of this class are exposed here, so every name, including fdMfct, is passed to
		// the superclass unchanged and without the Mfct alias.
		Object parmObj = null;

		if ( parmObj == null ) {
			parmObj = super.getParmByName( name );
		}

		return parmObj;
	}

	/**
	 * Our parminfo wrapper.
	 */
	public static final XdcMfctParmInfo parmInfo = new XdcMfctParmInfo();

	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	private final String normalizeName( String name )
	{
		String normalizedName = name;

		// For example, "MFCT" becomes "fdMfct"; every other name, including "fdMfct" itself, is
		// returned as given.
		if( name.equalsIgnoreCase("Mfct") ) {
			normalizedName = "fdMfct";
		}

		return normalizedName;
	}

	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo pi = null;

		String normalizedName = normalizeName( name );

		if ( normalizedName.equalsIgnoreCase( "fdMfct" ) ) {
			pi = fdMfctProperty;
		}

		if ( pi == null ) {
			pi = super.getParmInfoByName( normalizedName );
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

		String normalizedName = normalizeName( name );

		if ( normalizedName.equalsIgnoreCase( "fdMfct" ) ) {
			parmObj = this.fdMfct;
		}

		if ( parmObj == null ) {
			parmObj = super.getParmObjectByName( normalizedName );
		}

		return (ParmHandler)parmObj;
	}

	public void applyParmObjectByName( String name, ParmHandler value )
	throws ParmException
	{
		String normalizedName = normalizeName( name );

		if ( normalizedName.equalsIgnoreCase( "fdMfct" ) ) {
			// The value is cast to FileDefList, so passing any other ParmHandler under this name
			// throws ClassCastException.
			this.setFdMfct( (FileDefList)value );
		}
		else {
			super.applyParmObjectByName( normalizedName, value );
		}
	}

	public String getParmDefaultNode()
	{
		return "XdcMfct";
	}
}
