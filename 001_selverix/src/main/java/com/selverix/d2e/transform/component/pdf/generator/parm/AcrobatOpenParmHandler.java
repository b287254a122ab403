package com.selverix.d2e.transform.component.pdf.generator.parm;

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

/**
 * Parameter object for the "AcrobatOpen" element: how the PDF opens (pdfOpenAct, pagemode) and the
 * document info strings. Every property has a default, and a property at its default is left out
 * of the XML unless the writer asks for defaults.
 */
public abstract class AcrobatOpenParmHandler extends ParmHandler {

	// Save info about the parms in a static final to hold info about the 
	// parms for reuse.
	static final PropertyInfo pdfOpenActInfo = PropertyInfo.newObject(
		"PdfOpenAct",
		0,
		"com.selverix.d2e.transform.component.pdf.generator.parm.qn",
		"Defines the display options when the PDF file is opened.");
		
	/**
	 * The default "Document" here has to match the value init() assigns and isPagemodeDefault()
	 * tests, or default detection and the written XML will disagree with this metadata.
	 */
	static final PropertyInfo pagemodeInfo = PropertyInfo.newEnum(
		"Pagemode",
		0,
		new String[] { "Document", "Bookmarks", "Thumbnail", "FullScreen"},
		"com.selverix.d2e.transform.component.pdf.generator.parm.PagemodeEnum",
		"Document",
		"Defines how the document is displayed when the PDF file is opened in Adobe's Acrobat Reader or Acrobat Exchange. The user can change the PageMode after the file has been loaded.");
		
	/**
	 * The empty-string defaults of the five string properties match init() and the isXxxDefault()
	 * checks, which compare against "".
	 */
	static final PropertyInfo pdfAuthorInfo = PropertyInfo.newString(
		"PdfAuthor",
		0,
		"",
		"Inserts an author name in the PDF file. This information can be viewed by selecting File, Document Info, and General in your Acrobat Reader.",
		StringTypeEnum.ANY);
		
	static final PropertyInfo pdfCreatorInfo = PropertyInfo.newString(
		"PdfCreator",
		0,
		"",
		"Inserts a creator name in the PDF file. This information can be viewed by selecting File, Document Info, and General in your Acrobat Reader.",
		StringTypeEnum.ANY);
		
	static final PropertyInfo pdfKeywordsInfo = PropertyInfo.newString(
		"PdfKeywords",
		0,
		"",
		"Inserts keywords in the PDF file. This information can be viewed by selecting File, Document Info, and General in your Acrobat Reader.",
		StringTypeEnum.ANY);
		
	static final PropertyInfo pdfSubjectInfo = PropertyInfo.newString (
		"PdfSubject",
		0,
		"",
		"Inserts a subject in the PDF file. This information can be viewed by selecting File, Document Info, and General in your Acrobat Reader.",
		StringTypeEnum.ANY);
		
	static final PropertyInfo pdfTitleInfo = PropertyInfo.newString (
		"PdfTitle",
		0,
		"",
		"Inserts a title in the PDF file. This information can be viewed by selecting File, Document Info, and General in your Acrobat Reader.",
		StringTypeEnum.ANY);


	// Define DebugContexts
	private static final DebugContext initDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.clone");
	private static final DebugContext getPdfOpenActDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfOpenAct");
	private static final DebugContext setPdfOpenActDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfOpenAct");
	private static final DebugContext getPagemodeDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPagemode");
	private static final DebugContext setPagemodeDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPagemode");
	private static final DebugContext parsePagemodeDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePagemode");
	private static final DebugContext getPdfAuthorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfAuthor");
	private static final DebugContext setPdfAuthorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfAuthor");
	private static final DebugContext parsePdfAuthorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePdfAuthor");
	private static final DebugContext getPdfCreatorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfCreator");
	private static final DebugContext setPdfCreatorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfCreator");
	private static final DebugContext parsePdfCreatorDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePdfCreator");
	private static final DebugContext getPdfKeywordsDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfKeywords");
	private static final DebugContext setPdfKeywordsDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfKeywords");
	private static final DebugContext parsePdfKeywordsDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePdfKeywords");
	private static final DebugContext getPdfSubjectDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfSubject");
	private static final DebugContext setPdfSubjectDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfSubject");
	private static final DebugContext parsePdfSubjectDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePdfSubject");
	private static final DebugContext getPdfTitleDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.getPdfTitle");
	private static final DebugContext setPdfTitleDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.setPdfTitle");
	private static final DebugContext parsePdfTitleDebug =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler.parsePdfTitle");
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Created at construction, so init(), equals() and the writers work on a new handler without a
	 * null check. setPdfOpenAct may still store null, which the null checks elsewhere allow for.
	 */
	protected qn pdfOpenAct =
		new qn();
	protected PagemodeEnum pagemode;
	protected String pdfAuthor;
	protected String pdfCreator;
	protected String pdfKeywords;
	protected String pdfSubject;
	protected String pdfTitle;
	
