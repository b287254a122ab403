/*
 * Abstract parameter handler that adds three nested child handlers (physical page, logical page
 * style, DJDE records) to what ParmHandler already holds. Every operation handles the children
 * first and then delegates to the superclass: init resets them, toWriter writes an element with
 * primitives followed by the non-default children, and isDefault, equals, clone and toReportString
 * combine the children's results with super's. The four name-based accessors match "physicalPage",
 * "logicalPage" and "djdeRecords" ignoring case and pass any other name to the superclass. The
 * constructor must create the children before it calls init so that they get reset.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class LineDataMethodParmHandler extends ParmHandler 
{
	//  attributes
	static final PropertyInfo physicalPageInfo = PropertyInfo.newObject( "PhysicalPage", 0,
		"com.selverix.d2e.transform.component.meta.parser.parm.ixa", "" );
	static final PropertyInfo logicalPageInfo = PropertyInfo.newObject( "LogicalPage", 0,
		"com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageStyleParmHandler", "" );
	static final PropertyInfo djdeRecordsInfo = PropertyInfo.newObject( "DjdeRecords", 0,
		"com.selverix.d2e.transform.component.meta.parser.parm.lxa", "" );

	//  attributes
	protected ixa physicalPage;
	protected LogicalPageStyleParmHandler logicalPage;
	protected lxa djdeRecords;

	//  writing tips
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//  debug contexts
	private static final DebugContext initDc                      = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.init"                      );
	private static final DebugContext setParmByNameDc             = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.setParmByName"             );
	private static final DebugContext writeXmlDc                  = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.writeXml"                  );
	private static final DebugContext toStringDc                  = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.toString"                  );
	private static final DebugContext cloneDc                     = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.clone"                     );
	private static final DebugContext getPhysicalPageDc           = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.getPhysicalPage"           );
	private static final DebugContext setPhysicalPageDc           = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.setPhysicalPage"           );
	private static final DebugContext getLogicalPageDc            = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.getLogicalPage"            );
	private static final DebugContext setLogicalPageDc            = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.setLogicalPage"            );
	private static final DebugContext getDjdeRecordsDc            = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.getDjdeRecords"            );
	private static final DebugContext setDjdeRecordsDc            = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler.setDjdeRecords"            );

	//  constructors
	public LineDataMethodParmHandler()
	{
		// The children are created before init runs; if they were still null, init's null checks
		// would skip them and leave them unreset.
		super();
	
		//  instantiate objects
		physicalPage = new ixa();
		logicalPage = new LogicalPageStyleParmHandler();
		djdeRecords = new lxa();

		//  call init
		init();
	}

	//  initializers
	public void init()
	{
		DebugContext dc = initDc;
		dc.entry();

		//  call super
		super.init();

		//  initialize objects
		if ( null != physicalPage )
		{
			physicalPage.init();
		}
		if ( null != logicalPage )
		{
			logicalPage.init();
		}
		if ( null != djdeRecords )
		{
			djdeRecords.init();
		}

		dc.exit();
	}

	//  parameter assigment utility
	public void setParmByName( String name, String value ) throws ParmException
	{
		DebugContext dc = setParmByNameDc;
		dc.entry();
	
		// Checking the level first means the concatenated string is built only when level-5
		// logging is enabled.
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, new StringBuffer().append( "name=" ).append( name ).append( " : value=" ).append( value ).toString() );
		}

		//  call super
		super.setParmByName( name, value );

		dc.exit();
	}

	//  xml writing utilities
	public void toWriter( IParmObjectWriter writer, boolean startElement, String nodeName ) throws IOException
	{
		String localNodeName;

		// With a null or empty nodeName the element is named "LineDataMethod" by
		// getParmDefaultNode; "Foo" would be used as given.
		if ( null == nodeName || 0 == nodeName.length() )
		{
			localNodeName = getParmDefaultNode();
		}
		else
		{
			localNodeName = nodeName; 
		}

		//  set writing tips
		writer.setWritingTips( writingTips );

		//  start object element
		if ( startElement )
		{
			// getClass() gives the runtime class, so the concrete subclass name is written rather
			// than this abstract class.
			writer.startElement( localNodeName, getClass().getName() );
		}
		else
		{
			writer.startElement( localNodeName );
		}

		//  write objects
		writePrimatives( writer );
		writeObjects( writer );

		//  end element
		writer.endElement( localNodeName );
	}
	protected void writePrimatives( IParmObjectWriter writer ) throws IOException
	{
		writer.wantsDefaults();

		//  call super
		super.writePrimatives( writer );
	}
	protected void writeObjects( IParmObjectWriter writer ) throws IOException
	{
		//  allow defaults to be written
		boolean defaults = writer.wantsDefaultObjects();

		if ( null != physicalPage
			&& ( defaults || ! getPhysicalPage().isDefault() ) )
		{
			writeObject( writer, getPhysicalPage(), false, "physicalPage" );
			writer.setWritingTips( writingTips );
		}

		if ( null != logicalPage
			&& ( defaults || ! getLogicalPage().isDefault() ) )
		{
			writeObject( writer, getLogicalPage(), false, "logicalPage" );
			writer.setWritingTips( writingTips );
		}

		if ( null != djdeRecords
			&& ( defaults || ! getDjdeRecords().isDefault() ) )
		{
			writeObject( writer, getDjdeRecords(), false, "djdeRecords" );
			writer.setWritingTips( writingTips );
		}

		//  call super
		super.writeObjects( writer );
	}

	//  isDefault
	public boolean isDefault()
	{
		// A null child counts as default; the first non-null child that is not default makes the
		// result false without asking the superclass.
		if ( null != physicalPage && ! getPhysicalPage().isDefault() )
			return false;
		if ( null != logicalPage && ! getLogicalPage().isDefault() )
			return false;
		if ( null != djdeRecords && ! getDjdeRecords().isDefault() )
			return false;

		return super.isDefault();
	}

	//  equlality test
	public boolean equals( Object obj )
	{
		// The children are compared with their own equals, and the superclass then receives the
		// original obj for its own fields.
		if ( null == obj )
			return false;	//  not equal

		//  cast it to this type, fail if cast not possible
		if ( ! (obj instanceof LineDataMethodParmHandler) )
			return false;

		LineDataMethodParmHandler pObj = (LineDataMethodParmHandler) obj;

		//  compare objects
		if ( ! physicalPage.equals( pObj.physicalPage ) )
			return false;
		if ( ! logicalPage.equals( pObj.logicalPage ) )
			return false;
		if ( ! djdeRecords.equals( pObj.djdeRecords ) )
			return false;

		//  call super
		return super.equals( obj );
	}

	//  report utilities
	public String toReportString(int indent)
	{
		return toReportString( indent, new StringBuffer() ).toString();
	}

	public StringBuffer toReportString( int indent, StringBuffer stringBuffer )
	{
		DebugContext dc = toStringDc;
		dc.entry();

		//  fill with indentation
		fillWithIndentation( stringBuffer, indent );

		//  physical page
		if ( null != physicalPage )
		{
			stringBuffer.append( "PhysicalPage...");
			stringBuffer.append( LINE_SEPARATOR );
			getPhysicalPage().toReportString( indent + 4, stringBuffer );
		}
		else
		{
			stringBuffer.append( "PhysicalPage = null" );
		}
		stringBuffer.append( LINE_SEPARATOR );

		//  fill with indentation
		fillWithIndentation( stringBuffer, indent );

		//  logical page
		if ( null != logicalPage )
		{
			stringBuffer.append( "LogicalPage...");
			stringBuffer.append( LINE_SEPARATOR );
			getLogicalPage().toReportString( indent + 4, stringBuffer );
		}
		else
		{
			stringBuffer.append( "LogicalPage = null" );
		}
		stringBuffer.append( LINE_SEPARATOR );

		//  fill with indentation
		fillWithIndentation( stringBuffer, indent );

		if ( null != djdeRecords )
		{
			stringBuffer.append( "DjdeRecords...");
			stringBuffer.append( LINE_SEPARATOR );
			getDjdeRecords().toReportString( indent + 4, stringBuffer );
		}
		else
			stringBuffer.append( "DjdeRecords = null" );

		//  call super
		super.toReportString( indent, stringBuffer );

		dc.exit();
		return stringBuffer;
	}

	//  Cloning
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneDc;
		dc.entry();
	
		// Whatever the superclass copy holds, each non-null child is then cloned and assigned to
		// the copy, so the copy does not use this object's child instances.
		LineDataMethodParmHandler clone = (LineDataMethodParmHandler) super.clone();

		//  clone the rest of the instance attributes
		if ( null != physicalPage )
		{
			clone.physicalPage = (ixa) (physicalPage.clone());
		}
		if ( null != logicalPage )
		{
			clone.logicalPage = (LogicalPageStyleParmHandler) (logicalPage.clone());
		}
		if ( null != djdeRecords )
		{
			clone.djdeRecords = (lxa) (djdeRecords.clone());
		}

		dc.exit();
		return clone;
	}

	//  getters/setters
	public ixa getPhysicalPage()
	{
		DebugContext dc = getPhysicalPageDc;
		dc.entry();

		ixa retVal = physicalPage;

		dc.exit( retVal );
		return retVal;
	}

	public void setPhysicalPage( ixa physicalPage )
	{
		DebugContext dc = setPhysicalPageDc;
		dc.entry();

		// Neither a copy nor a check is made: the caller's instance, or null, becomes the child
		// used for writing, equality and cloning.
		this.physicalPage = physicalPage;

		dc.exit( physicalPage );
	}

	public LogicalPageStyleParmHandler getLogicalPage()
	{
		DebugContext dc = getLogicalPageDc;
		dc.entry();

		LogicalPageStyleParmHandler retVal = logicalPage;

		dc.exit( retVal );
		return retVal;
	}

	public void setLogicalPage( LogicalPageStyleParmHandler logicalPage )
	{
		DebugContext dc = setLogicalPageDc;
		dc.entry();

		this.logicalPage = logicalPage;

		dc.exit( logicalPage );
	}

	public lxa getDjdeRecords()
	{
		DebugContext dc = getDjdeRecordsDc;
		dc.entry();

		lxa retVal = djdeRecords;

		dc.exit( retVal );
		return retVal;
	}

	public void setDjdeRecords( lxa djdeRecords )
	{
		DebugContext dc = setDjdeRecordsDc;
		dc.entry();

		this.djdeRecords = djdeRecords;

		dc.exit( djdeRecords );
	}

	// IParmInfo getParmByName
	public Object getParmByName( String name )
	{
		// A name that matches a child whose field is null leaves retVal null, so the superclass is
		// asked even for "physicalPage".
		Object retVal = null;

		if ( name.equalsIgnoreCase( "physicalPage" ) )
		{
			retVal = physicalPage;
		}
		else if ( name.equalsIgnoreCase( "logicalPage" ) )
		{
			retVal = logicalPage;
		}
		else if ( name.equalsIgnoreCase( "djdeRecords" ) )
		{
			retVal = djdeRecords;
		}
		
		if ( null == retVal )
		{
			retVal = super.getParmByName( name );
		}

		return retVal;
	}

	public IParmInfo getParmInfo()
	{
		// Every instance returns the one static parmInfo object.
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName( String name )
	{
		// Resolution works as in getParmByName, but the result is a static descriptor, so a
		// matched name never falls through.
		PropertyInfo info = null;

		if ( name.equalsIgnoreCase( "physicalPage" ) )
		{
			info = physicalPageInfo;
		}
		else if ( name.equalsIgnoreCase( "logicalPage" ) )
		{
			info = logicalPageInfo;
		}
		else if ( name.equalsIgnoreCase( "djdeRecords" ) )
		{
			info = djdeRecordsInfo;
		}

		if ( null == info )
		{
			info = super.getParmInfoByName( name );
		}

		return info;
	}

	public boolean isStandardStyle()
	{
		// Always true at this level.
		return true;
	}

	public ParmHandler getParmObjectByName( String name )
	{
		// A matched but null child falls through to the superclass in the same way as in
		// getParmByName.
		ParmHandler retVal = null;

		if ( name.equalsIgnoreCase( "physicalPage" ) )
		{
			retVal = physicalPage;
		}
		else if ( name.equalsIgnoreCase( "logicalPage" ) )
		{
			retVal = logicalPage;
		}
		else if ( name.equalsIgnoreCase( "djdeRecords" ) )
		{
			retVal = djdeRecords;
		}

		//  call super
		if ( null == retVal )
		{
			retVal = super.getParmObjectByName( name );
		}

		return retVal;
	}

	public void applyParmObjectByName( String name, ParmHandler parm ) throws ParmException
	{
		// The casts run before the setter, so a handler of the wrong type throws
		// ClassCastException and leaves the field unchanged; a null parm is stored.
		if ( name.equalsIgnoreCase( "physicalPage" ) )
		{
			setPhysicalPage( (ixa) parm );
		}
		else if ( name.equalsIgnoreCase( "logicalPage" ) )
		{
			setLogicalPage( (LogicalPageStyleParmHandler) parm );
		}
		else if ( name.equalsIgnoreCase( "djdeRecords" ) )
		{
			setDjdeRecords( (lxa) parm );
		}
		else
		{
			super.applyParmObjectByName( name, parm );
		}
	}

	public String getParmDefaultNode()
	{
		// toWriter uses this element name when the caller gives none.
		return "LineDataMethod";
	}

	//  ParmInfo
	public static final LineDataMethodParmInfo parmInfo = new LineDataMethodParmInfo();
}
