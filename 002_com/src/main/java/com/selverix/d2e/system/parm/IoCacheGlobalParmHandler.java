package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler for the global IOCACHE block: adds the Overrides flag on top of the Enabled and
 * CacheSize properties that IoCacheParm inherits from IoCacheParmHandler.
 */
public abstract class IoCacheGlobalParmHandler extends IoCacheParm implements IHasPreferredDefaults
{

  // debug contexts
  private final static DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.system.parm.IoCacheGlobalParmHandler.init");
  private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.system.parm.IoCacheGlobalParmHandler.setParmByName");
  private final static DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.system.parm.IoCacheGlobalParmHandler.writeXml");
  private final static DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.system.parm.IoCacheGlobalParmHandler.toString");
  private final static DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.system.parm.IoCacheGlobalParmHandler.clone");

 /**
  *
  *   These are the tips to the writer on how
  *   to write this object to the output xml
  *
 **/

  private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

 /**
  *
  *   Constructs a new IoCacheGlobalParmHandler and calls internal private init
  *
 **/

  public IoCacheGlobalParmHandler()
  {

    boolean usePreferredDefaults = false;

    // Field initializers have already built m_overrides by this point, so it can be reset here to
    // its plain handler default.
    privateInit(usePreferredDefaults);

  }

 /**
  *
  *   Default fresh instance (no preferred default values)
  *
 **/

  public void init()
  {

    DebugContext dc = m_dcInit;
    dc.entry();

    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);

    super.init();

