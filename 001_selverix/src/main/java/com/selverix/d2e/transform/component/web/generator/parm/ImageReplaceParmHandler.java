package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Holds two web generator parameters: a flag that turns image replacement on and a file definition
 * list naming where replacement images are read from. Each property reads and writes by a
 * case-insensitive runtime name, and any name not handled here goes to the superclass.
 */
public abstract class ImageReplaceParmHandler extends ParmHandler
{
  /**
   * Default is "false", which matches isEnableImageReplacementDefault, so only a true value counts
   * as non-default.
   */
  static final PropertyInfo enableImageReplacementInfo = PropertyInfo.newBoolean("EnableImageReplacement",
                                                                                 0,
                                                                                 "false",
                                                                                 "True enables image replacement, False disables image replacement.");

  static final FiledefInfo fdReplacementImagesFiledefInfo = new FiledefInfo(
                                                                            ModeEnum.READ_WRITE,
                                                                            ResourceSubEnum.ALLOW,
                                                                            false,
                                                                            "",
                                                                            null);
  /**
   * The property name "FdReplacementImages" must match the name given to the FileDefList in init
   * and the names checked in the by-name lookups, which compare without regard to case.
   */
  static final PropertyInfo fdReplacementImagesInfo = PropertyInfo.newFileDef("FdReplacementImages",
                                                                              0,
                                                                              "Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See \"Setting File Paths\" in the online help.",
                                                                              fdReplacementImagesFiledefInfo);

  private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.init");
  private static final DebugContext setParmByNameDebugContext = Debug
                                                                     .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.setParmByName");
  private static final DebugContext writeXmlDebugContext = Debug
                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.writeXml");
  private static final DebugContext toStringDebugContext = Debug
                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.toString");
  private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.clone");
  private static final DebugContext getEnableImageReplacementDebugContext = Debug
                                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.getEnableImageReplacement");
  private static final DebugContext setEnableImageReplacementDebugContext = Debug
                                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.setEnableImageReplacement");
  private static final DebugContext parseEnableImageReplacementDebugContext = Debug
                                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.parseEnableImageReplacement");
  private static final DebugContext getFdReplacementImagesDebugContext = Debug
                                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.getFdReplacementImages");
  private static final DebugContext setFdReplacementImagesDebugContext = Debug
                                                                                .getDC("com.selverix.d2e.transform.component.web.generator.parm.ImageReplaceParmHandler.setFdReplacementImages");
  /**
   * Starts false; writePrimatives leaves it out of the output unless it is true or the writer asks
   * for defaults.
   */
  protected boolean enableImageReplacement;
  /**
   * Set to a fresh list in init; setFdReplacementImages may replace it with any FileDefList, and
   * clone gives each copy its own list.
   */
  protected FileDefList fdReplacementImages;
  public static final ImageReplaceParmInfo parmInfo = new ImageReplaceParmInfo();
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  public ImageReplaceParmHandler()
  {
    super();
    // Runs the same reset that init does, so a new handler starts with every property at its
    // default.
    init();
  }

