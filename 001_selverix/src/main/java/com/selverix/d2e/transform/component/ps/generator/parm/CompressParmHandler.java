package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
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
 * Base handler for two settings: Compress (boolean, default false) and MaxRecordLength (int,
 * default 0). Names are matched ignoring case, and any other name goes to the superclass.
 */
public abstract class CompressParmHandler extends ParmHandler
{
  /** Parameter info. */
  final static PropertyInfo compressInfo             = PropertyInfo.newBoolean   ("Compress",          0, "false", "");
  /**
   * The default text here, init() and isMaxRecordLengthDefault() must all agree on 0, or values
   * written as non-default will not read back as default.
   */
  final static PropertyInfo maxRecordLengthInfo      = PropertyInfo.newInt       ("MaxRecordLength",   0, "0", "");

  private static final DebugContext initDc             = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.init");
  private static final DebugContext setParmByNameDc    = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.setParmByName");
  private static final DebugContext writeXmlDc         = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.writeXml");
  private static final DebugContext toStringDc         = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.toString");
  private static final DebugContext cloneDc            = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.clone");
  private static final DebugContext getCompressDc      = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.getCompress");
  private static final DebugContext setCompressDc      = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.setCompress");
  private static final DebugContext parseCompressDc    = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.parseCompress");
  private static final DebugContext getMaxRecordLengthDc = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.getMaxRecordLength");
  private static final DebugContext setMaxRecordLengthDc = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.setMaxRecordLength");
  private static final DebugContext parseMaxRecordLengthDc = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler.parseMaxRecordLength");

  private static final WritingTips tipsStyle = WritingTips.ATTS_ON_MANY_LINES;


  public CompressParmHandler()
  {
    super();
    // Calling init() here puts both fields at their defaults before any setter or parser runs.
    init();
  }

  public void init()
  {
    DebugContext dc = initDc;
    dc.entry();

    // The superclass resets its own state first, then this class resets its fields.
    super.init();
    this.compress = false;
    this.maxRecordLength = 0;

    dc.exit();
  }


  /** Sets a parameter from its name and string value. */
  public void setParmByName(String name, String value) throws ParmException
  {
    DebugContext dc = setParmByNameDc;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "name="+name+" : value="+value);

    // Matching ignores case, so "COMPRESS" and "compress" both reach parseCompress. The name must
    // not be null.
    if (name.equalsIgnoreCase("Compress"))
      parseCompress(value);
    else if (name.equalsIgnoreCase("MaxRecordLength"))
      parseMaxRecordLength(value);
    else
      super.setParmByName(name, value);

