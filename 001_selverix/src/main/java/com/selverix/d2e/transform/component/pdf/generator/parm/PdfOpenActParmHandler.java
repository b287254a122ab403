package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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
 * Parm handler for the PDF open action: an enum choosing how the first page is shown, four
 * bounding-box coordinates and a zoom level, each readable and settable by name and written out as
 * attributes.
 */
@SuppressWarnings({"unused"})
public abstract class PdfOpenActParmHandler extends ParmHandler {
   //------------------------------------------------------------------------
   // Parm Info
   //------------------------------------------------------------------------
   static final PropertyInfo openActInfo = PropertyInfo.newEnum(
         "OpenAct",
         0,
         new String[] {"None", "Fit", "FitB", "FitR", "FitBH", "FitBV", "FitH", "FitV", "XYZ"},
         "com.selverix.d2e.transform.component.pdf.generator.parm.OpenActEnum",
         "None",
         "Specifies how the initial page will be displayed.  For a full "
       + "description of each option see the online help under Acrobat "
       + "Open"
         );

   static final PropertyInfo leftInfo = PropertyInfo.newInt(
         "Left",
         0,
         "0",
         "The left side of a bounding box to be used with the associated act."
       + " Used with the open acts FitV, FitR and FitBV."
         );

   static final PropertyInfo topInfo = PropertyInfo.newInt(
         "Top",
         0,
         "0",
         "The top of a bounding box to be used with the associated act."
       + " Used with the open acts FitH, FitR and FitBH."
         );

   static final PropertyInfo rightInfo = PropertyInfo.newInt(
         "Right",
         0,
         "0",
         "The righ side of a bounding box to be used with the associated act."
       + " Used with the open act FitR."
         );

   static final PropertyInfo bottomInfo = PropertyInfo.newInt(
         "Bottom",
         0,
         "0",
         "The bottom of a bounding box to be used with the associated act."
       + " Used with the open act FitR."
         );

   static final PropertyInfo zoomInfo = PropertyInfo.newInt(
         "Zoom",
         0,
         "1",
         "The zoom level initially displayed. Used with the XYZ open act."
         );

   //Debug Contexts...

   /**
    * Context for tracing the method init()
    */
   private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.init");

   /**
    * Context for tracing the method setParmByName(String,String)
    */
   private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setParmByName");

   /**
    * Context named for the method writeXml
    */
   private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.writeXml");

   /**
    * Context for tracing the report string methods
    */
   private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.toString");

   /**
    * Context for tracing the method clone()
    */
   private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.clone");

   /**
    * Context for tracing the getter of the property openAct
    */
   private static final DebugContext getOpenActContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getOpenAct");

   /**
    * Context for tracing the setter of the property openAct
    */
   private static final DebugContext setOpenActContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setOpenAct");

   /**
    * Context for tracing the parse method of the property openAct
    */
   private static final DebugContext parseOpenActContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseOpenAct");

   /**
    * Context for tracing the getter of the property left
    */
   private static final DebugContext getLeftContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getLeft");

   /**
    * Context for tracing the setter of the property left
    */
   private static final DebugContext setLeftContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setLeft");

   /**
    * Context for tracing the parse method of the property left
    */
   private static final DebugContext parseLeftContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseLeft");

   /**
    * Context for tracing the getter of the property top
    */
   private static final DebugContext getTopContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getTop");

   /**
    * Context for tracing the setter of the property top
    */
   private static final DebugContext setTopContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setTop");

   /**
    * Context for tracing the parse method of the property top
    */
   private static final DebugContext parseTopContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseTop");

   /**
    * Context for tracing the getter of the property right
    */
   private static final DebugContext getRightContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getRight");

   /**
    * Context for tracing the setter of the property right
    */
   private static final DebugContext setRightContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setRight");

   /**
    * Context for tracing the parse method of the property right
    */
   private static final DebugContext parseRightContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseRight");

   /**
    * Context for tracing the getter of the property bottom
    */
   private static final DebugContext getBottomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getBottom");

   /**
    * Context for tracing the setter of the property bottom
    */
   private static final DebugContext setBottomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setBottom");

   /**
    * Context for tracing the parse method of the property bottom
    */
   private static final DebugContext parseBottomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseBottom");

   /**
    * Context for tracing the getter of the property zoom
    */
   private static final DebugContext getZoomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.getZoom");

   /**
    * Context for tracing the setter of the property zoom
    */
   private static final DebugContext setZoomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.setZoom");

