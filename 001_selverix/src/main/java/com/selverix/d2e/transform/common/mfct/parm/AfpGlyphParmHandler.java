/*
 * Holds the three settings of an AFP glyph parameter object: a glyph string, a Unicode value
 * limited to 0..65536 and a force-raster flag. It moves them through the generic ParmHandler
 * protocol. Text values arrive by name in setParmByName, which dispatches to a parse method that
 * converts the string and passes it to the matching setter, where any range check happens. The
 * same fields are read back by name, compared in equals, written as XML attributes by toWriter and
 * listed by toReportString. Each field has a default ("", 0, false) that init assigns and a
 * private isXDefault check tests, and most overrides also call their super version so inherited
 * settings are covered.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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
 * The parmhandler for the parm class AfpGlyph.
 ********************************************************************************* 
 */
 //----------------------------------------------------------------------------
public abstract class AfpGlyphParmHandler extends ParmHandler {

	//-----------------------------------------------------------------------------------
	//	Constants
	//-----------------------------------------------------------------------------------
	static final PropertyInfo glyphInfo = PropertyInfo.newString ("Glyph", 0, "", "The afp glyph (GCGID)", StringTypeEnum.ANY);
	/**
	 * The descriptor defaults "", "0" and "false" match the values init assigns and the
	 * isGlyphDefault, isUnicodeDefault and isForceRasterDefault checks test; changing one without
	 * the others would make writePrimatives and isDefault disagree with the declared default.
	 */
	static final PropertyInfo unicodeInfo = PropertyInfo.newInt ("Unicode", 0, "0", "The unicode value");
	static final PropertyInfo forceRasterInfo = PropertyInfo.newBoolean ("ForceRaster", 0, "false", "True will cause the AFP Glyph to be rasterrized in output generators (excapt AFP)");
	
	/**
	 * Debug contexts are obtained once when the class loads, one per method; each method brackets
	 * its work with entry and exit on its own context, and level-5 logging is guarded by isEnabled
	 * so the message text is only built when that level is on.
	 */
	private static final DebugContext initContext                  = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.init");
	private static final DebugContext setParmByNameContext         = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.setParmByName");
	private static final DebugContext writeXmlContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.writeXml");
	private static final DebugContext toStringContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.toString");
	private static final DebugContext cloneContext                 = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.clone");

	private static final DebugContext getGlyphContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.getGlyph");
	private static final DebugContext setGlyphContext              = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.setGlyph");
	private static final DebugContext parseGlyphContext            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.parseGlyph");
	private static final DebugContext getUnicodeContext            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.getUnicode");
	private static final DebugContext setUnicodeContext            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.setUnicode");
	private static final DebugContext parseUnicodeContext          = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.parseUnicode");
	private static final DebugContext getForceRasterContext        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.getForceRaster");
	private static final DebugContext setForceRasterContext        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.setForceRaster");
	private static final DebugContext parseForceRasterContext      = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphParmHandler.parseForceRaster");


/**
 * toWriter names its element from the caller's xmlName or from getParmDefaultNode ("AfpGlyph"),
 * not from this lower-case constant.
 */
public static final String	XML_TAG = "afpglyph";
	/**
	 * Applied to the writer at the start of every toWriter call, before the element is opened.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;



	//-----------------------------------------------------------------------------------
	//	Values
	//-----------------------------------------------------------------------------------
	protected String glyph;
	/**
	 * Valid range is 0..65536 inclusive, enforced only in setUnicode; a subclass that assigns this
	 * protected field directly bypasses that check.
	 */
	protected int unicode;
	protected boolean forceRaster;


	//-----------------------------------------------------------------------------------
	//	Reference to Parm Info
	//-----------------------------------------------------------------------------------
	public static final AfpGlyphInfo parmInfo = new AfpGlyphInfo();

	//-----------------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------------
	public AfpGlyphParmHandler () {
		// init is dispatched virtually here, so a subclass override runs before that subclass's
		// own field initializers have run.
		super();

		init();
	}

