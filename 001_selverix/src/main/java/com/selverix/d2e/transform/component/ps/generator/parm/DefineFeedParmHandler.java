/*
 * Holds five feed settings (an input-tray name, a tray size from a fixed list, two integer page
 * dimensions and a macro name) and moves them between text and objects. Text values enter through
 * setParmByName, which matches names without regard to case. The parse methods convert the text
 * before the setters store it, and unrecognised names go to ParmHandler. toWriter writes the
 * values as attributes, leaving out defaults unless the writer wants them. isDefault, equals,
 * toReportString and the two name lookups cover the same five fields and then defer to the
 * superclass.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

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

public abstract class DefineFeedParmHandler extends ParmHandler
{
  /**
   * The texts given here ("", LETTER, "0") are the same values init assigns and the isXDefault
   * methods test.
   */
  static final PropertyInfo intrayNameInfo = PropertyInfo.newString("IntrayName", 0, "", "", StringTypeEnum.ANY);
  /**
   * Eleven size names, tied to the IntraySizeEnum class named by the string argument.
   */
  static final PropertyInfo intraySizeInfo = PropertyInfo.newEnum("IntraySize", 0,
    new String[]{"EXECUTIVE", "LETTER", "LEGAL", "LEDGER", "A3", "A4", "B5", "C5", "MONARCH", "COM10", "DL"},
    "com.selverix.d2e.transform.component.ps.generator.parm.IntraySizeEnum", "LETTER", "");
  static final PropertyInfo pagesizeXInfo = PropertyInfo.newInt("PagesizeX", 0, "0", "");
  static final PropertyInfo pagesizeYInfo = PropertyInfo.newInt("PagesizeY", 0, "0", "");
  static final PropertyInfo macronameInfo = PropertyInfo.newString("Macroname", 0, "", "", StringTypeEnum.ANY);
  /**
   * One debug context per method, each named by the method's full path.
   */
  private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.init");
  private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.writeXml");
  private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.toString");
  private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.clone");
  private static final DebugContext getIntrayNameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.getIntrayName");
  private static final DebugContext setIntrayNameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setIntrayName");
  private static final DebugContext parseIntrayNameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.parseIntrayName");
  private static final DebugContext getIntraySizeDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.getIntraySize");
  private static final DebugContext setIntraySizeDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setIntraySize");
  private static final DebugContext parseIntraySizeDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.parseIntraySize");
  private static final DebugContext getPagesizeXDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.getPagesizeX");
  private static final DebugContext setPagesizeXDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setPagesizeX");
  private static final DebugContext parsePagesizeXDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.parsePagesizeX");
  private static final DebugContext getPagesizeYDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.getPagesizeY");
  private static final DebugContext setPagesizeYDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setPagesizeY");
  private static final DebugContext parsePagesizeYDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.parsePagesizeY");
  private static final DebugContext getMacronameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.getMacroname");
  private static final DebugContext setMacronameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.setMacroname");
  private static final DebugContext parseMacronameDebug = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler.parseMacroname");
  /**
   * Set in the static block at the end of the class and handed to the writer on every toWriter
   * call.
   */
  private static final WritingTips writingTips;
  protected String intrayName;
  protected IntraySizeEnum intraySize;
  protected int pagesizeX;
  protected int pagesizeY;
  protected String macroname;
  /**
   * One shared descriptor instance, returned by getParmInfo for every handler.
   */
  public static final DefineFeedParmInfo INFO = new DefineFeedParmInfo();

  /**
   * Runs init so a new handler starts with every field at its default.
   */
  public DefineFeedParmHandler()
  {
    init();
  }

  /**
   * Public and callable again to reset the handler. super.init() runs first, then the five fields
   * return to the values the isXDefault methods test, so afterwards none of them counts as
   * non-default.
   */
  public void init()
  {
    DebugContext dc = initDebug;
    dc.entry();
    super.init();
    this.intrayName = "";
    this.intraySize = IntraySizeEnum.LETTER;
    this.pagesizeX = 0;
    this.pagesizeY = 0;
    this.macroname = "";
    dc.exit();
  }

  /**
   * Name matching ignores case, so "pagesizex" and "PagesizeX" both reach parsePagesizeX. Names
   * not handled here pass to ParmHandler.setParmByName, which decides what an unknown name does.
   */
  public void setParmByName(String name, String value)
    throws ParmException
  {
    DebugContext dc = setParmByNameDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "name=" + name + " : value=" + value);
    if(name.equalsIgnoreCase("IntrayName"))
      parseIntrayName(value);
    else if(name.equalsIgnoreCase("IntraySize"))
      parseIntraySize(value);
    else if(name.equalsIgnoreCase("PagesizeX"))
      parsePagesizeX(value);
    else if(name.equalsIgnoreCase("PagesizeY"))
      parsePagesizeY(value);
    else if(name.equalsIgnoreCase("Macroname"))
      parseMacroname(value);
    else
      super.setParmByName(name, value);
    dc.exit();
  }

  /**
   * A null or empty element name falls back to getParmDefaultNode, "DefineFeed". With writingClass
   * the start element also carries the runtime class name, so a subclass writes its own name.
   * Attributes are written before child objects, and both fall between startElement and
   * endElement.
   */
  public void toWriter(IParmObjectWriter writer, boolean writingClass, String element)
    throws IOException
  {
    if(element == null || element.length() == 0)
      element = getParmDefaultNode();
    writer.setWritingTips(writingTips);
    if(writingClass)
      writer.startElement(element, getClass().getName());
    else
      writer.startElement(element);
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(element);
  }

  /**
   * Each value is written only when the writer wants defaults or the value differs from its
   * default. For example, a pagesizeX of 0 is omitted unless wantsDefaults() is true, while 612 is
   * written as "612". The superclass attributes follow these five.
   */
  protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
  {
    boolean writeDefaults = writer.wantsDefaults();
    if(writeDefaults || !isIntrayNameDefault())
      writer.writePrimativeAsAttribute("intrayName", getIntrayName());
    if(writeDefaults || !isIntraySizeDefault())
      writer.writePrimativeAsAttribute("intraySize", getIntraySize().toString());
    if(writeDefaults || !isPagesizeXDefault())
      writer.writePrimativeAsAttribute("pagesizeX", Integer.toString(getPagesizeX()));
    if(writeDefaults || !isPagesizeYDefault())
      writer.writePrimativeAsAttribute("pagesizeY", Integer.toString(getPagesizeY()));
    if(writeDefaults || !isMacronameDefault())
      writer.writePrimativeAsAttribute("macroname", getMacroname());
    super.writePrimatives(writer);
  }

  /**
   * No child objects of its own; only the superclass writes any.
   */
  protected void writeObjects(IParmObjectWriter writer)
    throws IOException
  {
    writer.wantsDefaultObjects();
    super.writeObjects(writer);
  }

  /**
   * True only when all five fields hold their defaults and the superclass also reports default.
   * The first non-default field ends the check.
   */
  public boolean isDefault()
  {
    if(!isIntrayNameDefault())
      return false;
    if(!isIntraySizeDefault())
      return false;
    if(!isPagesizeXDefault())
      return false;
    if(!isPagesizeYDefault())
      return false;
    if(!isMacronameDefault())
      return false;
    return super.isDefault();
  }

  /**
   * Compares the five fields before deferring to ParmHandler.equals. intraySize is compared by
   * reference and the two strings with String.equals.
   */
  public boolean equals(Object that)
  {
    if(that == null)
      return false;
    if(!(that instanceof DefineFeedParmHandler))
      return false;
    DefineFeedParmHandler other = (DefineFeedParmHandler)that;
    if(!this.intrayName.equals(other.intrayName))
      return false;
    if(this.intraySize != other.intraySize)
      return false;
    if(this.pagesizeX != other.pagesizeX)
      return false;
    if(this.pagesizeY != other.pagesizeY)
      return false;
    if(!this.macroname.equals(other.macroname))
      return false;
    return super.equals(that);
  }

  public String toReportString(int indent)
  {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * Appends one indented "Name = value" entry per field to the given buffer, then lets the
   * superclass append its entries. The same buffer is returned, and toReportString(int) passes a
   * fresh one.
   */
  public StringBuffer toReportString(int indent, StringBuffer buffer)
  {
    DebugContext dc = toStringDebug;
    dc.entry();
    fillWithIndentation(buffer, indent);
    buffer.append("IntrayName = ");
    buffer.append("" + getIntrayName());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("IntraySize = ");
    buffer.append("" + getIntraySize().toString());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("PagesizeX = ");
    buffer.append("" + getPagesizeX());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("PagesizeY = ");
    buffer.append("" + getPagesizeY());
    buffer.append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("Macroname = ");
    buffer.append("" + getMacroname());
    super.toReportString(indent, buffer);
    dc.exit();
    return buffer;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    DebugContext dc = cloneDebug;
    dc.entry();
    // This is a shallow copy. The strings and the IntraySizeEnum value are immutable or shared, so no deep
    // copy is made here.
    DefineFeedParmHandler c = (DefineFeedParmHandler)super.clone();
    dc.exit();
    return c;
  }

  public String getIntrayName()
  {
    DebugContext dc = getIntrayNameDebug;
    dc.entry();
    String value = this.intrayName;
    dc.exit(value);
    return value;
  }

  /**
   * Like every setter here, stores the value exactly as given with no validation.
   */
  public void setIntrayName(String value)
    throws ParmException
  {
    DebugContext dc = setIntrayNameDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "value = " + value);
    this.intrayName = value;
    dc.exit();
  }

  /**
   * Text needs no conversion for this field, so it goes straight to the setter; parseMacroname
   * does the same.
   */
  private void parseIntrayName(String text)
    throws ParmException
  {
    DebugContext dc = parseIntrayNameDebug;
    dc.entry();
    setIntrayName(text);
    dc.exit();
  }

  private boolean isIntrayNameDefault()
  {
    return this.intrayName.equals("");
  }

  public IntraySizeEnum getIntraySize()
  {
    DebugContext dc = getIntraySizeDebug;
    dc.entry();
    IntraySizeEnum value = this.intraySize;
    dc.exit(value);
    return value;
  }

  public void setIntraySize(IntraySizeEnum value)
    throws ParmException
  {
    DebugContext dc = setIntraySizeDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "value = " + value);
    this.intraySize = value;
    dc.exit();
  }

  private void parseIntraySize(String text)
    throws ParmException
  {
    DebugContext dc = parseIntraySizeDebug;
    dc.entry();
    // Turning the text into an IntraySizeEnum value is left to IntraySizeEnum.parse, including how unknown names are
    // rejected.
    IntraySizeEnum value = IntraySizeEnum.parse(text);
    setIntraySize(value);
    dc.exit();
  }

  private boolean isIntraySizeDefault()
  {
    // LETTER is the default, matching init and the descriptor.
    return this.intraySize == IntraySizeEnum.LETTER;
  }

  public int getPagesizeX()
  {
    DebugContext dc = getPagesizeXDebug;
    dc.entry();
    int value = this.pagesizeX;
    dc.exit(value);
    return value;
  }

  /**
   * No range check: a value such as -5 or 0 is stored unchanged.
   */
  public void setPagesizeX(int value)
    throws ParmException
  {
    DebugContext dc = setPagesizeXDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "value = " + value);
    this.pagesizeX = value;
    dc.exit();
  }

  /**
   * A NumberFormatException from IntegerParser becomes a ParmException of type INVALID_INT naming
   * the property and the rejected text. For input "abc", setPagesizeX is never reached, so the
   * field keeps its previous value.
   */
  private void parsePagesizeX(String text)
    throws ParmException
  {
    DebugContext dc = parsePagesizeXDebug;
    dc.entry();
    try {
      int value = IntegerParser.parseInt(text);
      setPagesizeX(value);
    }
    catch(NumberFormatException nfe) {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "PagesizeX", text));
    }
    dc.exit();
  }

  private boolean isPagesizeXDefault()
  {
    return this.pagesizeX == 0;
  }

  public int getPagesizeY()
  {
    DebugContext dc = getPagesizeYDebug;
    dc.entry();
    int value = this.pagesizeY;
    dc.exit(value);
    return value;
  }

  public void setPagesizeY(int value)
    throws ParmException
  {
    DebugContext dc = setPagesizeYDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "value = " + value);
    this.pagesizeY = value;
    dc.exit();
  }

  /**
   * Same conversion and error as parsePagesizeX, reported under the name PagesizeY.
   */
  private void parsePagesizeY(String text)
    throws ParmException
  {
    DebugContext dc = parsePagesizeYDebug;
    dc.entry();
    try {
      int value = IntegerParser.parseInt(text);
      setPagesizeY(value);
    }
    catch(NumberFormatException nfe) {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "PagesizeY", text));
    }
    dc.exit();
  }

  private boolean isPagesizeYDefault()
  {
    return this.pagesizeY == 0;
  }

  public String getMacroname()
  {
    DebugContext dc = getMacronameDebug;
    dc.entry();
    String value = this.macroname;
    dc.exit(value);
    return value;
  }

  public void setMacroname(String value)
    throws ParmException
  {
    DebugContext dc = setMacronameDebug;
    dc.entry();
    if(dc.isEnabled(5))
      dc.log(5, "value = " + value);
    this.macroname = value;
    dc.exit();
  }

  private void parseMacroname(String text)
    throws ParmException
  {
    DebugContext dc = parseMacronameDebug;
    dc.entry();
    setMacroname(text);
    dc.exit();
  }

  private boolean isMacronameDefault()
  {
    return this.macroname.equals("");
  }

  /**
   * Returns every value as a String: the enum through toString and the integers by concatenation,
   * so a pagesizeY of 792 gives "792". A name not matched here, or a matched string field holding
   * null, leaves value null and falls through to the superclass lookup.
   */
  public Object getParmByName(String name)
  {
    Object value = null;
    if(name.equalsIgnoreCase("intrayName"))
      value = this.intrayName;
    else if(name.equalsIgnoreCase("intraySize"))
      value = this.intraySize.toString();
    else if(name.equalsIgnoreCase("pagesizeX"))
      value = this.pagesizeX + "";
    else if(name.equalsIgnoreCase("pagesizeY"))
      value = this.pagesizeY + "";
    else if(name.equalsIgnoreCase("macroname"))
      value = this.macroname;
    if(value == null)
      value = super.getParmByName(name);
    return value;
  }

  public IParmInfo getParmInfo()
  {
    return INFO;
  }

  /**
   * Same case-insensitive matching as getParmByName, but returns the static descriptors; unmatched
   * names go to the superclass.
   */
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo value = null;
    if(name.equalsIgnoreCase("intrayName"))
    {
      value = intrayNameInfo;
    }
    else if(name.equalsIgnoreCase("intraySize"))
    {
      value = intraySizeInfo;
    }
    else if(name.equalsIgnoreCase("pagesizeX"))
    {
      value = pagesizeXInfo;
    }
    else if(name.equalsIgnoreCase("pagesizeY"))
    {
      value = pagesizeYInfo;
    }
    else if(name.equalsIgnoreCase("macroname"))
    {
      value = macronameInfo;
    }
    if(value == null)
      value = super.getParmInfoByName(name);
    return value;
  }

  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * Declares no nested parameter objects, so value is still null at the check and every name goes
   * to the superclass.
   */
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler value = null;
    if(value == null)
      value = super.getParmObjectByName(name);
    return value;
  }

  public void applyParmObjectByName(String name, ParmHandler value)
    throws ParmException
  {
    super.applyParmObjectByName(name, value);
  }

  /**
   * Element name toWriter uses when the caller gives none.
   */
  public String getParmDefaultNode()
  {
    return "DefineFeed";
  }

  /**
   * Runs once when the class is initialised, so writingTips is set before any handler can call
   * toWriter.
   */
  static 
  {
    writingTips = WritingTips.ATTS_ON_MANY_LINES;
  }
}
