/*
 * Holds the four 128-bit encryption permission settings (accessibility, text selection, allowed
 * changes and printing) and moves them between name/value text, an attribute writer and a text
 * report. Text values arrive through setParmByName, which matches each known name ignoring case
 * and sends it to a parse method that converts and stores the value; unknown names go to
 * ParmHandler. init gives each field the same default that its PropertyInfo declares and its
 * isXDefault check tests. toWriter, isDefault, equals, toReportString and the name lookups handle
 * the four fields first and then defer to the superclass.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

public abstract class Options128BitParmHandler extends ParmHandler {

  /**
   * The declared default "true" must stay in step with init and isAllowAccessibilityDefault,
   * because writePrimatives leaves out a value only when that check says it is the default.
   */
  static final PropertyInfo allowAccessibilityProperty
      = PropertyInfo.newBoolean("AllowAccessibility", 0,
          "true", "If False all accessibility features are disabled.");

  static final PropertyInfo allowSelectProperty
      = PropertyInfo.newBoolean("AllowSelect", 0,
          "true", "If false text selection is not allowed.");

  /**
   * The five labels are the accepted text forms; the default "GeneralEditing" pairs with
   * ChangesAllowedEnum.GENERAL_EDITING, which init sets and isChangesAllowedDefault tests.
   */
  static final PropertyInfo changesAllowedProperty
      = PropertyInfo.newEnum("ChangesAllowed", 0,
          new String[]{"GeneralEditing", "CommentAuthoring", "FormFieldFill", "DocumentAssembly", "None"},
          "com.selverix.d2e.transform.component.pdf.generator.parm.ChangesAllowedEnum", "GeneralEditing",
          "Specifies the types of changes that are allowed.");

  /**
   * The default "FullyAllowed" pairs with PrintingEnum.FULLY_ALLOWED, which init sets and
   * isPrintingDefault tests.
   */
  static final PropertyInfo printingProperty
      = PropertyInfo.newEnum("Printing", 0,
          new String[]{"FullyAllowed", "LowResolution", "NotAllowed"},
          "com.selverix.d2e.transform.component.pdf.generator.parm.PrintingEnum", "FullyAllowed",
          "Specifies the type of printing that is allowed.");


  /**
   * There is one debug context per method, each keyed by class name plus method name, so tracing
   * can be switched on for a single method.
   */
  private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.init");
  private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.writeXml");
  private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.toString");
  private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.clone");

  private static final DebugContext getAllowAccessibilityDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.getAllowAccessibility");
  private static final DebugContext setAllowAccessibilityDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.setAllowAccessibility");
  private static final DebugContext parseAllowAccessibilityDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.parseAllowAccessibility");
  private static final DebugContext getAllowSelectDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.getAllowSelect");
  private static final DebugContext setAllowSelectDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.setAllowSelect");
  private static final DebugContext parseAllowSelectDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.parseAllowSelect");
  private static final DebugContext getChangesAllowedDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.getChangesAllowed");
  private static final DebugContext setChangesAllowedDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.setChangesAllowed");
  private static final DebugContext parseChangesAllowedDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.parseChangesAllowed");
  private static final DebugContext getPrintingDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.getPrinting");
  private static final DebugContext setPrintingDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.setPrinting");
  private static final DebugContext parsePrintingDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler.parsePrinting");


  /**
   * toWriter applies this to the writer before it starts the element.
   */
  private static final WritingTips writingTips 
      = WritingTips.ATTS_ON_MANY_LINES;



  /**
   * Without this call the booleans would start false and the enum fields null, and
   * writePrimatives, toReportString and getParmByName call toString on those enum fields.
   */
  public Options128BitParmHandler() {
    init();
  }

  /**
   * Resets superclass state first, then restores all four fields to their defaults; it can be
   * called again later to reset the handler.
   */
  @Override
  public void init() {
    initDebug.entry();
    super.init();
    allowAccessibility = true;
    allowSelect = true;
    changesAllowed = ChangesAllowedEnum.GENERAL_EDITING;
    printing = PrintingEnum.FULLY_ALLOWED;
    initDebug.exit();
  }

  /**
   * Names match ignoring case, so "printing" and "PRINTING" both reach parsePrinting; any other
   * name is handled by super.setParmByName. A null name throws NullPointerException before any
   * branch is taken.
   */
  @Override
  public void setParmByName(String name, String value) throws ParmException {
    setParmByNameDebug.entry();
    // The isEnabled guard keeps the log string from being built when level 5 is off.
    if (setParmByNameDebug.isEnabled(5)) {
      setParmByNameDebug.log(5, "name=" +name+ " : value=" +value);
    }
    if (name.equalsIgnoreCase("AllowAccessibility")) parseAllowAccessibility(value);
    else if (name.equalsIgnoreCase("AllowSelect")) parseAllowSelect(value);
    else if (name.equalsIgnoreCase("ChangesAllowed")) parseChangesAllowed(value);
    else if (name.equalsIgnoreCase("Printing")) parsePrinting(value);
    else super.setParmByName(name, value);
    setParmByNameDebug.exit();
  }

  /**
   * The element name is nodeName unless that is null or empty, in which case it is
   * "Options128Bit". When writeClassName is set, the runtime class name is also passed, so a
   * subclass records its own type. Attributes are written before nested objects, and the element
   * is closed under the same name.
   */
  public void toWriter(IParmObjectWriter writer, boolean writeClassName,
      String nodeName) throws IOException {
    String node;
    if ((nodeName != null) && (nodeName.length() != 0)) node = nodeName;
    else node = getParmDefaultNode();
    writer.setWritingTips(writingTips);
    if (writeClassName) writer.startElement(node, getClass().getName());
    else writer.startElement(node);
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(node);
  }


  /**
   * A field is written only when the writer wants defaults or the value differs from its default.
   * For example, with wantsDefaults false, allowAccessibility true and allowSelect false, only
   * allowSelect="false" is written. The superclass attributes follow these four.
   */
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    boolean wantDefaults = writer.wantsDefaults();
    if (wantDefaults || !isAllowAccessibilityDefault())
        writer.writePrimativeAsAttribute("allowAccessibility", getAllowAccessibility() +"");
    if (wantDefaults || !isAllowSelectDefault())
        writer.writePrimativeAsAttribute("allowSelect", getAllowSelect() +"");
    if (wantDefaults || !isChangesAllowedDefault())
        writer.writePrimativeAsAttribute("changesAllowed", getChangesAllowed().toString());
    if (wantDefaults || !isPrintingDefault())
        writer.writePrimativeAsAttribute("printing", getPrinting().toString());
    super.writePrimatives(writer);
  }


  /**
   * This class has no nested objects of its own, so writing them is left to the superclass.
   */
  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaultObjects();
    super.writeObjects(writer);
  }


  /**
   * Returns false at the first field that is not at its default, and otherwise leaves the answer
   * to the superclass.
   */
  public boolean isDefault() {
    if (!isAllowAccessibilityDefault()) return false;
    if (!isAllowSelectDefault()) return false;
    if (!isChangesAllowedDefault()) return false;
    if (!isPrintingDefault()) return false;
    return super.isDefault();
  }

  /**
   * Accepts subclasses as well. The booleans compare by value and the enum fields with !=, that is
   * by identity; if all four match, super.equals decides.
   */
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof Options128BitParmHandler)) return false;
    Options128BitParmHandler cobj = (Options128BitParmHandler)obj;
    if (allowAccessibility != cobj.allowAccessibility) return false;
    if (allowSelect != cobj.allowSelect) return false;
    if (changesAllowed != cobj.changesAllowed) return false;
    if (printing != cobj.printing) return false;
    return super.equals(obj);
  }

  /**
   * Builds a fresh buffer and returns its text.
   */
  @Override
  public String toReportString(int level) {
    StringBuffer buf = new StringBuffer();
    return toReportString(level, buf).toString();
  }


  /**
   * Appends one indented "Name = value" entry per field at the given level, then lets the
   * superclass append to the same buffer, which is returned for chaining.
   */
  public StringBuffer toReportString(int level, StringBuffer buf) {
    toStringDebug.entry();
    fillWithIndentation(buf, level);
    buf.append("AllowAccessibility = ");
    buf.append(getAllowAccessibility());
    buf.append(LINE_SEPARATOR);
    fillWithIndentation(buf, level);
    buf.append("AllowSelect = ");
    buf.append(getAllowSelect());
    buf.append(LINE_SEPARATOR);
    fillWithIndentation(buf, level);
    buf.append("ChangesAllowed = ");
    buf.append(getChangesAllowed().toString());
    buf.append(LINE_SEPARATOR);
    fillWithIndentation(buf, level);
    buf.append("Printing = ");
    buf.append(getPrinting().toString());
    super.toReportString(level, buf);
    toStringDebug.exit();
    return buf;
  }

  /**
   * Copies nothing itself, so the copy holds the four fields only as super.clone provides them;
   * the cast requires super.clone to return an instance of this runtime class.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    cloneDebug.entry();
    Options128BitParmHandler c = (Options128BitParmHandler)super.clone();
    cloneDebug.exit();
    return c;
  }


  /**
   * The enum fields must stay non-null because writePrimatives, toReportString and getParmByName
   * call toString on them.
   */
  protected boolean allowAccessibility;
  protected boolean allowSelect;
  protected ChangesAllowedEnum changesAllowed;
  protected PrintingEnum printing;


  /**
   * Entry and exit are traced together with the returned value.
   */
  public boolean getAllowAccessibility() {
    getAllowAccessibilityDebug.entry();
    boolean ret = allowAccessibility;
    getAllowAccessibilityDebug.exit(ret);
    return ret;
  }

  /**
   * Stores the value as given; every boolean is a valid setting, so nothing is checked.
   */
  public void setAllowAccessibility(boolean val) throws ParmException {
    setAllowAccessibilityDebug.entry();
    if (setAllowAccessibilityDebug.isEnabled(5))
        setAllowAccessibilityDebug.log(5, "value = " +val);
    allowAccessibility = val;
    setAllowAccessibilityDebug.exit();
  }

  /**
   * Converts the text with BooleanParser and turns a NumberFormatException into a ParmException
   * with INVALID_BOOLEAN, the property name "AllowAccessibility" and the rejected text. Which
   * strings count as true is decided by BooleanParser.
   */
  final private void parseAllowAccessibility(String val) throws ParmException {
    parseAllowAccessibilityDebug.entry();
    try {
      setAllowAccessibility(BooleanParser.parseBoolean(val));
    } catch (NumberFormatException nfe) {
      throw new ParmException(
          new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllowAccessibility", val));
    }
    parseAllowAccessibilityDebug.exit();
  }

  private boolean isAllowAccessibilityDefault() {
    return allowAccessibility == true;
  }


  public boolean getAllowSelect() {
    getAllowSelectDebug.entry();
    boolean ret = allowSelect;
    getAllowSelectDebug.exit(ret);
    return ret;
  }

  public void setAllowSelect(boolean val) throws ParmException {
    setAllowSelectDebug.entry();
    if (setAllowSelectDebug.isEnabled(5))
        setAllowSelectDebug.log(5, "value = " +val);
    allowSelect = val;
    setAllowSelectDebug.exit();
  }

  /**
   * Uses the same conversion and error mapping as parseAllowAccessibility, with "AllowSelect" in
   * the message.
   */
  final private void parseAllowSelect(String val) throws ParmException {
    parseAllowSelectDebug.entry();
    try {
      setAllowSelect(BooleanParser.parseBoolean(val));
    } catch (NumberFormatException nfe) {
      throw new ParmException(
          new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllowSelect", val));
    }
    parseAllowSelectDebug.exit();
  }

  private boolean isAllowSelectDefault() {
    return allowSelect == true;
  }


  public ChangesAllowedEnum getChangesAllowed() {
    getChangesAllowedDebug.entry();
    ChangesAllowedEnum ret = changesAllowed;
    getChangesAllowedDebug.exit(ret);
    return ret;
  }

  /**
   * Stores the value as given without any check.
   */
  public void setChangesAllowed(ChangesAllowedEnum val) throws ParmException {
    setChangesAllowedDebug.entry();
    if (setChangesAllowedDebug.isEnabled(5))
        setChangesAllowedDebug.log(5, "value = " +val);
    changesAllowed = val;
    setChangesAllowedDebug.exit();
  }

  final private void parseChangesAllowed(String val) throws ParmException {
    parseChangesAllowedDebug.entry();
    // Errors from ChangesAllowedEnum.parse propagate unchanged to the caller of setParmByName.
    setChangesAllowed(ChangesAllowedEnum.parse(val));
    parseChangesAllowedDebug.exit();
  }

  /**
   * Compares by identity with the constant that init assigns.
   */
  private boolean isChangesAllowedDefault() {
    return changesAllowed == ChangesAllowedEnum.GENERAL_EDITING;
  }


  public PrintingEnum getPrinting() {
    getPrintingDebug.entry();
    PrintingEnum ret = printing;
    getPrintingDebug.exit(ret);
    return ret;
  }

  public void setPrinting(PrintingEnum val) throws ParmException {
    setPrintingDebug.entry();
    if (setPrintingDebug.isEnabled(5))
        setPrintingDebug.log(5, "value = " +val);
    printing = val;
    setPrintingDebug.exit();
  }

  final private void parsePrinting(String val) throws ParmException {
    parsePrintingDebug.entry();
    // Errors from PrintingEnum.parse propagate unchanged to the caller of setParmByName.
    setPrinting(PrintingEnum.parse(val));
    parsePrintingDebug.exit();
  }

  private boolean isPrintingDefault() {
    return printing == PrintingEnum.FULLY_ALLOWED;
  }


  /**
   * Returns the value as a String: booleans through concatenation ("true" or "false") and enums
   * through toString. A name that matches none of the four leaves ret null, so the superclass
   * lookup decides.
   */
  public Object getParmByName(String name) {
    Object ret = null;
    if (name.equalsIgnoreCase("allowAccessibility")) ret = allowAccessibility +"";
    else if (name.equalsIgnoreCase("allowSelect")) ret = allowSelect +"";
    else if (name.equalsIgnoreCase("changesAllowed")) ret = changesAllowed.toString();
    else if (name.equalsIgnoreCase("printing")) ret = printing.toString();
    if (ret == null) ret = super.getParmByName(name);
    return ret;
  }


  public IParmInfo getParmInfo() {
    return parmInfo;
  }


  /**
   * A single shared instance that getParmInfo returns for every handler.
   */
  public static final Options128BitParmInfo parmInfo = new Options128BitParmInfo();



  /**
   * Matches names ignoring case, as getParmByName does, but returns the static property
   * descriptors; unknown names go to the superclass.
   */
  @Override
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo ret = null;
    if (name.equalsIgnoreCase("allowAccessibility")) ret = allowAccessibilityProperty;
    else if (name.equalsIgnoreCase("allowSelect")) ret = allowSelectProperty;
    else if (name.equalsIgnoreCase("changesAllowed")) ret = changesAllowedProperty;
    else if (name.equalsIgnoreCase("printing")) ret = printingProperty;
    if (ret == null) ret = super.getParmInfoByName(name);
    return ret;
  }


  @Override
  public boolean isStandardStyle() {
    return true;
  }

  /**
   * There are no nested parameter objects here, so every lookup is answered by the superclass.
   */
  @Override
  public ParmHandler getParmObjectByName(String name) {
    ParmHandler ret = null;
    if (ret == null) ret = super.getParmObjectByName(name);
    return ret;
  }

  @Override
  public void applyParmObjectByName(String name, ParmHandler parmObj) 
      throws ParmException {
    super.applyParmObjectByName(name, parmObj);
  }


  /**
   * toWriter uses this element name when it gets no node name.
   */
  @Override
  public String getParmDefaultNode() {
    return "Options128Bit";
  }


}
