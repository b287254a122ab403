package com.selverix.d2e.xdc.component.splitter.parm;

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
 * Parameter holder for the splitter. Pagecount is its only own parameter; everything else is
 * delegated to ParmHandler.
 */
public abstract class SplitterParmHandler extends ParmHandler {

  // ============================================================ //
  //  Member fields
  // ============================================================ //

  static final PropertyInfo PAGECOUNT_PROPERTY = PropertyInfo.newInt(
      "Pagecount", 0, "0", // Default
      "Number of pages to create in each document");

  // ============================================================ //
  //  Static fields
  // ============================================================ //

  private static final DebugContext INIT_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.init");
  private static final DebugContext SET_PARM_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.setParmByName");
  private static final DebugContext WRITE_XML_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.writeXml");
  private static final DebugContext TO_STRING_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.toString");
  private static final DebugContext CLONE_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.clone");

  private static final DebugContext GET_PAGECOUNT_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.getPagecount");
  private static final DebugContext SET_PAGECOUNT_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.setPagecount");
  private static final DebugContext PARSE_PAGECOUNT_DC = Debug.getDC("com.selverix.d2e.xdc.component.splitter.parm.SplitterParmHandler.parsePagecount");

  // ============================================================ //
  //  Other static fields
  // ============================================================ //

  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  // ============================================================ //
  //  Member fields - parameters
  // ============================================================ //

  protected int pagecount;

  // ============================================================ //
  //  Static fields - parameter information
  // ============================================================ //

  public static final SplitterParmInfo PARM_INFO = new SplitterParmInfo();

  // ============================================================ //
  //  Constructors
  // ============================================================ //

  /**
   * Constructor
   */
  public SplitterParmHandler() {
    // Calls the overridable init() from the constructor, so a subclass override runs before that
    // subclass's own fields are initialised.
    init();
  }

  // ============================================================ //
  //  Public methods
  // ============================================================ //

  /**
   * Set parameters to default values.
   */
  @Override
  public void init() {
    DebugContext DC = INIT_DC;
    DC.entry();
    super.init();

    pagecount = 0;

    DC.exit();
  }

  /**
   * Set the value of a parameter by name.
   * 
   * @param name is the name of the parameter
   * @param value is the value to be assigned to the parameter
   */
  @Override
  public void setParmByName(String name, String value) throws ParmException {
    DebugContext DC = SET_PARM_DC;
    DC.entry();
    if (DC.isEnabled(5)) {
      DC.log(5, "name=" + name + " : value=" + value);
    }

    // The name is matched case-insensitively, so "pagecount" and "PAGECOUNT" both set this value.
    // Unknown names go to the superclass.
    if (name.equalsIgnoreCase("Pagecount")) {
      parsePagecount(value);
    }
    else {
      super.setParmByName(name, value);
    }

    DC.exit();
  }

  /**
   * Write parameter object to XML stream.
   * 
   * @param writer is the XML stream writer
   * @param withClassName if true the class-name attribute will be written
   * @param node is the XML node name, or null
   */
  @Override
  public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {
    String nodeName;
    // Both a null and an empty node name fall back to "Splitter".
    if (node == null || node.length() == 0) {
      nodeName = this.getParmDefaultNode();
    }
    else {
      nodeName = node;
    }
    writer.setWritingTips(WRITING_TIPS);

    if (withClassName) {
      // Writes the runtime class name, so a SplitterParm writes its own class name and not this
      // abstract one.
      writer.startElement(nodeName, getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }

    this.writePrimatives(writer);
    this.writeObjects(writer);

    writer.endElement(nodeName);
  }

  @Override
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    // A value of 0 is omitted unless the writer asks for defaults. A reader that starts from
    // init() will get 0 back anyway.
    if (writer.wantsDefaults() || !isPagecountDefault()) {
      writer.writePrimativeAsAttribute("pagecount", Integer.toString(getPagecount()));
    }

    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    if (writer.wantsDefaultObjects()) {

    }
    super.writeObjects(writer);
  }

  /**
   * Check to see if object is in 'default' state.
   * 
   * @return true if object is in 'default' state, false otherwise
   */
  public boolean isDefault() {
    if (!isPagecountDefault()) {
      return false;
    }
    return super.isDefault();
  }