  public void init()
  {
    final DebugContext dc = initDebugContext;
    dc.entry();

    // The superclass resets first, so the fields set below are not overwritten by it.
    super.init();
    enableImageReplacement = false;
    // A new list on every init, so re-initialising drops any list shared with another handler.
    fdReplacementImages = new FileDefList("FdReplacementImages");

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

    // Only the flag can be set from a string here. The file list is set as an object through
    // applyParmObjectByName, so "FdReplacementImages" falls through to the superclass.
    if (runTimeName.equalsIgnoreCase("EnableImageReplacement"))
    {
      parseEnableImageReplacement(stringValue);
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

  /**
   * Writes this class's attributes before the superclass's, so they come first within the element.
   */
  protected void writePrimatives(final IParmObjectWriter writer) throws IOException
  {
    final boolean wantsDefaults = writer.wantsDefaults();

    // write the primatives of this object based on Parmdef.Properties
    if (wantsDefaults || !isEnableImageReplacementDefault())
    {
      writer
            .writePrimativeAsAttribute(
                                       "enableImageReplacement",
                                       getEnableImageReplacement() + "");
    }

    super.writePrimatives(writer);
  }

  protected void writeObjects(final IParmObjectWriter writer) throws IOException
  {
    // write the ParmObjects of this object
    if (writer.wantsDefaultObjects() || !((FileDefListParmHandler) getFdReplacementImages()).isDefault())
    {
      // Written with includeClass false under the fixed node name "fdReplacementImages".
      getFdReplacementImages().toWriter(writer, false, "fdReplacementImages");
      // The nested write may have changed the writer's tips, so this class's tips are put back
      // before the superclass writes its objects.
      writer.setWritingTips(writingTips);
    }

    super.writeObjects(writer);
  }

  /**
   * This function returns true if all of the parms in the object have their default values, else false
   * @return true if all parms are default.
   */
  public boolean isDefault()
  {
    // Stops at the first property that is not default, before asking the superclass.
    if (!isEnableImageReplacementDefault())
    {
      return false;
    }

    if (!((FileDefListParmHandler) getFdReplacementImages()).isDefault())
    {
      return false;
    }

    return super.isDefault();
  }

  /**
   * Matches any ImageReplaceParmHandler subclass. The flag and the file list are compared first,
   * then the superclass compares its own state.
   */
  public boolean equals(final Object object)
  {
    if (object == null)
    {
      return false;
    }

    if (!(object instanceof ImageReplaceParmHandler))
    {
      return false;
    }

    final ImageReplaceParmHandler handler = (ImageReplaceParmHandler) object;

    // check the parms of this object based on Parmdef.Properties
    if (enableImageReplacement != handler.enableImageReplacement)
    {
      return false;
    }

    // check the sub-objects
    if (!((FileDefListParmHandler) fdReplacementImages).equals(handler.fdReplacementImages))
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

    buffer.append("EnableImageReplacement = ").append(getEnableImageReplacement()).append(LINE_SEPARATOR);
    fillWithIndentation(buffer, indent);
    buffer.append("FdReplacementImages...").append(LINE_SEPARATOR);

    // dump this object, the objects that it holds and the object it inherits to the buffer
    ((FileDefListParmHandler) getFdReplacementImages()).toReportString(indent + 4, buffer);

    // Print out inherited classes.
    super.toReportString(indent, buffer);

    dc.exit();
    return buffer;
  }

  /**
   * Copies the file list so the clone and the original do not share one list. The flag is a
   * primitive and is copied by super.clone.
   */
  public Object clone() throws CloneNotSupportedException
  {
    final DebugContext dc = cloneDebugContext;
    dc.entry();

    ImageReplaceParmHandler imageReplaceParmHandler = null;
    imageReplaceParmHandler = (ImageReplaceParmHandler) super.clone();

    // The list's clone result is cast back to FileDefList, so its clone must return one.
    imageReplaceParmHandler.fdReplacementImages = (FileDefList) ((FileDefListParmHandler) fdReplacementImages)
                                                                                                              .clone();

    dc.exit();
    return imageReplaceParmHandler;
  }

  /**
   * When <code>true</code> enables image replacement, when <code>false</code> disables image replacement.
   * @return True enables image replacement, False disables image replacement.
   * @bean.Attribute description="True enables image replacement, False disables image replacement."
   */
  public boolean getEnableImageReplacement()
  {
    final boolean returnValue;
    final DebugContext dc = getEnableImageReplacementDebugContext;
    dc.entry();

    returnValue = enableImageReplacement;

    dc.exit(returnValue);
    return returnValue;
  }

  /**
   * When <code>true</code> enables image replacement, when <code>false</code> disables image replacement.
   * @param value True enables image replacement, False disables image replacement.
   */
  public void setEnableImageReplacement(final boolean value) throws ParmException
  {
    final DebugContext dc = setEnableImageReplacementDebugContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "value = " + value);
    }

    // Stored with no other check, since every boolean value is valid.
    enableImageReplacement = value;

    dc.exit();
  }

