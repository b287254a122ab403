package com.selverix.d2e.transform.common.mfct.parm;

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
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one HTML font family: its name and an ordered list of PclMetaFontMapping font handlers, written as an
 * array of "htmlFont" child elements.
 */
public abstract class HtmlFamilyDefParmHandler extends ParmHandler {

  //----------------------   static data for parm info   -----------------------


  //------   Property (field) information.   -------

  static final PropertyInfo nameProperty;

  static final PropertyInfo htmlFontsProperty;

  //-----------   properties   -----------------------------

  static {
    nameProperty = PropertyInfo.newString("Name", 0,
        "", "The unique name of the HTML font family", StringTypeEnum.ANY);
    // The property type names PclMetaFontMapping, which must match the casts in writeObjects, clone and
    // getHtmlFonts and the instance made in getParmObjectByName.
    htmlFontsProperty = PropertyInfo.newObject("HtmlFonts", 1,
        "com.selverix.d2e.transform.common.mfct.parm.PclMetaFontMapping", "The fonts that are part of this family");
  }

  //-------------   debugging facilities   -----------

  private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.init");

  private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.setParmByName");

  private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.writeXml");

  private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.toString");

  private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.clone");


  private static final DebugContext getNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.getName");

  private static final DebugContext setNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.setName");

  private static final DebugContext parseNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.parseName");


  private static final DebugContext getHtmlFontsCountDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.getHtmlFontsCount");

  private static final DebugContext getHtmlFontsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.getHtmlFonts");

  private static final DebugContext addHtmlFontsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.addHtmlFonts");

  private static final DebugContext removeHtmlFontsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.removeHtmlFonts");

  private static final DebugContext removeAllHtmlFontsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParmHandler.removeAllHtmlFonts");



  //-----------------   xml tag constants   -----------------

  /** Xml tag for this ParmHandler. */
  public final static String NODE_NAME = "htmlfamilydef";

  private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;


  //-------------------   fields (members)   --------------------

  protected String name;

  /**
   * Created once at construction; init clears it instead of replacing it, so existing references
   * to the vector stay valid.
   */
  protected Vector htmlFonts = new Vector();




//------------------   constructors and initializers   -------------------------

  /** Default constructor. Instantiates handler with properties set
  ** to default values defined by init() method. */
  public HtmlFamilyDefParmHandler() {
    super();
    init();
  }


  /** Sets parameter handler to initial values and clears sub-handlers. */
  public void init() {
    initDc.entry();
    super.init();
    name = "";
    // Clearing drops every font added earlier, so calling init again on a filled handler empties
    // the family.
    htmlFonts.clear();
    initDc.exit();
  }

  /** Assigns parameter by name as string (entry point for parser). */
  public void setParmByName(String paramName, String newValue) throws ParmException {
    setParmByNameDc.entry();
      if (setParmByNameDc.isEnabled(5))
        setParmByNameDc.log(5, "name=" + paramName + " : value=" + newValue);
      // Only Name comes in as a string value; fonts arrive as child objects through
      // applyParmObjectByName.
      if (paramName.equalsIgnoreCase("Name"))
        parseName(newValue);
      else super.setParmByName(paramName, newValue);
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
    if ((node == null) || (node.length() == 0))
      elementName = this.getParmDefaultNode();
    else elementName = node;

    writer.setWritingTips(writingTips);
    if (withClassName)
      writer.startElement(elementName, this.getClass().getName());
    else writer.startElement(elementName);
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(elementName);
  }

