package com.selverix.d2e.transform.component.web.generator.parm;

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
 * Holds two integer offsets of the origin, HShift and VShift, in 72-dpi units. For example, 72
 * moves one inch and -36 moves half an inch the other way. Both default to 0.
 */
public abstract class ShiftByParmHandler extends ParmHandler
{
  /**
   * Default "0" matches isHShiftDefault and init.
   */
  static final PropertyInfo hShiftInfo = PropertyInfo.newInt("HShift", 0, "0",
                                                             "Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.");

  /**
   * Default "0" matches isVShiftDefault and init.
   */
  static final PropertyInfo vShiftInfo = PropertyInfo.newInt("VShift", 0, "0",
                                                             "Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.");

  private static final DebugContext initDebugContext = Debug
                                                            .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.init");
  private static final DebugContext setParmByNameDebugContext = Debug
                                                                     .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.setParmByName");
  private static final DebugContext writeXmlDebugContext = Debug
                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.writeXml");
  private static final DebugContext toStringDebugContext = Debug
                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.toString");
  private static final DebugContext cloneDebugContext = Debug
                                                             .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.clone");
  private static final DebugContext getHShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.getHShift");
  private static final DebugContext setHShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.setHShift");
  private static final DebugContext parseHShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.parseHShift");
  private static final DebugContext getVShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.getVShift");
  private static final DebugContext setVShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.setVShift");
  private static final DebugContext parseVShiftDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandler.parseVShift");
  protected int hShift;
  protected int vShift;
  public static final ShiftByParmInfo parmInfo = new ShiftByParmInfo();
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  public ShiftByParmHandler()
  {
    super();
    // Sets both shifts to 0 through the same reset that init does.
    init();
  }

  public void init()
  {
    final DebugContext dc = initDebugContext;
    dc.entry();

    // The superclass resets first, then both offsets go back to 0.
    super.init();
    hShift = 0;
    vShift = 0;

    dc.exit();
  }