  /**
   * This routine parses a stringValue into a proper value for the property EnableImageReplacement and stores it into its field. The javadoc description of the
   * property is: "True enables image replacement, False disables image replacement."
   * @param stringValue the string to parse.
   */
  private void parseEnableImageReplacement(final String stringValue) throws ParmException
  {
    final DebugContext dc = parseEnableImageReplacementDebugContext;
    dc.entry();

    try
    {
      // The boolean parser reports bad text as NumberFormatException, which is rethrown as an
      // INVALID_BOOLEAN message naming the property and the text.
      setEnableImageReplacement(BooleanParser.parseBoolean(stringValue));
    }
    catch (final NumberFormatException e)
    {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "EnableImageReplacement",
                                              stringValue));
    }

    dc.exit();
  }

  /**
   * Returns true if the property EnableImageReplacement has it's default value.
   * @return True if the property is set to it's default value.
   */
  private boolean isEnableImageReplacementDefault()
  {
    return !enableImageReplacement;
  }

  /**
   * Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See &quot;Setting File Paths&quot; in the online help.
   * @return Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See &quot;Setting File Paths&quot; in the online help.
   * @bean.Attribute description="Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See &quot;Setting File Paths&quot; in the online help."
   */
  public FileDefList getFdReplacementImages()
  {
    final FileDefList returnValue;
    final DebugContext dc = getFdReplacementImagesDebugContext;
    dc.entry();

    returnValue = fdReplacementImages;

    dc.exit(returnValue);
    return returnValue;
  }

  /**
   * Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See &quot;Setting File Paths&quot; in the online help.
   * @param filedefList Sets the input path containing images to be replaced. Images used for replacement should be the same physical size as the original.  Run the generator with image replacement turned off to generate the original images.  Use these filenames to create the new iamges.  See &quot;Setting File Paths&quot; in the online help.
   */
  public void setFdReplacementImages(final FileDefList filedefList) throws ParmException
  {
    final DebugContext dc = setFdReplacementImagesDebugContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "value = " + filedefList);
    }

    // No null check, and the list is kept, not copied, so later changes through the caller's
    // reference show up here.
    fdReplacementImages = filedefList;

    dc.exit();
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
    if (parmName.equalsIgnoreCase("enableImageReplacement"))
    {
      parmValue = enableImageReplacement + "";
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
    if (runTimeName.equalsIgnoreCase("enableImageReplacement"))
    {
      parmInfo = enableImageReplacementInfo;
    }
    else if (runTimeName.equalsIgnoreCase("fdReplacementImages"))
    {
      parmInfo = fdReplacementImagesInfo;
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
   * @return The ParmHandler if it exists, otherwise what the superclass returns.
   */
  public ParmHandler getParmObjectByName(final String runTimeName)
  {
    ParmHandler parmHandler = null;

    // Check this class' properties
    if (runTimeName.equalsIgnoreCase("fdReplacementImages"))
    {
      // Cast to ParmHandler, so the stored list must be a ParmHandler.
      parmHandler = (ParmHandler) fdReplacementImages;
    }

    // If property not handled by this class try the superclass.
    if (parmHandler == null)
    {
      parmHandler = super.getParmObjectByName(runTimeName);
    }
    return parmHandler;
  }

  /**
   * This routine takes a runTimeName and a ParmObject and will look at its properties to find the property by that name.  It will then try to cast the obj as the
   * type of that proeprty.  If it succeeds, it will then assign the obj as that property.
   * @param runTimeName The property name to set (using java bean naming conventions)
   * @param parmObject The ParmHandler to assign to the property
   */
  public void applyParmObjectByName(final String runTimeName, final ParmHandler parmObject)
    throws ParmException
  {
    if (runTimeName.equalsIgnoreCase("fdReplacementImages"))
    {
      // A parmObject that is not a FileDefList throws ClassCastException here, and the current
      // list is left unchanged.
      this.setFdReplacementImages((FileDefList) parmObject);
    }
    else
    {
      // If property not handled by this class try the superclass.
      super.applyParmObjectByName(runTimeName, parmObject);
    }
  }

  /**
   * The element name used by toWriter when no node name is given.
   */
  public String getParmDefaultNode()
  {
    return "ImageReplace";
  }
}