	//-------------------------------------------------------------------------
	//	init
	//-------------------------------------------------------------------------
	public void init () {
		DebugContext dc = initContext;
		dc.entry();

		// Base state is reset first, then the three fields get the same defaults as their
		// descriptors; calling init later returns a handler to its default state.
		super.init();

		this.glyph = "";
		this.unicode = 0;
		this.forceRaster = false;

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

		// Names match case-insensitively, so "glyph" or "GLYPH" also reach parseGlyph; any other
		// name is handed to the superclass.
		if (name.equalsIgnoreCase("Glyph")) {
			parseGlyph(value);
		} else if (name.equalsIgnoreCase("Unicode")) {
			parseUnicode(value);
		} else if (name.equalsIgnoreCase("ForceRaster")) {
			parseForceRaster(value);
		} else super.setParmByName(name, value);		

		dc.exit();
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	Writing
	//-------------------------------------------------------------------------
	public void toWriter(IParmObjectWriter writer, boolean writeClassAttribute, String xmlName) throws IOException {
		String elementName;
		// A null or empty xmlName falls back to "AfpGlyph"; with writeClassAttribute the runtime
		// class name is passed, which is a concrete subclass since this class is abstract.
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


		// Attributes go out before nested objects, and endElement closes the same elementName
		// chosen above.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(elementName);
	}
	
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// Unless the writer wants defaults, a field is written only when it differs from its
		// default: glyph "A", unicode 0 and forceRaster false yield only glyph="A". The attribute
		// names match setParmByName's names ignoring case, and the superclass's attributes follow
		// these.
		boolean writeDefault = writer.wantsDefaults();

		if (writeDefault || !isGlyphDefault()) {
			writer.writePrimativeAsAttribute("glyph", getGlyph());
		}
		if (writeDefault || !isUnicodeDefault()) {
			writer.writePrimativeAsAttribute("unicode", Integer.toString(getUnicode()));
		} 
	
		if (writeDefault || !isForceRasterDefault()) {
			writer.writePrimativeAsAttribute("forceRaster", getForceRaster()+"");
		}
		super.writePrimatives(writer);
	}


	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	public boolean isDefault() {


		// The first field found off its default ends the check with false; only when all three are
		// at default does super.isDefault decide.
		if ( ! isGlyphDefault() ) return false;
		if ( ! isUnicodeDefault() ) return false;
		if ( ! isForceRasterDefault() ) return false;

		return super.isDefault();
	}

	public boolean equals (Object obj) {
		// If the passed in value is null - return false
		if (obj == null)
			return false;

		// Make sure the object is of the right class type
		if (! (obj instanceof AfpGlyphParmHandler))
			return false;

		// Cast and check values
		AfpGlyphParmHandler val = (AfpGlyphParmHandler)obj;

		// Fields are compared one by one before the superclass compares its own state; the
		// instanceof test accepts any subclass, so at this level only the field values matter.
		if (! this.glyph.equals(val.glyph)) return false;
		if (this.unicode != val.unicode) return false;
		if (this.forceRaster != val.forceRaster) return false;

	
		return super.equals(obj);
	}

	public String toReportString (int tabDepth) {
		StringBuffer returnBuffer = new StringBuffer();
		// Starts an empty buffer, fills it through the two-argument form and returns its text.
		return this.toReportString(tabDepth, returnBuffer).toString();
	}

	public StringBuffer toReportString (int tabDepth, StringBuffer returnBuffer) {
		DebugContext dc = toStringContext;
		dc.entry();

		// Each value is appended on its own indented line, but ForceRaster gets no trailing
		// LINE_SEPARATOR, so the superclass's output continues directly after it.
		fillWithIndentation(returnBuffer,tabDepth);
		returnBuffer.append("Glyph = ");
		returnBuffer.append(this.getGlyph());
		returnBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(returnBuffer,tabDepth);
		returnBuffer.append("Unicode = ");
		returnBuffer.append(this.getUnicode());
		returnBuffer.append(LINE_SEPARATOR);
		fillWithIndentation(returnBuffer,tabDepth);
		returnBuffer.append("ForceRaster = ");
		returnBuffer.append(this.getForceRaster());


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

		// Field copying is left to super.clone; the fields here are a String and primitives, so
		// nothing needs a deeper copy.
		AfpGlyphParmHandler copy = (AfpGlyphParmHandler)super.clone();


		dc.exit();
		return copy;
	}
	//-------------------------------------------------------------------------


	//==============================================================================
	// GET / SET Methods
	//==============================================================================
	//-------------------------------------------------------------------------
	//	String field = Glyph
	//-------------------------------------------------------------------------
	public String getGlyph() {
		DebugContext dc = getGlyphContext;
		dc.entry();
		
		// The value is also handed to dc.exit so the returned glyph shows up in the debug trace.
		String returnVal = this.glyph;
		
		dc.exit(returnVal);
		return returnVal;
	}

	public void setGlyph(String val) throws ParmException {
		DebugContext dc = setGlyphContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"value = " + val);

		// No validation is done: any string is stored exactly as given.
		this.glyph = val;