	/**
	 * Shared by every instance and returned from getParmInfo(). Its property list is built from
	 * the static PropertyInfo fields above.
	 */
	public static final AcrobatOpenParmInfo parmInfo = 
		new AcrobatOpenParmInfo();

	//-----------------------------------------------------------
	//	Constructor
	//-----------------------------------------------------------
	public AcrobatOpenParmHandler() {
		// Calling init() from the constructor sets every field before first use. pdfOpenAct is
		// non-null at this point because field initializers run before the constructor body.
		init();
	}

	//-----------------------------------------------------------
	//	init
	//-----------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmObject#init()
	 */
	public void init() {
		DebugContext dc = initDebug;
		dc.entry();
		
		super.init();
		
		// The existing pdfOpenAct is reset in place rather than replaced, so an object given
		// through setPdfOpenAct is kept, and only its values go back to their defaults.
		if(pdfOpenAct != null) this.pdfOpenAct.init();
		pagemode = PagemodeEnum.DOCUMENT;
		// Strings start as "" and not null: equals(), the isXxxDefault() checks and the writers
		// call methods on these fields directly.
		pdfAuthor = "";
		pdfCreator = "";
		pdfKeywords = "";
		pdfSubject = "";
		pdfTitle = "";
		
		dc.exit();
	}

	//-----------------------------------------------------------
	//	setParmByName
	//-----------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
	 */
	public void setParmByName(String name, String value)
		throws ParmException {
			
		DebugContext dc = setParmByNameDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

		/*********************************************************
		 *   Main Switching Block
		 ********************************************************/
		if (name.equalsIgnoreCase("Pagemode")) {
			// PagemodeEnum.parse decides which strings are accepted. A ParmException from it passes straight
			// to the caller and leaves pagemode as it was.
			parsePagemode(value);
			
		} else if (name.equalsIgnoreCase("PdfAuthor")) {
			parsePdfAuthor(value);
			
		} else if (name.equalsIgnoreCase("PdfCreator")) {
			parsePdfCreator(value);
			
		} else if (name.equalsIgnoreCase("PdfKeywords")) {
			parsePdfKeywords(value);
			
		} else if (name.equalsIgnoreCase("PdfSubject")) {
			parsePdfSubject(value);
			
		} else if (name.equalsIgnoreCase("PdfTitle")) {
			parsePdfTitle(value);
			
		} else {
			/* Call this method in the base class to process this
			 * parm in the base class.
			 */
			super.setParmByName(name, value);
		}
		
		dc.exit();
    }
    /*******************************************************************
     * Write this out as an XML object. 
     *******************************************************************/
	public void toWriter(IParmObjectWriter writer, boolean writeClassAtt, String elementName)
		throws IOException
	{
		//Use the given element name if there is one, else the default node name.
		String name;
		// An empty elementName is treated like null and falls back to "AcrobatOpen".
		if (elementName != null && elementName.length() != 0)
			name = elementName;
		else
			name = this.getParmDefaultNode();
		
		// Set before the element opens so that the attributes come out in this class's layout.
		writer.setWritingTips(writingTips);
		
		/*******************************************************************
		 * Open our element.
		 * If the writer wants class names...
		 *******************************************************************/
		if (writeClassAtt)
			writer.startElement(name, this.getClass().getName());
		else
			writer.startElement(name);
		
		/*******************************************************************
		 * Write out our primatives and objects.
		 *******************************************************************/
		writePrimatives(writer);
		// Attributes have to be written before any child element, so primitives go first.
		writeObjects(writer);
		
		/*******************************************************************
		 * Close our element.
		 *******************************************************************/
		writer.endElement(name);
	}
	
	/**
	 * Write the primatives. 
	 * As a rule, the general should come before the more specific.
	 * Alphabetical order is prefered.
	 * @param writer
	 */

