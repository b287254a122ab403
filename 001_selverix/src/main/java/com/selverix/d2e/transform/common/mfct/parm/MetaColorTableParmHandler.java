package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parameter handler for a meta color table: a name, on/off colors and a
 * list of metacolor entries.
 */
public abstract class MetaColorTableParmHandler extends ParmHandler
{
  /** The information for the Name property. */
  static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "",
      "The table name.  Generally, an MFCT can have one of these called "+
      "DEFAULT.  The \"inkName\" field can be just an Ink name like \"BLUE\" "+
      "or a fully qualified name in the format of \"catalog.palette.inkName\".  "+
      "Wildcard '*' characters can be used in the fully qualified name "+
      "for flexibility.  Ex: \"*.BLUE.*\", \"*.*.RED\"", StringTypeEnum.ANY);

  /** The information for the OnColor property. */
  static final PropertyInfo onColorInfo = PropertyInfo.newString("OnColor", 0, "",
      "The color used when Highlight color is turned on.  The value is a color "+
      "name from the main ColorTable", StringTypeEnum.ANY);

  /** The information for the OffColor property. */
  static final PropertyInfo offColorInfo = PropertyInfo.newString("OffColor", 0, "",
      "The color used when Highlight color is turned off.  The value is a color "+
      "name from the main ColorTable", StringTypeEnum.ANY);

  /** The information for the Metacolors property. */
  static final PropertyInfo metacolorsInfo = PropertyInfo.newObject("Metacolors", 1,
      "com.selverix.d2e.transform.common.mfct.parm.TranslatedNameParm", "");

  /** DebugContext for init. */
  private static final DebugContext debugInit = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.init");

  /** DebugContext for setParmByName. */
  private static final DebugContext debugSetParmByName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.setParmByName");

  /** DebugContext for writing. */
  private static final DebugContext debugWriteXml = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.writeXml");

  /** DebugContext for toReportString. */
  private static final DebugContext debugToString = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.toString");

  /** DebugContext for clone. */
  private static final DebugContext debugClone = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.clone");

  /** DebugContext for the name getter. */
  private static final DebugContext debugGetName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.getName");

  /** DebugContext for setName. */
  private static final DebugContext debugSetName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.setName");

  /** DebugContext for parseName. */
  private static final DebugContext debugParseName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.parseName");

  /** DebugContext for getOnColor. */
  private static final DebugContext debugGetOnColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.getOnColor");

  /** DebugContext for setOnColor. */
  private static final DebugContext debugSetOnColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.setOnColor");

  /** DebugContext for parseOnColor. */
  private static final DebugContext debugParseOnColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.parseOnColor");

  /** DebugContext for getOffColor. */
  private static final DebugContext debugGetOffColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.getOffColor");

  /** DebugContext for setOffColor. */
  private static final DebugContext debugSetOffColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.setOffColor");

  /** DebugContext for parseOffColor. */
  private static final DebugContext debugParseOffColor = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.parseOffColor");

  /** DebugContext for getMetacolorsCount. */
  private static final DebugContext debugGetMetacolorsCount = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.getMetacolorsCount");

  /** DebugContext for getMetacolorAt. */
  private static final DebugContext debugGetMetacolors = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.getMetacolors");

  /** DebugContext for addMetacolors. */
  private static final DebugContext debugAddMetacolors = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.addMetacolors");

  /** DebugContext for removeMetacolorAt. */
  private static final DebugContext debugRemoveMetacolors = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.removeMetacolors");

  /** DebugContext for removeAllMetacolors. */
  private static final DebugContext debugRemoveAllMetacolors = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorTableParmHandler.removeAllMetacolors");

  /** The shared parameter information for this class. */
  public static final MetaColorTableInfo parmInfo = new MetaColorTableInfo();

  /**
   * Element tag for a meta color table; the writers here use getParmDefaultNode() instead when no
   * tag name is given.
   */
  public static final String METACOLOR_TABLE_TAG = "metacolortable";

  /** All MetaColorTableParmHandlers write their contents in this manner. */
  private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

  /** This member represents the "Name" property.*/
  protected String name;

  /** This member represents the "OnColor" property.*/
  protected String onColor;

  /** This member represents the "OffColor" property.*/
  protected String offColor;

  /** This member represents the "Metacolors" property.*/
  protected Vector metacolors;

  /** This is the constructor for this class. */
  public MetaColorTableParmHandler()
  {
    super();

    // The vector must exist before init() runs, because init() clears it and would throw a
    // NullPointerException on a null field.
    this.metacolors = new Vector();

    // init() is overridable, so a subclass's init() runs here before that subclass's own field
    // initializers have been applied.
    init();
  }

  /**
   * This method has a default implementation provided in this class.  It
   * may be overridden by the child classes or, more likely, augmented.
   */
  public void init()
  {
    debugInit.entry();    

    /* Let our super do the first part of the init. */
    super.init();
    // Empty strings are the defaults, and the isXxxDefault checks compare against "", so the two
    // must stay in step.
    this.name = "";
    this.onColor = "";
    this.offColor = "";
    // Clearing the list, not replacing it, keeps the same Vector instance that the constructor
    // created.
    this.metacolors.clear();
    
    debugInit.exit();
  }

  /** This method has a default implementation provided in this class. */
  public void setParmByName(String name, String value) throws ParmException
  {
    debugSetParmByName.entry();
    if (debugSetParmByName.isEnabled(5))
    {
      debugSetParmByName.log(5, "name=" + name + " : value=" + value);
    }

    // Names match case-insensitively, so "name", "NAME" and "Name" all set the table name;
    // Metacolors is not a string property and is not handled here.
    if (name.equalsIgnoreCase("Name"))
    {
      this.parseName(value);
    } 
    else if (name.equalsIgnoreCase("OnColor"))
    {
      this.parseOnColor(value);
    } 
    else if (name.equalsIgnoreCase("OffColor"))
    {
      this.parseOffColor(value);
    } 
    else 
    {
      // Names not handled here go to the parent, which decides what an unknown name does.
      super.setParmByName(name, value);
    }     
    
    debugSetParmByName.exit();    
  }

  /**
   * This method should pass the writer onto other things that can be written 
   * by the writer so that they write themselves out using the writer. 
   */
  public void toWriter(IParmObjectWriter writer, boolean tagOnly, 
      String tagName) throws IOException 
  {
    // look for another tag to apply, if the tag is null then let the classes
    // default node be provided instead
    if (tagName == null || tagName.length() == 0) 
    {
      tagName = this.getParmDefaultNode();
    }

    // The tips are set before the element starts so its attributes are written on one line.
    writer.setWritingTips(writingTips);

    // when requested, the element also carries the class name
    if (tagOnly) 
    { 
      writer.startElement(tagName, this.getClass().getName());
    } 
    else 
    {
      writer.startElement(tagName);
    }

    // write out all the information, this will be for fields first and
    // then other objects
    this.writePrimatives(writer);
    // Primitives must come before objects, since attributes have to be written before any child
    // element.
    this.writeObjects(writer);

    // we're done with writing
    writer.endElement(tagName); 
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
    // When the writer wants defaults, every field is written even if it is empty; otherwise only
    // fields that differ from "" are written.
    boolean assignDefaults = writer.wantsDefaults();

    if (assignDefaults || !isNameDefault())
    {
      writer.writePrimativeAsAttribute("name", getName6());
    }

    if (assignDefaults || !isOnColorDefault())
    {
      writer.writePrimativeAsAttribute("onColor", getOnColor());
    }

    if (assignDefaults || !isOffColorDefault())
    {
      writer.writePrimativeAsAttribute("offColor", getOffColor());
    }

    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    // This flag is read but not used here; the array is always written whole.
    boolean assignDefaults = writer.wantsDefaultObjects();
    Iterator obj = this.metacolors.iterator();
    TranslatedNameParm tmp;

    // all items are written, even those set to defaults

    // write out the array size and get it started
    writer.beginArray(getMetacolorsCount());

    // write out each item of this array
    while (obj.hasNext()) 
    {    
      tmp = (TranslatedNameParm)obj.next();

      // Each entry is written under the tag "metacolor", not "metacolors", regardless of the
      // entry's own default node.
      this.writeObject(writer, tmp, false, "metacolor");

      // set the writing tips in case the transition was from attributes on
      // one line to something else
      writer.setWritingTips(writingTips);
    }

    // we're done with writing this array
    writer.endArray();

    // write out the objects that may be part of private info or are defined
    // in the sub-classes.
    super.writeObjects(writer);
  }

  /** This method has a default implementation provided in this class. */
  public boolean isDefault()
  {
    /* If any of these parms are not default return false right away! */
    if (!this.isNameDefault())
    {
      return false;
    }
    if (!this.isOnColorDefault())
    {
      return false;
    }
    if (!this.isOffColorDefault())
    {
      return false;
    }
    // An empty metacolor list counts as default; a single entry makes the whole table non-default.
    if (getMetacolorsCount() > 0)
    {
      return false;
    }

    /* If the parent parms are not default return false */
    if (!super.isDefault())
    {
      return false;
    }

    // at this point, we know that all our parameters are default.
    return true;
  }

  /** This method has a default implementation provided in this class. */
  public boolean equals(Object obj)
  {
    /* If the object is null then they are not equal.  */
    if (obj == null)
    {
      return false;
    }

    /* If the object is of the wrong type then they are not equal.  */
    if (!(obj instanceof MetaColorTableParmHandler))
    {
      return false;
    }

    /* Let's compare each data member and make sure it is the same... */
    MetaColorTableParmHandler oobj = (MetaColorTableParmHandler)obj;
    // The fields are dereferenced directly, so this assumes they are non-null, as init() leaves
    // them unless a setter stored null.
    if (!this.name.equals(oobj.name))
    {
      return false;
    }
    if (!this.onColor.equals(oobj.onColor))
    {
      return false;
    }
    if (!this.offColor.equals(oobj.offColor))
    {
      return false;
    }
    // Vector equality compares the entries in order, so the same entries in a different order are
    // not equal.
    if (!this.metacolors.equals(oobj.metacolors))
    {
      return false;
    }

    /* Now call our super to make sure it returns true also. */
    return super.equals(obj);
  }

  /** This method has a default implementation provided in this class. */
  public String toReportString(int indent)
  {
    // This starts a fresh buffer; the two-argument overload appends to a caller's buffer instead.
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * This method has a default implementation provided in this class.
   * It appends this object's fields at the given indentation, then lets
   * the super class append its own.
   */
  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    debugToString.entry();    

    /* First fill with indentation, then do our fields. */
    this.fillWithIndentation(sb, indent);
    sb.append("Name = ");
    sb.append(getName6());
    sb.append(LINE_SEPARATOR);
    this.fillWithIndentation(sb, indent);
    sb.append("OnColor = ");
    sb.append(getOnColor());
    sb.append(LINE_SEPARATOR);
    this.fillWithIndentation(sb, indent);
    sb.append("OffColor = ");
    sb.append(getOffColor());
    sb.append(LINE_SEPARATOR);
    if (getMetacolorsCount() != 0)
    {
      // Separators come between entries only; each entry's own report supplies the text after its
      // header.
      for (int i = 0; i < this.getMetacolorsCount(); i++)
      {
        if (i != 0)
        {
          sb.append(LINE_SEPARATOR);
        }
        this.fillWithIndentation(sb, indent);
        sb.append("Metacolors[");
        sb.append(i);
        sb.append("]...");
        sb.append(LINE_SEPARATOR);
        ((MetaColorParmHandler)this.getMetacolorAt(i)).toReportString(indent + 4, sb);
      }
    } 
    else 
    {
      this.fillWithIndentation(sb, indent);
      // There is no line separator after this text, so the parent's output follows on the same
      // line.
      sb.append("Metacolors...0 items.");
    }

    /* This time call our super after we do our indentation. */
    super.toReportString(indent, sb);

    debugToString.exit();

    return sb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    debugClone.entry();

    // super.clone() copies the field references, so the vector is replaced below; otherwise the
    // copy and the original would share one list.
    MetaColorTableParmHandler tmp = (MetaColorTableParmHandler)super.clone();

    tmp.metacolors = new Vector();
    for (int i = 0; i < this.metacolors.size(); i++)
    {
      // Each entry is cloned as well, so changes to the copy's entries do not affect the original.
      tmp.metacolors.addElement(((TranslatedNameParm)this.metacolors.elementAt(i)).clone());
    }
    
    debugClone.exit();
    return tmp;
  }

  /**
   * This is the getter for the "Name" property, used when writing and reporting.
   */
  public String getName6()
  {
    debugGetName.entry();

    String returnString = this.name;
    debugGetName.exit(returnString);

    return returnString;
  }

  public void setName(String value) throws ParmException
  {
    debugSetName.entry();
    if (debugSetName.isEnabled(5))
    {
      debugSetName.log(5, "value = " + value);
    }

    this.name = value;
    debugSetName.exit();
  }

  /**
   * Parsing does no conversion; the raw string is stored as given.
   */
  private void parseName(String value) throws ParmException
  {
    debugParseName.entry();

    this.setName(value);
    debugParseName.exit();
  }

  private boolean isNameDefault()
  {
    return name.equals("");
  }

  public String getOnColor()
  {
    debugGetOnColor.entry();

    String returnString = this.onColor;
    debugGetOnColor.exit(returnString);

    return returnString;
  }

  public void setOnColor(String value) throws ParmException
  {
    debugSetOnColor.entry();
    if (debugSetOnColor.isEnabled(5))
    {
      debugSetOnColor.log(5, "value = " + value);
    }

    this.onColor = value;
    debugSetOnColor.exit();
  }

  private void parseOnColor(String value) throws ParmException
  {
    debugParseOnColor.entry();

    this.setOnColor(value);
    debugParseOnColor.exit();
  }

  private boolean isOnColorDefault()
  {
    return onColor.equals("");
  }

  public String getOffColor()
  {
    debugGetOffColor.entry();

    String returnString = this.offColor;
    debugGetOffColor.exit(returnString);

    return returnString;
  }

  public void setOffColor(String value) throws ParmException
  {
    debugSetOffColor.entry();
    if (debugSetOffColor.isEnabled(5))
    {
      debugSetOffColor.log(5, "value = " + value);
    }

    this.offColor = value;
    debugSetOffColor.exit();
  }

  private void parseOffColor(String value) throws ParmException
  {
    debugParseOffColor.entry();

    this.setOffColor(value);
    debugParseOffColor.exit();
  }

  private boolean isOffColorDefault()
  {
    return offColor.equals("");
  }

  public int getMetacolorsCount()
  {
    debugGetMetacolorsCount.entry();

    int returnVal = this.metacolors.size();
    debugGetMetacolorsCount.exit(returnVal);

    return returnVal;
  }

  public TranslatedNameParm getMetacolorAt(int index)
  {
    debugGetMetacolors.entry();

    // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException from Vector.
    TranslatedNameParm returnVal = (TranslatedNameParm)this.metacolors.elementAt(index);
    debugGetMetacolors.exit(returnVal);

    return returnVal;
  }

  public void addMetacolors(TranslatedNameParm value) throws 
      ParmException
  {
    debugAddMetacolors.entry();

    // No duplicate or null check is made, so the same entry can be added more than once.
    this.metacolors.addElement(value);
    debugAddMetacolors.exit();
  }

  public void removeMetacolorAt(int index)
  {
    debugRemoveMetacolors.entry();

    this.metacolors.removeElementAt(index);
    debugRemoveMetacolors.exit();
  }

  public void removeAllMetacolors()
  {
    debugRemoveAllMetacolors.entry();

    this.metacolors.removeAllElements();
    debugRemoveAllMetacolors.exit();
  }

  public Object getParmByName(String name)
  {
    Object returnValue = null;

    // This returns the live vector, not a copy, so callers that change it change this table.
    if (name.equalsIgnoreCase("name"))
    {
      returnValue = this.name;
    }
    else if (name.equalsIgnoreCase("onColor"))
    {
      returnValue = this.onColor;
    }
    else if (name.equalsIgnoreCase("offColor"))
    {
      returnValue = this.offColor;
    }
    else if (name.equalsIgnoreCase("metacolors"))
    {
      returnValue = this.metacolors;
    }

    // A matched field that holds null also falls through to the parent lookup.
    if (returnValue == null)
    {
      returnValue = super.getParmByName(name);
    }

    return returnValue;
  }

  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }
  
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo returnValue = null;

    if (name.equalsIgnoreCase("name"))
    {
      returnValue = nameInfo;
    }
    else if (name.equalsIgnoreCase("onColor"))
    {
      returnValue = onColorInfo;
    }
    else if (name.equalsIgnoreCase("offColor"))
    {
      returnValue = offColorInfo;
    }
    else if (name.equalsIgnoreCase("metacolor"))
    {
      returnValue = metacolorsInfo;
    }
    else if (name.equalsIgnoreCase("metacolors"))
    {
      returnValue = metacolorsInfo;
    }
    else if (name.equalsIgnoreCase("metacolor"))
    {
      returnValue = metacolorsInfo;
    }

    if (returnValue == null)
    {
      returnValue = super.getParmInfoByName(name);
    }

    return returnValue;
  }

  public boolean isStandardStyle()
  {
    return false;
  }

  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler returnValue = null;
    
    // Only the plural name creates an entry object; the singular "metacolor" goes to the parent
    // here.
    if (name.equalsIgnoreCase("metacolors"))
    {
      returnValue = new TranslatedNameParm();
    }

    if (returnValue == null)
    {
      returnValue = super.getParmObjectByName(name);
    }

    return returnValue;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject)
      throws ParmException
  {
    if (name.equalsIgnoreCase("metacolors"))
    {
      // Each object applied under this name is added to the end of the list, so entries keep their
      // input order.
      this.addMetacolors((TranslatedNameParm)parmObject);
    }
    else
    {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  public String getParmDefaultNode()
  {
    return "MetaColorTable";
  }
}