		dc.exit();
	}

	private void parseGlyph(String value) throws ParmException {
		DebugContext dc = parseGlyphContext;
		dc.entry();
	
		setGlyph(value);

		dc.exit();
	}
	
	private boolean isGlyphDefault() {
		// Only the exact empty string counts as default; a value of spaces counts as set and is
		// written.
		return this.glyph.equals("");
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	int field = Unicode
	//-------------------------------------------------------------------------
	public int getUnicode() {
		DebugContext dc = getUnicodeContext;
		dc.entry();
		
		int returnVal = this.unicode;
		
		dc.exit(returnVal);
		return returnVal;
	}

	public void setUnicode(int val) throws ParmException {
		DebugContext dc = setUnicodeContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"value = " + val);

		// Both bounds are inclusive: 0 and 65536 are accepted, while -1 or 70000 raise
		// INVALID_MINMAX carrying the value and both bounds, and the field keeps its old value.
		if (val < 0 || val > 65536) {
			throw new ParmException (
							new ParmMessage (ParmMessageID.INVALID_MINMAX, "Unicode", new Integer(val), new Integer(0), new Integer(65536)));
		}
		this.unicode = val;

		dc.exit();
	}

	private void parseUnicode(String value) throws ParmException {
		DebugContext dc = parseUnicodeContext;
		dc.entry();
	
		try {
			// Two failure paths exist. A NumberFormatException from the parser becomes INVALID_INT
			// with the raw text, while a number that parses but is out of range escapes as
			// setUnicode's INVALID_MINMAX; in either case dc.exit is skipped.
			int theValue = IntegerParser.parseInt(value);
			setUnicode(theValue);
		} catch (NumberFormatException e) {
			throw new ParmException (
							new ParmMessage (ParmMessageID.INVALID_INT, "Unicode", value));
		}

		dc.exit();
	}
	
	private boolean isUnicodeDefault() {
		return (this.unicode == 0) ;
	}
	//-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	Boolean field = ForceRaster
	//-------------------------------------------------------------------------
	public boolean getForceRaster() {
		DebugContext dc = getForceRasterContext;
		dc.entry();
		
		boolean returnVal = this.forceRaster;
		
		dc.exit(returnVal);
		return returnVal;
	}

	public void setForceRaster(boolean val) throws ParmException {
		DebugContext dc = setForceRasterContext;
		dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, 
					"value = " + val);

		this.forceRaster = val;

		dc.exit();
	}

	private void parseForceRaster(String value) throws ParmException {
		DebugContext dc = parseForceRasterContext;
		dc.entry();
	
		try {
			// Only a NumberFormatException from the parser is turned into INVALID_BOOLEAN carrying
			// the raw text; any other exception passes through unchanged.
			boolean theValue = BooleanParser.parseBoolean(value);
			setForceRaster(theValue);
		} catch (NumberFormatException e) {
			throw new ParmException (
							new ParmMessage (ParmMessageID.INVALID_BOOLEAN, "ForceRaster", value));
		}

		dc.exit();
	}
	
	private boolean isForceRasterDefault() {
		// With false as the default, writePrimatives writes this flag only when it is true, unless
		// the writer wants defaults.
		return (! this.forceRaster) ;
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
		

		// The number and the flag come back as their String forms (unicode 65 gives "65"), glyph
		// as stored; an unmatched name leaves returnObj null, so the superclass is asked.
		if (name.equalsIgnoreCase("glyph")) {
			returnObj = glyph;
		} else if (name.equalsIgnoreCase("unicode")) {
			returnObj = unicode+"";
		} else if (name.equalsIgnoreCase("forceRaster")) {
			returnObj = forceRaster+"";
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
		// One static descriptor instance is shared by every handler of this class.
		return parmInfo;
	}
    //-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	getParmInfoByName
	//-------------------------------------------------------------------------
	public PropertyInfo getParmInfoByName (String name) {
		PropertyInfo returnObj = null;
		

		// Uses the same case-insensitive names as getParmByName, returning the static descriptors
		// declared at the top, and defers unknown names to the superclass.
		if (name.equalsIgnoreCase("glyph")) {
			returnObj = glyphInfo;
		} else if (name.equalsIgnoreCase("unicode")) {
			returnObj = unicodeInfo;
		} else if (name.equalsIgnoreCase("forceRaster")) {
			returnObj = forceRasterInfo;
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
		

		// This class declares no nested parameter objects, so every lookup ends in the superclass.
		if (returnObj == null) returnObj = super.getParmObjectByName(name);
		
		return returnObj;
	}
    //-------------------------------------------------------------------------


	//-------------------------------------------------------------------------
	//	applyParmObjectByName
	//-------------------------------------------------------------------------
	public void applyParmObjectByName (String name, ParmHandler obj) throws ParmException {
		

		// With no nested objects of its own, the name and object pass straight to the superclass.
		super.applyParmObjectByName(name, obj);
	}
    //-------------------------------------------------------------------------

	/**
	 * @see ParmHandler#getParmDefaultNode()
	 */
	public String getParmDefaultNode() {
		// Element name that toWriter uses when the caller gives no xmlName.
		return "AfpGlyph";
	}

}
//------------------------------------------------------------------------------