	protected void writePrimatives(IParmObjectWriter writer) throws IOException{
		
		// With defaults off, only properties that differ from their default are written as
		// attributes. For example, a handler with only pdfTitle="X" writes just pdfTitle="X".
		boolean writeDefaults = writer.wantsDefaults();
		
		if (	writeDefaults || !isPagemodeDefault())
			writer.writePrimativeAsAttribute("pagemode", getPagemode().toString());
			
		if (	writeDefaults || !isPdfAuthorDefault())
			writer.writePrimativeAsAttribute("pdfAuthor", getPdfAuthor());
			
		if (	writeDefaults || !isPdfCreatorDefault())
			writer.writePrimativeAsAttribute("pdfCreator", getPdfCreator());
			
		if (	writeDefaults || !isPdfKeywordsDefault())
			writer.writePrimativeAsAttribute("pdfKeywords", getPdfKeywords());
			
		if (	writeDefaults || !isPdfSubjectDefault())
			writer.writePrimativeAsAttribute("pdfSubject", getPdfSubject());
			
		if (	writeDefaults || !isPdfTitleDefault())
			writer.writePrimativeAsAttribute("pdfTitle", getPdfTitle());
			
		// Base-class attributes follow this class's own. The order should stay fixed so the output
		// is stable.
		super.writePrimatives(writer);		
	}
	
	/**
	 * Write the objects ( if they are not default )
	 * If this has any contained ParmObjects they must be written using
	 * writeObject().
	 * 
	 * If the writer wants defaults, it wants those objects too.
	 * 
	 * As a rule, the general should come before the more specific.
	 * Alphabetical order is prefered.
	 * @param writer
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException{
		
		boolean writeDefaultObjects = writer.wantsDefaultObjects();
		
		if (pdfOpenAct != null && 
			(writeDefaultObjects || !getPdfOpenAct().isDefault()) ) {
			writeObject(writer, getPdfOpenAct(), false, "pdfOpenAct");
			// writeObject may leave the child's writing tips on the shared writer, so this class's
			// tips are restored before more output.
			writer.setWritingTips(writingTips);
		}
		
		
		super.writeObjects(writer);
	}

	public boolean isDefault() {
		if (!isPagemodeDefault()) return false;
		if (!isPdfAuthorDefault()) return false;
		if (!isPdfCreatorDefault()) return false;
		if (!isPdfKeywordsDefault()) return false;
		if (!isPdfSubjectDefault()) return false;
		if (!isPdfTitleDefault()) return false;
		// A null pdfOpenAct counts as default here, though equals() would fail on it.
		if (pdfOpenAct != null && !getPdfOpenAct().isDefault()) return false;

		
		// Default only if every property here and every property in the base class is at its
		// default.
		return super.isDefault();
	}
	
	//-----------------------------------------------------------
	//	equals
	//-----------------------------------------------------------
	/**
	 *  Compare other with this for equality.  Return
	 *  true if the two are logically equivalent.
	 *  
	 *  @param other The other object to compare with this.
	 *  @return true if the two objects are equal valued.
	 */
	public boolean equals(Object other) {
		
		if(other == null)
			return false;
		
		if(!(other instanceof AcrobatOpenParmHandler))
			return false;

		AcrobatOpenParmHandler that = 
			(AcrobatOpenParmHandler)other;
		
		// The strings are compared with no null checks. This relies on init() having set them and
		// on the setters never receiving null.
		if(this.pdfOpenAct == null ? that.pdfOpenAct != null : !this.pdfOpenAct.equals(that.pdfOpenAct))
			return false;
			
		// Identity is enough for the pagemode comparison because hv values are shared constants,
		// such as PagemodeEnum.DOCUMENT.
		if(this.pagemode != that.pagemode)
			return false;
			
		if(!this.pdfAuthor.equals(that.pdfAuthor))
			return false;
			
		if(!this.pdfCreator.equals(that.pdfCreator))
			return false;
			
		if(!this.pdfKeywords.equals(that.pdfKeywords))
			return false;
			
		if(!this.pdfSubject.equals(that.pdfSubject))
			return false;
			
		if(!this.pdfTitle.equals(that.pdfTitle))
			return false;
			
		
		// Ends in the base-class comparison, so two handlers are equal only if inherited state
		// matches as well.
		return super.equals(other);
	}
	
