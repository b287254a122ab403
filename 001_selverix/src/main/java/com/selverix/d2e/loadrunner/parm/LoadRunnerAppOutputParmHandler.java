package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter holder for the output side of a LoadRunner application: two boolean flags and two file
 * definition lists, with parsing, XML writing, comparison and cloning.
 */
public abstract class LoadRunnerAppOutputParmHandler extends ParmHandler
{
	/**
	 * The default text here must agree with init() and isStreamOutputDefault(); all three say
	 * true.
	 */
	static final PropertyInfo streamOutputInfo = PropertyInfo.newBoolean( "StreamOutput", 0, "true", "" );
	/**
	 * The default text here must agree with init() and isVerifyOutputDefault(); all three say
	 * false.
	 */
	static final PropertyInfo verifyOutputInfo = PropertyInfo.newBoolean( "VerifyOutput", 0, "false", "" );

	static final FiledefInfo fdVerifyOutputFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdVerifyOutputInfo = PropertyInfo.newFileDef( "FdVerifyOutput", 0, "", fdVerifyOutputFiledef );

	static final FiledefInfo fdOutputFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdOutputInfo = PropertyInfo.newFileDef( "FdOutput", 0, "", fdOutputFiledef );

	private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.init" );
	private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.setParmByName" );
	private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.writeXml" );
	private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.toString" );
	private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.clone" );
	private static final DebugContext getStreamOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.getStreamOutput" );
	private static final DebugContext setStreamOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.setStreamOutput" );
	private static final DebugContext parseStreamOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.parseStreamOutput" );
	private static final DebugContext getVerifyOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.getVerifyOutput" );
	private static final DebugContext setVerifyOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.setVerifyOutput" );
	private static final DebugContext parseVerifyOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.parseVerifyOutput" );
	private static final DebugContext getFdVerifyOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.getFdVerifyOutput" );
	private static final DebugContext setFdVerifyOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.setFdVerifyOutput" );
	private static final DebugContext getFdOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.getFdOutput" );
	private static final DebugContext setFdOutputDebugContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputParmHandler.setFdOutput" );

	//	Specific to writing XML.
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	protected boolean streamOutput;
	protected boolean verifyOutput;
	protected FileDefList fdVerifyOutput;
	protected FileDefList fdOutput;

	/**
	 * Static and shared by every instance; getParmInfo() returns this same object.
	 */
	public static final LoadRunnerAppOutputParmInfo parmInfo = new LoadRunnerAppOutputParmInfo();

