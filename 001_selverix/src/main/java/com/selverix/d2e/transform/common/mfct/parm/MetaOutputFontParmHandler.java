/*
 * Keeps the two settings of a Metacode output font parameter object inside the generic ParmHandler
 * framework: whether the font is rastered, and the name of its Metacode family. Name/value strings
 * arrive through setParmByName, go to a parse method and then to the setter. Values leave through
 * getParmByName, as XML attributes in toWriter, through equals and in a text report. The defaults
 * are false and the empty string; init assigns them, and isRasteredDefault and
 * isMetaFamilyNameDefault test them, which decides both what is written and what isDefault
 * reports. Most overrides end by calling their super version so inherited settings are handled
 * too.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The parmhandler for the parm class MetaOutputFont.
 ********************************************************************************* 
 */
 //----------------------------------------------------------------------------
public abstract class MetaOutputFontParmHandler extends ParmHandler {

	//-----------------------------------------------------------------------------------
	//	Constants
	//-----------------------------------------------------------------------------------
	static final PropertyInfo rasteredInfo = PropertyInfo.newBoolean ("Rastered", 0, "false", "Should the font be rastered ?");
	/**
	 * The descriptor defaults "false" and "" match what init assigns and what the two isXDefault
	 * checks test, so the three places must change together.
	 */
	static final PropertyInfo metaFamilyNameInfo = PropertyInfo.newString ("MetaFamilyName", 0, "", "The Metacode Family whose name is in the MetaFamilyDefs.  This is not required if the font is rastered", StringTypeEnum.ANY);
	
	/**
	 * Debug contexts are created once per class, one per method; each method wraps its work in
	 * entry and exit on its own context, and level-5 messages are only built when isEnabled(5) is
	 * true.
	 */
	private static final DebugContext initContext                  = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.init");
	private static final DebugContext setParmByNameContext         = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.setParmByName");
	private static final DebugContext writeXmlContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.writeXml");
	private static final DebugContext toStringContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.toString");
	private static final DebugContext cloneContext                 = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.clone");

	private static final DebugContext getRasteredContext           = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.getRastered");
	private static final DebugContext setRasteredContext           = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.setRastered");
	private static final DebugContext parseRasteredContext         = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.parseRastered");
	private static final DebugContext getMetaFamilyNameContext     = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.getMetaFamilyName");
	private static final DebugContext setMetaFamilyNameContext     = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.setMetaFamilyName");
	private static final DebugContext parseMetaFamilyNameContext   = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaOutputFontParmHandler.parseMetaFamilyName");

/**
 * toWriter takes its element name from xmlName or getParmDefaultNode ("MetaOutputFont"), not from
 * this constant.
 */
public static final String	XML_TAG = "metaoutputfont";
	/**
	 * Set on the writer at the start of each toWriter call, before the element starts.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;



	//-----------------------------------------------------------------------------------
	//	Values
	//-----------------------------------------------------------------------------------
	protected boolean rastered;
	/**
	 * Stored as given; nothing in this class checks it against the rastered flag.
	 */
	protected String metaFamilyName;


	//-----------------------------------------------------------------------------------
	//	Reference to Parm Info
	//-----------------------------------------------------------------------------------
	public static final MetaOutputFontInfo parmInfo = new MetaOutputFontInfo();

	//-----------------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------------
	public MetaOutputFontParmHandler () {
		// init is a virtual call here, so a subclass override runs before that subclass's field
		// initializers.
		super();

		init();
	}