   /**
    * Context for tracing the parse method of the property zoom
    */
   private static final DebugContext parseZoomContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler.parseZoom");


   /**
    * WritingTips - Attributes are laid out each on their own lines.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   // Instance Fields...

   /**
    * Field openAct
    */
   protected OpenActEnum openAct;

   /**
    * Field left
    */
   protected int left;

   /**
    * Field top
    */
   protected int top;

   /**
    * Field right
    */
   protected int right;

   /**
    * Field bottom
    */
   protected int bottom;

   /**
    * Field zoom
    */
   protected int zoom;


 // Static Fields...

   /**
    * ParmInfo instance
    */
   public static final PdfOpenActParmInfo parmInfo = new PdfOpenActParmInfo();



 //------------------------------------------------------------------------
 // Constructors
 //------------------------------------------------------------------------


   /**
    * Standard Constructor.
    */
   public PdfOpenActParmHandler() {
   	init();
   }






 //------------------------------------------------------------------------
 // Parm Methods
 //------------------------------------------------------------------------
   /**
    * Initializes all values to their defaults.
    */
   public void init() {
	  initContext.entry();

   	  // The super class is reset first so its own defaults are in place before this class's fields
   	  // are set; the constructor relies on this to build a fully defaulted object.
   	  super.init();


      openAct = OpenActEnum.NONE;

      left = 0;

      top = 0;

      right = 0;

      bottom = 0;

      // Zoom defaults to 1, not 0, and isZoomDefault tests against 1, so both must change together
      // or a default object would be written out with a zoom attribute.
      zoom = 1;


	  initContext.exit();
   }



	/**
	* Sets the value of the parm property specified by name.
	* @param name  the name of the parm property to set
	* @param value a string value to set the parm property to
	* @throws ParmException
	*/
   public void setParmByName(String name, String value) throws ParmException {
	  setParmByNameContext.entry();
	  if(setParmByNameContext.isEnabled(5)) {
		 setParmByNameContext.log(5, "name="+name + " : value=" + value);
	  }

	  // Names are matched case-insensitively, so "openact" and "OPENACT" both reach parseOpenAct;
	  // any unmatched name falls through to the super class, which decides what an unknown name
	  // does.
	  if( name.equalsIgnoreCase("OpenAct")) {
		 parseOpenAct(value);
	  }
	  else
	  if( name.equalsIgnoreCase("Left")) {
		 parseLeft(value);
	  }
	  else
	  if( name.equalsIgnoreCase("Top")) {
		 parseTop(value);
	  }
	  else
	  if( name.equalsIgnoreCase("Right")) {
		 parseRight(value);
	  }
	  else
	  if( name.equalsIgnoreCase("Bottom")) {
		 parseBottom(value);
	  }
	  else
	  if( name.equalsIgnoreCase("Zoom")) {
		 parseZoom(value);
	  }
	  else
	  {
		 super.setParmByName(name, value);
	  }

	  setParmByNameContext.exit();
   }


	/**
	 * Write this parm object to IParmObjectWriter.
	 *
	 * @param writer an IParmObjectWriter to write to
	 * @param name a tag name to give to the output
	 * @throws IOException
	 */
   public void toWriter(IParmObjectWriter writer, boolean withClassName, String name) throws IOException {
	  // Use the passed in node if it's not empty, otherwise use the default node
	  String tag;
	  // A null or empty name both fall back to the default node "PdfOpenAct".
	  if (name != null && name.length() != 0)
		 tag = name;
	  else
		 tag = this.getParmDefaultNode();

	  // Tips are set before startElement so the opening tag is already laid out with attributes on
	  // separate lines.
	  writer.setWritingTips(writingTips);
	  if (withClassName)
		 writer.startElement(tag, this.getClass().getName());
	  else
		 writer.startElement(tag);

	  // Primitives are written before nested objects because attributes have to be emitted on the
	  // open element before any child element starts.
	  writePrimatives(writer);
	  writeObjects(writer);

	  writer.endElement(tag);
   }

   /**
	* Write this parm object's primative fields (including those in its super class).
	*
	* @param writer an IParmObjectWriter to write to
	* @throws IOException
	*/
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
	  // A field is left out when it holds its default and the writer does not want defaults; a
	  // reader then has to apply the same defaults from init to rebuild the object.
	  boolean wantsDefaults = writer.wantsDefaults();

