package com.selverix.d2e.xdc.component.indexwriter.parm;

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
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;

/**
 * Parameters of the index writer: the output file list and the StackedOutput flag, with parsing,
 * serialization, comparison and reporting for both.
 */
public abstract class OnDemandIndexWriterParmHandler extends com.selverix.d2e.parm.ParmHandler
{
	/**
	 * Output files are read-write, allow resources and end records with {CRLF}.
	 */
	static final FiledefInfo filedefInfo = new FiledefInfo(com.selverix.d2e.parmdef.parm.ModeEnum.READ_WRITE,
			com.selverix.d2e.parmdef.parm.ResourceSubEnum.ALLOW, false, "{CRLF}", null);

	static final PropertyInfo outputFileInfo = PropertyInfo.newFileDef("OutputFile", 0, "The filename to write the index file to.", filedefInfo);

	static final PropertyInfo stackedOutputInfo = PropertyInfo.newBoolean("StackedOutput", 0,"false","Does the index refer to a stacked output file or not." );
	
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.init");

	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.setParmByName");

	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.writeXml");

	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.toString");

	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.clone");

	private static final DebugContext getOutputFileContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.getOutputFile");

	private static final DebugContext setOutputFileContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.setOutputFile");

	private static final DebugContext getStackedOutputContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.getStackedOutput");

	private static final DebugContext setStackedOutputContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.setStackedOutput");

	private static final DebugContext parseStackedOutputContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.OnDemandIndexWriterParmHandler.parseStackedOutput");

	/**
	 * How to write attributes (Used when serializing out using callback).
	 */
	private static final com.selverix.framework.util.parmobject.WritingTips writingTips = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;


	// ----------------------------------------------------------------------------
	// Class Attributes.
	// ----------------------------------------------------------------------------
	protected FileDefList outputFiles;

	protected boolean stackedOutput;

	// ----------------------------------------------------------------------------
	// Class Definition Data (Static - shared amongst all instances).
	// ----------------------------------------------------------------------------
	/**
	 * Parameter information for the OnDemandIndexWriterParmHandler class.
	 */
	public static final OnDemandIndexWriterParmInfo parmInfo = new OnDemandIndexWriterParmInfo();

	// ----------------------------------------------------------------------------
	// Class Public Methods.
	// ----------------------------------------------------------------------------
	/**
	 * Construct an instance of the OnDemandIndexWriterParmHandler Class.
	 */
	public OnDemandIndexWriterParmHandler() {
		super();
		// Sets the defaults: an empty output file list and stacked output off.
		init();
	}