	//-------------------------------------------------------------------------
	//	init
	//-------------------------------------------------------------------------
	public void init () {
		DebugContext dc = initContext;
		dc.entry();

		// The superclass resets its state first, then both fields return to their defaults, so
		// init can also be reused to clear a handler.
		super.init();

		this.rastered = false;
		this.metaFamilyName = "";

		dc.exit();
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	setParmByName
	//-------------------------------------------------------------------------
	public void setParmByName (String name, String value) throws ParmException {
		DebugContext dc = setParmByNameContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"name=" + name
					+ " : value=" + value);

		// Names compare ignoring case ("RASTERED" works); anything else is passed on to the
		// superclass.
		if (name.equalsIgnoreCase("Rastered")) {
			parseRastered(value);
		} else if (name.equalsIgnoreCase("MetaFamilyName")) {
			parseMetaFamilyName(value);
		} else super.setParmByName(name, value);		

		dc.exit();
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	Writing
	//-------------------------------------------------------------------------
	public void toWriter(IParmObjectWriter writer, boolean writeClassAttribute, String xmlName) throws IOException {
		String elementName;
		// A null or empty xmlName falls back to "MetaOutputFont"; writeClassAttribute passes the
		// runtime class name of the concrete subclass.
		if (xmlName != null && xmlName.length() != 0 ) {
			elementName = xmlName;
		} else {
			elementName = getParmDefaultNode();
		}

		writer.setWritingTips(writingTips);
		if (writeClassAttribute)
			writer.startElement(elementName, this.getClass().getName());
		else
			writer.startElement(elementName);


		// This class's attributes are written before any nested objects, and the element is closed
		// under the same name it was opened with.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(elementName);
	}
	
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// When defaults aren't wanted, only non-default fields are written: rastered true with an
		// empty family name writes just rastered="true". The superclass's attributes are added
		// after these two.
		boolean writeDefault = writer.wantsDefaults();

		if (writeDefault || !isRasteredDefault()) {
			writer.writePrimativeAsAttribute("rastered", getRastered()+"");
		}
		if (writeDefault || !isMetaFamilyNameDefault()) {
			writer.writePrimativeAsAttribute("metaFamilyName", getMetaFamilyName());
		} 
	
		super.writePrimatives(writer);
	}


	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	public boolean isDefault() {


		// Returns false at the first field off its default; when both are default the superclass
		// has the final say.
		if ( ! isRasteredDefault() ) return false;
		if ( ! isMetaFamilyNameDefault() ) return false;

		return super.isDefault();
	}

	public boolean equals (Object obj) {
		// If the passed in value is null - return false
		if (obj == null)
			return false;

		// Make sure the object is of the right class type
		if (! (obj instanceof MetaOutputFontParmHandler))
			return false;

		// Cast and check values
		MetaOutputFontParmHandler val = (MetaOutputFontParmHandler)obj;

		// Both fields must match before the superclass compares inherited state; instanceof lets
		// any subclass instance through.
		if (this.rastered != val.rastered) return false;
		if (! this.metaFamilyName.equals(val.metaFamilyName)) return false;

	
		return super.equals(obj);
	}

	public String toReportString (int tabDepth) {
		StringBuffer returnBuffer = new StringBuffer();
		// Builds a fresh buffer, fills it through the two-argument version and returns the text.
		return this.toReportString(tabDepth, returnBuffer).toString();
	}

	public StringBuffer toReportString (int tabDepth, StringBuffer returnBuffer) {
		DebugContext dc = toStringContext;
		dc.entry();

		// Each field gets an indented line, but MetaFamilyName has no trailing LINE_SEPARATOR, so
		// the superclass's report continues right after it.
		fillWithIndentation(returnBuffer,tabDepth);
		returnBuffer.append("Rastered = ");
		returnBuffer.append(this.getRastered());
		returnBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(returnBuffer,tabDepth);
		returnBuffer.append("MetaFamilyName = ");
		returnBuffer.append(this.getMetaFamilyName());


		super.toReportString(tabDepth, returnBuffer);


		dc.exit();
		return returnBuffer;
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	Cloning
	//-------------------------------------------------------------------------
	public Object clone() throws java.lang.CloneNotSupportedException {
		DebugContext dc = cloneContext;
		dc.entry();

		// Relies on super.clone for the fields; a boolean and an immutable String need no deeper
		// copy.
		MetaOutputFontParmHandler copy = (MetaOutputFontParmHandler)super.clone();


		dc.exit();
		return copy;
	}
	//-------------------------------------------------------------------------


	//==============================================================================
	// GET / SET Methods
	//==============================================================================
	//-------------------------------------------------------------------------
	//	Boolean field = Rastered
	//-------------------------------------------------------------------------
	public boolean getRastered() {
		DebugContext dc = getRasteredContext;
		dc.entry();
		
		boolean returnVal = this.rastered;
		
		dc.exit(returnVal);
		return returnVal;
	}

	public void setRastered(boolean val) throws ParmException {
		DebugContext dc = setRasteredContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"value = " + val);

		// Changing the flag has no effect on metaFamilyName; the two settings are stored
		// independently.
		this.rastered = val;

		dc.exit();
	}