    dc.exit();

  }

 /**
  *
  *   @param usePreferredDefaults
  *          whether the preferred defaults are applied after the handler defaults
  *
 **/

  public void init(boolean usePreferredDefaults)
  {

    DebugContext dc = m_dcInit;
    dc.entry();

    // this ensures that any property that can accept preferred defaults
    // are correctly setup
    privateInit(usePreferredDefaults);

    try
    {
      // Handler defaults are applied first; if the parent rejects the preferred-defaults form, the
      // plain init is used so the object still ends up initialized.
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      super.init();
    }

    // this ensures that the usePreferredDefaults = true does not have it's
    // value OVERWRITTEN by the super.init(usePreferredDefaults) call
    if (usePreferredDefaults)
    {
      // The parent init runs after the first privateInit and may reset Overrides, so preferred
      // defaults are applied a second time to make them the final value.
      privateInit(usePreferredDefaults);
    }

    dc.exit();

  }

  /**
   *
   *   This sets handled properties to their "preferred default" value,
   *   then passes the request on to the parent.
   *
  **/

   protected void initPreferredDefaults()
   {

     // Only properties that support preferred defaults are switched; the others keep their current
     // value.
     if (m_overrides.handlesPreferredDefaults()) m_overrides.init(true);

     try
     {
         // Any failure in the parent's preferred-default init is swallowed, so this method never
         // throws and the Overrides setting made above is kept.
         super.init(true);
     }
     catch (Exception e)
     {
     }

   }

 /**
  *
  *   @param usePreferredDefaults
  *
  *          is whether to use preferred defaults AFTER the handler defaults
  *
 **/

  private void privateInit(boolean usePreferredDefaults)
  {

    // set preferred defaults if asked
    if (m_overrides.handlesPreferredDefaults())
    {
      // Properties that handle preferred defaults get the flag; the rest fall back to the plain
      // init.
      m_overrides.init(usePreferredDefaults);
    }
    else
    {
      m_overrides.init();
    }

  }

 /**
  *
  *   set value by name
  *
 **/

  public void setParmByName(String name, String value) throws ParmException
  {

    DebugContext dc = m_dcSetParmByName;

    dc.entry();

    if (dc.isEnabled(5))
    {
      dc.log(5, "name=" + name + " : value=" + value);
    }

    // The match ignores case, so "overrides" and "OVERRIDES" both set this property; every other
    // name goes to IoCacheParm. A null name throws NullPointerException.
    if (name.equalsIgnoreCase("Overrides"))
    {
      parseOverrides(value);
    }
    else
    {
      super.setParmByName(name, value);
    }

    dc.exit();

  }

 /**
  *
  *   This writes the contents out to a writer
  *
 **/

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
  {

    // determine the tag to use to encapsulate the handlable
    String nodeName = null;
    // A null or empty node name both fall back to "IoCacheGlobal".
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
    {
      nodeName = getParmDefaultNode();
    }
    else
    {
      nodeName = nodeNameOrNull;
    }

    writer.setWritingTips(WRITING_TIPS);

    // start this object
    if (includeClass)
    {
      // The class name is written only when asked, so that a reader can rebuild the concrete
      // subclass.
      writer.startElement(nodeName, getClass().getName());
    } else {
      writer.startElement(nodeName);
    }

    // write out primatives
    writePrimatives(writer);

    // write out objects
    writeObjects(writer);

    // end this object
    writer.endElement(nodeName);

  }


 /***** non-static methods *****/

 /**
  *
  *   Write primative attributes out to the output xml.
  *
 **/

  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {

    boolean wantsDefaults = writer.wantsDefaults();

    // The attribute is left out when it holds its default, unless the writer asks for defaults or
    // the value is resolvable, because the resolved value alone could be the default while the
    // unresolved text is not.
    if (wantsDefaults || m_overrides.isResolvable() || (!isOverridesDefaultValue()))
    {
      // The unresolved form is written so that variable references survive a round trip.
      writer.writePrimativeAsAttribute("overrides", m_overrides.getUnresolvedValue());
    }

    // pass through to base
    super.writePrimatives(writer);

  }

 /**
  *
  *   Write child objects out to the output xml.
  *   This handler has none of its own, so it passes through to the base.
  *
 **/

  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {

    boolean writePoClass = false;

    boolean wantToWriteDefaults = writer.wantsDefaultObjects();


    // pass through to base
    super.writeObjects(writer);

  }

 /**
  *
  *   determines if any property of this handler or its parent is resolvable
  *
 **/

  public boolean isResolvable()
  {

    boolean myResult = false;

    // iterate all properties and ask if any is resolvable
    if (m_overrides.isResolvable()) return true;

    // pass this on to parent
    return super.isResolvable();

  }

 /**
  *
  *   determines if this handler represents all default values
  *
 **/

  public boolean isDefault()
  {

    if (!isOverridesDefaultValue()) return false;

    return super.isDefault();

  }

 /**
  *
  *   Returns whether or not two objects are equal
  *   Compares handled properties, then asks the parent.
  *
 **/

  public boolean equals(Object anotherObject)
  {

    if (anotherObject == null)
    {
      return false;
    }

    // Any subclass instance can compare equal; the parent then compares the inherited properties.
    if (!(anotherObject instanceof IoCacheGlobalParmHandler))
    {
      return false;
    }

    IoCacheGlobalParmHandler obj = (IoCacheGlobalParmHandler) anotherObject;

    // ask each property
    if (!m_overrides.equals(obj.m_overrides))
    {
      return false;
    }

    // ask parent
    return super.equals(anotherObject);

  }

 /**
  *
  *   gets a string of this handler suitable for logging or console dump
  *
 **/

  public String toReportString(int indent)
  {

    return toReportString(indent, new StringBuffer()).toString();

  }

 /**
  *
  *   appends ourselves to a StringBuffer
  *
 **/

  public StringBuffer toReportString(int indent, StringBuffer sb)
  {

    DebugContext dc = m_dcToString;

    dc.entry();

    // handled properties
    m_overrides.fillReportBuffer(sb, indent);

    // Overrides is appended before the inherited properties, and no line separator is added
    // between them.
    super.toReportString(indent, sb);

    dc.exit();

    return sb;

  }

 /**
  *
  *   gets a clone of this handler
  *
 **/

  public Object clone() throws CloneNotSupportedException
  {

    DebugContext dc = m_dcClone;
    dc.entry();

    IoCacheGlobalParmHandler clone = (IoCacheGlobalParmHandler)super.clone();

    // The property item is re-cloned with the new handler as its owner, so the clone does not
    // share or point back to this instance's item.
    clone.m_overrides = (PropertyItemBoolean)m_overrides.clone((ParmHandler)clone);

    dc.exit();

    return clone;

  }


 /** Handled Properties **/

 /**
  *
  *   property info object for Overrides
  *
  *   Indicates whether this global IOCACHE overrides more local IOCACHE settings.  System level IOCACHE can override everything, Job level IOCACHE can override FileDef IOCACHE but not system IOCACHE.
  *
 **/

  static final PropertyInfoBoolean PROPERTY_INFO_Overrides = new PropertyInfoBoolean(
    "Overrides",
    0,
    "false",
    "Indicates whether this global IOCACHE overrides more local IOCACHE settings.  System level IOCACHE can override everything, Job level IOCACHE can override FileDef IOCACHE but not system IOCACHE.",
    false,
    "false",
    false
  );

 /**
  *
  *   the internal property item for Overrides
  *
 **/

  protected PropertyItemBoolean m_overrides = new PropertyItemBoolean(this, PROPERTY_INFO_Overrides);

 /**
  *
  *   getter method for property Overrides
  *
 **/

  public boolean getOverrides()
  {

    boolean value = m_overrides.getValue();
    return(value);

  }

 /**
  *
  *   setter method for property Overrides
  *
 **/

  public void setOverrides(boolean value) throws ParmException
  {

    m_overrides.setValue(value);

  }

 /**
  *
  *   parse a String value into property Overrides
  *
 **/

  protected void parseOverrides(String value) throws ParmException
  {

    m_overrides.parse(value);

  }

 /**
  *
  *   determines if the value of Overrides is the default value
  *
 **/

  public boolean isOverridesDefaultValue()
  {

    return m_overrides.isDefaultValue();

   }


 /** Allow Unknown Properties Handled By Parent **/

 /**
  *
  *   get parameter by name
  *
 **/

  public Object getParmByName(String name)
  {

    Object rc = null;

    // A name that is not Overrides leaves rc null, and the lookup is passed to the parent.
    if (name.equalsIgnoreCase("overrides"))
    {
      rc = m_overrides.getValueAsString();
    }
    if (rc == null)
    {
      rc = super.getParmByName(name);
    }
    return (rc);

  }

 /**
  *
  *   get the unresolved form of a parameter
  *
 **/

  public Object getUnresolvedValueByName(String name)
  {

    Object rc = null;

    // Unlike the parent class, this method falls back to super for names it does not handle, so
    // Enabled and CacheSize resolve through IoCacheParmHandler.
    if (name.equalsIgnoreCase("overrides"))
    {
      rc = m_overrides.getUnresolvedValue();
    }

    if (rc == null)
    {
      rc = super.getUnresolvedValueByName(name);
    }

    return (rc);

  }

 /** Standard Setup Stuff **/

 /**
  *
  *   final instance of property info specific to this class for multiple access
  *
 **/

  public final static IoCacheGlobalParmInfo PARM_INFO = new IoCacheGlobalParmInfo();

 /**
  *
  *   access to self-description for this type of handler
  *
 **/

  public IParmInfo getParmInfo()
  {

    return(PARM_INFO);

  }

 /**
  *
  *   get the meta data for a property
  *
 **/

  public PropertyInfo getParmInfoByName(String name)
  {

    PropertyInfo info = null;

    // Name lookups ignore case; unknown names are resolved by the parent.
    if (name.equalsIgnoreCase("overrides"))
    {
      info = PROPERTY_INFO_Overrides;
    }

    if (info == null)
    {
      info = super.getParmInfoByName(name);
    }

    return(info);

  }

 /**
  *
  *   return true since this handler uses the standard style
  *
 **/

  public boolean isStandardStyle()
  {

    return true;

  }

 /** handler support **/

  public ParmHandler getParmObjectByName(String name)
  {

    ParmHandler parmObject = null;

    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(name);
    }

    return (parmObject);

  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
  {

    super.applyParmObjectByName(name, parmObject);

  }

 /**
  *
  *   returns the default node name
  *
 **/

  public String getParmDefaultNode()
  {
     // This is the element name used when toWriter receives no node name.
     return("IoCacheGlobal");
  }

  public void setPoJobVarResolver(JobVarResolver jvr)
  {

    // give it to parent
    super.setPoJobVarResolver(jvr);

  }

}
