package com.selverix.d2e.transform.component.meta.parser.parm;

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

/**
 * Parameter holder for the DjdeRecords node with two boolean options. Each option must be kept in
 * step across init, setParmByName, getParmByName, getParmInfoByName, writePrimatives, isDefault,
 * equals and toReportString, or it will be lost on some path.
 */
public abstract class DjdeRecordsParmHandler extends ParmHandler
{

// property info objects for this class

  static final PropertyInfo ignorePrintAndSpaceCcsInfo = 
     PropertyInfo.newBoolean(
        "IgnorePrintAndSpaceCcs"
       ,0
       ,"true"
       ,""
     );
  /**
   * The default "false" must match init and isAlwaysUseFontIndexOff for the same reason.
   */
  static final PropertyInfo alwaysUseFontIndexInfo = 
     PropertyInfo.newBoolean(
        "AlwaysUseFontIndex"
       ,0
       ,"false"
       ,""
     );

// debug context objects for this class

  private final static DebugContext initContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.init");
  /**
   * Each method has its own context, named by class and method. The entry and exit calls, and the
   * level-5 logs, go through it.
   */
  private final static DebugContext setParmByNameContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.setParmByName");
  private final static DebugContext writeXmlContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.writeXml");
  private final static DebugContext toStringContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.toString");
  private final static DebugContext cloneContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.clone");
  private final static DebugContext getIgnorePrintAndSpaceCcsContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.getIgnorePrintAndSpaceCcs");
  private final static DebugContext setIgnorePrintAndSpaceCcsContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.setIgnorePrintAndSpaceCcs");
  private final static DebugContext parseIgnorePrintAndSpaceCcsContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.parseIgnorePrintAndSpaceCcs");
  private final static DebugContext getAlwaysUseFontIndexContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.getAlwaysUseFontIndex");
  private final static DebugContext setAlwaysUseFontIndexContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.setAlwaysUseFontIndex");
  private final static DebugContext parseAlwaysUseFontIndexContext =
     Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler.parseAlwaysUseFontIndex");

// WritingTip for writing XML

  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

// properties of this class

  protected boolean ignorePrintAndSpaceCcs;
  /**
   * Both fields are protected, so subclasses can read and set them without the setters and their
   * tracing.
   */
  protected boolean alwaysUseFontIndex;

  /**
   * Shared static metadata instance returned by getParmInfo for every handler of this type.
   */
  public static final DjdeRecordsParmInfo parmInfo = new DjdeRecordsParmInfo();

// constructors

  public DjdeRecordsParmHandler()
  {
    // Calling init from the constructor runs an overridable method before subclass fields are
    // initialised, so a subclass override must not rely on its own field initialisers.
    init();
  }