	public LoadRunnerAppOutputParmHandler()
	{
		super();
		// Called from the constructor so a new handler starts at its defaults. A subclass that
		// overrides init() has its override run here before its own fields are initialised.
		this.init();
	}
	public void init()
	{
		DebugContext dc = this.initDebugContext;

		dc.entry();

		//	Function in super class.
		super.init();

		// These values define the defaults tested by isDefault() and the writers; change them
		// together with the PropertyInfo defaults and the is...Default() methods.
		this.streamOutput = true;
		this.verifyOutput = false;
		// Fresh lists each time, so calling init() again drops any previously set file
		// definitions.
		this.fdVerifyOutput = new FileDefList( "FdVerifyOutput" );
		this.fdOutput = new FileDefList( "FdOutput" );

		dc.exit();
	}
	/**
		Call set function that corresponds to the parameter name
		passed in.
		-
		@param name parameter being set.
		@param value new value for the parameter.
		@exception ParmException parameter is not defined in parmInfo
			or not add parameter.
	*/
	public void setParmByName( String name, String value ) throws ParmException
	{
		DebugContext dc = this.setParmByNameDebugContext;

		dc.entry();
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, "name=" + name + " : value=" + value );
		}

		// Only the two booleans are settable by name with a string; the file lists go through
		// applyParmObjectByName(), and any other name is passed to the parent.
		if ( name.equalsIgnoreCase( "StreamOutput" ) )
		{
			this.parseStreamOutput( value );
		}
		else if ( name.equalsIgnoreCase( "VerifyOutput" ) )
		{
			this.parseVerifyOutput( value );
		}
		else
		{
			super.setParmByName( name, value );
		}

		dc.exit();
	}
	/**
	 * An empty or null nodeName falls back to getParmDefaultNode(). With writeClass true the class
	 * name is written with the element so it can be rebuilt as the same subclass.
	 */
	public void toWriter( IParmObjectWriter writer,
						 boolean writeClass,
						 String nodeName ) throws IOException
	{
		String node;
		if ( nodeName != null && nodeName.length() != 0 )
		{
			node = nodeName;
		}
		else
		{
			node = getParmDefaultNode();
		}


		//	set the writing tips.
		writer.setWritingTips( this.writingTips );

		if ( writeClass )
		{
			writer.startElement( node, this.getClass().getName() );
		}
		else
		{
			writer.startElement( node );
		}

		// Attributes are written before child objects so they belong to the start element.
		this.writePrimatives( writer );
		this.writeObjects( writer );

		writer.endElement( node );
	}
	protected void writePrimatives( IParmObjectWriter writer ) throws IOException
	{
		//	Write out attributes that are primatives.
		boolean wantsDefaults = writer.wantsDefaults();
		// A value equal to its default is left out unless the writer asks for defaults, so reading
		// back relies on init() restoring the same defaults.
		if ( wantsDefaults || !this.isStreamOutputDefault() )
		{
			writer.writePrimativeAsAttribute( "streamOutput", ( this.getStreamOutput() + "" ) );
		}
		if ( wantsDefaults || !this.isVerifyOutputDefault() )
		{
			writer.writePrimativeAsAttribute( "verifyOutput", ( this.getVerifyOutput() + "" ) );
		}

		//	Call on parent.
		super.writePrimatives( writer );
	}
	protected void writeObjects( IParmObjectWriter writer ) throws IOException
	{
		//	Write out the child objects.
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		// The child's toWriter() may change the writing tips, so they are set back after each
		// child before anything else is written.
		if ( wantsDefaultObjects || !this.getFdVerifyOutput().isDefault() )
		{
			this.getFdVerifyOutput().toWriter( writer, false, "fdVerifyOutput" );

			//	reset the writing tips.
			writer.setWritingTips( this.writingTips );
		}
		if ( wantsDefaultObjects || !this.getFdOutput().isDefault() )
		{
			this.getFdOutput().toWriter( writer, false, "fdOutput" );

			//	reset the writing tips.
			writer.setWritingTips( this.writingTips );
		}

		//	Call on parent.
		super.writeObjects( writer );
	}
	/**
		Returns true if all parm values are equal to their defaults.
		@return true if all parm values are equal to their defaults.
	*/
	public boolean isDefault()
	{
		// Checks this level first and only then the parent, so every level must be at default for
		// true.
		if ( !this.isStreamOutputDefault() )
		{
			return	false;
		}
		if ( !this.isVerifyOutputDefault() )
		{
			return	false;
		}

		if ( !this.getFdVerifyOutput().isDefault() )
		{
			return	false;
		}
		if ( !this.getFdOutput().isDefault() )
		{
			return	false;
		}

		return	super.isDefault();
	}
	/**
		Compares this object to another object and compares all properties.
		@param o other object to compare to.
		@return true if the parameters are identical.
	*/
	public boolean equals( Object o )
	{
		// Any subclass instance can compare equal if all fields here and in the parent match.
		if ( o == null )
		{
			return	false;
		}
		if ( !( o instanceof LoadRunnerAppOutputParmHandler ) )
		{
			return	false;
		}

		LoadRunnerAppOutputParmHandler other = ( LoadRunnerAppOutputParmHandler ) o;

		if ( this.streamOutput != other.streamOutput )
		{
			return	false;
		}
		if ( this.verifyOutput != other.verifyOutput )
		{
			return	false;
		}
		// Throws NullPointerException if a list was set to null through a setter.
		if ( !this.fdVerifyOutput.equals( other.fdVerifyOutput ) )
		{
			return	false;
		}
		if ( !this.fdOutput.equals( other.fdOutput ) )
		{
			return	false;
		}

		return	super.equals( o );
	}
	public String toReportString( int indent )
	{
		return	toReportString( indent, new StringBuffer() ).toString();
	}
	public StringBuffer toReportString( int indent, StringBuffer buffer )
	{
		DebugContext dc = this.toStringDebugContext;

		dc.entry();

		fillWithIndentation( buffer, indent );
		buffer.append( "StreamOutput" );
		buffer.append( " = " );
		buffer.append( this.getStreamOutput() );
		buffer.append( LINE_SEPARATOR );

		fillWithIndentation( buffer, indent );
		buffer.append( "VerifyOutput" );
		buffer.append( " = " );
		buffer.append( this.getVerifyOutput() );
		buffer.append( LINE_SEPARATOR );

		fillWithIndentation( buffer, indent );
		buffer.append( "FdVerifyOutput" );
		buffer.append( "..." );
		buffer.append( LINE_SEPARATOR );
		( ( FileDefListParmHandler ) this.getFdVerifyOutput() ).toReportString( indent + 4, buffer );
		buffer.append( LINE_SEPARATOR );

		fillWithIndentation( buffer, indent );
		buffer.append( "FdOutput" );
		buffer.append( "..." );
		buffer.append( LINE_SEPARATOR );
		( ( FileDefListParmHandler ) this.getFdOutput() ).toReportString( indent + 4, buffer );

		//	Call on parent.
		super.toReportString( indent, buffer );

		dc.exit();
		return	buffer;
	}
	/**
	 * super.clone() copies references only; the two lists are cloned so the copy does not share
	 * them with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = this.cloneDebugContext;

		dc.entry();

		//	Do the basic clone.
		LoadRunnerAppOutputParmHandler other = ( LoadRunnerAppOutputParmHandler ) super.clone();

		//	Clone the objects.
		other.fdVerifyOutput = ( FileDefList ) ( ( FileDefListParmHandler ) this.fdVerifyOutput ).clone();
		other.fdOutput = ( FileDefList ) ( ( FileDefListParmHandler ) this.fdOutput ).clone();

		dc.exit();
		return	other;
	}
	/**
		Returns the value of the StreamOutput parameter.
		@return the value of the StreamOutput parameter.
	*/
	public boolean getStreamOutput()
	{
		DebugContext dc = this.getStreamOutputDebugContext;

		dc.entry();
		boolean r = this.streamOutput;
		dc.exit( r );
		return	r;
	}
	/**
		Sets the value of the StreamOutput parameter.
		@param value new value for the parameter.
	*/
	public void setStreamOutput( boolean value ) throws ParmException
	{
		DebugContext dc = this.setStreamOutputDebugContext;

		dc.entry();
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, "value = " + value );
		}

		this.streamOutput = value;
		dc.exit();
	}
	/**
		Parses and converts string to the correct value for the parm.
		Then it calls the set call with the correct type of object.
		@param value string representation of the new value.
		@exception ParmException  value could not be parsed.
	*/
	private void parseStreamOutput( String value ) throws ParmException
	{
		DebugContext dc = this.parseStreamOutputDebugContext;

		dc.entry();
		try
		{
			// A parse failure is reported by BooleanParser as NumberFormatException and turned
			// into a ParmException naming the parameter and the bad text.
			this.setStreamOutput( BooleanParser.parseBoolean( value ) );
		}
		catch( NumberFormatException e )
		{
			throw	new ParmException(
						new ParmMessage(
						ParmMessageID.INVALID_BOOLEAN,
						"StreamOutput",
						value ) );
		}
		dc.exit();
	}
	/**
		Returns true if the parameter value is the default.
		@return true if the parameter value is the default.
	*/
	private boolean isStreamOutputDefault()
	{
		return	this.streamOutput == true;
	}
	/**
		Returns the value of the VerifyOutput parameter.
		@return the value of the VerifyOutput parameter.
	*/
	public boolean getVerifyOutput()
	{
		DebugContext dc = this.getVerifyOutputDebugContext;

		dc.entry();
		boolean r = this.verifyOutput;
		dc.exit( r );
		return	r;
	}
	/**
		Sets the value of the VerifyOutput parameter.
		@param value new value for the parameter.
	*/
	public void setVerifyOutput( boolean value ) throws ParmException
	{
		DebugContext dc = this.setVerifyOutputDebugContext;

		dc.entry();
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, "value = " + value );
		}

		this.verifyOutput = value;
		dc.exit();
	}
	/**
		Parses and converts string to the correct value for the parm.
		Then it calls the set call with the correct type of object.
		@param value string representation of the new value.
		@exception ParmException  value could not be parsed.
	*/
	private void parseVerifyOutput( String value ) throws ParmException
	{
		DebugContext dc = this.parseVerifyOutputDebugContext;

		dc.entry();
		try
		{
			this.setVerifyOutput( BooleanParser.parseBoolean( value ) );
		}
		catch( NumberFormatException e )
		{
			throw	new ParmException(
						new ParmMessage(
						ParmMessageID.INVALID_BOOLEAN,
						"VerifyOutput",
						value ) );
		}
		dc.exit();
	}
	/**
		Returns true if the parameter value is the default.
		@return true if the parameter value is the default.
	*/
	private boolean isVerifyOutputDefault()
	{
		return	this.verifyOutput == false;
	}
	/**
		Returns the value of the FdVerifyOutput parameter.
		@return the value of the FdVerifyOutput parameter.
	*/
	public FileDefList getFdVerifyOutput()
	{
		DebugContext dc = this.getFdVerifyOutputDebugContext;
		dc.entry();
		FileDefList r = this.fdVerifyOutput;
		dc.exit( r );
		return	r;
	}
	/**
		Sets the value of the FdVerifyOutput parameter.
		@param value new value for the parameter.
	*/
	public void setFdVerifyOutput( FileDefList value ) throws ParmException
	{
		DebugContext dc = this.setFdVerifyOutputDebugContext;

		dc.entry();
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, "value = " + value );
		}

		// The list is stored as given, not copied, and null is accepted.
		this.fdVerifyOutput = value;
		dc.exit();
	}
	/**
		Returns the value of the FdOutput parameter.
		@return the value of the FdOutput parameter.
	*/
	public FileDefList getFdOutput()
	{
		DebugContext dc = this.getFdOutputDebugContext;
		dc.entry();
		FileDefList r = this.fdOutput;
		dc.exit( r );
		return	r;
	}
	/**
		Sets the value of the FdOutput parameter.
		@param value new value for the parameter.
	*/
	public void setFdOutput( FileDefList value ) throws ParmException
	{
		DebugContext dc = this.setFdOutputDebugContext;

		dc.entry();
		if ( dc.isEnabled( 5 ) )
		{
			dc.log( 5, "value = " + value );
		}

		this.fdOutput = value;
		dc.exit();
	}
	/**
		Returns the current value of the parm identified by the
		string parm name.
		@param name name of the parameter to return the value.
		@return string equivalent of the currrent parameter value.
	*/
	public Object getParmByName( String name )
	{
		Object result = null;

		// Returns the boolean as text, e.g. "true". The file lists are not returned here; null
		// from this level means the parent is asked.
		if ( name.equalsIgnoreCase( "streamOutput" ) )
		{
			result = this.streamOutput + "";
		}
		else if ( name.equalsIgnoreCase( "verifyOutput" ) )
		{
			result = this.verifyOutput + "";
		}

		if ( result == null )
		{
			result = super.getParmByName( name );
		}

		return	result;
	}
	/**
		Returns the parm info that describes the properties of this object.
		@return parm info that describes the properties of this object.
	*/
	public IParmInfo getParmInfo()
	{
		return	this.parmInfo;
	}
	/**
		Returns the PropertyInfo that describes the named property.
		@param name property being requested.
		@return PropertyInfo that describes the named property.
	*/
	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo info = null;
		if ( name.equalsIgnoreCase( "streamOutput" ) )
		{
			info = this.streamOutputInfo;
		}
		else if ( name.equalsIgnoreCase( "verifyOutput" ) )
		{
			info = this.verifyOutputInfo;
		}
		else if ( name.equalsIgnoreCase( "fdVerifyOutput" ) )
		{
			info = this.fdVerifyOutputInfo;
		}
		else if ( name.equalsIgnoreCase( "fdOutput" ) )
		{
			info = this.fdOutputInfo;
		}


		if ( info == null )
		{
			info = super.getParmInfoByName( name );
		}

		return	info;
	}
	/**
		Returns true if this is a standard object.
		@return true if this is a standard object.
	*/
	public boolean isStandardStyle()
	{
		return	true;
	}
	/**
		Returns the ParmObject matching the name.
		@param name of the ParmObject to be returned.
		@return Object - the named ParmObject.
	*/
	public ParmHandler getParmObjectByName( String name )
	{
		// Returns the stored list itself, so changes made through the result affect this handler.
		Object result = null;

		if ( name.equalsIgnoreCase( "fdVerifyOutput" ) )
		{
			result = this.fdVerifyOutput;
		}
		else if ( name.equalsIgnoreCase( "fdOutput" ) )
		{
			result = this.fdOutput;
		}
		if ( result == null )
		{
			//	Not found, call upward.
			result = super.getParmObjectByName( name );
		}

		return	( ParmHandler ) result;
	}
	/**
		Sets the ParmObject for the named ParmObject.
		@param name of the ParmObject to set.
		@param parmObject for the named ParmObhect.
		@exception ParmException some problem setting the parm.
	*/
	public void applyParmObjectByName( String name,
										 ParmHandler parmObject ) throws ParmException
	{
		if ( name.equalsIgnoreCase( "fdVerifyOutput" ) )
		{
			// The cast throws ClassCastException if the object is not a FileDefList.
			this.setFdVerifyOutput( ( FileDefList ) parmObject );
		}
		else if ( name.equalsIgnoreCase( "fdOutput" ) )
		{
			this.setFdOutput( ( FileDefList ) parmObject );
		}
		else
		{
			//	Not found, call upward.
			super.applyParmObjectByName( name, parmObject );
		}
	}
	/**
		Return the node name that contains this parm when written by itself.
		Used in the default implementation of toWriter().
		@return node name that contains this parm when written by itself.
	*/
	public String getParmDefaultNode()
	{
		return	"LoadRunnerAppOutput";
	}
}
