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
 * Holds the five PostScript output font properties, each defaulting to false or the empty string,
 * and keeps them in step across parsing, writing, default testing, equality and reporting.
 */
public abstract class PsOutputFontParmHandler extends ParmHandler {

  //----------------------   static data for parm info   -----------------------


  //------   Property (field) information.   -------

  static final PropertyInfo rasteredProperty;

  static final PropertyInfo transtabProperty;

  static final PropertyInfo typefaceProperty;

  static final PropertyInfo encodingProperty;

  static final PropertyInfo encodingfileProperty;

  //-----------   properties   -----------------------------

  static {
    // Each PropertyInfo's name must match, ignoring case, the names tested in setParmByName and
    // getParmInfoByName, or lookups fall through to the superclass.
    rasteredProperty = PropertyInfo.newBoolean("Rastered", 0,
        "false", "Should the font be rastered ?");
    transtabProperty = PropertyInfo.newString("Transtab", 0,
        "", "The output translation table name", StringTypeEnum.ANY);
    typefaceProperty = PropertyInfo.newString("Typeface", 0,
        "", "The Ps typeface name, this is not required if the font is rastered", StringTypeEnum.ANY);
    encodingProperty = PropertyInfo.newString("Encoding", 0,
        "", "The encoding scheme to use", StringTypeEnum.ANY);
    encodingfileProperty = PropertyInfo.newString("Encodingfile", 0,
        "", "Optional encoding file", StringTypeEnum.ANY);
  }

  //-------------   debugging facilities   -----------

  private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.init");

  private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setParmByName");

  private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.writeXml");

  private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.toString");

  private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.clone");


  private static final DebugContext getRasteredDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.getRastered");

  private static final DebugContext setRasteredDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setRastered");

  private static final DebugContext parseRasteredDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.parseRastered");


  private static final DebugContext getTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.getTranstab");

  private static final DebugContext setTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setTranstab");

  private static final DebugContext parseTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.parseTranstab");


  private static final DebugContext getTypefaceDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.getTypeface");

  private static final DebugContext setTypefaceDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setTypeface");

  private static final DebugContext parseTypefaceDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.parseTypeface");


  private static final DebugContext getEncodingDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.getEncoding");

  private static final DebugContext setEncodingDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setEncoding");

  private static final DebugContext parseEncodingDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.parseEncoding");


  private static final DebugContext getEncodingfileDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.getEncodingfile");

  private static final DebugContext setEncodingfileDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.setEncodingfile");

  private static final DebugContext parseEncodingfileDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler.parseEncodingfile");



  //-----------------   xml tag constants   -----------------

  /** Xml tag for this ParmHandler. */
  public final static String NODE_NAME = "psoutputfont";

  private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;


  //-------------------   fields (members)   --------------------

  protected boolean rastered;

  protected String transtab;

  protected String typeface;

  protected String encoding;

  protected String encodingfile;




//------------------   constructors and initializers   -------------------------

  /** Default constructor. Instantiates handler with properties set
  ** to default values defined by init() method. */
  public PsOutputFontParmHandler() {
    super();
    init();
  }


  /** Sets parameter handler to initial values and clears sub-handlers. */
  public void init() {
    initDc.entry();
    super.init();
    rastered = false;
    transtab = "";
    typeface = "";
    encoding = "";
    encodingfile = "";
    initDc.exit();
  }

  /** Assigns parameter by name as string (entry point for parser). */
  public void setParmByName(String name, String value) throws ParmException {
    setParmByNameDc.entry();
      if (setParmByNameDc.isEnabled(5))
        setParmByNameDc.log(5, "name=" + name + " : value=" + value);
      // Names are matched ignoring case, so "rastered" and "RASTERED" both reach parseRastered;
      // any name not listed here goes to the superclass, which decides whether it is an error.
      if (name.equalsIgnoreCase("Rastered"))
        parseRastered(value);
      else if (name.equalsIgnoreCase("Transtab"))
        parseTranstab(value);
      else if (name.equalsIgnoreCase("Typeface"))
        parseTypeface(value);
      else if (name.equalsIgnoreCase("Encoding"))
        parseEncoding(value);
      else if (name.equalsIgnoreCase("Encodingfile"))
        parseEncodingfile(value);
      else super.setParmByName(name, value);
    setParmByNameDc.exit();
  }