  /**
   * Initialize the parameter handler.
   */
  public void init()
  {
    // Each entry here is paired with the exit at the end. Nothing between them throws on its own.
    DebugContext dc = initContext;
    dc.entry();
    // The superclass is reset first so that these field defaults are applied after whatever it
    // sets, and a later reset restores both options.
    super.init();
    ignorePrintAndSpaceCcs = true;
    alwaysUseFontIndex = false;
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
    // The log text is built only when level 5 is enabled, so it costs nothing when tracing is off.
    if (dc.isEnabled(5))
      dc.log(5,
             "name=" + name + " : value=" + value);
    // Names are matched case-insensitively, so "ignoreprintandspaceccs" is accepted. Any name not
    // matched here is passed to the superclass, which decides how an unknown name is handled.
    if (name.equalsIgnoreCase("IgnorePrintAndSpaceCcs"))
    {
      // If the value is not a valid boolean, this throws ParmException, and the exit call at the
      // end of this method is not reached.
      parseIgnorePrintAndSpaceCcs(value);
    }
    else if (name.equalsIgnoreCase("AlwaysUseFontIndex"))
    {
      parseAlwaysUseFontIndex(value);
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
    // The node name is resolved before the element starts, because the same name must close it.
    String nodeNameToUse = null;
    // A null or empty node name falls back to "DjdeRecords".
    if (msgNodeName == null || msgNodeName.length() == 0)
      nodeNameToUse = this.getParmDefaultNode();
    else nodeNameToUse = msgNodeName;
    // The tips are set before startElement so that they apply to this element's attributes.
    pow.setWritingTips(writingTips);
    if (writeClassName)
    {
      pow.startElement(nodeNameToUse, this.getClass().getName());
    }
    else pow.startElement(nodeNameToUse);
    // Attributes are written before child objects because the element's attributes must be emitted
    // before any nested element is started.
    writePrimatives(pow);
    writeObjects(pow);
    pow.endElement(nodeNameToUse);
  }// end toWriter


  protected void writePrimatives(IParmObjectWriter pow) throws IOException
  {
    // With defaults requested, both attributes are always written, so the output shows the full
    // state.
    boolean wantsDefaults = pow.wantsDefaults();
    // Only non-default values are written unless the writer asks for defaults. A true value here
    // is the default and is omitted.
    if (wantsDefaults || ! isIgnorePrintAndSpaceCcsOn())
    {
      // The attribute name starts lowercase, while setParmByName names it with a capital letter.
      // The case-insensitive match lets a written file be read back. The value is the text "true"
      // or "false".
      pow.writePrimativeAsAttribute(
         "ignorePrintAndSpaceCcs"
        ,getIgnorePrintAndSpaceCcs() + ""
      );
    }
    // The false default is omitted, so only alwaysUseFontIndex="true" appears unless defaults are
    // requested.
    if (wantsDefaults || ! isAlwaysUseFontIndexOff())
    {
      pow.writePrimativeAsAttribute(
         "alwaysUseFontIndex"
        ,getAlwaysUseFontIndex() + ""
      );
    }
    // Superclass attributes are written after this class's own, inside the same element.
    super.writePrimatives(pow);
  }


  /**
   * This class has no child objects, so only the superclass objects are written. The wantsDefaults
   * value is read but not used.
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
    // The object is default only if both options hold their init values and the superclass is also
    // default.
    if (! this.isIgnorePrintAndSpaceCcsOn()) return false;
    if (! this.isAlwaysUseFontIndexOff()) return false;
    return super.isDefault();
  }


  /**
   * Returns whether an object is the same as this one.
   */
  public boolean equals(Object obj)
  {
    // A null argument is never equal, and it is checked before the type test.
    if (obj == null) return false;
    // Any subclass instance can compare equal to this one. Only the two local fields and the
    // superclass state are compared.
    if (! (obj instanceof DjdeRecordsParmHandler)) return false;
    DjdeRecordsParmHandler that = (DjdeRecordsParmHandler)obj;
    if (this.ignorePrintAndSpaceCcs != that.ignorePrintAndSpaceCcs)
      return false;
    if (this.alwaysUseFontIndex != that.alwaysUseFontIndex)
      return false;
    // The whole object goes to the superclass, so its state must also match.
    return super.equals(obj);
  }


  /**
   * Place a string representation of the object in a StringBuffer.
   */
  public String toReportString(int indentLevel)
  {
    // A new buffer is used for each call, so nothing is left over from earlier reports.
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
    // Each field line is indented by indentLevel, and the superclass uses the same level.
    fillWithIndentation(buf,indentLevel);
    buf.append("IgnorePrintAndSpaceCcs = ");
    buf.append(getIgnorePrintAndSpaceCcs());
    buf.append(ParmHandler.LINE_SEPARATOR);
    fillWithIndentation(buf,indentLevel);
    buf.append("AlwaysUseFontIndex = ");
    // No line separator follows the last field. The superclass output starts directly after it.
    buf.append(getAlwaysUseFontIndex());
    // The superclass appends to the same buffer, so its text follows right after
    // AlwaysUseFontIndex.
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
    DebugContext dc = DjdeRecordsParmHandler.cloneContext;
    dc.entry();
    // Both fields are primitives, so the shallow copy from super.clone already gives an
    // independent copy of them.
    DjdeRecordsParmHandler clone = (DjdeRecordsParmHandler)super.clone();
    dc.exit();
    return clone;
  }


/**
 * Get the value of IgnorePrintAndSpaceCcs.
 */
public boolean getIgnorePrintAndSpaceCcs()
{
  DebugContext dc = getIgnorePrintAndSpaceCcsContext;
  dc.entry();
  // The value is read once, so the traced value and the returned value are the same.
  boolean val = ignorePrintAndSpaceCcs;
  dc.exit(val);
  return val;
}


/**
 * Set the value of IgnorePrintAndSpaceCcs.
 */
public void setIgnorePrintAndSpaceCcs(boolean value)
  throws ParmException
{
  DebugContext dc = setIgnorePrintAndSpaceCcsContext;
  dc.entry();
  if (dc.isEnabled(5))
    dc.log(5,"value = " + value);
  // No check is made here. Any boolean is accepted, including a value equal to the current one.
  this.ignorePrintAndSpaceCcs = value;
  dc.exit();
}


/**
 * A NumberFormatException from BooleanParser is turned into a ParmException with INVALID_BOOLEAN,
 * naming the option and the rejected text. The dc.exit call is skipped when this exception is
 * thrown.
 */
private void parseIgnorePrintAndSpaceCcs(String valueStr)
  throws ParmException
{
  DebugContext dc = parseIgnorePrintAndSpaceCcsContext;
  dc.entry();
  try
  {
    // BooleanParser reports bad text with NumberFormatException, which is the only exception
    // caught here.
    setIgnorePrintAndSpaceCcs(BooleanParser.parseBoolean(valueStr));
  }
  catch (NumberFormatException e)
  {
    // The message carries the option name and the text as given, so a report shows exactly what
    // was rejected.
    throw new ParmException(
                new ParmMessage(
                   ParmMessageID.INVALID_BOOLEAN
                  ,"IgnorePrintAndSpaceCcs"
                  ,valueStr
                )
              );
  }
  dc.exit();
}


/**
 * True is this option's default, so "On" means the default state in writePrimatives and isDefault.
 */
private boolean isIgnorePrintAndSpaceCcsOn()
{
  return ignorePrintAndSpaceCcs;
}


/**
 * Get the value of AlwaysUseFontIndex.
 */
public boolean getAlwaysUseFontIndex()
{
  DebugContext dc = getAlwaysUseFontIndexContext;
  dc.entry();
  boolean val = alwaysUseFontIndex;
  dc.exit(val);
  return val;
}


/**
 * Set the value of AlwaysUseFontIndex.
 */
public void setAlwaysUseFontIndex(boolean value)
  throws ParmException
{
  DebugContext dc = setAlwaysUseFontIndexContext;
  dc.entry();
  if (dc.isEnabled(5))
    dc.log(5,"value = " + value);
  this.alwaysUseFontIndex = value;
  dc.exit();
}


/**
 * This works like parseIgnorePrintAndSpaceCcs: bad text becomes a ParmException with
 * INVALID_BOOLEAN, and the exit call is then skipped.
 */
private void parseAlwaysUseFontIndex(String valueStr)
  throws ParmException
{
  DebugContext dc = parseAlwaysUseFontIndexContext;
  dc.entry();
  try
  {
    setAlwaysUseFontIndex(BooleanParser.parseBoolean(valueStr));
  }
  catch (NumberFormatException e)
  {
    throw new ParmException(
                new ParmMessage(
                   ParmMessageID.INVALID_BOOLEAN
                  ,"AlwaysUseFontIndex"
                  ,valueStr
                )
              );
  }
  dc.exit();
}


/**
 * False is this option's default, so "Off" means the default state in writePrimatives and
 * isDefault.
 */
private boolean isAlwaysUseFontIndexOff()
{
  return (! alwaysUseFontIndex);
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
  // The names here start lowercase, unlike setParmByName. Both match case-insensitively, so either
  // spelling works.
  Object val = null;
  // The returned value is a string such as "true", not a Boolean. A name not matched here falls
  // through to the superclass lookup.
  if (name.equalsIgnoreCase("ignorePrintAndSpaceCcs"))
  {
    val = ignorePrintAndSpaceCcs + "";
  }
  else if (name.equalsIgnoreCase("alwaysUseFontIndex"))
  {
    val = alwaysUseFontIndex + "";
  }
  // Both local branches give a non-null string, so the superclass is asked only for other names.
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
    // The same shared instance comes back for every handler, so changing it affects all of them.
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
    // The lookup is case-insensitive, like setParmByName. An unknown name is left to the
    // superclass.
    if (name.equalsIgnoreCase("ignorePrintAndSpaceCcs"))
      info = ignorePrintAndSpaceCcsInfo;
    else if (name.equalsIgnoreCase("alwaysUseFontIndex"))
      info = alwaysUseFontIndexInfo;
    // A null result from the superclass is returned as is for a name that no level knows.
    if (info == null) info = super.getParmInfoByName(name);
    return info;
  }


  public boolean isStandardStyle()
  {
    // This always returns true, whatever the field values.
    return true;
  }


  // ------------------------------------------------------------------------
  // ParmObject accessors
  // ------------------------------------------------------------------------
  public ParmHandler getParmObjectByName(String key)
  {
    // pao is always null at this point, so the lookup always goes to the superclass.
    ParmHandler pao = null;
    if (pao == null) pao = super.getParmObjectByName(key);
    return pao;
  }// end getParmObjectByName


  public void applyParmObjectByName(String key, ParmHandler newPao)
    throws ParmException
  {
    // This class has no child objects of its own, so every key goes to the superclass.
    super.applyParmObjectByName(key, newPao);
  }// end applyParmObjectByName


  public String getParmDefaultNode()
  {
    // toWriter uses this name when it is given a null or empty node name, so an override here
    // renames the written element.
    return "DjdeRecords";
  }

}// end class DjdeRecordsParmHandler
