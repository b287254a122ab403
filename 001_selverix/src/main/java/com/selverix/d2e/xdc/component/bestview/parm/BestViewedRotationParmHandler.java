package com.selverix.d2e.xdc.component.bestview.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

/**
*** <p>The BestViewedRotationParmHandler is a class used with PERF Xml to bind Xml
*** data to its BestViewedRotation attributes.</p>
**/

public abstract class BestViewedRotationParmHandler
	extends ParmHandler
{
	/**
	*** <p>The BestRotation indicates how to rotate the page.</p>
	**/
	static final PropertyInfo bestRotationInfo
		= PropertyInfo.newEnum("BestRotation",0,
			new String[]{"none","Right90","Right180","Right270","AsPerTextElement","AsPerCharacterCount"},
			"com.selverix.d2e.xdc.component.bestview.parm.BestRotationEnum",
			"none","Sets the rotation of a page. AsPerTextElement will rotate the page based on the most common Text Element orientation. "
				+ "AsPerCharacterCount will rotate the page based on the most common character orientation.");
	/**
	*** <p>If the page contains forms, this option specifies if text placed in those forms
	*** should be included when determining the most common orientation.</p>
	**/
	static final PropertyInfo includeFormDataInfo
		= PropertyInfo.newBoolean("IncludeFormData",0,"false",
			"Determines if text elements in forms are included when " +
            "finding the most common orientation.");

	private static final DebugContext initDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.init");

	private static final DebugContext setParmByNameDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.setParmByName");

	private static final DebugContext writeXmlDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.writeXml");

	private static final DebugContext toStringDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.toString");

	private static final DebugContext cloneDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.clone");

	private static final DebugContext getBestRotationDebug
			= Debug.getDC(
				"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.getBestRotation");
	private static final DebugContext setBestRotationDebug
		= Debug.getDC(
			    "com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.setBestRotation");
	private static final DebugContext parseBestRotationDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.parseBestRotation");
	private static final DebugContext getIncludeFormDataDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.getIncludeFormData");
	private static final DebugContext setIncludeFormDataDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.setIncludeFormData");
	private static final DebugContext parseIncludeFormDataDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationParmHandler.parseIncludeFormData");

	// -----  W r i t i n g
	// Control writing to disk
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Compared by identity in equals and isBestRotationDefault, which relies on BestRotationEnum handing out
	 * only its fixed constants.
	 */
	protected BestRotationEnum bestRotation;
	protected boolean includeFormData;

		///////////////////////////////////////////////////////////////////////////
		//-----					C o n s t r u c t o r
		///////////////////////////////////////////////////////////////////////////
	/**
	** This is our Class constructor .
	**/
	public BestViewedRotationParmHandler()
	{
		super();
		// Run from the constructor so that a new handler starts at NONE and false. Both are the
		// defaults that isDefault tests for.
		this.init();
	}
	
	public void init()
	{
		initDebug.entry();

		// The superclass state is reset first, then this class's two properties.
		super.init();

		this.bestRotation
			= BestRotationEnum.NONE;

		this.includeFormData
				= false;

		initDebug.exit();
	}

	/**
	** Set a named parm from a property value representation.
	**
	** @param name the name of the property
	** @param valToDecode the string representation of the property value
	** @exception ParmException if an error occurs.
	 */
	public void setParmByName(String name, String valToDecode)
		throws ParmException
	{
		setParmByNameDebug.entry();
		if ( setParmByNameDebug.isEnabled(5) )
		{
			setParmByNameDebug.log(5, "name=" + name + " : value=" + valToDecode);
		}
		// Property names match without regard to case. Any name not recognised here is passed up
		// to the superclass, which handles or rejects it.
		if ( name.equalsIgnoreCase("BestRotation") )
		{
			setBestRotationByName(valToDecode);
		}
		else if ( name.equalsIgnoreCase("IncludeFormData") )
		{
			setIncludeFormDataByName(valToDecode);
		}
		else
		{
			super.setParmByName(name, valToDecode);
		}
		setParmByNameDebug.exit();
	}
	
		///////////////////////////////////////////////////////////////////////////
		//-----					W r i t i n g
		///////////////////////////////////////////////////////////////////////////
	/**
	** Write this Parm Object to the given writer.
	**/
	public void toWriter( IParmObjectWriter writer
		, boolean alsoClass
		, String defaultNode)
		throws IOException
	{
		String nodeName;

		if ( defaultNode == null || defaultNode.length() == 0 )
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = defaultNode;
		}
		// Writing tips are set before startElement so that the attribute layout applies to this
		// element.
		writer.setWritingTips(WRITING_TIPS);
		if ( alsoClass )
		{
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		// Attributes are written before child objects and before endElement closes the node.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	protected void writePrimatives( IParmObjectWriter writer )
		throws IOException
	{
		boolean dfl = writer.wantsDefaults();
		// A value equal to its default is left out unless the writer asks for defaults. For
		// example, NONE and false produce an element with no attributes of its own.
		if(dfl || isBestRotationDefault() == false)
			writer.writePrimativeAsAttribute("bestRotation",
					this.getBestRotation().toString());
		if(dfl || isIncludeFormDataDefault() == false)
				writer.writePrimativeAsAttribute("includeFormData", 
						this.getIncludeFormData() + "");
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

		///////////////////////////////////////////////////////////////////////////
		//-----					E q u a l s
		///////////////////////////////////////////////////////////////////////////
	/**
	** Are we default. Not much to write if so.
	**/
	public boolean isDefault()
	{
		if(isBestRotationDefault() == false)
			return false;
		if(isIncludeFormDataDefault() == false)
			return false;
		return super.isDefault();
	}
	/**
	** Are we equal to another BestViewedRotationParmHandler.
	**
	** @param o the object to compare to.
	** @return true if equal.
	**/
	public boolean equals( Object o )
	{
	    if ( o == null )
			return false;

		if ( !( o instanceof BestViewedRotationParmHandler) )
	    {
			return false;
	    }
		BestViewedRotationParmHandler that = (BestViewedRotationParmHandler)o;
		// Identity comparison is enough because every BestRotationEnum value is one of the shared constants.
		if(this.bestRotation != that.bestRotation)
			return false;
		if(this.includeFormData != that.includeFormData)
			return false;

		// The superclass decides equality for inherited state once this class's own fields match.
		return super.equals( o );
	}


	///////////////////////////////////////////////////////////////////////////
	//-----					T o S t r i n g
	///////////////////////////////////////////////////////////////////////////
	/**
	** Output to a reporting String.  Useful for testing a Parm Object.
	**
	** @param i the number of indentation levels to write out.
	**/
	public String toReportString(int i)
	{
		StringBuffer sb
			= new StringBuffer( );
		this.toReportString(i, sb);
		return sb.toString();
	}
	
	public StringBuffer toReportString(
		int i
		, StringBuffer sb )
	{
		toStringDebug.entry();
		this.fillWithIndentation(sb, i);
		sb.append("BestRotation = ");
		sb.append(this.getBestRotation().toString());
		sb.append(ParmHandler.LINE_SEPARATOR);
		this.fillWithIndentation(sb, i);
		sb.append("IncludeFormData = ");
		// No line separator follows this value. The superclass output continues on the same line.
		sb.append(this.getIncludeFormData());
		super.toReportString( i, sb );
		toStringDebug.exit();
		return sb;
	}

	///////////////////////////////////////////////////////////////////////////
	//-----					C l o n e
	///////////////////////////////////////////////////////////////////////////
	/**
	** Make a clone of this instance. Used for editing.
	**/
	public Object clone()
		throws CloneNotSupportedException
	{
		cloneDebug.entry();
		// The fields are a shared immutable constant and a primitive, so the copy made by the
		// superclass needs no further work.
		BestViewedRotationParmHandler rval
			= (BestViewedRotationParmHandler) super.clone();
		cloneDebug.exit();
		return rval;
	}


	///////////////////////////////////////////////////////////////////////////
	//-----		  Property access  methods for BestRotation
	///////////////////////////////////////////////////////////////////////////
	/**
	*** Get the Property data for BestRotation.
	**/
	public BestRotationEnum getBestRotation()
	{
		getBestRotationDebug.entry();
		BestRotationEnum rval = this.bestRotation;
		getBestRotationDebug.exit(rval);
		return rval;
	}
	/**
	*** Set the Property data for BestRotation.
	**/
	public void  setBestRotation(
		BestRotationEnum value)
		throws ParmException
	{
		setBestRotationDebug.entry();
		if ( setBestRotationDebug.isEnabled(5) )
		{
			setBestRotationDebug.log(5, "value = " + value);
		}
		this.bestRotation = value;
		setBestRotationDebug.exit();
	}
	
	/**
	*** Parse the the String for  BestRotation.
	**/
	private void setBestRotationByName(
		String value)
		throws ParmException
	{
		parseBestRotationDebug.entry();
		// parseString throws ParmException for an unknown label, so on bad input the current
		// rotation stays unchanged.
		this.setBestRotation(BestRotationEnum.parseString(value));
		parseBestRotationDebug.exit();
	}

	private boolean isBestRotationDefault()
	{
		return ( this.bestRotation == BestRotationEnum.NONE );
	}

	///////////////////////////////////////////////////////////////////////////
	//-----		  Property access  methods for IncludeFormData
	///////////////////////////////////////////////////////////////////////////
	/**
	*** Get the Property data for IncludeFormData.
	**/
	public boolean getIncludeFormData()
	{
		getIncludeFormDataDebug.entry();
		boolean rval = this.includeFormData;
		getIncludeFormDataDebug.exit(rval);
		return rval;
	}
	/**
	*** Set the Property data for IncludeFormData.
	**/
	public void  setIncludeFormData(
		boolean value)
		throws ParmException
	{
		setIncludeFormDataDebug.entry();
		if ( setIncludeFormDataDebug.isEnabled(5) )
		{
			setIncludeFormDataDebug.log(5, "value = " + value);
		}
		this.includeFormData = value;
		setIncludeFormDataDebug.exit();
	}
	
	/**
	*** Parse the the String for IncludeFormData.
	**/
	private void setIncludeFormDataByName(
		String value)
		throws ParmException
	{
		parseIncludeFormDataDebug.entry();
		try
		{
			// BooleanParser signals bad text with NumberFormatException. That is turned into a
			// ParmException naming the property and the rejected value.
			this.setIncludeFormData(BooleanParser.parseBoolean(value));
		}
		catch (NumberFormatException nfe )
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
				"IncludeFormData",value) );
		}
		parseIncludeFormDataDebug.exit();
	}

	private boolean isIncludeFormDataDefault()
	{
		return ( this.includeFormData == false );
	}


	///////////////////////////////////////////////////////////////////////////
	//-----		  P a r m  O b j e c t  H a n d l i n g 
	///////////////////////////////////////////////////////////////////////////
	/**
	** Get the value of some named parm.
	** 
	** @param name the name of some parm.
	** @return the Object that is its value.
	*/
	public Object getParmByName( String name )
	{
		Object parmObject = null;
		// Returns the same text that writePrimatives emits. A null result means the name is not
		// one of ours, and the lookup falls back to the superclass.
		if( name.equalsIgnoreCase("bestRotation") )
			parmObject = this.bestRotation.toString(); 
		else if( name.equalsIgnoreCase("includeFormData") )
			parmObject = this.includeFormData + ""; 
		
		if ( parmObject == null )
		{
			parmObject = super.getParmByName( name );
		}
		
		return parmObject;
	}

	/**
	*** Get the ParmInfo for this Parm.
	**/
	public IParmInfo getParmInfo() { return this.PARM_INFO; }

	/**
	*** Get the information object corresponding to this name.
	**/
	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo rval = null;
		if( name.equalsIgnoreCase("bestRotation") )
			rval = this.bestRotationInfo; 
		else if( name.equalsIgnoreCase("includeFormData") )
			rval = this.includeFormDataInfo; 

		if ( rval == null )
		{
			rval = super.getParmInfoByName( name );
		}
		return rval;
	}

    /*****************************************************************************
    *** This handler uses the standard parm style.
    *****************************************************************************/
    public boolean isStandardStyle() { return true; }

	/**
	*** Get the parm by way of its name.
	**/
	public ParmHandler getParmObjectByName(
		String name )
	{
		// This class has no child parm objects, so every lookup goes to the superclass.
		ParmHandler rval = null;
		

		if ( rval == null )
			rval = super.getParmObjectByName(  name );

		return rval;
	}

	/*
	** Apply a Parm Object by name.
	**
	** @param name the handle for the Object.
	** @param value the value to apply.
	** @exception ParmException if value is not legit.
	*/
	public void applyParmObjectByName( String name, ParmHandler value )
		throws ParmException
	{
		super.applyParmObjectByName( name, value );
	}

	/*
	** Get the default node that is used in outputting the Parm Object to disk.
	*/
	public String getParmDefaultNode() { return "BestViewedRotation"; }

    /**
    *** The static information describing this Parm Object.
    **/
	public static final BestViewedRotationParmInfo PARM_INFO
		= new BestViewedRotationParmInfo();

}