	//-----------------------------------------------------------
	//	toReportString
	//-----------------------------------------------------------
	/**
	 *  Returns this object's name value pairs in a String.
	 *  @param indentLevel Nesting level for display.
	 *  @return String The name value pairs.
	 */
	public String toReportString(int indentLevel) {
		
		String returnValue = toReportString(indentLevel, new StringBuffer()).toString();
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	toReportString
	//-----------------------------------------------------------
	/**
	 *  Appends this object's name value pairs to the buffer.
	 *  @param indentLevel Nesting level for display.
	 *  @return StringBuffer The buffer holding the name value pairs.
	 */
	public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {
	
		DebugContext dc = toStringDebug;
		dc.entry();

		// Each property takes one line at the given indent. The nested pdfOpenAct is indented 4
		// more than this level.
		fillWithIndentation(buffer, indentLevel);
		if(pdfOpenAct != null){
			buffer.append("PdfOpenAct...");
			buffer.append(LINE_SEPARATOR);
			getPdfOpenAct().toReportString(indentLevel + 4, buffer);
		}else{
			buffer.append("PdfOpenAct = null");
		}
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("Pagemode = ");
		buffer.append(getPagemode().toString());
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("PdfAuthor = ");
		buffer.append(getPdfAuthor());				
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("PdfCreator = ");
		buffer.append(getPdfCreator());
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("PdfKeywords = ");
		buffer.append(getPdfKeywords());
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("PdfSubject = ");				
		buffer.append(getPdfSubject());				
		buffer.append(LINE_SEPARATOR);
		
		fillWithIndentation(buffer, indentLevel);
		buffer.append("PdfTitle = ");
		// No separator comes after PdfTitle, so the base class's output continues on that same
		// line.
		buffer.append(getPdfTitle());

					
		super.toReportString(indentLevel, buffer);
		
		dc.exit();
		return buffer;
	}
		
	//-----------------------------------------------------------
	//	clone
	//-----------------------------------------------------------
	/**
	 *  Clones a copy of this object as a new object.
	 *  Override this to handle data members.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		DebugContext dc = cloneDebug;
		dc.entry();
		
		
		AcrobatOpenParmHandler other =
			(AcrobatOpenParmHandler)super.clone();
			
		// pdfOpenAct is deep-copied so the clone and the original do not share a mutable child.
		// The strings and hv are copied by reference.
		if(this.pdfOpenAct != null)
			other.pdfOpenAct = (qn)(this.pdfOpenAct.clone());
			
		
		dc.exit();
		
		return other;
	}
	
	//-----------------------------------------------------------
	//	getPdfOpenAct
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfOpenAct.
	 *  Returns the value of pdfOpenAct.
	 *  @return qn The value of pdfOpenAct.
	 */
	public qn getPdfOpenAct() {
		
		DebugContext dc = getPdfOpenActDebug;
		dc.entry();
		
		qn returnValue = this.pdfOpenAct;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfOpenAct
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfOpenAct.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfOpenAct(qn value) {
		
		DebugContext dc = setPdfOpenActDebug;
		dc.entry();
		
		// Stored as given, with no copy; null is accepted here too.
		this.pdfOpenAct = value;
		
		dc.exit(value);
	}
	
	//----------------------------------------------------------------
	//	Enumeration Pagemode
	//----------------------------------------------------------------
	//-----------------------------------------------------------
	//	getPagemode
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pagemode.
	 *  Returns the value of pagemode.
	 *  @return hv The value of pagemode.
	 */
	public PagemodeEnum getPagemode() {
		
		DebugContext dc = getPagemodeDebug;
		dc.entry();
		
		PagemodeEnum returnValue = this.pagemode;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPagemode
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pagemode.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPagemode(PagemodeEnum value) throws ParmException {
		
		DebugContext dc = setPagemodeDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pagemode = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePagemode
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pagemode from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePagemode(String value) throws ParmException {
		
		DebugContext dc = parsePagemodeDebug;
		dc.entry();
		
		// Parses first and sets second, so a string that fails to parse never reaches pagemode.
		setPagemode(PagemodeEnum.parse(value));
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPagemodeDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPagemodeDefault() {
		
		boolean returnValue;
		
		// Reference comparison, which matches the identity comparison in equals().
		returnValue = 	(this.pagemode == PagemodeEnum.DOCUMENT);
		
		return returnValue; 
	}
	//----------------------------------------------------------------
	//	Enumeration Pagemode
	//----------------------------------------------------------------

	//-----------------------------------------------------------
	//	getPdfAuthor
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfAuthor.
	 *  Returns the value of pdfAuthor.
	 *  @return String The value of pdfAuthor.
	 */
	public String getPdfAuthor() {
		
		DebugContext dc = getPdfAuthorDebug;
		dc.entry();
		
		String returnValue = this.pdfAuthor;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfAuthor
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfAuthor.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfAuthor(String value) throws ParmException {
		
		DebugContext dc = setPdfAuthorDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pdfAuthor = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePdfAuthor
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfAuthor from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePdfAuthor(String value) throws ParmException {
		
		DebugContext dc = parsePdfAuthorDebug;
		dc.entry();
		
		setPdfAuthor(value);
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPdfAuthorDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPdfAuthorDefault() {
		
		// Throws NullPointerException if setPdfAuthor was given null. The same holds for the other
		// string default checks below.
		boolean returnValue = this.pdfAuthor.equals(""); 
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	getPdfCreator
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfCreator.
	 *  Returns the value of pdfCreator.
	 *  @return String The value of pdfCreator.
	 */
	public String getPdfCreator() {
		
		DebugContext dc = getPdfCreatorDebug;
		dc.entry();
		
		String returnValue = this.pdfCreator;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfCreator
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfCreator.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfCreator(String value) throws ParmException {
		
		DebugContext dc = setPdfCreatorDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pdfCreator = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePdfCreator
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfCreator from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePdfCreator(String value) throws ParmException {
		
		DebugContext dc = parsePdfCreatorDebug;
		dc.entry();
		
		setPdfCreator(value);
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPdfCreatorDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPdfCreatorDefault() {
		
		boolean returnValue = this.pdfCreator.equals("");
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	getPdfKeywords
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfKeywords.
	 *  Returns the value of pdfKeywords.
	 *  @return String The value of pdfKeywords.
	 */
	public String getPdfKeywords() {
		
		DebugContext dc = getPdfKeywordsDebug;
		dc.entry();
		
		String returnValue = this.pdfKeywords;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfKeywords
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfKeywords.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfKeywords(String value) throws ParmException {
		
		DebugContext dc = setPdfKeywordsDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pdfKeywords = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePdfKeywords
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfKeywords from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePdfKeywords(String value) throws ParmException {
		
		DebugContext dc = parsePdfKeywordsDebug;
		dc.entry();
		
		setPdfKeywords(value);
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPdfKeywordsDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPdfKeywordsDefault() {
		
		boolean returnValue = this.pdfKeywords.equals("");
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	getPdfSubject
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfSubject.
	 *  Returns the value of pdfSubject.
	 *  @return String The value of pdfSubject.
	 */
	public String getPdfSubject() {
		
		DebugContext dc = getPdfSubjectDebug;
		dc.entry();
		
		String returnValue = this.pdfSubject;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfSubject
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfSubject.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfSubject(String value) throws ParmException {
		
		DebugContext dc = setPdfSubjectDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pdfSubject = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePdfSubject
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfSubject from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePdfSubject(String value) throws ParmException {
		
		DebugContext dc = parsePdfSubjectDebug;
		dc.entry();
		
		setPdfSubject(value);
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPdfSubjectDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPdfSubjectDefault() {
		
		boolean returnValue = this.pdfSubject.equals("");
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	getPdfTitle
	//-----------------------------------------------------------
	/**
	 *  Gets the value of pdfTitle.
	 *  Returns the value of pdfTitle.
	 *  @return String The value of pdfTitle.
	 */
	public String getPdfTitle() {
		
		DebugContext dc = getPdfTitleDebug;
		dc.entry();
		
		String returnValue = this.pdfTitle;
		
		dc.exit(returnValue);
		
		return returnValue;
	}
	
	//-----------------------------------------------------------
	//	setPdfTitle
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfTitle.
	 *  @param value The value to set.
	 *  @return void
	 */
	public void setPdfTitle(String value) throws ParmException {
		
		DebugContext dc = setPdfTitleDebug;
		dc.entry();
		
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.pdfTitle = value;
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	parsePdfTitle
	//-----------------------------------------------------------
	/**
	 *  Sets the value of pdfTitle from a string value.
	 *  @param value The value to set.
	 *  @return void
	 */
	private void parsePdfTitle(String value) throws ParmException {
		
		DebugContext dc = parsePdfTitleDebug;
		dc.entry();
		
		setPdfTitle(value);
		
		dc.exit();
	}
	
	//-----------------------------------------------------------
	//	isPdfTitleDefault
	//-----------------------------------------------------------
	/**
	 *  Returns a boolean indicating whether 
	 *  the value of this property is default.
	 *  @return true if the value is default.
	 */
	private boolean isPdfTitleDefault() {
		
		boolean returnValue = this.pdfTitle.equals("");
		
		return returnValue;
	}

	//-----------------------------------------------------------	
	//	getParmByName
	//-----------------------------------------------------------	
	public Object getParmByName(String name) {
		Object object = null;
		
		if(name.equalsIgnoreCase("pdfOpenAct")){
			object = this.pdfOpenAct;
		}else if(name.equalsIgnoreCase("pagemode")){
			// Enum values are returned as their label strings, and objects as the handler itself.
			object = this.pagemode.toString();
		}else if(name.equalsIgnoreCase("pdfAuthor")){
			object = this.pdfAuthor;
		}else if(name.equalsIgnoreCase("pdfCreator")){
			object = this.pdfCreator;
		}else if(name.equalsIgnoreCase("pdfKeywords")){
			object = this.pdfKeywords;
		}else if(name.equalsIgnoreCase("pdfSubject")){
			object = this.pdfSubject;
		}else if(name.equalsIgnoreCase("pdfTitle")){
			object = this.pdfTitle;
		}
		
		// Any name this class does not handle falls through to the base class, as does a field
		// whose value is null.
		if(object == null)
			object = super.getParmByName(name);
		
		return object;
	}
	
	//-----------------------------------------------------------	
	//	getParmInfo
	//-----------------------------------------------------------	
	public IParmInfo getParmInfo(){
		return parmInfo;
	}
	
	
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		
		if(name.equalsIgnoreCase("pdfOpenAct")){
			info = pdfOpenActInfo;
		}else if(name.equalsIgnoreCase("pagemode")){
			info = pagemodeInfo;
		}else if(name.equalsIgnoreCase("pdfAuthor")){
			info = pdfAuthorInfo;
		}else if(name.equalsIgnoreCase("pdfCreator")){
			info = pdfCreatorInfo;
		}else if(name.equalsIgnoreCase("pdfKeywords")){
			info = pdfKeywordsInfo;
		}else if(name.equalsIgnoreCase("pdfSubject")){
			info = pdfSubjectInfo;
		}else if(name.equalsIgnoreCase("pdfTitle")){
			info = pdfTitleInfo;
		}
		
		// Falls back to the base class for inherited property names.
		if(info == null)
			info = super.getParmInfoByName(name);
		
		return info;
	}
	
	//-----------------------------------------------------------	
	//	isStandardStyle
	//-----------------------------------------------------------	
	/**
	 *  This class is a standard style object and so it will return
	 *  true here.
	 *  @return boolean true.
	 */
	public boolean isStandardStyle(){
		return true;
	}
	
	//-----------------------------------------------------------	
	//	getParmObjectByName
	//-----------------------------------------------------------	
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler value = null;
		
		// pdfOpenAct is the only child object this class owns. All other names go to the base
		// class.
		if(name.equalsIgnoreCase("pdfOpenAct")){
			value = pdfOpenAct;
		}
		
		if(value == null)
			value = super.getParmObjectByName(name);
		
		return value;
	}
	
	//-----------------------------------------------------------	
	//	applyParmObjectByName
	//-----------------------------------------------------------	
	public void applyParmObjectByName(String name, ParmHandler object) throws ParmException
	{
		if(name.equalsIgnoreCase("pdfOpenAct")){
			// The cast throws ClassCastException if the object passed in is not a qn.
			setPdfOpenAct((qn)object);
		
		}else{
			/* Call the base classes version because it is object we 
			 * have never even heard of.
			 */
			super.applyParmObjectByName(name, object);
		}
	}
	
	//-----------------------------------------------------------	
	//	getParmDefaultNode
	//-----------------------------------------------------------	
	public String getParmDefaultNode(){
		// Also used as the XML element name when toWriter gets no name.
		return "AcrobatOpen";
	}
}