	private void parseRastered(String value) throws ParmException {
		DebugContext dc = parseRasteredContext;
		dc.entry();
	
		try {
			// A NumberFormatException from the parser becomes an INVALID_BOOLEAN ParmException
			// carrying the original text; dc.exit is skipped when it is thrown.
			boolean theValue = BooleanParser.parseBoolean(value);
			setRastered(theValue);
		} catch (NumberFormatException e) {
			throw new ParmException (
							new ParmMessage (ParmMessageID.INVALID_BOOLEAN, "Rastered", value));
		}

		dc.exit();
	}
	
	private boolean isRasteredDefault() {
		// Only true is non-default, so an unset or false flag is left out of the output unless
		// defaults are wanted.
		return (! this.rastered) ;
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	String field = MetaFamilyName
	//-------------------------------------------------------------------------
	public String getMetaFamilyName() {
		DebugContext dc = getMetaFamilyNameContext;
		dc.entry();
		
		String returnVal = this.metaFamilyName;
		
		dc.exit(returnVal);
		return returnVal;
	}

	public void setMetaFamilyName(String val) throws ParmException {
		DebugContext dc = setMetaFamilyNameContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"value = " + val);

		// No validation happens here or in parseMetaFamilyName; the text is kept exactly as
		// received.
		this.metaFamilyName = val;

		dc.exit();
	}

	private void parseMetaFamilyName(String value) throws ParmException {
		DebugContext dc = parseMetaFamilyNameContext;
		dc.entry();
	
		setMetaFamilyName(value);

		dc.exit();
	}
	
	private boolean isMetaFamilyNameDefault() {
		// Default means exactly the empty string; anything else, including spaces, is written.
		return this.metaFamilyName.equals("");
	}
	//-------------------------------------------------------------------------


	//==============================================================================
	// Method to give access to values in the class through strings
	//==============================================================================

	//-------------------------------------------------------------------------
	//	getParmByName
	//-------------------------------------------------------------------------
	public Object getParmByName (String name) {
		Object returnObj = null;
		

		// The flag comes back as "true" or "false" and the family name as stored; a name that
		// matches neither leaves returnObj null, so the superclass is consulted.
		if (name.equalsIgnoreCase("rastered")) {
			returnObj = rastered+"";
		} else if (name.equalsIgnoreCase("metaFamilyName")) {
			returnObj = metaFamilyName;
		} 
		if (returnObj == null) returnObj = super.getParmByName(name);

		
		return returnObj;
	}
	//-------------------------------------------------------------------------


	//==============================================================================
	// Public Interface Methods
	//==============================================================================

	//-------------------------------------------------------------------------
	//	getParmInfo
	//-------------------------------------------------------------------------
	public IParmInfo getParmInfo () {
		// The same static descriptor instance is returned for every handler of this class.
		return parmInfo;
	}
    //-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	getParmInfoByName
	//-------------------------------------------------------------------------
	public PropertyInfo getParmInfoByName (String name) {
		PropertyInfo returnObj = null;
		

		// Matches the same names as getParmByName, ignoring case, and falls back to the superclass
		// for any other.
		if (name.equalsIgnoreCase("rastered")) {
			returnObj = rasteredInfo;
		} else if (name.equalsIgnoreCase("metaFamilyName")) {
			returnObj = metaFamilyNameInfo;
		} 
		if (returnObj == null) returnObj = super.getParmInfoByName(name);

		
		return returnObj;
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	isStandardStyle
	//-------------------------------------------------------------------------
	public boolean isStandardStyle() {
		return false;
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	getParmObjectByName
	//-------------------------------------------------------------------------
	public ParmHandler getParmObjectByName (String name) {
		ParmHandler returnObj = null;
		

		// No nested parameter objects are declared here, so the lookup always goes to the
		// superclass.
		if (returnObj == null) returnObj = super.getParmObjectByName(name);
		
		return returnObj;
	}
    //-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	applyParmObjectByName
	//-------------------------------------------------------------------------
	public void applyParmObjectByName (String name, ParmHandler obj) throws ParmException {
		

		// Passes straight to the superclass, which owns any nested objects.
		super.applyParmObjectByName(name, obj);
	}
    //-------------------------------------------------------------------------

	/**
	 * @see ParmHandler#getParmDefaultNode()
	 */
	public String getParmDefaultNode() {
		// Default element name that toWriter uses when no xmlName is supplied.
		return "MetaOutputFont";
	}

}
//------------------------------------------------------------------------------