  //------------------   write methods   ------------------------------------


  /** Writes out this ParmHandler to writer passed as argument using
  ** the supplied node name if possible.
  ** @param writer ParmHandler writer
  ** @param withClassName true if the type name for this key-order list
  ** should be written out as an element attribute
  ** @param node element name used in writing this ParmHandler object
  ** @exception IOException */
  public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {
    String elementName;
    // A null or empty node name falls back to getParmDefaultNode, "PsOutputFont", rather than the
    // lowercase NODE_NAME constant.
    if ((node == null) || (node.length() == 0))
      elementName = this.getParmDefaultNode();
    else elementName = node;

    // Tips are set before startElement so this element's attributes use the one-line layout even
    // if a previously written handler left other tips on the writer.
    writer.setWritingTips(writingTips);
    if (withClassName)
      writer.startElement(elementName, this.getClass().getName());
    else writer.startElement(elementName);
    // Attributes have to be written before any nested objects, since writeObjects may start child
    // elements.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(elementName);
  }

  /** Method responsible for writing encoded primative values. */
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    // With defaults wanted every property is written; otherwise only those differing from init
    // values, so a default handler yields an element with no attributes of its own.
    boolean fullDefault = writer.wantsDefaults();
    if (fullDefault || (!this.isRasteredUnset()))
      writer.writePrimativeAsAttribute("rastered", getRastered()+"");
    if (fullDefault || (!this.isTranstabEmpty()))
      writer.writePrimativeAsAttribute("transtab", getTranstab());
    if (fullDefault || (!this.isTypefaceEmpty()))
      writer.writePrimativeAsAttribute("typeface", getTypeface());
    if (fullDefault || (!this.isEncodingEmpty()))
      writer.writePrimativeAsAttribute("encoding", getEncoding());
    if (fullDefault || (!this.isEncodingfileEmpty()))
      writer.writePrimativeAsAttribute("encodingfile", getEncodingfile());
    super.writePrimatives(writer);
  }

  /** Method responsible for writing structured objects (other handlers, arrays,
  ** or key-order lists). */
  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    // The return value is ignored; this class has no child objects of its own to filter.
    writer.wantsDefaultObjects();
    super.writeObjects(writer);
  }

  //------------------   test for default   -------------------

  /** Overridden from ParmHandler. */
  public boolean isDefault() {
    // These checks must stay in step with the defaults assigned in init(), or a handler could
    // report itself default while holding values.
    if (!this.isRasteredUnset()) return false;
    if (!this.isTranstabEmpty()) return false;
    if (!this.isTypefaceEmpty()) return false;
    if (!this.isEncodingEmpty()) return false;
    if (!this.isEncodingfileEmpty()) return false;
    return super.isDefault();
  }

  //-------------------   equals   -------------------------------
  /** Determines whether this object is identical (DEEP) to the object given
  ** as the argument o.
  ** @param o an Object
  ** @return true=this object equals argument Object */
  public boolean equals(Object o) {
    // Only the fields of this class are compared here; any subclass state is left to super.equals.
    if (o == null) return false;
    if (!(o instanceof PsOutputFontParmHandler)) return false;
    PsOutputFontParmHandler other = (PsOutputFontParmHandler) o;

    if (this.rastered != other.rastered) return false;
    // The string fields are dereferenced directly, so a null set through a setter makes equals
    // throw NullPointerException.
    if (!this.transtab.equals(other.transtab)) return false;
    if (!this.typeface.equals(other.typeface)) return false;
    if (!this.encoding.equals(other.encoding)) return false;
    if (!this.encodingfile.equals(other.encodingfile)) return false;

    return super.equals(o);
  }

  //-------------------   report writing methods   --------------------------

  /** Returns String representation of this ParmHandler,
  ** reports each property.
  ** @param indent number of levels to indent when generating String
  ** @return String representation of this object */
  public String toReportString(int indent) {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /** Returns StringBuffer representation of this ParmHandler appended to
  ** supplied buffer.
  ** @param indent number of levels to indent when generating String
  ** @param buffer StringBuffer to append to
  ** @return supplied StringBuffer with object representation appended */
  public StringBuffer toReportString(int indent, StringBuffer buffer) {
    toStringDc.entry();
    fillWithIndentation(buffer, indent);
    buffer.append("Rastered = ");
    buffer.append(getRastered());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("Transtab = ");
    buffer.append(getTranstab());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("Typeface = ");
    buffer.append(getTypeface());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("Encoding = ");
    buffer.append(getEncoding());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    // Unlike the earlier properties, no line separator follows Encodingfile, so the superclass
    // report continues on the same line.
    buffer.append("Encodingfile = ");
    buffer.append(getEncodingfile());
    super.toReportString(indent, buffer);
    toStringDc.exit();
    return buffer;
  }

  //-------------------   clone   --------------------------

  /** Returns a deep clone of this object. */
  public Object clone() throws CloneNotSupportedException {
    cloneDc.entry();
    // All fields are booleans or Strings, and Strings are immutable, so the shallow copy from
    // super.clone already gives an independent copy.
    PsOutputFontParmHandler copy = (PsOutputFontParmHandler)super.clone();
    cloneDc.exit();
    return copy;
  }


  //----------------   field 'Rastered' get/set/parse   ---------------

  /** Returns value of Rastered parameter for this ParmHandler. */
  public boolean getRastered() {
    getRasteredDc.entry();
    boolean value = rastered;
    getRasteredDc.exit(value);
    return value;
  }

  /** Sets rastered property.
  ** @param value new property value */
  public void setRastered(boolean value) throws ParmException {
    setRasteredDc.entry();
      if (setRasteredDc.isEnabled(5))
        setRasteredDc.log(5,"value = " + value);
      this.rastered = value;
    setRasteredDc.exit();
  }

  /** Parses rastered property.
  ** @param value property value String.
  ** @exception ParmException thrown if format of string is invalid */
  private void parseRastered(String value) throws ParmException {
    parseRasteredDc.entry();
    // A NumberFormatException from BooleanParser is turned into a ParmException carrying the
    // property name and the rejected text for the caller.
    try { setRastered(BooleanParser.parseBoolean(value)); }
    catch (NumberFormatException nfe) { throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Rastered", value)); }
    parseRasteredDc.exit();
  }

  /** Returns true if rastered property is its default/unset value. */
  private boolean isRasteredUnset() { return (this.rastered == false); }



  //----------------   field 'Transtab' get/set/parse   ---------------

  /** Returns value of Transtab parameter for this ParmHandler. */
  public String getTranstab() {
    getTranstabDc.entry();
    String value = transtab;
    getTranstabDc.exit(value);
    return value;
  }

  /** Sets transtab property.
  ** @param value new property value */
  public void setTranstab(String value) throws ParmException {
    setTranstabDc.entry();
      if (setTranstabDc.isEnabled(5))
        setTranstabDc.log(5,"value = " + value);
      this.transtab = value;
    setTranstabDc.exit();
  }

  /** Parses transtab property.
  ** @param value property value String. */
  private void parseTranstab(String value) throws ParmException {
    parseTranstabDc.entry();
    setTranstab(value);
    parseTranstabDc.exit();
  }

  /** Returns true if transtab property is its default/unset value. */
  private boolean isTranstabEmpty() { return (this.transtab.equals("")); }



  //----------------   field 'Typeface' get/set/parse   ---------------

  /** Returns value of Typeface parameter for this ParmHandler. */
  public String getTypeface() {
    getTypefaceDc.entry();
    String value = typeface;
    getTypefaceDc.exit(value);
    return value;
  }

  /** Sets typeface property.
  ** @param value new property value */
  public void setTypeface(String value) throws ParmException {
    setTypefaceDc.entry();
      if (setTypefaceDc.isEnabled(5))
        setTypefaceDc.log(5,"value = " + value);
      this.typeface = value;
    setTypefaceDc.exit();
  }

  /** Parses typeface property.
  ** @param value property value String. */
  private void parseTypeface(String value) throws ParmException {
    parseTypefaceDc.entry();
    setTypeface(value);
    parseTypefaceDc.exit();
  }

  /** Returns true if typeface property is its default/unset value. */
  private boolean isTypefaceEmpty() { return (this.typeface.equals("")); }



  //----------------   field 'Encoding' get/set/parse   ---------------

  /** Returns value of Encoding parameter for this ParmHandler. */
  public String getEncoding() {
    getEncodingDc.entry();
    String value = encoding;
    getEncodingDc.exit(value);
    return value;
  }

  /** Sets encoding property.
  ** @param value new property value */
  public void setEncoding(String value) throws ParmException {
    setEncodingDc.entry();
      if (setEncodingDc.isEnabled(5))
        setEncodingDc.log(5,"value = " + value);
      this.encoding = value;
    setEncodingDc.exit();
  }

  /** Parses encoding property.
  ** @param value property value String. */
  private void parseEncoding(String value) throws ParmException {
    parseEncodingDc.entry();
    setEncoding(value);
    parseEncodingDc.exit();
  }

  /** Returns true if encoding property is its default/unset value. */
  private boolean isEncodingEmpty() { return (this.encoding.equals("")); }



  //----------------   field 'Encodingfile' get/set/parse   ---------------

  /** Returns value of Encodingfile parameter for this ParmHandler. */
  public String getEncodingfile() {
    getEncodingfileDc.entry();
    String value = encodingfile;
    getEncodingfileDc.exit(value);
    return value;
  }

  /** Sets encodingfile property.
  ** @param value new property value */
  public void setEncodingfile(String value) throws ParmException {
    setEncodingfileDc.entry();
      if (setEncodingfileDc.isEnabled(5))
        setEncodingfileDc.log(5,"value = " + value);
      this.encodingfile = value;
    setEncodingfileDc.exit();
  }

  /** Parses encodingfile property.
  ** @param value property value String. */
  private void parseEncodingfile(String value) throws ParmException {
    parseEncodingfileDc.entry();
    setEncodingfile(value);
    parseEncodingfileDc.exit();
  }

  /** Returns true if encodingfile property is its default/unset value. */
  private boolean isEncodingfileEmpty() { return (this.encodingfile.equals("")); }



  //-----------------   object access methods   -------------------------------

  public Object getParmByName(String name) {
    Object value = null;
    // The boolean is returned as its string form, "true" or "false", matching what writePrimatives
    // writes.
    if (name.equalsIgnoreCase("rastered")) value = rastered+"";
    else if (name.equalsIgnoreCase("transtab")) value = transtab;
    else if (name.equalsIgnoreCase("typeface")) value = typeface;
    else if (name.equalsIgnoreCase("encoding")) value = encoding;
    else if (name.equalsIgnoreCase("encodingfile")) value = encodingfile;
    // Unknown names give null here and are then passed to the superclass.
    if (value == null) value = super.getParmByName(name);
    return value;
  }

  //---------------------------   PARM support   ----------------------------


  public final static PsOutputFontParmInfo parmInfo = new PsOutputFontParmInfo();


  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("rastered")) info = rasteredProperty;
    else if (name.equalsIgnoreCase("transtab")) info = transtabProperty;
    else if (name.equalsIgnoreCase("typeface")) info = typefaceProperty;
    else if (name.equalsIgnoreCase("encoding")) info = encodingProperty;
    else if (name.equalsIgnoreCase("encodingfile")) info = encodingfileProperty;
    if (info == null) info = super.getParmInfoByName(name);
    return info;
  }

  /** Indicates whether ParmHandler is a built-in class.
  * @return true if core selverix Parm class, else false */
  public boolean isStandardStyle() {
    return false;
  }

  //---------------------   access to key-order lists   ---------------------------

  public ParmHandler getParmObjectByName(String name) {
    ParmHandler handler = null;

    // No child objects are declared here, so every lookup goes to the superclass.
    if (handler == null) handler = super.getParmObjectByName(name);
    return handler;
  }

  public void applyParmObjectByName(String name, ParmHandler childHandler)  throws ParmException {
    super.applyParmObjectByName(name, childHandler);
  }

  public String getParmDefaultNode() {
    return "PsOutputFont";
  }

} // end class