	  // skip parms at their default value unless the writer wants defaults.
  	  if (wantsDefaults || !isOpenActDefault()) {
  	  	 // The enum's toString form is written here, so it has to be a form that OpenActEnum.parse accepts
  	  	 // when the value is read back.
  	  	 writer.writePrimativeAsAttribute("openAct", getOpenAct().toString());
  	  }

  	  if (wantsDefaults || !isLeftDefault()) {
  	  	 writer.writePrimativeAsAttribute("left", Integer.toString(getLeft()));
  	  }

  	  if (wantsDefaults || !isTopDefault()) {
  	  	 writer.writePrimativeAsAttribute("top", Integer.toString(getTop()));
  	  }

  	  if (wantsDefaults || !isRightDefault()) {
  	  	 writer.writePrimativeAsAttribute("right", Integer.toString(getRight()));
  	  }

  	  if (wantsDefaults || !isBottomDefault()) {
  	  	 writer.writePrimativeAsAttribute("bottom", Integer.toString(getBottom()));
  	  }

  	  if (wantsDefaults || !isZoomDefault()) {
  	  	 writer.writePrimativeAsAttribute("zoom", Integer.toString(getZoom()));
  	  }

  	  // This class's attributes come first, then the super class's, all on the same element.
  	  super.writePrimatives(writer);
   }

   /**
    * Write this parm object's parm objects(including those in its super class).
    * @param writer an IParmObjectWriter to write to
    * @throws IOException
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      // The result is not used; this class holds no nested parm objects, so everything is passed
      // on to the super class.
      writer.wantsDefaultObjects();

      super.writeObjects( writer );
   }


	/**
	 * Returns true if the object represents the default state.
	 * @return The default status of the entire object.
	 */
   public boolean isDefault() {
	  // The object counts as default only when every field here matches its init value and the
	  // super class also reports default.
	  if(!isOpenActDefault()) {
		 return false;
	  }

	  if(!isLeftDefault()) {
		 return false;
	  }

	  if(!isTopDefault()) {
		 return false;
	  }

	  if(!isRightDefault()) {
		 return false;
	  }

	  if(!isBottomDefault()) {
		 return false;
	  }

	  if(!isZoomDefault()) {
		 return false;
	  }

	  return super.isDefault();

   }


	/**
	 * Returns true if this parm object equals the given object.
	 * @param o The object to check against.
	 * @return True if they are equal, otherwise false.
	 */
   public boolean equals(Object o) {
	  if (o == null)
		 return false;

	  // Any subclass instance passes this test, so two different subclasses with equal fields
	  // compare equal here unless the super class tells them apart.
	  if(!( o instanceof PdfOpenActParmHandler)) {
		 return false;
	  }


	  PdfOpenActParmHandler other = (PdfOpenActParmHandler) o;

	  // Reference comparison is used for openAct, which is only correct while ya values are shared
	  // constants such as OpenActEnum.NONE.
	  if(this.openAct != other.openAct) {
		 return false;
	  }

	  if(this.left != other.left) {
		 return false;
	  }

	  if(this.top != other.top) {
		 return false;
	  }

	  if(this.right != other.right) {
		 return false;
	  }

	  if(this.bottom != other.bottom) {
		 return false;
	  }

	  if(this.zoom != other.zoom) {
		 return false;
	  }


	  // Only when every local field matches is the comparison handed to the super class.
	  return super.equals(o);

   }



	/** Returns a report-text representation of all members.
	 *
	 * @param indentLevel The level of indentation.
	 * @return  A string representation of all members.
	 */
   public String toReportString(int indentLevel) {
	  // Delegates to the buffer form so both versions produce the same text.
	  return toReportString(indentLevel, new StringBuffer()).toString();
   }

	/** Appends a report-text representation of all members to the provided StringBuffer.
	 *
	 * @param indentLevel The level of indentation.
	 * @param stringBuffer The stringBuffer to log to.
	 * @return  A string representation of all members.
	 */
   public StringBuffer toReportString(int indentLevel, StringBuffer stringBuffer) {

	  toStringContext.entry();

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("OpenAct" + " = ");
	  stringBuffer.append(getOpenAct().toString());
	  stringBuffer.append(LINE_SEPARATOR);

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("Left" + " = ");
	  stringBuffer.append(getLeft());
	  stringBuffer.append(LINE_SEPARATOR);

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("Top" + " = ");
	  stringBuffer.append(getTop());
	  stringBuffer.append(LINE_SEPARATOR);

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("Right" + " = ");
	  stringBuffer.append(getRight());
	  stringBuffer.append(LINE_SEPARATOR);

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("Bottom" + " = ");
	  stringBuffer.append(getBottom());
	  stringBuffer.append(LINE_SEPARATOR);

	  fillWithIndentation( stringBuffer, indentLevel );
	  stringBuffer.append("Zoom" + " = ");
	  // No line separator follows Zoom, so the super class's first line is appended straight after
	  // this value unless it starts with its own separator.
	  stringBuffer.append(getZoom());

      super.toReportString(indentLevel, stringBuffer);

	  toStringContext.exit();


	  return stringBuffer;
   }



	/** Clones this object.
	 * @return A clone of the object.
	 * @see java.lang.Object#clone()
	 */
   public Object clone() throws CloneNotSupportedException {
	  cloneContext.entry();

	  // A shallow copy is enough because every field here is a primitive or an enum value.
	  PdfOpenActParmHandler clone = (PdfOpenActParmHandler)super.clone();


	  cloneContext.exit();

	  return clone;
   }


 //------------------------------------------------------------------------
 // Accessors
 //------------------------------------------------------------------------

	/**
	 * Returns the value of OpenAct
	 *
	 * Specifies how the initial page will be displayed.  For a full description of each option see the online help under Acrobat Open
	 * @return ya value of OpenAct
	 */
   public OpenActEnum getOpenAct() {

	  getOpenActContext.entry();

	  OpenActEnum ret_OpenActContext =  openAct;

	  getOpenActContext.exit(ret_OpenActContext);

	  return ret_OpenActContext;
   }


	/**
	 * Set the value of OpenAct
	 *
	 * Specifies how the initial page will be displayed.  For a full description of each option see the online help under Acrobat Open
	 * @param value OpenAct
	 * @throws ParmException
	 */
   public void setOpenAct(OpenActEnum value) throws ParmException {


	  setOpenActContext.entry();

	  if (setOpenActContext.isEnabled(5))
		 setOpenActContext.log(5,  "value = " + value);

	  openAct = value;

	  setOpenActContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseOpenAct(String strValue) throws ParmException {

	  parseOpenActContext.entry();
		 // Whatever OpenActEnum.parse does with text it does not recognise, null or unknown values
		 // included, is what setOpenAct receives.
		 setOpenAct( OpenActEnum.parse(strValue));

	  parseOpenActContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isOpenActDefault() {

      return openAct == OpenActEnum.NONE;
   }

	/**
	 * Returns the value of Left
	 *
	 * The left side of a bounding box to be used with the associated act. Used with the open acts FitV, FitR and FitBV.
	 * @return int value of Left
	 */
   public int getLeft() {

	  getLeftContext.entry();

	  int ret_LeftContext =  left;

	  getLeftContext.exit(ret_LeftContext);

	  return ret_LeftContext;
   }


	/**
	 * Set the value of Left
	 *
	 * The left side of a bounding box to be used with the associated act. Used with the open acts FitV, FitR and FitBV.
	 * @param value Left
	 * @throws ParmException
	 */
   public void setLeft(int value) throws ParmException {


	  setLeftContext.entry();

	  if (setLeftContext.isEnabled(5))
		 setLeftContext.log(5,  "value = " + value);

	  left = value;

	  setLeftContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseLeft(String strValue) throws ParmException {

	  parseLeftContext.entry();
	   try {
		 // A NumberFormatException is wrapped as an INVALID_INT ParmException naming "Left" and
		 // the raw text, so the caller sees which parm failed; no range check is made, so negative
		 // values are accepted.
		 setLeft( IntegerParser.parseInt(strValue) );
	  } catch(NumberFormatException nfe) {
		 throw new ParmException(
		 	new ParmMessage(
		 		ParmMessageID.INVALID_INT,
				"Left",
				strValue));
	  }

	  parseLeftContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isLeftDefault() {

      return left == 0;
   }

	/**
	 * Returns the value of Top
	 *
	 * The top of a bounding box to be used with the associated act. Used with the open acts FitH, FitR and FitBH.
	 * @return int value of Top
	 */
   public int getTop() {

	  getTopContext.entry();

	  int ret_TopContext =  top;

	  getTopContext.exit(ret_TopContext);

	  return ret_TopContext;
   }


	/**
	 * Set the value of Top
	 *
	 * The top of a bounding box to be used with the associated act. Used with the open acts FitH, FitR and FitBH.
	 * @param value Top
	 * @throws ParmException
	 */
   public void setTop(int value) throws ParmException {


	  setTopContext.entry();

	  if (setTopContext.isEnabled(5))
		 setTopContext.log(5,  "value = " + value);

	  top = value;

	  setTopContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseTop(String strValue) throws ParmException {

	  parseTopContext.entry();
	   try {
		 // Same conversion as parseLeft; a bad value is reported against "Top".
		 setTop( IntegerParser.parseInt(strValue) );
	  } catch(NumberFormatException nfe) {
		 throw new ParmException(
		 	new ParmMessage(
		 		ParmMessageID.INVALID_INT,
				"Top",
				strValue));
	  }

	  parseTopContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isTopDefault() {

      return top == 0;
   }

	/**
	 * Returns the value of Right
	 *
	 * The right side of a bounding box to be used with the associated act. Used with the open act FitR.
	 * @return int value of Right
	 */
   public int getRight() {

	  getRightContext.entry();

	  int ret_RightContext =  right;

	  getRightContext.exit(ret_RightContext);

	  return ret_RightContext;
   }


	/**
	 * Set the value of Right
	 *
	 * The right side of a bounding box to be used with the associated act. Used with the open act FitR.
	 * @param value Right
	 * @throws ParmException
	 */
   public void setRight(int value) throws ParmException {


	  setRightContext.entry();

	  if (setRightContext.isEnabled(5))
		 setRightContext.log(5,  "value = " + value);

	  right = value;

	  setRightContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseRight(String strValue) throws ParmException {

	  parseRightContext.entry();
	   try {
		 // Same conversion as parseLeft; a bad value is reported against "Right".
		 setRight( IntegerParser.parseInt(strValue) );
	  } catch(NumberFormatException nfe) {
		 throw new ParmException(
		 	new ParmMessage(
		 		ParmMessageID.INVALID_INT,
				"Right",
				strValue));
	  }

	  parseRightContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isRightDefault() {

      return right == 0;
   }

	/**
	 * Returns the value of Bottom
	 *
	 * The bottom of a bounding box to be used with the associated act. Used with the open act FitR.
	 * @return int value of Bottom
	 */
   public int getBottom() {

	  getBottomContext.entry();

	  int ret_BottomContext =  bottom;

	  getBottomContext.exit(ret_BottomContext);

	  return ret_BottomContext;
   }


	/**
	 * Set the value of Bottom
	 *
	 * The bottom of a bounding box to be used with the associated act. Used with the open act FitR.
	 * @param value Bottom
	 * @throws ParmException
	 */
   public void setBottom(int value) throws ParmException {


	  setBottomContext.entry();

	  if (setBottomContext.isEnabled(5))
		 setBottomContext.log(5,  "value = " + value);

	  bottom = value;

	  setBottomContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseBottom(String strValue) throws ParmException {

	  parseBottomContext.entry();
	   try {
		 // Same conversion as parseLeft; a bad value is reported against "Bottom".
		 setBottom( IntegerParser.parseInt(strValue) );
	  } catch(NumberFormatException nfe) {
		 throw new ParmException(
		 	new ParmMessage(
		 		ParmMessageID.INVALID_INT,
				"Bottom",
				strValue));
	  }

	  parseBottomContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isBottomDefault() {

      return bottom == 0;
   }

	/**
	 * Returns the value of Zoom
	 *
	 * The zoom level initially displayed. Used with the XYZ open act.
	 * @return int value of Zoom
	 */
   public int getZoom() {

	  getZoomContext.entry();

	  int ret_ZoomContext =  zoom;

	  getZoomContext.exit(ret_ZoomContext);

	  return ret_ZoomContext;
   }


	/**
	 * Set the value of Zoom
	 *
	 * The zoom level initially displayed. Used with the XYZ open act.
	 * @param value Zoom
	 * @throws ParmException
	 */
   public void setZoom(int value) throws ParmException {


	  setZoomContext.entry();

	  if (setZoomContext.isEnabled(5))
		 setZoomContext.log(5,  "value = " + value);

	  zoom = value;

	  setZoomContext.exit();

   }

   /**
	* Parse a string into a value for the property
	* @param strValue
	* @throws ParmException
	*/
   private void parseZoom(String strValue) throws ParmException {

	  parseZoomContext.entry();
	   try {
		 // Same conversion as parseLeft; a bad value is reported against "Zoom". Zero and negative
		 // values are stored without checking.
		 setZoom( IntegerParser.parseInt(strValue) );
	  } catch(NumberFormatException nfe) {
		 throw new ParmException(
		 	new ParmMessage(
		 		ParmMessageID.INVALID_INT,
				"Zoom",
				strValue));
	  }

	  parseZoomContext.exit();

   }

   /**
	* Returns state of default
	* @return boolean state of default
	*/
   private boolean isZoomDefault() {

      return zoom == 1;
   }




  /**
   * This provides a read-only get operation on the attributes of the parameter
   * object based on the string name instead of a direct call to a specific
   * get.  You will have to use a direct call to a get() if you want to traverse
   * into any nested parm objects.
   *
   * @param name - the string name of the parm object attribute you want a value for
   * @return the string value of the parm object's attribute
   */
  public Object getParmByName(String name)
  {
    Object value = null;

    // Every value is returned as a String. Any name that matches none of these, or whose value
    // turns out null, is passed to the super class.
    if (name.equalsIgnoreCase("openAct"))
    	value = openAct.toString();
 else   if (name.equalsIgnoreCase("left"))
    	value = (left + ""); // Avoids auto-boxing
 else   if (name.equalsIgnoreCase("top"))
    	value = (top + ""); // Avoids auto-boxing
 else   if (name.equalsIgnoreCase("right"))
    	value = (right + ""); // Avoids auto-boxing
 else   if (name.equalsIgnoreCase("bottom"))
    	value = (bottom + ""); // Avoids auto-boxing
 else   if (name.equalsIgnoreCase("zoom"))
    	value = (zoom + ""); // Avoids auto-boxing
    if (value == null)
      value = super.getParmByName(name);

    return value;
  }


	/** Returns this class's parm info instance. */
	public IParmInfo getParmInfo() {

	  return parmInfo;
	}


	/** Returns the PropertyInfo that describes the named parm, falling back to the super class.
	 */
   public PropertyInfo getParmInfoByName(String name){
	  PropertyInfo info = null;

      // Lookup uses the same case-insensitive names as getParmByName; the names used in
      // setParmByName differ only in case.
      if( name.equalsIgnoreCase("openAct")) {
		info = openActInfo;
	  }
	  else
      if( name.equalsIgnoreCase("left")) {
		info = leftInfo;
	  }
	  else
      if( name.equalsIgnoreCase("top")) {
		info = topInfo;
	  }
	  else
      if( name.equalsIgnoreCase("right")) {
		info = rightInfo;
	  }
	  else
      if( name.equalsIgnoreCase("bottom")) {
		info = bottomInfo;
	  }
	  else
      if( name.equalsIgnoreCase("zoom")) {
		info = zoomInfo;
	  }

	  if (info == null) {
		info = super.getParmInfoByName(name);
	  }
	  return info;
   }

   /**
    * Returns if the parm handler is created using the new standard style of parm handlers.
    * in that it uses primitives instead of parmstrings.
    * @return Returns this handler is standard new style
    */
   public boolean isStandardStyle() {
      // Always true: every property is held as a primitive or enum field instead of a parm string.
      return true;
   }


   /**
    * This method is a get operation specifically for get(parmObject) elements in a parm object.
    * The method looks up whether the current parm object has a parm object with the
    * supplied name, and returns this element or null if none is found.
    * @param parmObjectName A string name of the parm object we want a reference to.
    * @return A reference to the parm object referred to by parmObjectName or null if no such field query string exists.
    */
   public ParmHandler getParmObjectByName(String parmObjectName) {
      ParmHandler obj = null;

      // This is always true at this point because this class declares no parm objects, so every
      // name goes to the super class.
      if (obj == null) {
         obj = super.getParmObjectByName(parmObjectName);
      }

      return obj;
   }


   /**
    * This method is a set operation specifically for set(parmObject) elements in a parm object.
    * This class has no parm objects of its own, so it delegates to the super class.
    *
    * @param name A string name of the parm object to apply.
    * @param parmObj
    * @throws ParmException If invalid parm object is applied.
    */
   public void applyParmObjectByName(String name, ParmHandler parmObj) throws
         ParmException {

      super.applyParmObjectByName(name, parmObj);

   }

  /**
   * Returns the default node for the parm object, i.e. the value it should
   * be contained within for toXml.
   *
   */
   public String getParmDefaultNode() {
	  // Used by toWriter as the element tag when the caller passes no name.
	  return "PdfOpenAct";
   }

}
