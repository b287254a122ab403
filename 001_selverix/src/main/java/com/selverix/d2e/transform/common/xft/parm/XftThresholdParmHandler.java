/*
 * Holds one named set of threshold settings: a name, a non-negative baseline threshold and an
 * ordered list of ThresholdOptionParm objects. String input goes from setParmByName to a parse
 * method and then to its setter, which validates it. Output goes from toWriter to writePrimatives
 * (attributes) and then writeObjects (the option array), and each step hands on to the superclass
 * after its own fields. A reader gets a blank option from getParmObjectByName and adds the filled
 * option through applyParmObjectByName, so the list keeps document order. The name also serves as
 * the object's key.
 */
package com.selverix.d2e.transform.common.xft.parm;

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
import java.util.Iterator;
import java.util.Vector;

public abstract class XftThresholdParmHandler extends ParmHandler {
  /**
   * Descriptor returned by getParmInfoByName for "thresholdOptions"; it names ThresholdOptionParm
   * as the element type that getParmObjectByName creates.
   */
  static final PropertyInfo thresholdOptionsProperty = PropertyInfo
      .newObject(
          "ThresholdOptions",
          1,
          "com.selverix.d2e.transform.common.xft.parm.ThresholdOptionParm",
          "This Threshold determines the joining rules for joining\n" + "\t\t  fragments of text together at word, phrase and paragragh level to make records");

  /**
   * The default "" here matches isNameDefault and the value init sets.
   */
  static final PropertyInfo nameProperty = PropertyInfo
      .newString(
          "Name",
          0,
          "",
          "The Name of the Threshold Settings, these settings can be\n" + "\t\t  used throughout the application and shared by Sections, Fields and\n" + "\t\t  Tables.",
          StringTypeEnum.ANY);

  /**
   * The default "0" here matches isBaseLineThresholdDefault and init.
   */
  static final PropertyInfo baseLineThresholdProperty = PropertyInfo
      .newInt(
          "BaseLineThreshold",
          0,
          "0",
          "This parameter determines the number of Xif Points that text\n" + "\t\t  elements can be on a different base line value but still be included in the\n" + "\t\t  same logical line.");

  // debug contexts
  private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.init");
  private static final DebugContext setParmByNameDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.writeXml");
  private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.toString");
  private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.clone");
  private static final DebugContext optionsCountDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.getThresholdOptionsCount");
  private static final DebugContext getOptionDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.getThresholdOptions");
  private static final DebugContext addOptionDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.addThresholdOptions");
  private static final DebugContext removeOptionDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.removeThresholdOptions");
  private static final DebugContext removeAllOptionsDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.removeAllThresholdOptions");
  private static final DebugContext getNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.getName");
  private static final DebugContext setNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.setName");
  private static final DebugContext parseNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.parseName");
  private static final DebugContext getKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.getKey");
  private static final DebugContext setKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.setKey");
  private static final DebugContext getBaseLineDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.getBaseLineThreshold");
  private static final DebugContext setBaseLineDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.setBaseLineThreshold");
  private static final DebugContext parseBaseLineDebug = Debug
      .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler.parseBaseLineThreshold");

  // writing tips
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  // instance data
  protected Vector thresholdOptions = new Vector();
  /**
   * Must stay non-null: equals, isNameDefault and writePrimatives call methods on it, so a null
   * passed to setName would make them throw NullPointerException.
   */
  protected String name;
  /**
   * Kept at 0 or more by setBaseLineThreshold; subclasses that assign this protected field
   * directly skip that check.
   */
  protected int baseLineThreshold;

  // parm info class
  public static final ThresholdParmInfo parmInfo = new ThresholdParmInfo();

  /**
   * Field initializers run before this body, so the Vector already exists when init clears it.
   */
  public XftThresholdParmHandler() {
    init();
  }

  /**
   * Resets every field to its default, so a reused instance reports isDefault as true if the
   * superclass state is also default.
   */
  public void init() {
    DebugContext dc = initDebug;
    dc.entry();
    super.init();
    thresholdOptions.clear();
    name = "";
    baseLineThreshold = 0;
    dc.exit();
  }