  /**
   * Check to see if this object is equal to another.
   * 
   * @return true if objects are equal, false otherwise
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;

    if (!(obj instanceof SplitterParmHandler)) {
      return false;
    }

    SplitterParmHandler parm = (SplitterParmHandler)obj;

    // The pagecount is compared first. Equality also requires the superclass to agree.
    if (pagecount != parm.pagecount)
      return false;

    return super.equals(obj);
  }

  /**
   * Tells the object to convert its data members to a string and return the
   * result. Always returns a string.
   * 
   * @indentationLevel is the number of TABS to indent before each line
   */
  public String toReportString(int indentationLevel) {
    StringBuffer buffer = new StringBuffer();

    toReportString(indentationLevel, buffer);

    return buffer.toString();
  }

  /**
   * Tells the object to append its data members to the string-buffer and return
   * the result. If the string-buffer is full it will be expanded. Always returns
   * a string-buffer.
   * 
   * @indentationLevel is the number of TABS to indent before each line
   * @buffer is the buffer to build the output string into
   */
  @Override
  public StringBuffer toReportString(int indentationLevel, StringBuffer buffer) {
    DebugContext DC = TO_STRING_DC;
    DC.entry();

    fillWithIndentation(buffer, indentationLevel);
    buffer.append("Pagecount = ");
    buffer.append(getPagecount());
    super.toReportString(indentationLevel, buffer);

    DC.exit();
    return buffer;
  }

  /**
   * Makes a copy of this object and returns it as the general 'Object' type.
   * 
   * @return Object is the cloned object
   */
  public Object clone() throws CloneNotSupportedException {
    DebugContext DC = CLONE_DC;
    DC.entry();

    // This is a shallow copy; pagecount is a primitive, so it is copied by value.
    SplitterParmHandler dest = (SplitterParmHandler)super.clone();

    DC.exit();
    return dest;
  }

  // ============================================================ //
  //  Public get/set methods for parameter Pagecount
  // ============================================================ //

  /**
   * Get method for parameter Pagecount
   */
  public int getPagecount() {
    DebugContext DC = GET_PAGECOUNT_DC;
    DC.entry();

    int result = pagecount;

    DC.exit(result);
    return result;
  }

  /**
   * Set method for parameter Pagecount
   */
  public void setPagecount(int value) throws ParmException {
    DebugContext DC = SET_PAGECOUNT_DC;
    DC.entry();
    if (DC.isEnabled(5)) {
      DC.log(5, "value = " + value);
    }

    pagecount = value;

    DC.exit();
  }

  // ============================================================ //
  //  Private methods
  // ============================================================ //

  private void parsePagecount(String str) throws ParmException {
    DebugContext DC = PARSE_PAGECOUNT_DC;
    DC.entry();

    try {
      // No range check is made, so zero or negative values are accepted as given. Only text that
      // does not parse is rejected.
      setPagecount(IntegerParser.parseInt(str));
    }
    catch (NumberFormatException e) {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Pagecount", str));
    }

    DC.exit();
  }

  private boolean isPagecountDefault() {
    return (pagecount == 0);
  }

  // ============================================================ //
  //  Additional parameter related methods
  // ============================================================ //

  public Object getParmByName(String name) {
    Object result = null;
    if (name.equalsIgnoreCase("pagecount")) {
      // Returned as a String, not an Integer, for example "5".
      result = "" + pagecount + "";
    }
    if (result == null) {
      result = super.getParmByName(name);
    }
    return result;
  }

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo result = null;
    if (name.equalsIgnoreCase("pagecount")) {
      result = PAGECOUNT_PROPERTY;
    }
    if (result == null) {
      result = super.getParmInfoByName(name);
    }
    return result;
  }

  public boolean isStandardStyle() {
    return true;
  }

  public ParmHandler getParmObjectByName(String name) {
    ParmHandler result = null;
    // There are no child objects of its own, so lookups always fall through to the superclass.
    if (result == null) {
      result = super.getParmObjectByName(name);
    }
    return result;
  }

  public void applyParmObjectByName(String name, ParmHandler child) throws ParmException {
    super.applyParmObjectByName(name, child);
  }

  @Override
  public String getParmDefaultNode() {
    return "Splitter";
  }
}