	public void init() {
		DebugContext dc = initContext;
		dc.entry();
		super.init();
		outputFiles = new FileDefList("OutputFile");
		stackedOutput = false;
		dc.exit();
	}

    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match without regard to case; anything not handled here goes to the parent
        // handler.
        if (name.equalsIgnoreCase("StackedOutput")) {
            parseStackedOutput(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

	/**
	 * Writes a serialized version of the this object out to the given
	 * writer using the given name as the name of the element. This method
	 * supports setting attribute values and adding sub-elements.
	 * Multiple elements with the same name should be supported.
	 *
	 * @param target The target of this write.
	 * @param makeNested If this object should be made nested, true.
	 * @param name The name of this item, if null the default name will be used.
	 * @throws java.io.IOException If there was a problem with writing the data.
	 */
	public void toWriter(IParmObjectWriter target, boolean makeNested,
						 String name)
			throws IOException {
		String elmtName = name;
		// A null or empty name falls back to the default node name.
		if (elmtName == null || elmtName.length() == 0) {
			elmtName = getParmDefaultNode();
		}

		// The writing tips are set again after writing nested objects, because the nested writer
		// may change them.
		target.setWritingTips(writingTips);
		if (makeNested) {
			target.startElement(elmtName, getClass().getName());
		} else {
			target.startElement(elmtName);
		}
		// Attributes go before sub-elements so both are written inside the element opened above.
		writePrimatives(target);
		writeObjects(target);
		target.endElement(elmtName);
	}

	/**
	  * This method writes only those values that are not defaults to
	  * the given parm serialization target. It is designed for
	  * use by the toWriter method.
	  *
	  * @param target The target to write the primative stuff onto.
	  * @throws IOException If there is a problem.
	  */
	protected void writePrimatives(IParmObjectWriter target)
			throws IOException {

		// StackedOutput is written only when it is true or when the target asks for defaults.
		if ( target.wantsDefaults() || isStackedOutputOff() == false ) {
			 target.writePrimativeAsAttribute( "stackedOutput", getStackedOutput() + "" );
		}

		super.writePrimatives( target );
	}

	/**
	 * This method writes only those values that are not defaults to
	 * the given parm serialization callback. It is designed for
	 * use by the toWriter method.
	 * To write out your own custom attribute use:
	 * <PRE><CODE>
	 *   if(target.wantsDefaults() || !isplitHasDefault.isSame(defaultSplitHas)) {
	 *        target.writePrimativeAsAttribute("splitHas", splitHas+"");
	 *   }
	 * </CODE></PRE>
	 * @param target The callback to use for writing.
	 * @throws IOException If there is a problem.
	 */
	protected void writeObjects(IParmObjectWriter target) throws IOException {
		 // The output file list is written only when it differs from its default or when default
		 // objects are requested.
		 if ( target.wantsDefaultObjects() || ((FileDefListParmHandler)getOutputFile()).isDefault() == false ) {
			getOutputFile().toWriter(target, false, "outputFile");
			target.setWritingTips(writingTips);
		 }


		super.writeObjects(target);
	}

	/**
	 * Only default when stacked output is off, the output file list is default and the parent
	 * values are default.
	 */
	public boolean isDefault() {
		if (!isStackedOutputOff()) return false;
		if (!((FileDefListParmHandler) getOutputFile()).isDefault()) return false;

		return super.isDefault();
	}

	/**
	  * Tests to see if the specified <CODE>Object</CODE> should be
	  * considered to be equal to this <CODE>OnDemandIndexWriterParmHandler</CODE>
	  * as defined by this parameter handler. This method is not
	  * <CODE>Object.equals(Object)</CODE> but rather a parameter
	  * handler specific definition of equals for the internals
	  * of this class.
	  *
	  * @param other The <CODE>Object</CODE> for this object to be
	  *              tested against.
	  * @return <CODE>true</CODE> if the <CODE>Object</CODE> is equal
	  * to the tested <CODE>OnDemandIndexWriterParmHandler</CODE> or
	  * <CODE>false</CODE> if they are not the same.
	  */
	public boolean equals(Object other) {
		if (other == null) {
		  return false;
		 }

		if(!(other instanceof OnDemandIndexWriterParmHandler)) {
		  return false;
		 }

		OnDemandIndexWriterParmHandler testObj = (OnDemandIndexWriterParmHandler) other;
		// The output file lists are compared first, then the flag, then the parent fields.
		if(((FileDefListParmHandler)this.outputFiles).equals(testObj.outputFiles)==false){
			return false;
		}
		if (this.stackedOutput != testObj.stackedOutput) {
		  return false;
		 }
		return super.equals(other);
	}

	public String toReportString(int indentCount) {
		return toReportString(indentCount, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indentCount, StringBuffer buff) {
		DebugContext dc = toStringContext;
		dc.entry();
		fillWithIndentation(buff, indentCount);
		buff.append("OutputFile...").append(LINE_SEPARATOR);
		((FileDefListParmHandler)this.getOutputFile()).toReportString(indentCount + 4, buff);
		buff.append(LINE_SEPARATOR);
	    this.fillWithIndentation(buff, indentCount);
		
		// The report has no line break after this value; the parent continues on the same line.
		buff.append("StackedOutput = ").append(this.getStackedOutput());
		super.toReportString(indentCount, buff);
		dc.exit();
		return buff;
	}

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneContext;
		dc.entry();
		OnDemandIndexWriterParmHandler o = (OnDemandIndexWriterParmHandler) super.clone();
		// The output file list is cloned so that changes to the copy's list do not affect the
		// original; the boolean is copied by the parent clone.
		o.outputFiles = (FileDefList)((FileDefListParmHandler)this.outputFiles).clone();
		dc.exit();
		return o;
	}
	// ----------------------------------------------------------------------------
	// Class Specific Accessor Methods (Implementation and signature specific to
	// OnDemandIndexWriterParmHandler).
	// ----------------------------------------------------------------------------

	public FileDefList getOutputFile() {
		DebugContext dc = getOutputFileContext;
		dc.entry();
		FileDefList ret = this.outputFiles;
		dc.exit(ret);
		return ret;
	}

	public void setOutputFile(FileDefList input) throws ParmException {
		DebugContext dc = setOutputFileContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + input);
		}
		this.outputFiles = input;
		dc.exit();
	}

