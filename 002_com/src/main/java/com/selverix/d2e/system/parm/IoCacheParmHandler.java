package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Base parm handler for the IOCACHE settings, with an Enabled boolean and a CacheSize int.
 */
public abstract class IoCacheParmHandler extends ParmHandler implements IHasPreferredDefaults
{

  // debug contexts
  private final static DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.system.parm.IoCacheParmHandler.init");
  private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.system.parm.IoCacheParmHandler.setParmByName");
  private final static DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.system.parm.IoCacheParmHandler.writeXml");
  private final static DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.system.parm.IoCacheParmHandler.toString");
  private final static DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.system.parm.IoCacheParmHandler.clone");

 /**
  *
  *   These are the tips to the writer on how
  *   to write this object to the output xml
  *
 **/

  private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

 /**
  *
  *   Constructs a new IoCacheParmHandler and calls internal private init
  *
 **/

  public IoCacheParmHandler()
  {

    boolean usePreferredDefaults = false;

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
      // plain init is used instead.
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
      // The parent init may reset Enabled and CacheSize, so preferred defaults are applied again
      // after it.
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

     if (m_enabled.handlesPreferredDefaults()) m_enabled.init(true);
     if (m_cacheSize.handlesPreferredDefaults()) m_cacheSize.init(true);

     try
     {
         // Any failure in the parent's init is ignored, so preferred defaults set above are kept
         // and this method never throws.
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
    if (m_enabled.handlesPreferredDefaults())
    {
      m_enabled.init(usePreferredDefaults);
    }
    else
    {
      m_enabled.init();
    }

    // set preferred defaults if asked
    if (m_cacheSize.handlesPreferredDefaults())
    {
      m_cacheSize.init(usePreferredDefaults);
    }
    else
    {
      m_cacheSize.init();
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

    // Names are matched ignoring case; anything other than Enabled or CacheSize is passed to
    // ParmHandler.
    if (name.equalsIgnoreCase("Enabled"))
    {
      parseEnabled(value);
    }
    else if (name.equalsIgnoreCase("CacheSize"))
    {
      parseCacheSize(value);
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
    // A null or empty node name both fall back to "IoCache".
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

    if (wantsDefaults || m_enabled.isResolvable() || (!isEnabledDefaultValue()))
    {
      writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
    }

    // Each attribute is written only if the writer wants defaults, the value is resolvable, or it
    // differs from its default.
    if (wantsDefaults || m_cacheSize.isResolvable() || (!isCacheSizeDefaultValue()))
    {
      writer.writePrimativeAsAttribute("cacheSize", m_cacheSize.getUnresolvedValue());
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
  *   determines if any property of this handler is resolvable
  *
 **/

  public boolean isResolvable()
  {

    boolean myResult = false;

    // iterate all properties and ask if any is resolvable
    if (m_enabled.isResolvable()) return true;
    if (m_cacheSize.isResolvable()) return true;

    // ParmHandler is never consulted here, so only the two local properties decide whether the
    // handler is resolvable.
    return false;

  }

 /**
  *
  *   determines if this handler represents all default values
  *
 **/

  public boolean isDefault()
  {

    if (!isEnabledDefaultValue()) return false;
    if (!isCacheSizeDefaultValue()) return false;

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

    if (!(anotherObject instanceof IoCacheParmHandler))
    {
      return false;
    }

    IoCacheParmHandler obj = (IoCacheParmHandler) anotherObject;

    // ask each property
    if (!m_enabled.equals(obj.m_enabled))
    {
      return false;
    }

    if (!m_cacheSize.equals(obj.m_cacheSize))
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
    m_enabled.fillReportBuffer(sb, indent);
    // A separator goes between the two properties but not after CacheSize; the parent output
    // follows directly.
    sb.append(ParmHandler.LINE_SEPARATOR);

    m_cacheSize.fillReportBuffer(sb, indent);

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

    IoCacheParmHandler clone = (IoCacheParmHandler)super.clone();

    // Each property item is cloned with the clone as its owner, so the copies are not shared with
    // this instance.
    clone.m_enabled = (PropertyItemBoolean)m_enabled.clone((ParmHandler)clone);

    clone.m_cacheSize = (PropertyItemInt)m_cacheSize.clone((ParmHandler)clone);

    dc.exit();

    return clone;

  }


 /** Handled Properties **/

 /**
  *
  *   property info object for Enabled
  *
  *   Indicates whether IOCACHE is enabled.
  *
 **/

  static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean(
    "Enabled",
    0,
    "true",
    "Indicates whether IOCACHE is enabled.",
    true,
    "true",
    true
  );

 /**
  *
  *   the internal property item for Enabled
  *
 **/

  protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

 /**
  *
  *   getter method for property Enabled
  *
 **/

  public boolean getEnabled()
  {

    boolean value = m_enabled.getValue();
    return(value);

  }

 /**
  *
  *   setter method for property Enabled
  *
 **/

  public void setEnabled(boolean value) throws ParmException
  {

    m_enabled.setValue(value);

  }

 /**
  *
  *   parse a String value into property Enabled
  *
 **/

  protected void parseEnabled(String value) throws ParmException
  {

    m_enabled.parse(value);

  }

 /**
  *
  *   determines if the value of Enabled is the default value
  *
 **/

  public boolean isEnabledDefaultValue()
  {

    return m_enabled.isDefaultValue();

   }



 /**
  *
  *   property info object for CacheSize
  *
  *   Sets the value of IOCACHE in Kb.  Default is 32 Kb.  Min is 1 Kb. Max is 200 Kb.
  *
 **/

  static final PropertyInfoInt PROPERTY_INFO_CacheSize = new PropertyInfoInt(
    "CacheSize",
    0,
    "32",
    "Sets the value of IOCACHE in Kb.  Default is 32 Kb.  Min is 1 Kb. Max is 200 Kb.",
    32,
    1,
    200,
    "32",
    32
  );

 /**
  *
  *   the internal property item for CacheSize
  *
 **/

  protected PropertyItemInt m_cacheSize = new PropertyItemInt(this, PROPERTY_INFO_CacheSize);

 /**
  *
  *   getter method for property CacheSize
  *
 **/

  public int getCacheSize()
  {

    int value = m_cacheSize.getValue();
    return(value);

  }

 /**
  *
  *   setter method for property CacheSize
  *
 **/

  public void setCacheSize(int value) throws ParmException
  {

    m_cacheSize.setValue(value);

  }

 /**
  *
  *   parse a String value into property CacheSize
  *
 **/

  protected void parseCacheSize(String value) throws ParmException
  {

    m_cacheSize.parse(value);

  }

 /**
  *
  *   determines if the value of CacheSize is the default value
  *
 **/

  public boolean isCacheSizeDefaultValue()
  {

    return m_cacheSize.isDefaultValue();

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

    if (name.equalsIgnoreCase("enabled"))
    {
      rc = m_enabled.getValueAsString();
    } else if (name.equalsIgnoreCase("cacheSize"))
    {
      rc = m_cacheSize.getValueAsString();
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

    if (name.equalsIgnoreCase("enabled"))
    {
      rc = m_enabled.getUnresolvedValue();
    } else if (name.equalsIgnoreCase("cacheSize"))
    {
      // An unknown name returns null here, because this method does not fall back to the parent.
      rc = m_cacheSize.getUnresolvedValue();
    }

    return (rc);

  }

 /** Standard Setup Stuff **/

 /**
  *
  *   final instance of property info specific to this class for multiple access
  *
 **/

  public final static IoCacheParmInfo PARM_INFO = new IoCacheParmInfo();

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

    if (name.equalsIgnoreCase("enabled"))
    {
      info = PROPERTY_INFO_Enabled;
    } else if (name.equalsIgnoreCase("cacheSize"))
    {
      info = PROPERTY_INFO_CacheSize;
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
     return("IoCache");
  }

  public void setPoJobVarResolver(JobVarResolver jvr)
  {

    // give it to parent
    super.setPoJobVarResolver(jvr);

  }

}
