package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter holder for the PhysicalPage node with two enum options, lineSpacingFont and
 * baselinePositionFont. Each option must be kept consistent across every accessor and writer, in
 * the same way as the DjdeRecords handler.
 */
public abstract class PhysicalPageParmHandler2 extends ParmHandler
{

// property info objects for this class

  static final PropertyInfo lineSpacingFontInfo = 
     PropertyInfo.newEnum(
        "LineSpacingFont"
       ,0
       ,new String[]{"PreviousPageFinal","CurrentPageInitial"}
       ,"com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFont"
       ,"PreviousPageFinal"
       ,"Specifies which font should be used for calculating the line spacing measurement for the first line data record on each page.  This is only effective when carraige control processing has positioned that first record on the page at a line number of 2 or higher."
     );
  /**
   * The default "PreviousPageFinal" must match the constant set in init and the check in
   * isBaselinePositionFontDefault.
   */
  static final PropertyInfo baselinePositionFontInfo = 
     PropertyInfo.newEnum(
        "BaselinePositionFont"
       ,0
       ,new String[]{"PreviousPageFinal","CurrentPageInitial"}
       ,"com.selverix.d2e.transform.component.meta.parser.parm.BaselinePositionFontEnum"
       ,"PreviousPageFinal"
       ,"Specifies which font should be used for calculating the baseline position for the first line data record on each page."
     );

// debug context objects for this class

  private final static DebugContext initContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.init");
  private final static DebugContext setParmByNameContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.setParmByName");
  private final static DebugContext writeXmlContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.writeXml");
  private final static DebugContext toStringContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.toString");
  private final static DebugContext cloneContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.clone");
  private final static DebugContext getLineSpacingFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.getLineSpacingFont");
  private final static DebugContext setLineSpacingFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.setLineSpacingFont");
  private final static DebugContext parseLineSpacingFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.parseLineSpacingFont");
  private final static DebugContext getBaselinePositionFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.getBaselinePositionFont");
  private final static DebugContext setBaselinePositionFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.setBaselinePositionFont");
  private final static DebugContext parseBaselinePositionFontContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler.parseBaselinePositionFont");

// WritingTip for writing XML

  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

// properties of this class

  protected LineSpacingFont lineSpacingFont;
  protected BaselinePositionFontEnum baselinePositionFont;

  public static final PhysicalPageParmInfo parmInfo = new PhysicalPageParmInfo();

// constructors

  public PhysicalPageParmHandler2()
  {
    // init is called from the constructor, so subclass overrides run before subclass field
    // initialisers.
    init();
  }

  /**
   * Initialize the parameter handler.
   */
  public void init()
  {
    DebugContext dc = initContext;
    dc.entry();
    // The superclass is reset first, and then both fonts are set to the PREVIOUS_PAGE_FINAL
    // defaults.
    super.init();
    lineSpacingFont = LineSpacingFont.previousPageFinal;
    baselinePositionFont = BaselinePositionFontEnum.PREVIOUS_PAGE_FINAL;
    dc.exit();
  }