    dc.exit();
  }

  /** Write ourselves to a particular output stream in xml format.
   * @param includeClass Should we write out the name of the class? */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName) throws IOException
  {
    String node;
    if (nodeName == null || nodeName.length() == 0)
      node = getParmDefaultNode();
    else
      node = nodeName;
      
    // Tips are set before the start element so that element's attributes use the many-lines
    // layout.
    writer.setWritingTips(tipsStyle);

    if (includeClass)
      writer.startElement(node, getClass().getName());
    else
      writer.startElement(node);
    // Attributes are written before child elements, so primitives must come before objects.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(node);
  }

  /** Write just our own primative attributes. */
  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();

    // Values are omitted when they equal the default unless the writer asks for defaults. For
    // example, compress=false is written only when wantsDefaults() is true.
    if (wantsDefaults || !isCompressDefault())
      writer.writePrimativeAsAttribute("compress", getCompress()+"");

    if (wantsDefaults || !isMaxRecordLengthDefault())
      writer.writePrimativeAsAttribute("maxRecordLength", Integer.toString(getMaxRecordLength()));

    super.writePrimatives(writer);
  }

  /** Write just our own object elements. */
  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    writer.wantsDefaultObjects();

    super.writeObjects(writer);
  }

  /** Are all the values their default? */
  public boolean isDefault()
  {
    if (!isCompressDefault())
      return false;
    if (!isMaxRecordLengthDefault())
      return false;

    return super.isDefault();
  }

  /** Is this ParmHandler equal to another? */
  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    if (!(o instanceof CompressParmHandler))
      return false;

    CompressParmHandler ph = (CompressParmHandler)o;

    // Any subclass instance with equal fields can pass this test; the superclass decides the rest.
    if (compress != ph.compress)
      return false;
    if (maxRecordLength != ph.maxRecordLength)
      return false;

    return super.equals(o);
  }

  /** Show a string of how this ParmHandler is seen to the caller. */
  public String toReportString(int level)
  {
    return toReportString(level, new StringBuffer()).toString();
  }

  /** Return a string of how this ParmHandler is seen to the caller. */
  public StringBuffer toReportString(int level, StringBuffer buffer)
  {
    final String SEPARATOR = ParmHandler.LINE_SEPARATOR;
    DebugContext dc = toStringDc;
    dc.entry();

    fillWithIndentation(buffer, level);
    buffer.append("Compress = ");
    buffer.append(getCompress());
    buffer.append(SEPARATOR);

    fillWithIndentation(buffer, level);
    buffer.append("MaxRecordLength = ");
    buffer.append(getMaxRecordLength());

    super.toReportString(level, buffer);

    dc.exit();
    return buffer;
  }

  /** Clone whole structure */
  public Object clone()
    throws CloneNotSupportedException
  {
    DebugContext dc = cloneDc;
    dc.entry();

    // Nothing in this class is copied separately; the copy comes only from the superclass clone.
    CompressParmHandler ph = (CompressParmHandler)super.clone();

    dc.exit();
    return ph;
  }

  /** Returns the compress. */
  public boolean getCompress()
  {
    DebugContext dc = getCompressDc;
    dc.entry();

    boolean value = this.compress;

    dc.exit(value);
    return value;
  }

  /** Sets the compress. */
  public void setCompress(boolean value)
    throws ParmException
  {
    DebugContext dc = setCompressDc;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "value = "+value);

    this.compress = value;

    dc.exit();
  }

  /** Parses a string value into the value. */
  private void parseCompress(String stringValue) throws ParmException
  {
    DebugContext dc = parseCompressDc;
    dc.entry();

    try
    {
      // A NumberFormatException from the parser becomes a ParmException that names "Compress" and
      // carries the raw text.
      setCompress(BooleanParser.parseBoolean(stringValue));
    }
    catch (NumberFormatException e)
    {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Compress", stringValue));
    }

    dc.exit();
  }

  /** Is our value the same as the default? */
  private boolean isCompressDefault()
  {
    return (compress == false);
  }

  /**
   * Subclasses can write this field directly, which skips the setter's logging.
   */
  protected boolean compress;

  /** Returns the MaxRecordLength. */
  public int getMaxRecordLength()
  {
    DebugContext dc = getMaxRecordLengthDc;
    dc.entry();

    int value = this.maxRecordLength;

    dc.exit(value);
    return value;
  }

  /** Sets the MaxRecordLength. */
  public void setMaxRecordLength(int value)
    throws ParmException
  {
    DebugContext dc = setMaxRecordLengthDc;
    dc.entry();
    if (dc.isEnabled(5))
      dc.log(5, "value = "+value);

    this.maxRecordLength = value;

    dc.exit();
  }

  /** Parses a string value into the value. */
  private void parseMaxRecordLength(String stringValue) throws ParmException
  {
    DebugContext dc = parseMaxRecordLengthDc;
    dc.entry();

    try
    {
      // Any int is accepted, including negatives; only unparsable text becomes an INVALID_INT
      // ParmException.
      setMaxRecordLength(IntegerParser.parseInt(stringValue));
    }
    catch (NumberFormatException e)
    {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "MaxRecordLength", stringValue));
    }

    dc.exit();
  }

  /** Is our value the same as the default? */
  private boolean isMaxRecordLengthDefault()
  {
    return (maxRecordLength == 0);
  }

  protected int maxRecordLength;


  /** Return this name's value, or null. */
  public Object getParmByName(String name)
  {
    Object value = null;

     // The value comes back as text, for example "true" or "0". The result is null only when
     // neither this class nor the superclass knows the name.
     if (name.equalsIgnoreCase("compress"))
       value = compress+"";
     else if (name.equalsIgnoreCase("maxRecordLength"))
       value = maxRecordLength+"";

     // See if the superclass knows what we are doing.
     if (value == null)
       value = super.getParmByName(name);

     return value;
  }

  /** Return the ParmInfo associated with this ParmHandler. */
  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  // Documentation comes from interface.
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo propInfo = null;

     // Names unknown here fall through to the superclass, which may also return null.
     if (name.equalsIgnoreCase("compress"))
       propInfo = compressInfo;
     else if (name.equalsIgnoreCase("maxRecordLength"))
       propInfo = maxRecordLengthInfo;

     // See if the superclass knows what we are doing.
     if (propInfo == null)
       propInfo = super.getParmInfoByName(name);

     return propInfo;
  }

  /** This handler uses the standard style. */
  public boolean isStandardStyle() { return true; }


  /** Return the sub object for this name, or null.
   *
   * @return The object or null.
   */
  public ParmHandler getParmObjectByName(String name)
  {
    // This class has no sub objects of its own, so every lookup is delegated.
    ParmHandler ph = null;

    // See if the superclass knows what we are doing.
    if (ph == null)
      ph = super.getParmObjectByName(name);

    return ph;
  }

  /** Apply this sub group to the parm object. */
  public void applyParmObjectByName(String name, ParmHandler handler)
    throws ParmException
  {
   super.applyParmObjectByName(name, handler);
  }

  /** Define the default subgroup for which this data is assumed to be. */
  public String getParmDefaultNode() { return "Compress"; }

	/**
	 * Parameter info for this handler.
	 */
	public static final CompressParmInfo parmInfo = new CompressParmInfo();

} // End of CompressParmHandler class definition