  /**
   * This routine sets the stringValue of a virtual Parm by its Name The string passed-in will be parsed to the correct type and stored in the correct field
   * of its contained object.
   */
  public void setParmByName(final String runTimeName, final String stringValue) throws ParmException
  {
    final DebugContext dc = setParmByNameDebugContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "name=" + runTimeName + " : value=" + stringValue);
    }

    // Names are matched without regard to case, so "hshift" and "HSHIFT" both set hShift. Other
    // names go to the superclass.
    if (runTimeName.equalsIgnoreCase("HShift"))
    {
      parseHShift(stringValue);
    }
    else if (runTimeName.equalsIgnoreCase("VShift"))
    {
      parseVShift(stringValue);
    }
    else
    {
      super.setParmByName(runTimeName, stringValue);
    }
    dc.exit();
  }

  /**
   * Writes this object as an element named nodeName, or the default node name if none is given.
   */
  public void toWriter(final IParmObjectWriter writer, final boolean includeClass, String nodeName)
    throws IOException
  {
    if (nodeName == null || nodeName.length() == 0)
    {
      nodeName = getParmDefaultNode();
    }
    // The writer's tips are set before the element starts so that attributes are laid out on many
    // lines.
    writer.setWritingTips(writingTips);

    /* An object is writen as a nested elements
    */

    // write the beginning of the object with proper node name and class name if needed
    if (includeClass)
    {
      writer.startElement(nodeName, getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }

    // write the primatives as attributes and simple elements.
    writePrimatives(writer);

    // write the sub-objects as nested structures
    writeObjects(writer);

    // end the object
    writer.endElement(nodeName);
  }

  protected void writePrimatives(final IParmObjectWriter writer) throws IOException
  {
    final boolean wantsDefaults = writer.wantsDefaults();

    // write the primatives of this object based on Parmdef.Properties
    if (wantsDefaults || !isHShiftDefault())
    {
      writer.writePrimativeAsAttribute("hShift", Integer.toString(getHShift()));
    }
    if (wantsDefaults || !isVShiftDefault())
    {
      writer.writePrimativeAsAttribute("vShift", Integer.toString(getVShift()));
    }

    super.writePrimatives(writer);
  }

  protected void writeObjects(final IParmObjectWriter writer) throws IOException
  {
    // this object holds no ParmObjects of its own
    writer.wantsDefaultObjects();

    super.writeObjects(writer);
  }

  /**
   * This function returns true if all of the parms in the object have their default values, else false
   * @return true if all parms are default.
   */
  public boolean isDefault()
  {
    if (!isHShiftDefault())
    {
      return false;
    }
    if (!isVShiftDefault())
    {
      return false;
    }

    return super.isDefault();
  }

  /**
   * Matches any ShiftByParmHandler subclass. Both offsets must be equal, then the superclass
   * compares its own state.
   */
  public boolean equals(final Object object)
  {
    if (object == null)
    {
      return false;
    }

    if (!(object instanceof ShiftByParmHandler))
    {
      return false;
    }

    final ShiftByParmHandler handler = (ShiftByParmHandler) object;

    // check the parms of this object based on Parmdef.Properties
    if (hShift != handler.hShift)
    {
      return false;
    }
    if (vShift != handler.vShift)
    {
      return false;
    }

    return super.equals(object);
  }

  public String toReportString(final int indent)
  {
    StringBuffer buffer = new StringBuffer();
    buffer = toReportString(indent, buffer);
    return buffer.toString();
  }

  public StringBuffer toReportString(final int indent, StringBuffer buffer)
  {
    final DebugContext dc = toStringDebugContext;
    dc.entry();

    // tab in
    fillWithIndentation(buffer, indent);

    buffer.append("HShift = ").append(getHShift()).append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);

    // No line separator follows VShift, so whatever the superclass writes next goes on the same
    // line.
    buffer.append("VShift = ").append(getVShift());

    // Print out inherited classes.
    super.toReportString(indent, buffer);

    dc.exit();
    return buffer;
  }

  /**
   * The two int fields are copied by super.clone, so no deep copy is needed.
   */
  public Object clone() throws CloneNotSupportedException
  {
    final DebugContext dc = cloneDebugContext;
    dc.entry();

    ShiftByParmHandler shiftByParmHandler = null;
    shiftByParmHandler = (ShiftByParmHandler) super.clone();

    dc.exit();
    return shiftByParmHandler;
  }

  /**
   * Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.
   * @return Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.
   * @bean.Attribute description="Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch."
   */
  public int getHShift()
  {
    final int returnValue;
    final DebugContext dc = getHShiftDebugContext;
    dc.entry();

    returnValue = hShift;

    dc.exit(returnValue);
    return returnValue;
  }

  /**
   * Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.
   * @param hShiftLocal Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.
   */
  public void setHShift(final int hShiftLocal) throws ParmException
  {
    final DebugContext dc = setHShiftDebugContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "value = " + hShiftLocal);
    }

    // Any int is stored, including negative values. No range check is made here.
    hShift = hShiftLocal;

    dc.exit();
  }

  /**
   * This routine parses a stringValue into a proper value for the property HShift and stores it into its field. The javadoc description of the property is:
   * "Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch."
   * @param stringValue the string to parse.
   */
  private void parseHShift(final String stringValue) throws ParmException
  {
    final DebugContext dc = parseHShiftDebugContext;
    dc.entry();

    try
    {
      // Text the integer parser cannot read becomes a ParmException with INVALID_INT, naming
      // "HShift" and the text.
      setHShift(IntegerParser.parseInt(stringValue));
    }
    catch (final NumberFormatException e)
    {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "HShift", stringValue));
    }

    dc.exit();
  }

  /**
   * Returns true if the property HShift has it's default value.
   * @return True if the property is set to it's default value.
   */
  private boolean isHShiftDefault()
  {
    return hShift == 0;
  }

  /**
   * Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.
   * @return Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.
   * @bean.Attribute description="Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch."
   */
  public int getVShift()
  {
    final int returnValue;
    final DebugContext dc = getVShiftDebugContext;
    dc.entry();

    returnValue = vShift;

    dc.exit(returnValue);
    return returnValue;
  }

  /**
   * Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.
   * @param vShiftLocal Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.
   */
  public void setVShift(final int vShiftLocal) throws ParmException
  {
    final DebugContext dc = setVShiftDebugContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "value = " + vShiftLocal);
    }

    vShift = vShiftLocal;

    dc.exit();
  }

  /**
   * This routine parses a stringValue into a proper value for the property VShift and stores it into its field. The javadoc description of the property is:
   * "Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch."
   * @param stringValue the string to parse.
   */
  private void parseVShift(final String stringValue) throws ParmException
  {
    final DebugContext dc = parseVShiftDebugContext;
    dc.entry();

    try
    {
      // Text the integer parser cannot read becomes a ParmException with INVALID_INT, naming
      // "VShift" and the text.
      setVShift(IntegerParser.parseInt(stringValue));
    }
    catch (final NumberFormatException e)
    {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "VShift", stringValue));
    }

    dc.exit();
  }

  /**
   * Returns true if the property VShift has it's default value.
   * @return True if the property is set to it's default value.
   */
  private boolean isVShiftDefault()
  {
    return vShift == 0;
  }

  /**
   * This routine returns the String value of the Parm contained by the class. Names not handled here are passed to the superclass.
   * @param parmName The property name to look up (using java bean naming conventions)
   * @return the property as a string
   */
  public Object getParmByName(final String parmName)
  {
    Object parmValue = null;
    // Check this class' properties
    if (parmName.equalsIgnoreCase("hShift"))
    {
      parmValue = hShift + "";
    }
    else if (parmName.equalsIgnoreCase("vShift"))
    {
      parmValue = vShift + "";
    }

    // If property not handled by this class try the superclass.
    if (parmValue == null)
    {
      parmValue = super.getParmByName(parmName);
    }
    return parmValue;
  }

  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  /**
   * This routine returns the PropertyInfo object (from Parmdef.Property) for a runTime Parm.
   * @param runTimeName The name of the parm
   * @return The relavent PropertyInfo
   */
  public PropertyInfo getParmInfoByName(final String runTimeName)
  {
    PropertyInfo parmInfo = null;
    // Check this class' properties
    if (runTimeName.equalsIgnoreCase("hShift"))
    {
      parmInfo = hShiftInfo;
    }
    else if (runTimeName.equalsIgnoreCase("vShift"))
    {
      parmInfo = vShiftInfo;
    }

    // If property not handled by this class try the superclass.
    if (parmInfo == null)
    {
      parmInfo = super.getParmInfoByName(runTimeName);
    }
    return parmInfo;
  }

  /**
   * This implementation is used to tell the GUI to use Standard style panels when examining this Parm.  This implementation returns true.
   * @return boolean True indicating Standard style panel.
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * This is a Parmdef 'get' function to retrieve a ParmHandler contained by name.
   * @param runTimeName The property name to look up (using java bean naming conventions)
   * @return What the superclass returns, as this class holds no ParmHandlers of its own.
   */
  public ParmHandler getParmObjectByName(final String runTimeName)
  {
    // This class holds no sub-objects, so every name goes to the superclass.
    ParmHandler parmHandler = null;

    // If property not handled by this class try the superclass.
    if (parmHandler == null)
    {
      parmHandler = super.getParmObjectByName(runTimeName);
    }
    return parmHandler;
  }

  /**
   * This routine takes a runTimeName and a ParmObject and passes them to the superclass, as this class holds no ParmObjects of its own.
   * @param runTimeName The property name to set (using java bean naming conventions)
   * @param parmObject The ParmHandler to assign to the property
   */
  public void applyParmObjectByName(final String runTimeName, final ParmHandler parmObject)
    throws ParmException
  {
    // If property not handled by this class try the superclass.
    super.applyParmObjectByName(runTimeName, parmObject);
  }

  /**
   * The element name used by toWriter when no node name is given.
   */
  public String getParmDefaultNode()
  {
    return "ShiftBy";
  }
}