  /**
   * Set the value of a parameter from a string.
   * 
   * @param name a string containing the name of the parameter for which to set the value.
   * @param value a string containing the value to set.
   */
  public void setParmByName(String name, String value)
    throws ParmException
  {
    DebugContext dc = setParmByNameContext;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5,
             "name=" + name + " : value=" + value);
    // Names are matched case-insensitively. Any other name is passed to the superclass.
    if (name.equalsIgnoreCase("LineSpacingFont"))
    {
      parseLineSpacingFont(value);
    }
    else if (name.equalsIgnoreCase("BaselinePositionFont"))
    {
      parseBaselinePositionFont(value);
    }
    else super.setParmByName(name, value);
    dc.exit();
  }

  // ----------------------------------------------------
  //  toWriter
  //  Writes a toXml representation of this parm handler.
  // ----------------------------------------------------
  public void toWriter(IParmObjectWriter pow, boolean writeClassName, String msgNodeName)
  throws IOException
  {
    String nodeNameToUse = null;
    // A null or empty node name falls back to "PhysicalPage".
    if (msgNodeName == null || msgNodeName.length() == 0)
      nodeNameToUse = this.getParmDefaultNode();
    else nodeNameToUse = msgNodeName;
    pow.setWritingTips(writingTips);
    if (writeClassName)
    {
      pow.startElement(nodeNameToUse, this.getClass().getName());
    }
    else pow.startElement(nodeNameToUse);
    writePrimatives(pow);
    writeObjects(pow);
    pow.endElement(nodeNameToUse);
  }// end toWriter


  protected void writePrimatives(IParmObjectWriter pow) throws IOException
  {
    boolean wantsDefaults = pow.wantsDefaults();
    // Only non-default values are written unless the writer asks for defaults. The enum's toString
    // gives the attribute text, so a null value would throw here.
    if (wantsDefaults || ! isLineSpacingFontDefault())
    {
      pow.writePrimativeAsAttribute(
         "lineSpacingFont"
        ,getLineSpacingFont().toString()
      );
    }
    if (wantsDefaults || ! isBaselinePositionFontDefault())
    {
      pow.writePrimativeAsAttribute(
         "baselinePositionFont"
        ,getBaselinePositionFont().toString()
      );
    }
    super.writePrimatives(pow);
  }


  /**
   * No child objects are written at this level. The wantsDefaults value is read but not used.
   */
  protected void writeObjects(IParmObjectWriter pow) throws IOException
  {
    boolean wantsDefaults = pow.wantsDefaultObjects();
    super.writeObjects(pow);
  }

  /**
   * Indicate whether the object contains default values.
   */
  public boolean isDefault()
  {
    // The object is default only if both fonts are PREVIOUS_PAGE_FINAL and the superclass is also
    // default.
    if (! this.isLineSpacingFontDefault()) return false;
    if (! this.isBaselinePositionFontDefault()) return false;
    return super.isDefault();
  }


  /**
   * Returns whether an object is the same as this one.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    if (! (obj instanceof PhysicalPageParmHandler2)) return false;
    PhysicalPageParmHandler2 that = (PhysicalPageParmHandler2)obj;
    // Values are compared by reference, which relies on each value being a single shared constant
    // instance.
    if (this.lineSpacingFont != that.lineSpacingFont)
      return false;
    if (this.baselinePositionFont != that.baselinePositionFont)
      return false;
    return super.equals(obj);
  }


  /**
   * Place a string representation of the object in a StringBuffer.
   */
  public String toReportString(int indentLevel)
  {
    StringBuffer buf = new StringBuffer();
    buf = toReportString(indentLevel, buf);
    return buf.toString();
  }

  /**
   * Place a string representation of the object in a StringBuffer.
   */
  public StringBuffer toReportString(int indentLevel, StringBuffer buf)
  {
    DebugContext dc = toStringContext;
    dc.entry();
    fillWithIndentation(buf,indentLevel);
    buf.append("LineSpacingFont = ");
    buf.append(getLineSpacingFont().toString());
    buf.append(ParmHandler.LINE_SEPARATOR);
    fillWithIndentation(buf,indentLevel);
    buf.append("BaselinePositionFont = ");
    // No separator follows this field, so the superclass output starts directly after it.
    buf.append(getBaselinePositionFont().toString());
    super.toReportString(indentLevel, buf);
    dc.exit();
    return buf;
  }


  /**
   * Make a clone of the object.
   */
  public Object clone()
  throws java.lang.CloneNotSupportedException
  {
    DebugContext dc = PhysicalPageParmHandler2.cloneContext;
    dc.entry();
    // The shallow clone shares the enum value references with the original.
    PhysicalPageParmHandler2 clone = (PhysicalPageParmHandler2)super.clone();
    dc.exit();
    return clone;
  }


/**
 * Get the value of LineSpacingFont.
 */
public LineSpacingFont getLineSpacingFont()
{
  DebugContext dc = getLineSpacingFontContext;
  dc.entry();
  LineSpacingFont val = lineSpacingFont;
  dc.exit(val);
  return val;
}


/**
 * Set the value of LineSpacingFont.
 */