	public boolean getStackedOutput() {
		 DebugContext dc =  getStackedOutputContext;
		 dc.entry();
		 boolean ret = this.stackedOutput;
		 dc.exit(ret);
		 return ret;
	}

	public void setStackedOutput ( boolean input )
		throws ParmException
	{
		 DebugContext dc =  setStackedOutputContext;
		 dc.entry();
		 if ( dc.isEnabled( 5 ) )
		 {
			  dc.log( 5, "value = " + input );
		 }
		 this.stackedOutput = input;
		 dc.exit();
	}

	/**
	 * This method takes String value and stores its representation as a
	 * boolean data type for the <CODE>stackedOutput</CODE> attribute.
	 * @param input String data value of the <CODE>stackedOutput</CODE> attribute
	 * in the parameter file or parameter overrides.
	 * @exception com.selverix.d2e.parm.ParmException If the data value in not a valid boolean.
	 */
	private void parseStackedOutput ( String input )
		throws ParmException
	{
		 DebugContext dc =  parseStackedOutputContext;
		 dc.entry();
		 try {
			  // A value that BooleanParser rejects with NumberFormatException is reported as an
			  // invalid boolean for StackedOutput.
			  setStackedOutput( BooleanParser.parseBoolean( input ) );
		 }
		 catch ( NumberFormatException e ) {
			  throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "StackedOutput", input ) );
		 }
		 dc.exit();
	}


	/**
	  * Checks if the stackedOutput attribute has the default value.
	  *
	  * @return <CODE>true</CODE> if the current attribute value is
	  *  false
	  */
	private boolean isStackedOutputOff()
	{
		  return (stackedOutput == false );
	}

	public Object getParmByName(String name) {
        Object obj = null;

        if (name.equalsIgnoreCase("stackedOutput")) {
            // Returned as a string, for example "true" or "false".
            obj = this.stackedOutput + "";
        }

        if (obj == null) {
            obj = super.getParmByName(name);
        }
        return obj;
    }

	/**
	 * Return the parameter definition for the OnDemandIndexWriterParmHandler.
	 * @return The com.selverix.d2e.parm.IParmInfo containing OnDemandIndexWriterParmHandler parameters.
	 */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        // Names match without regard to case; unknown names go to the parent handler.
        if (name.equalsIgnoreCase("outputFile")) {
            info = outputFileInfo;
        } else if (name.equalsIgnoreCase("stackedOutput")) {
            info = stackedOutputInfo;
        }

        if (info == null) {
            info = super.getParmInfoByName(name);
        }

        return info;
    }
	
	public boolean isStandardStyle() {
		return true;
	}

	
	/**
	 * Only outputFile is a nested parameter object here; other names go to the parent handler.
	 */
	public ParmHandler getParmObjectByName(String name) {
        Object obj = null;

        if (name.equalsIgnoreCase("outputFile")) {
            obj = this.outputFiles;
        }

        if (obj == null) {
            obj = super.getParmObjectByName(name);
        }
        return (ParmHandler) obj;
    }

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws com.selverix.d2e.parm.ParmException {
        if (name.equalsIgnoreCase("outputFile")) {
            // The parameter object must be a FileDefList, otherwise the cast throws.
            this.setOutputFile((FileDefList) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }
	
	public String getParmDefaultNode() {
        // Element name used when no name is given for serialization.
        return "OnDemandIndexWriter";
    }
	
	}