  /** Method responsible for writing encoded primative values. */
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    boolean fullDefault = writer.wantsDefaults();
    if (fullDefault || (!this.isNameEmpty()))
      writer.writePrimativeAsAttribute("name", getName());
    super.writePrimatives(writer);
  }

  /** Method responsible for writing structured objects (other handlers, arrays,
  ** or key-order lists). */
  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaultObjects();
    Iterator htmlFontsIter = htmlFonts.iterator();
    // The array is started with the current count even when empty, so a zero-length array is still
    // written.
    writer.beginArray(getHtmlFontsCount());
    while (htmlFontsIter.hasNext()) {
      writeObject(writer,  (PclMetaFontMapping) htmlFontsIter.next(), false, "htmlFont");
      // Writing a child may change the writer's tips, so this element's one-line tips are put back
      // after each font.
      writer.setWritingTips(writingTips);
    }
    writer.endArray();
    super.writeObjects(writer);
  }

  //------------------   test for default   -------------------

  /** Overridden from ParmHandler. */
  public boolean isDefault() {
    if (!this.isNameEmpty()) return false;
    // A family holding even one font is never default, whatever its name.
    if (getHtmlFontsCount()>0) return false;
    return super.isDefault();
  }

  //-------------------   equals   -------------------------------
  /** Determines whether this object is identical (DEEP) to the object given
  ** as the argument o.
  ** @param o an Object
  ** @return true=this object equals argument Object */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof HtmlFamilyDefParmHandler)) return false;
    HtmlFamilyDefParmHandler other = (HtmlFamilyDefParmHandler) o;

    if (!this.name.equals(other.name)) return false;
    // Vector.equals compares elements in order using each font's equals, so the same fonts in a
    // different order are not equal.
    if (!this.htmlFonts.equals(other.htmlFonts)) return false;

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
    buffer.append("Name = ");
    buffer.append(getName());
    buffer.append(LINE_SEPARATOR);
    // An empty list prints a single "0 items." line; otherwise each font's report is indented four
    // levels deeper.
    if (getHtmlFontsCount()!=0) {
      for (int i=0; i<getHtmlFontsCount(); i++) {
        if (i!=0) buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indent);
        buffer.append("HtmlFonts[");
        buffer.append(i);
        buffer.append("]...");
        buffer.append(LINE_SEPARATOR);
        // The cast to HtmlFontParmHandler throws ClassCastException if an PclMetaFontMapping in the list is not
        // one.
        HtmlFontParmHandler child = (HtmlFontParmHandler) getHtmlFonts(i);
        child.toReportString(indent+4, buffer);
      }
    }
    else {
      fillWithIndentation(buffer, indent);
      buffer.append("HtmlFonts...0 items.");
    }
    super.toReportString(indent, buffer);
    toStringDc.exit();
    return buffer;
  }

  //-------------------   clone   --------------------------

  /** Returns a deep clone of this object. */
  public Object clone() throws CloneNotSupportedException {
    cloneDc.entry();
    HtmlFamilyDefParmHandler copy = (HtmlFamilyDefParmHandler)super.clone();
    // A new vector is needed because super.clone would leave the copy sharing this list, so adding
    // to one would change the other.
    copy.htmlFonts = new Vector();
    // Every font is cloned as well, giving the copy its own font handlers as well as its own list.
    for (int i=0; i<htmlFonts.size(); i++) copy.htmlFonts.addElement(((PclMetaFontMapping)htmlFonts.elementAt(i)).clone());
    cloneDc.exit();
    return copy;
  }


  //----------------   field 'Name' get/set/parse   ---------------

  /** Returns value of Name parameter for this ParmHandler. */
  public String getName() {
    getNameDc.entry();
    String value = this.name;
    getNameDc.exit(value);
    return value;
  }

  /** Sets name property.
  ** @param value new property value */
  public void setName(String value) throws ParmException {
    setNameDc.entry();
      if (setNameDc.isEnabled(5))
        setNameDc.log(5,"value = " + value);
      this.name = value;
    setNameDc.exit();
  }

  /** Parses name property.
  ** @param value property value String. */
  private void parseName(String value) throws ParmException {
    parseNameDc.entry();
    setName(value);
    parseNameDc.exit();
  }

  /** Returns true if name property is its default/unset value. */
  private boolean isNameEmpty() { return (this.name.equals("")); }



  //----------------   field 'HtmlFonts' get/ins/rem methods   ---------------

  /** Gets the number of HtmlFontParmHandler sub-handlers
  ** held by this parameter key-order list. */
  public int getHtmlFontsCount() {
    getHtmlFontsCountDc.entry();
    int count = this.htmlFonts.size();
    getHtmlFontsCountDc.exit(count);
    return count;
  }

  /** Retrieves sub-parameter handler as HtmlFontParmHandler records.
  ** Note that first record is numbered zero. */
  public PclMetaFontMapping getHtmlFonts(int index) {
    getHtmlFontsDc.entry();
    // Indices start at zero; an index outside 0 to count minus one throws
    // ArrayIndexOutOfBoundsException.
    PclMetaFontMapping child = (PclMetaFontMapping) this.htmlFonts.elementAt(index);
    getHtmlFontsDc.exit(child);
    return child;
  }

  /** Adds a HtmlFontParmHandler as a sub-parameter of this ParmHandler. */
  public void addHtmlFonts(PclMetaFontMapping ph) throws ParmException {
    addHtmlFontsDc.entry();
    // No check for duplicates or null; fonts are kept in the order they are added, which is the
    // order they are written.
    this.htmlFonts.addElement(ph);
    addHtmlFontsDc.exit();
  }

  /** Removes a HtmlFontParmHandler record by index. */
  public void removeHtmlFonts(int index) {
    removeHtmlFontsDc.entry();
     this.htmlFonts.removeElementAt(index);
    removeHtmlFontsDc.exit();
  }

  /** Removes all HtmlFontParmHandler records. */
  public void removeAllHtmlFonts() {
    removeAllHtmlFontsDc.entry();
     this.htmlFonts.removeAllElements();
    removeAllHtmlFontsDc.exit();
  }


  //-----------------   object access methods   -------------------------------

  public Object getParmByName(String paramName) {
    Object value = null;
    if (paramName.equalsIgnoreCase("name")) value = name;
    else if (paramName.equalsIgnoreCase("htmlFonts")) value = htmlFonts;
    if (value == null) value = super.getParmByName(paramName);
    return value;
  }

  //---------------------------   PARM support   ----------------------------


  public final static HtmlFamilyDefParmInfo parmInfo = new HtmlFamilyDefParmInfo();


  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName(String paramName) {
    PropertyInfo info = null;
    if (paramName.equalsIgnoreCase("name")) info = nameProperty;
    else if (paramName.equalsIgnoreCase("htmlFont")) info = htmlFontsProperty;
    else if (paramName.equalsIgnoreCase("htmlFonts")) info = htmlFontsProperty;
    else if (paramName.equalsIgnoreCase("htmlfont")) info = htmlFontsProperty;
    if (info == null) info = super.getParmInfoByName(paramName);
    return info;
  }

  /** Indicates whether ParmHandler is a built-in class.
  * @return true if core selverix Parm class, else false */
  public boolean isStandardStyle() {
    return false;
  }

  //---------------------   access to key-order lists   ---------------------------

  public ParmHandler getParmObjectByName(String paramName) {
    ParmHandler handler = null;

    // A fresh PclMetaFontMapping is handed to the parser to fill; it joins the list only when
    // applyParmObjectByName is called with it.
    if (paramName.equalsIgnoreCase("htmlFonts")) handler = new PclMetaFontMapping();
    if (handler == null) handler = super.getParmObjectByName(paramName);
    return handler;
  }

  public void applyParmObjectByName(String paramName, ParmHandler childHandler)  throws ParmException {
    // The child is cast to PclMetaFontMapping without a check, so a handler of another type fails here with
    // ClassCastException.
    if (paramName.equalsIgnoreCase("htmlFonts")) addHtmlFonts((PclMetaFontMapping)childHandler);
    else super.applyParmObjectByName(paramName, childHandler);
  }

  public String getParmDefaultNode() {
    return "HtmlFamilyDef";
  }

} // end class