public void setLineSpacingFont(LineSpacingFont value)
  throws ParmException
{
  DebugContext dc = setLineSpacingFontContext;
  dc.entry();
  if (dc.isEnabled(5))
    dc.log(5,"value = " + value);
  this.lineSpacingFont = value;
  dc.exit();
}


private void parseLineSpacingFont(String valueStr)
  throws ParmException
{
  DebugContext dc = parseLineSpacingFontContext;
  dc.entry();
  // Parsing uses LineSpacingFont.parse, and any error it raises is passed straight to the caller. The dc.exit
  // call is then skipped.
  setLineSpacingFont(LineSpacingFont.parse(valueStr));
  dc.exit();
}


private boolean isLineSpacingFontDefault()
{
  return (lineSpacingFont == LineSpacingFont.previousPageFinal);
}


/**
 * Get the value of BaselinePositionFont.
 */
public BaselinePositionFontEnum getBaselinePositionFont()
{
  DebugContext dc = getBaselinePositionFontContext;
  dc.entry();
  BaselinePositionFontEnum val = baselinePositionFont;
  dc.exit(val);
  return val;
}


/**
 * Set the value of BaselinePositionFont.
 */
public void setBaselinePositionFont(BaselinePositionFontEnum value)
  throws ParmException
{
  DebugContext dc = setBaselinePositionFontContext;
  dc.entry();
  if (dc.isEnabled(5))
    dc.log(5,"value = " + value);
  this.baselinePositionFont = value;
  dc.exit();
}


private void parseBaselinePositionFont(String valueStr)
  throws ParmException
{
  DebugContext dc = parseBaselinePositionFontContext;
  dc.entry();
  // This option is parsed with BaselinePositionFontEnum.fromString, not a parse method, so its handling of bad input
  // depends on that method.
  setBaselinePositionFont(BaselinePositionFontEnum.fromString(valueStr));
  dc.exit();
}


private boolean isBaselinePositionFontDefault()
{
  return (baselinePositionFont == BaselinePositionFontEnum.PREVIOUS_PAGE_FINAL);
}


/**
 * Get the value of a parameter.
 * 
 * @param name a string containing the name of the parameter for which to get the value.
 * 
 * @return the parameter's value
 */
public Object getParmByName(String name)
{
  Object val = null;
  if (name.equalsIgnoreCase("lineSpacingFont"))
  {
    // The string form returned here must be accepted again by the matching parser, so that
    // setParmByName with the result restores the value.
    val = lineSpacingFont.toString();
  }
  else if (name.equalsIgnoreCase("baselinePositionFont"))
  {
    val = baselinePositionFont.toString();
  }
  if (val == null) val = super.getParmByName(name);
  return val;
}


// MetaData Accessors
  /**
   * Return information about parameters supported by the ParmHandler.
   * 
   * @return the parm info object
   */
  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  /**
   * Return information about a param, based on its name.
   * 
   * @param name the name of the parm for which to return info
   */
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo info = null;
    // The lookup is case-insensitive. Unknown names are resolved by the superclass.
    if (name.equalsIgnoreCase("lineSpacingFont"))
      info = lineSpacingFontInfo;
    else if (name.equalsIgnoreCase("baselinePositionFont"))
      info = baselinePositionFontInfo;
    if (info == null) info = super.getParmInfoByName(name);
    return info;
  }


  public boolean isStandardStyle()
  {
    return true;
  }


  // ------------------------------------------------------------------------
  // ParmObject accessors
  // ------------------------------------------------------------------------
  public ParmHandler getParmObjectByName(String key)
  {
    // pao is always null at this point, so every key is resolved by the superclass.
    ParmHandler pao = null;
    if (pao == null) pao = super.getParmObjectByName(key);
    return pao;
  }// end getParmObjectByName


  public void applyParmObjectByName(String key, ParmHandler newPao)
    throws ParmException
  {
    super.applyParmObjectByName(key, newPao);
  }// end applyParmObjectByName


  public String getParmDefaultNode()
  {
    return "PhysicalPage";
  }

}// end class PhysicalPageParmHandler2
