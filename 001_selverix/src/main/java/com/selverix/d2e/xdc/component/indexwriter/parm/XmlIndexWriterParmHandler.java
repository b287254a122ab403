/*
 * Holds one file-definition parameter, the output file, as a FileDefList next to the parameters
 * ParmHandler already keeps. init() allocates a fresh FileDefList named "OutputFile", so
 * construction and every later init() start from a new object. toWriter writes a root element, the
 * inherited primitives, the output file when it is wanted, then the inherited objects. equals,
 * isDefault, clone and toReportString deal with the output file first and then defer to
 * ParmHandler, and the editor reaches it under "outputFile".
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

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

public abstract class XmlIndexWriterParmHandler extends ParmHandler 
{
	/**
	 * File-definition rules for the output file, attached to outputFileProperty below.
	 */
	static final FiledefInfo outputFileInfo =
		new FiledefInfo(
		   ModeEnum.READ_WRITE,
		   ResourceSubEnum.ALLOW,
		   false,
		   "{CRLF}",
		   null);

	/**
	 * Descriptor for the output file; also listed by XmlIndexWriterParmInfo and returned by
	 * getParmInfoByName for "outputFile".
	 */
	static final PropertyInfo outputFileProperty =
		PropertyInfo.newFileDef(
			"OutputFile", 
			0, 
			"The filename to write the index file to.", 
			outputFileInfo);

	private static final DebugContext initDebugContext =
	    			Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.init");
	private static final DebugContext setParmByNameDebugContext =
				Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.setParmByName");
	private static final DebugContext writeXmlDebugContext =
			    	Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.writeXml");
	private static final DebugContext toStringDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.toString");
	private static final DebugContext cloneDebugContext =
			    			Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.clone");
	private static final DebugContext getOutputFileDebugContext =
	    		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.getOutputFile");
	private static final DebugContext setOutputFileDebugContext =
        		Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler.setOutputFile");

	/**
	 * Set before the root element and set again after the output file is written.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Allocated by init(); replaced as a whole by setOutputFile and by clone.
	 */
	protected FileDefList outputFile;

	public static final XmlIndexWriterParmInfo parmInfo = new XmlIndexWriterParmInfo();

	//constructor
	public XmlIndexWriterParmHandler()
	{
		super();
		
		// This init() call is what allocates outputFile for a new handler.
		init();
	}

	//----------------------------------------------------------------------
	//These are the standard methods for working with parm objects
	//----------------------------------------------------------------------
	public void init()
	{
		DebugContext dc = initDebugContext;
		dc.entry();
		
		super.init();		
		// A new object rather than a reset of the old one, so anyone still holding the previous
		// FileDefList keeps its contents.
		outputFile = new FileDefList("OutputFile");
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//These are the standard methods for working with parm objects
	//----------------------------------------------------------------------
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		
		if(dc.isEnabled(5))
			dc.log(5,"name=" + name + " : value=" + value);

		super.setParmByName(name, value);
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//This is the standard method used for writing out a parm object
	//----------------------------------------------------------------------
	public void toWriter(IParmObjectWriter xw, boolean withClassName, String node)
		throws IOException
	{
		String rootNode;
		// A null or empty node falls back to getParmDefaultNode(), giving "XmlIndexWriter".
		if(node==null || node.length()==0)
			rootNode = getParmDefaultNode();
		else
			rootNode = node;
		
		xw.setWritingTips(writingTips);
		if(withClassName)
			xw.startElement(rootNode, getClass().getName());
		else
			xw.startElement(rootNode);
		this.writePrimatives(xw);
		this.writeObjects(xw);
		xw.endElement(rootNode);

	}

	protected void writePrimatives(IParmObjectWriter xw)
		throws IOException
	{
		
		xw.wantsDefaults();
		super.writePrimatives(xw);
		
	}

	protected void writeObjects(IParmObjectWriter xw)
		throws IOException
	{
		
		// Written when the writer asks for default objects, and otherwise only when the output
		// file differs from its default; with neither, no outputFile element appears. The cast
		// requires the FileDefList to be a FileDefListParmHandler.
		if( xw.wantsDefaultObjects() 
			|| ((FileDefListParmHandler)getOutputFile()).isDefault() == false )
    	{
    		getOutputFile().toWriter(xw, false, "outputFile");
		 	xw.setWritingTips(writingTips); //If objs below can change this, then reset it

    	}
		super.writeObjects(xw);
		
	}

	public boolean isDefault()
	{
		// A non-default output file alone makes the whole handler non-default.
		if(((FileDefListParmHandler)getOutputFile()).isDefault() == false )
			return false;

		return super.isDefault();		
	}

	public boolean equals(Object other)
	{
		// Null and other types are unequal; equality needs equal output files first, then equal
		// inherited parameters.
		if(other == null)
			return false;
		if(other instanceof XmlIndexWriterParmHandler == false)
			return false;
		XmlIndexWriterParmHandler otherPH = (XmlIndexWriterParmHandler)other;

		if(((FileDefListParmHandler)outputFile).equals(otherPH.outputFile) == false)
			return false;

		return super.equals(other); //Delegate remaining parms to super class
	}
	
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = toStringDebugContext;
		dc.entry();
		
   		// Appends a header line, then the output file's report four columns deeper, then the
   		// inherited report.
   		fillWithIndentation(sb, indent);
    	sb.append("OutputFile...");
		sb.append(LINE_SEPARATOR);
		((FileDefListParmHandler)getOutputFile()).toReportString(indent + 4, sb);
	
		super.toReportString(indent, sb);
		
		dc.exit();
		return sb;
	}
	
    public Object clone() throws CloneNotSupportedException
    {
		DebugContext dc = cloneDebugContext;
		dc.entry();
		
		XmlIndexWriterParmHandler copy = (XmlIndexWriterParmHandler)super.clone();
		
		// The copy's outputFile is replaced by the result of this handler's outputFile.clone().
		copy.outputFile = (FileDefList)((FileDefListParmHandler)outputFile).clone();

		dc.exit();		
		return copy;
    }


	
	//----------------------------------------------------------------------
	//These methods provide access to the OutputFile parm object
	//----------------------------------------------------------------------
	public FileDefList getOutputFile() 
	{ 
		DebugContext dc = getOutputFileDebugContext;
		dc.entry();
		
		Object obj = outputFile;
		
		dc.exit(obj); 
		return (FileDefList)obj; 
	}
	
	public void setOutputFile(FileDefList value)
		throws ParmException
	{
		DebugContext dc = setOutputFileDebugContext;
		dc.entry();
		
		if(dc.isEnabled(5)) dc.log(5, "value = " + value);
		
		// Stores the given object as it is, so later changes made to it through another reference
		// show through this handler.
		outputFile = value; 
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//These are the standard methods for use by the generic parm editor
	//----------------------------------------------------------------------
	public Object getParmByName(String key)
	{
		// No key is answered here, "outputFile" included; every lookup goes to the superclass.
		Object value = null;
		if(value == null)
			value = super.getParmByName(key); //Delegate to super class
		
		return value;
	}

	public IParmInfo getParmInfo() 
	{
		return parmInfo;
	}
	
	public PropertyInfo getParmInfoByName(String key)
	{
		PropertyInfo value = null;
		if(key.equalsIgnoreCase("outputFile"))
			value = outputFileProperty;

		if(value == null)
			value = super.getParmInfoByName(key); //Delegate to super class
		
		return value;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	public ParmHandler getParmObjectByName(String key)
	{
		ParmHandler value = null;
		if(key.equalsIgnoreCase("outputFile"))
			value = (ParmHandler)(outputFile);

		if(value == null)
			value = super.getParmObjectByName(key); //Delegate to super class
		
		return value;
	}

	public void applyParmObjectByName(String key, ParmHandler value)
		throws ParmException
	{
		// Replaces the output file through setOutputFile; a value that is not a FileDefList fails
		// the cast with ClassCastException.
		if(key.equalsIgnoreCase("outputFile"))
			setOutputFile((FileDefList)value);
		else
			super.applyParmObjectByName(key, value); //Delegate to super class
	}
		
	public String getParmDefaultNode()
	{
		// Element name toWriter uses when no node is given.
		return "XmlIndexWriter";
	}
}