  /**
   * Matching is case-insensitive, so "baselinethreshold" with "12" goes through
   * parseBaseLineThreshold and stores 12; any other name is passed to the superclass.
   */
  public void setParmByName(String parmName, String value) throws ParmException {
    final DebugContext dc = setParmByNameDebug;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "name=" + parmName + " : value=" + value);
    if (parmName.equalsIgnoreCase("Name")) {
      parseName(value);
    } else if (parmName.equalsIgnoreCase("BaseLineThreshold")) {
      parseBaseLineThreshold(value);
    } else {

      super.setParmByName(parmName, value);
    }
    dc.exit();
  }

  /**
   * A null or empty node name falls back to getParmDefaultNode ("XftThreshold"). When
   * pass_class_name is true, the runtime class name is written, so a subclass records its own
   * class.
   */
  public void toWriter(IParmObjectWriter writer, boolean pass_class_name, String pass_parm_default_node) throws IOException {

    String parm_default_node;
    if (pass_parm_default_node == null || pass_parm_default_node.length() == 0) {
      parm_default_node = getParmDefaultNode();
    } else {
      parm_default_node = pass_parm_default_node;
    }
    writer.setWritingTips(writingTips);
    if (pass_class_name) {
      writer.startElement(parm_default_node, getClass().getName());
    } else {
      writer.startElement(parm_default_node);
    }
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(parm_default_node);
  }

  /**
   * Each attribute is written only if it differs from its default, unless the writer asks for
   * defaults. For example, name "" with baseline 5 writes only baseLineThreshold="5".
   */
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    boolean writeDefaults = writer.wantsDefaults();
    if (writeDefaults || isNameDefault() == false) {
      String parm_xml_info = getName();
      writer.writePrimativeAsAttribute("name", parm_xml_info);
    }
    if (writeDefaults || isBaseLineThresholdDefault() == false) {
      String parm_xml_info = Integer.toString(getBaseLineThreshold());
      writer.writePrimativeAsAttribute("baseLineThreshold", parm_xml_info);
    }
    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaultObjects();
    Iterator list_iterator = thresholdOptions.iterator();

    // The array is always opened and closed, so an empty list is written as an array of count 0.
    writer.beginArray(getThresholdOptionsCount());
    while (list_iterator.hasNext()) {
      writeObject(writer, (ThresholdOptionParm) list_iterator.next(), false, "thresholdOptions");

      // Re-applies this handler's tips after each nested option, so the next element and the
      // closing tag use them whatever the nested write set.
      writer.setWritingTips(writingTips);
    }
    writer.endArray();
    super.writeObjects(writer);
  }

  /**
   * True only when the name is "", the baseline is 0, the list is empty and the superclass part is
   * default.
   */
  public boolean isDefault() {
    if (isNameDefault() == false) {
      return false;
    }
    if (isBaseLineThresholdDefault() == false) {
      return false;
    }
    if (getThresholdOptionsCount() > 0) {
      return false;
    }
    return super.isDefault();
  }

  /**
   * Vector.equals compares the options pairwise in order, so the same options in a different order
   * are not equal.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof XftThresholdParmHandler)) {
      return false;
    }
    XftThresholdParmHandler other = (XftThresholdParmHandler) o;
    if (!thresholdOptions.equals(other.thresholdOptions)) {
      return false;
    }
    if (!name.equals(other.name)) {
      return false;
    }
    if (baseLineThreshold != other.baseLineThreshold) {
      return false;
    }
    return super.equals(o);
  }

  public String toReportString(int indentation_level) {
    StringBuffer sb = new StringBuffer();
    return toReportString(indentation_level, sb).toString();
  }

  /**
   * With no options this writes one "ThresholdOptions...0 items." line. Otherwise it writes one
   * "ThresholdOptions[j]..." header per option, followed by that option's report indented four
   * more. Name and BaseLineThreshold lines follow, with no trailing separator before the
   * superclass text.
   */
  public StringBuffer toReportString(int indentation_level, StringBuffer sb) {
    DebugContext dc = toStringDebug;
    dc.entry();
    if (getThresholdOptionsCount() != 0) {
      for (int j = 0; j < getThresholdOptionsCount(); j++) {
        if (j != 0) {
          sb.append(LINE_SEPARATOR);
        }
        fillWithIndentation(sb, indentation_level);
        sb.append("ThresholdOptions[");
        sb.append(j);
        sb.append("]...");
        sb.append(LINE_SEPARATOR);
        // The cast needs every stored option to be a ThresholdOptionCore; an option of
        // another type causes a ClassCastException here.
        ThresholdOptionCore sub_item = (ThresholdOptionCore) getThresholdOption(j);
        sub_item.toReportString(indentation_level + 4, sb);
      }
    } else {
      fillWithIndentation(sb, indentation_level);
      sb.append("ThresholdOptions");
      sb.append("...0 items.");
    }
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indentation_level);
    sb.append("Name");
    sb.append(" = ");
    sb.append(getName());
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indentation_level);
    sb.append("BaseLineThreshold");
    sb.append(" = ");
    sb.append(getBaseLineThreshold());

    super.toReportString(indentation_level, sb);
    dc.exit();
    return sb;
  }

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = cloneDebug;
    dc.entry();
    // super.clone copies fields shallowly, so a new Vector of cloned options is built; changing
    // the clone's list or options then leaves this object unchanged. The name String is shared.
    XftThresholdParmHandler newObject = (XftThresholdParmHandler) super.clone();
    newObject.thresholdOptions = new Vector();
    for (int j = 0; j < thresholdOptions.size(); j++) {
      newObject.thresholdOptions.addElement(((ThresholdOptionParm) thresholdOptions.elementAt(j)).clone());
    }
    dc.exit();
    return newObject;
  }

  public int getThresholdOptionsCount() {
    DebugContext dc = optionsCountDebug;
    dc.entry();
    int result = thresholdOptions.size();
    dc.exit(result);
    return result;
  }

  /**
   * elementAt throws ArrayIndexOutOfBoundsException for an index below 0 or not below the count.
   */
  public ThresholdOptionParm getThresholdOption(int index) {
    DebugContext dc = getOptionDebug;
    dc.entry();
    ThresholdOptionParm result = (ThresholdOptionParm) thresholdOptions.elementAt(index);
    dc.exit(result);
    return result;
  }

  /**
   * Appends at the end without checks; the same option can be added twice.
   */
  public void addThresholdOption(ThresholdOptionParm value) throws ParmException {
    DebugContext dc = addOptionDebug;
    dc.entry();
    thresholdOptions.addElement(value);
    dc.exit();
  }

  /**
   * Later options move down one index; an out-of-range index throws
   * ArrayIndexOutOfBoundsException.
   */
  public void removeThresholdOption(int index) {
    DebugContext dc = removeOptionDebug;
    dc.entry();
    thresholdOptions.removeElementAt(index);
    dc.exit();
  }

  public void removeAllThresholdOptions() {
    DebugContext dc = removeAllOptionsDebug;
    dc.entry();
    thresholdOptions.removeAllElements();

    dc.exit();
  }

  public String getName() {
    DebugContext dc = getNameDebug;
    dc.entry();
    String result = name;
    dc.exit(result);
    return result;
  }

  /**
   * Stores the value as given, with no validation.
   */
  public void setName(String value) throws ParmException {
    DebugContext dc = setNameDebug;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "value = " + value);
    name = value;
    dc.exit();
  }

  private void parseName(String sval) throws ParmException {
    DebugContext dc = parseNameDebug;
    dc.entry();
    setName(sval);
    dc.exit();
  }

  private boolean isNameDefault() {
    return name.equals("");
  }

  /**
   * Key, key alias and name are one value: getKeyAlias goes through getPoKey to getName.
   */
  public String getKeyAlias() {
    return getPoKey();
  }

  public void setKeyAlias(String value) throws ParmException {
    setKey(value);
  }

  public String getPoKey() {
    DebugContext dc = getKeyDebug;
    dc.entry();
    String result = getName();
    dc.exit(result);
    return result;
  }

  /**
   * Setting the key overwrites the name.
   */
  public void setKey(String value) throws ParmException {
    DebugContext dc = setKeyDebug;
    dc.entry();
    setName(value);
    dc.exit(value);
  }

  public int getBaseLineThreshold() {
    DebugContext dc = getBaseLineDebug;
    dc.entry();
    int result = baseLineThreshold;
    dc.exit(result);
    return result;
  }

  /**
   * A negative value throws ParmException INVALID_MIN, carrying the value and the minimum 0, and
   * leaves the field unchanged; for example, -3 is rejected and 0 is accepted.
   */
  public void setBaseLineThreshold(int value) throws ParmException {
    DebugContext dc = setBaseLineDebug;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "value = " + value);
    if (value >= 0) {
      baseLineThreshold = value;
    } else {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "BaseLineThreshold", new Integer(value), new Integer(0)));
    }
    dc.exit();
  }

  /**
   * A NumberFormatException becomes ParmException INVALID_INT with the original text. A parsed
   * negative number fails in setBaseLineThreshold instead. On either exception path dc.exit is not
   * reached.
   */
  private void parseBaseLineThreshold(String sval) throws ParmException {
    DebugContext dc = parseBaseLineDebug;
    dc.entry();
    try {

      setBaseLineThreshold(IntegerParser.parseInt(sval));
    } catch (java.lang.NumberFormatException nfe) {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "BaseLineThreshold", sval));
    }

    dc.exit();
  }

  private boolean isBaseLineThresholdDefault() {
    return baseLineThreshold == 0;
  }

  /**
   * Returns the live Vector, not a copy, and returns the baseline as a String (7 gives "7"). The
   * superclass is consulted only when the result is still null, which also happens if name is
   * null.
   */
  public Object getParmByName(final String parmName) {
    Object result = null;
    if (parmName.equalsIgnoreCase("thresholdOptions")) {
      result = thresholdOptions;
    } else if (parmName.equalsIgnoreCase("name")) {
      result = this.name;
    } else if (parmName.equalsIgnoreCase("baseLineThreshold")) {
      result = baseLineThreshold + "";
    }
    if (result == null) {
      result = super.getParmByName(parmName);
    }
    return result;
  }

  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  /**
   * Names are matched case-insensitively; unknown names go to the superclass.
   */
  public PropertyInfo getParmInfoByName(final String parmName) {
    PropertyInfo result = null;
    if (parmName.equalsIgnoreCase("thresholdOptions")) {
      result = thresholdOptionsProperty;
    } else if (parmName.equalsIgnoreCase("name")) {
      result = nameProperty;
    } else if (parmName.equalsIgnoreCase("baseLineThreshold")) {
      result = baseLineThresholdProperty;
    }
    if (result == null) {
      result = super.getParmInfoByName(parmName);
    }
    return result;
  }

  public boolean isStandardStyle() {
    return true;
  }

  /**
   * Gives a reader an empty ThresholdOptionParm to fill before it is passed to
   * applyParmObjectByName.
   */
  public ParmHandler getParmObjectByName(String parmName) {
    ParmHandler result = null;
    if (parmName.equalsIgnoreCase("thresholdOptions")) {
      result = new ThresholdOptionParm();
    }
    if (result == null) {
      result = super.getParmObjectByName(parmName);
    }
    return result;
  }

  /**
   * The object must be a ThresholdOptionParm, or the cast throws ClassCastException.
   */
  public void applyParmObjectByName(String parmName, ParmHandler object) throws ParmException {
    if (parmName.equalsIgnoreCase("thresholdOptions")) {
      addThresholdOption((ThresholdOptionParm) object);
    } else {
      super.applyParmObjectByName(parmName, object);
    }
  }

  /**
   * Element name toWriter uses when the caller passes no node name.
   */
  public String getParmDefaultNode() {
    return "XftThreshold";
  }

}
