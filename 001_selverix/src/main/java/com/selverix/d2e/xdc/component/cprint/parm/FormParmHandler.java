/*
 * Holds the settings for placing a named form on a page: an enable flag, the form name, position,
 * page size, units and rotation, each with a fixed default set by init. Text parameters enter
 * through setParmByName, which matches names ignoring case and passes the value to a per-property
 * parse method that converts it and calls the public setter; names this class does not own go to
 * ParmHandler. The same fields feed toWriter, getParmByName, isDefault, equals and toReportString.
 * The is...Default checks decide which values count as defaults, so they must agree with init and
 * the PropertyInfo default strings.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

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

public abstract class FormParmHandler extends ParmHandler {
    /**
   * parameter information for enable
   */
  final static PropertyInfo enableInfo = PropertyInfo.newEnum (
    "Enable",
    0,
    new String [] { "TRUE", "FALSE" }, 
    "com.selverix.d2e.xdc.component.cprint.parm.EnableEnum",
    "FALSE",
    "Set to TRUE to display FALSE to disable"
  );

  /**
   * parameter information for name
   */
  final static PropertyInfo nameInfo = PropertyInfo.newString (
    "Name",
    0,
    "",
    "The name of the form to insert on the page. (The form must be defined in the Parser's ExternalResources parameter).",
    StringTypeEnum.ANY
  );

  /**
   * parameter information for xpos
   */
  final static PropertyInfo xposInfo = PropertyInfo.newInt (
    "Xpos",
    0,
    "0",
    "The horizontal position (from the left side of the page) that is where the upper/left corner of the form is placed."
  );

  /**
   * parameter information for ypos
   */
  final static PropertyInfo yposInfo = PropertyInfo.newInt (
    "Ypos",
    0,
    "0",
    "The vertical position (from the top of the page) that is where the upper/left corner of the form is placed."
  );

  /**
   * parameter information for width
   */
  final static PropertyInfo widthInfo = PropertyInfo.newInt (
    "Width",
    0,
    "0",
    "Used when the condition applies to Before or After. This specifies the width of the new page to create to insert the form on.  If set to 0, the width of the page to which the condition applies is used."
  );

  /**
   * parameter information for height
   */
  final static PropertyInfo heightInfo = PropertyInfo.newInt (
    "Height",
    0,
    "0",
    "Used when the condition applies to Before or After. This specifies the height of the new page to create to insert the form on.  If set to 0, the height of the page to which the condition applies is used."
  );

  /**
   * parameter information for units
   */
  final static PropertyInfo unitsInfo = PropertyInfo.newInt (
    "Units",
    0,
    "300",
    "The DPI of the XPos, YPos, Height and Width parameters."
  );

  /**
   * parameter information for rotation
   */
  final static PropertyInfo rotationInfo = PropertyInfo.newEnum (
    "Rotation",
    0,
    new String [] { "None", "Left90", "Right90", "180" }, 
    "com.selverix.d2e.xdc.component.cprint.parm.RotationEnum",
    "None",
    "The rotation of the form before being placed on the page."
  );

  // DebugContext definitions.
  private static final DebugContext initContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.init");
  /**
   * Each context is fetched once when the class loads and reused by one method for entry and exit
   * tracing; the debug names for the form-name methods read getName, setName and parseName, not
   * getFormName, setFormName and parseFormName.
   */
  private static final DebugContext setParmByNameContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setParmByName");
  private static final DebugContext writeXmlContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.writeXml");
  private static final DebugContext toStringContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.toString");
  private static final DebugContext cloneContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.clone");
  private static final DebugContext getEnableContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getEnable");
  private static final DebugContext setEnableContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setEnable");
  private static final DebugContext parseEnableContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseEnable");
  private static final DebugContext getFormNameContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getName");
  private static final DebugContext setFormNameContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setName");
  private static final DebugContext parseFormNameContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseName");
  private static final DebugContext getXposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getXpos");
  private static final DebugContext setXposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setXpos");
  private static final DebugContext parseXposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseXpos");
  private static final DebugContext getYposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getYpos");
  private static final DebugContext setYposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setYpos");
  private static final DebugContext parseYposContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseYpos");
  private static final DebugContext getWidthContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getWidth");
  private static final DebugContext setWidthContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setWidth");
  private static final DebugContext parseWidthContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseWidth");
  private static final DebugContext getHeightContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getHeight");
  private static final DebugContext setHeightContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setHeight");
  private static final DebugContext parseHeightContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseHeight");
  private static final DebugContext getUnitsContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getUnits");
  private static final DebugContext setUnitsContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setUnits");
  private static final DebugContext parseUnitsContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseUnits");
  private static final DebugContext getRotationContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.getRotation");
  private static final DebugContext setRotationContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.setRotation");
  private static final DebugContext parseRotationContext = Debug.getDC ("com.selverix.d2e.xdc.component.cprint.parm.FormParmHandler.parseRotation");

  /**
   * Runs the superclass constructor first, then init, so a new handler starts with every property
   * of this class at its default.
   */
  public FormParmHandler () {
    super();
    init();
  }

  /**
   * Resets the eight properties after the superclass has reset its own state. The values mirror
   * the default strings in the PropertyInfo fields: FALSE, an empty name, 0 for positions and
   * sizes, 300 for units and None for rotation.
   */
  public void init() {
    DebugContext c = initContext;
    c.entry();
    super.init();

    // These assignments must match the is...Default checks below; if units started at 600 while
    // isUnitsDefault tests 300, a fresh handler would report isDefault false and would write a
    // units attribute.
    enable = EnableEnum.FALSE;
    name = "";
    xpos = 0;
    ypos = 0;
    width = 0;
    height = 0;
    units = 300;
    rotation = RotationEnum.NONE;

    c.exit();
  }

  /**
   * Applies one text parameter. The name is matched ignoring case, so "XPOS", "xpos" and "Xpos"
   * all reach parseXpos; a failed conversion throws ParmException and leaves the property
   * unchanged.
   */
  public void setParmByName(String name, String value) throws ParmException {
    DebugContext e = setParmByNameContext;
    e.entry();

    // The message string is built only when level 5 logging is on, so ordinary calls cost just the
    // isEnabled check.
    if (e.isEnabled(5)) {
      e.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(value).toString());
    }

    if (name.equalsIgnoreCase ("Enable")) {
      parseEnable (value);
    } else
    if (name.equalsIgnoreCase ("Name")) {
      // Here name is the method argument holding the parameter's name; the form name it selects is
      // stored in the field of the same name.
      parseFormName (value);
    } else
    if (name.equalsIgnoreCase ("Xpos")) {
      parseXpos (value);
    } else
    if (name.equalsIgnoreCase ("Ypos")) {
      parseYpos (value);
    } else
    if (name.equalsIgnoreCase ("Width")) {
      parseWidth (value);
    } else
    if (name.equalsIgnoreCase ("Height")) {
      parseHeight (value);
    } else
    if (name.equalsIgnoreCase ("Units")) {
      parseUnits (value);
    } else
    if (name.equalsIgnoreCase ("Rotation")) {
      parseRotation (value);
    } else
    {
      // Names not matched above are passed to ParmHandler, which decides whether they are valid;
      // the eight names above are handled only here and never reach the superclass.
      super.setParmByName (name, value);
    }

    e.exit();
  }

  /**
   * Writes this handler as one element. A null or empty node falls back to getParmDefaultNode,
   * which is "Form"; with includeClass the element also carries the runtime class name, so a
   * subclass instance records its own class.
   */
  public void toWriter (IParmObjectWriter writer, boolean includeClass, String node)
    throws java.io.IOException {
    String nodeName;

    if (node == null || node.length() == 0) {
      nodeName = getParmDefaultNode();
    }
    else {
      nodeName = node;
    }

    // The writing tips are set before startElement so they are in place for this element and its
    // attributes.
    writer.setWritingTips (writingTips);

    if (includeClass) {
      writer.startElement (nodeName, getClass().getName());
    }
    else {
      writer.startElement (nodeName);
    }

    // Attributes of this class and its superclass come first, then child objects, and endElement
    // closes the same nodeName that was opened.
    writePrimatives (writer);
    writeObjects (writer);

    writer.endElement (nodeName);
  }

  /**
   * Writes each property as a lowercase attribute, skipping any value equal to its default unless
   * the writer asks for defaults. With units 300 and wantsDefaults false no units attribute
   * appears, while units 600 writes units="600"; the lowercase names still match setParmByName,
   * which ignores case.
   */
  protected void writePrimatives (IParmObjectWriter writer) throws java.io.IOException {
    boolean wantsDefaults = writer.wantsDefaults();

    if (wantsDefaults || !isEnableDefault()) {
      // Enum values are written with toString, so enable and rotation must be non-null when a
      // handler is written.
      writer.writePrimativeAsAttribute ("enable", getEnable().toString());
    }

    if (wantsDefaults || !isFormNameDefault()) {
      writer.writePrimativeAsAttribute ("name", getFormName());
    }

    if (wantsDefaults || !isXposDefault()) {
      writer.writePrimativeAsAttribute ("xpos", Integer.toString (getXpos()));
    }

    if (wantsDefaults || !isYposDefault()) {
      writer.writePrimativeAsAttribute ("ypos", Integer.toString (getYpos()));
    }

    if (wantsDefaults || !isWidthDefault()) {
      writer.writePrimativeAsAttribute ("width", Integer.toString (getWidth()));
    }

    if (wantsDefaults || !isHeightDefault()) {
      writer.writePrimativeAsAttribute ("height", Integer.toString (getHeight()));
    }

    if (wantsDefaults || !isUnitsDefault()) {
      writer.writePrimativeAsAttribute ("units", Integer.toString (getUnits()));
    }

    if (wantsDefaults || !isRotationDefault()) {
      writer.writePrimativeAsAttribute ("rotation", getRotation().toString());
    }

    // The superclass attributes follow this class's attributes within the same element.
    super.writePrimatives (writer);
  }

  /**
   * This class has no child objects of its own, so object writing is left to the superclass.
   */
  protected void writeObjects (IParmObjectWriter writer) throws java.io.IOException {
    writer.wantsDefaultObjects();

    super.writeObjects (writer);
  }

  /**
   * True only when all eight properties equal their defaults and the superclass also reports
   * defaults; the first non-default property ends the check.
   */
  public boolean isDefault() {
    if (!isEnableDefault()) return false;
    if (!isFormNameDefault()) return false;
    if (!isXposDefault()) return false;
    if (!isYposDefault()) return false;
    if (!isWidthDefault()) return false;
    if (!isHeightDefault()) return false;
    if (!isUnitsDefault()) return false;
    if (!isRotationDefault()) return false;

    return super.isDefault();
  }

  /**
   * Two handlers are equal when every property here matches and the superclass agrees. Enums are
   * compared by identity, ints by value and the form name with String.equals, so this handler's
   * name must not be null. Instances of any FormParmHandler subclass can compare equal.
   */
  public boolean equals (Object o) {
    if (o == null) return false;
    if (!(o instanceof FormParmHandler)) return false;

    FormParmHandler other = (FormParmHandler)o;

    if (enable != other.enable) return false;
    if (!name.equals(other.name)) return false;
    if (xpos != other.xpos) return false;
    if (ypos != other.ypos) return false;
    if (width != other.width) return false;
    if (height != other.height) return false;
    if (units != other.units) return false;
    if (rotation != other.rotation) return false;

    return super.equals (o);
  }

  /**
   * Produces a standard object 'report' string with ENTIRE object.
   */
  public String toReportString (int indent) {
    // Starts with an empty buffer and returns the filled report as a String.
    return toReportString (indent, new StringBuffer()).toString();
  }

  /**
   * Appends one indented "Label = value" line per property, such as "Xpos = 150", then lets the
   * superclass append its own lines to the same buffer, which is returned.
   */
  public StringBuffer toReportString (int indent, StringBuffer buffer) {
    DebugContext g = toStringContext;
    g.entry();

    fillWithIndentation (buffer, indent);
    buffer.append ("Enable = ");
    buffer.append (getEnable().toString());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Name = ");
    buffer.append (getFormName());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Xpos = ");
    buffer.append (getXpos());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Ypos = ");
    buffer.append (getYpos());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Width = ");
    buffer.append (getWidth());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Height = ");
    buffer.append (getHeight());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Units = ");
    buffer.append (getUnits());
    buffer.append (ParmHandler.LINE_SEPARATOR);

    fillWithIndentation (buffer, indent);
    buffer.append ("Rotation = ");
    // No line separator follows the Rotation line, so the superclass output starts directly after
    // it.
    buffer.append (getRotation().toString());

    super.toReportString (indent, buffer);

    g.exit();

    return buffer;
  }

  /**
   * Returns a copy of the object.
   */
  public Object clone() throws CloneNotSupportedException {
    DebugContext h = cloneContext;
    h.entry();

    // This class adds no copying of its own; the copy's properties come entirely from super.clone.
    FormParmHandler copy = (FormParmHandler)super.clone();

    h.exit();
    return copy;
  }

  /**
   * property information for Enable
   */
  protected EnableEnum enable;

  /**
   * getter for Enable
   */
  public EnableEnum getEnable () {
    // Returns the stored value, passing it to the exit trace.
    DebugContext j = getEnableContext;
    j.entry();

    EnableEnum value = enable;

    j.exit (value);
    return value;
  }

  /**
   * setter for Enable
   */
  public void setEnable (EnableEnum value) throws ParmException {
    // Stores the value as given, with no check, after logging it at level 5; parseEnable is the
    // path that turns text into an EnableEnum.
    DebugContext k = setEnableContext;
    k.entry();

    if (k.isEnabled(5)) {
      k.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    enable = value;

    k.exit();
  }

  /**
   * parser for Enable
   */
  private void parseEnable (String value) throws ParmException {
    DebugContext m = parseEnableContext;
    m.entry();
    // Parsing text into a EnableEnum value happens in EnableEnum.parse. Any rejection of the input comes from
    // that call.
    setEnable (EnableEnum.parse(value));
    m.exit();
  }

  /**
   * checks to see if Enable is set to its default value.
   */
  private boolean isEnableDefault() {
    // FALSE is the default, matching enableInfo and the value init assigns.
    return enable == EnableEnum.FALSE;
  }

  /**
   * property information for Name
   */
  protected String name;

  /**
   * getter for Name
   */
  public String getFormName () {
    // Returns the form name field, which the debug contexts and the parameter name both call Name.
    DebugContext o = getFormNameContext;
    o.entry();

    String value = name;

    o.exit (value);
    return value;
  }

  /**
   * setter for Name
   */
  public void setFormName (String value) throws ParmException {
    // Stores any string unchanged; an empty string counts as the default.
    DebugContext q = setFormNameContext;
    q.entry();

    if (q.isEnabled(5)) {
      q.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    name = value;

    q.exit();
  }

  /**
   * parser for Name
   */
  private void parseFormName (String value) throws ParmException {
    DebugContext r = parseFormNameContext;
    r.entry();
    // The form name needs no conversion: the raw text, including an empty string, is stored as it
    // is.
    setFormName (value);
    r.exit();
  }

  /**
   * checks to see if Name is set to its default value.
   */
  private boolean isFormNameDefault() {
    // An empty name is the default, so an unset form name is left out of toWriter output unless
    // defaults are wanted; the field must be non-null for this call.
    return name.equals("");
  }

  /**
   * property information for Xpos
   */
  protected int xpos;

  /**
   * getter for Xpos
   */
  public int getXpos () {
    DebugContext s = getXposContext;
    s.entry();

    int value = xpos;

    s.exit (value);
    return value;
  }

  /**
   * setter for Xpos
   */
  public void setXpos (int value) throws ParmException {
    // Accepts any int, including negative values, with no range check.
    DebugContext t = setXposContext;
    t.entry();

    if (t.isEnabled(5)) {
      t.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    xpos = value;

    t.exit();
  }

  /**
   * parser for Xpos
   */
  private void parseXpos (String value) throws ParmException {
    DebugContext u = parseXposContext;
    u.entry();

    try {
      // IntegerParser turns the text into an int; setXpos is called only when that succeeds, so a
      // bad value leaves xpos unchanged.
      setXpos (IntegerParser.parseInt (value));
    }
    catch (NumberFormatException ex) {
      // A NumberFormatException becomes a ParmException carrying INVALID_INT, the property name
      // and the raw text; for "12a" the message names Xpos and 12a.
      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "Xpos", value));
    }

    u.exit();
  }

  /**
   * checks to see if Xpos is set to its default value.
   */
  private boolean isXposDefault() {
    // Zero is the default, which xposInfo describes as the left edge of the page.
    return xpos == 0;
  }

  /**
   * property information for Ypos
   */
  protected int ypos;

  /**
   * getter for Ypos
   */
  public int getYpos () {
    DebugContext w = getYposContext;
    w.entry();

    int value = ypos;

    w.exit (value);
    return value;
  }

  /**
   * setter for Ypos
   */
  public void setYpos (int value) throws ParmException {
    DebugContext x = setYposContext;
    x.entry();

    if (x.isEnabled(5)) {
      x.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    ypos = value;

    x.exit();
  }

  /**
   * parser for Ypos
   */
  private void parseYpos (String value) throws ParmException {
    DebugContext y = parseYposContext;
    y.entry();

    try {
      // Same conversion as parseXpos: a failed parse leaves ypos as it was and reports the problem
      // under the name Ypos.
      setYpos (IntegerParser.parseInt (value));
    }
    catch (NumberFormatException ex) {
      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "Ypos", value));
    }

    y.exit();
  }

  /**
   * checks to see if Ypos is set to its default value.
   */
  private boolean isYposDefault() {
    return ypos == 0;
  }

  /**
   * property information for Width
   */
  protected int width;

  /**
   * getter for Width
   */
  public int getWidth () {
    DebugContext z = getWidthContext;
    z.entry();

    int value = width;

    z.exit (value);
    return value;
  }

  /**
   * setter for Width
   */
  public void setWidth (int value) throws ParmException {
    // widthInfo describes 0 as taking the width of the page the condition applies to; the setter
    // itself stores any int.
    DebugContext context = setWidthContext;
    context.entry();

    if (context.isEnabled(5)) {
      context.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    width = value;

    context.exit();
  }

  /**
   * parser for Width
   */
  private void parseWidth (String value) throws ParmException {
    DebugContext context = parseWidthContext;
    context.entry();

    try {
      // For a non-numeric value the ParmException names Width, and width keeps its old value.
      setWidth (IntegerParser.parseInt (value));
    }
    catch (NumberFormatException ex) {
      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "Width", value));
    }

    context.exit();
  }

  /**
   * checks to see if Width is set to its default value.
   */
  private boolean isWidthDefault() {
    return width == 0;
  }

  /**
   * property information for Height
   */
  protected int height;

  /**
   * getter for Height
   */
  public int getHeight () {
    DebugContext context = getHeightContext;
    context.entry();

    int value = height;

    context.exit (value);
    return value;
  }

  /**
   * setter for Height
   */
  public void setHeight (int value) throws ParmException {
    // As with width, heightInfo describes 0 as taking the height of the page the condition applies
    // to; any int is stored.
    DebugContext context = setHeightContext;
    context.entry();

    if (context.isEnabled(5)) {
      context.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    height = value;

    context.exit();
  }

  /**
   * parser for Height
   */
  private void parseHeight (String value) throws ParmException {
    DebugContext context = parseHeightContext;
    context.entry();

    try {
      // For a non-numeric value the ParmException names Height, and height keeps its old value.
      setHeight (IntegerParser.parseInt (value));
    }
    catch (NumberFormatException ex) {
      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "Height", value));
    }

    context.exit();
  }

  /**
   * checks to see if Height is set to its default value.
   */
  private boolean isHeightDefault() {
    return height == 0;
  }

  /**
   * property information for Units
   */
  protected int units;

  /**
   * getter for Units
   */
  public int getUnits () {
    DebugContext context = getUnitsContext;
    context.entry();

    int value = units;

    context.exit (value);
    return value;
  }

  /**
   * setter for Units
   */
  public void setUnits (int value) throws ParmException {
    // unitsInfo describes Units as the DPI of Xpos, Ypos, Width and Height, so Xpos 150 at the
    // default 300 is half an inch; zero or negative values are stored without check.
    DebugContext context = setUnitsContext;
    context.entry();

    if (context.isEnabled(5)) {
      context.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    units = value;

    context.exit();
  }

  /**
   * parser for Units
   */
  private void parseUnits (String value) throws ParmException {
    DebugContext context = parseUnitsContext;
    context.entry();

    try {
      setUnits (IntegerParser.parseInt (value));
    }
    catch (NumberFormatException ex) {
      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "Units", value));
    }

    context.exit();
  }

  /**
   * checks to see if Units is set to its default value.
   */
  private boolean isUnitsDefault() {
    // 300 is the default, matching init and unitsInfo, so a handler with units 0 is not at its
    // default, unlike the other numeric properties.
    return units == 300;
  }

  /**
   * property information for Rotation
   */
  protected RotationEnum rotation;

  /**
   * getter for Rotation
   */
  public RotationEnum getRotation () {
    DebugContext context = getRotationContext;
    context.entry();

    RotationEnum value = rotation;

    context.exit (value);
    return value;
  }

  /**
   * setter for Rotation
   */
  public void setRotation (RotationEnum value) throws ParmException {
    // Stores the rotation as given; parseRotation is the path that turns text into a RotationEnum.
    DebugContext context = setRotationContext;
    context.entry();

    if (context.isEnabled(5)) {
      context.log(5, new StringBuffer().append("value = ").append(value).toString());
    }

    rotation = value;

    context.exit();
  }

  /**
   * parser for Rotation
   */
  private void parseRotation (String value) throws ParmException {
    DebugContext context = parseRotationContext;
    context.entry();
    // Rotation goes through RotationEnum.parseRotation instead of a generic parse. The accepted names
    // listed in rotationInfo are None, Left90, Right90 and 180.
    setRotation (RotationEnum.parseRotation (value));
    context.exit();
  }

  /**
   * checks to see if Rotation is set to its default value.
   */
  private boolean isRotationDefault() {
    // None is the default, matching rotationInfo and init.
    return rotation == RotationEnum.NONE;
  }

  /**
   * gets the value of a parameter given its name.
   */

  public Object getParmByName (String name) {
    // Returns the current value as text, or whatever the superclass returns when the name is not
    // one of the eight here. Ints become decimal strings, so xpos 150 gives "150", and enums use
    // toString.
    Object value = null;

    if (name.equalsIgnoreCase ("enable")) {
      value = enable.toString();
    } else
    if (name.equalsIgnoreCase ("name")) {
      // this.name is the form-name field; the bare name is the method argument, which shadows it.
      value = this.name;
    } else
    if (name.equalsIgnoreCase ("xpos")) {
      value = new StringBuffer().append(xpos).append("").toString();
    } else
    if (name.equalsIgnoreCase ("ypos")) {
      value = new StringBuffer().append(ypos).append("").toString();
    } else
    if (name.equalsIgnoreCase ("width")) {
      value = new StringBuffer().append(width).append("").toString();
    } else
    if (name.equalsIgnoreCase ("height")) {
      value = new StringBuffer().append(height).append("").toString();
    } else
    if (name.equalsIgnoreCase ("units")) {
      value = new StringBuffer().append(units).append("").toString();
    } else
    if (name.equalsIgnoreCase ("rotation")) {
      value = rotation.toString();
    }

    // Only a null result falls through to the superclass, so an empty form name is still answered
    // here as an empty string.
    if (value == null) {
      value = super.getParmByName (name);
    }

    return value;
  }

  /**
   * One FormParmInfo is shared by every instance and returned by getParmInfo.
   */
  public static final FormParmInfo parmInfo = new FormParmInfo();

  /**
   * Gets parameter descriptor information.
   *
   * @return parameter descriptor information.
   */

  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  /**
   * Gets parameter info for the specified name.
   *
   * @param name The parameter name to look up.
   *
   * @return parameter info for the specified name, otherwise null is returned.
   */

  public PropertyInfo getParmInfoByName (String name) {
    // Looks up the static descriptor for a property ignoring case, so "ROTATION" gives
    // rotationInfo; names not matched here are passed to the superclass.
    PropertyInfo info = null;

    if (name.equalsIgnoreCase ("enable")) {
      info = enableInfo;
    } else
    if (name.equalsIgnoreCase ("name")) {
      info = nameInfo;
    } else
    if (name.equalsIgnoreCase ("xpos")) {
      info = xposInfo;
    } else
    if (name.equalsIgnoreCase ("ypos")) {
      info = yposInfo;
    } else
    if (name.equalsIgnoreCase ("width")) {
      info = widthInfo;
    } else
    if (name.equalsIgnoreCase ("height")) {
      info = heightInfo;
    } else
    if (name.equalsIgnoreCase ("units")) {
      info = unitsInfo;
    } else
    if (name.equalsIgnoreCase ("rotation")) {
      info = rotationInfo;
    }

    if (info == null) {
      info = super.getParmInfoByName (name);
    }

    return info;
  }

  /**
   * Always reports true for this handler type.
   */
  public boolean isStandardStyle() { return true; }

  /**
   * Gets parameter (a parmHandler) object for the specified name.
   *
   * @param name The parameter name to look up.
   *
   * @return parameter object for the specified name, otherwise null is returned.
   */

  public ParmHandler getParmObjectByName (String name) {
    // This class defines no child parameter objects, so the local handler stays null and every
    // lookup is answered by the superclass.
    ParmHandler handler = null;

    if (handler == null) {
      handler = super.getParmObjectByName (name);
    }

    return handler;
  }

  /**
   * Applies parameter (a parmHandler) object for the specified name.
   *
   * @param name The parameter object name to apply.
   * @param handler The object to apply.
   */

  public void applyParmObjectByName (String name, ParmHandler handler) throws ParmException {
    // No objects are applied here; the call is passed to the superclass unchanged.
    super.applyParmObjectByName (name, handler);
     }

  /**
   * Element name toWriter uses when it is given a null or empty node.
   */
  public String getParmDefaultNode () {
    return "Form";
  }

  /**
   * Shared by every instance and set on the writer in toWriter before the element is started.
   */
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

}
