package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
* CounterParmHandler holds the parameter data for CounterParm, a property definition that generates counting values.
*/
public abstract class CounterParmHandler extends PropertyDefParm implements IHasPreferredDefaults
{ private final static DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.CounterParmHandler.init");

  /**
   * The constructor sets Start from its plain defaults; preferred defaults are applied only
   * through init(boolean) or initPreferredDefaults.
   */
  public CounterParmHandler()
  { boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);
  }

  /**
  * initialize the CounterParmHandler
  */
  @Override
  public void init()
  { m_dcInit.entry();
    boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);

    super.init();

    m_dcInit.exit();
  }

  /**
  * initialize the CounterParmHandler using default values
  * @param usePreferredDefaults if true parm defaults are initialized to parms' preferred default.
  */
  @Override
  public void init(boolean usePreferredDefaults)
  { m_dcInit.entry();
    privateInit(usePreferredDefaults);

    // If the parent cannot use preferred defaults, the plain init is used instead.
    try
    { super.init(usePreferredDefaults);
    }
    catch (Exception ex)
    { super.init();
    }

    // Start is set again after the parent init so its preferred default is the one that remains.
    if (usePreferredDefaults)
    { privateInit(usePreferredDefaults);
    }

    m_dcInit.exit();
  }

  @Override
  protected void initPreferredDefaults()
  {
    // Only a Start property that handles preferred defaults is set to them; any failure of the
    // parent init is ignored.
    if (m_start.handlesPreferredDefaults())
    { m_start.init(true);
    }

    try
    { super.init(true);    
    }
    catch (Exception ex)
    { }
  }

  private void privateInit(boolean usePreferredDefaults)
  {
    if (m_start.handlesPreferredDefaults())
    { m_start.init(usePreferredDefaults);
    }
    else
    { m_start.init();
    }
  }

  /**
  * set the value of a parameter property using a string
  * @param name name of the parameter
  * @param value value of the parameter
  * @throws ParmException if the parm by name is not found or cannot be processed
  */
  @Override
  public void setParmByName(String name, String value) throws ParmException
  { DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5))
    { dc.log(5,"name="+name + " : value=" + value);
    }

    // The name "Start" is matched without regard to case; every other name goes to the parent.
    if (name.equalsIgnoreCase("Start"))
    { parseStart(value); }
    else
    { super.setParmByName(name, value);
    }
    dc.exit();
  }

  private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.CounterParmHandler.setParmByName");

  public final static String XML_ELEMENT = "counter";

  private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
  * writes the member values to the writer object using the node name
  * @param writer the writer instance
  * @param includeClass include the class attribute in the node
  * @param nodeNameOrNull node name to use, if null uses this object's default.
  * @throws IOException if the writer objects throws an IOException
  */
  @Override
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)  throws IOException
  {
    // An empty node name is treated like null and the default node "Counter" is used.
    String nodeName = (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
      ? nodeNameOrNull
      : this.getParmDefaultNode();

    writer.setWritingTips(WRITING_TIPS);

    if (includeClass)
    { writer.startElement(nodeName, this.getClass().getName()); }
    else
    { writer.startElement(nodeName); }

    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  @Override
  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  { boolean wantsDefaults = writer.wantsDefaults();

    // Start is written when the writer asks for defaults, when it holds a JobVar reference, or
    // when it differs from its default.
    if (wantsDefaults || m_start.isResolvable() || !this.isStartDefaultValue())
    { writer.writePrimativeAsAttribute("start",m_start.getUnresolvedValue()); }

    super.writePrimatives(writer);
  }
  
  @Override
  protected void writeObjects(IParmObjectWriter writer) throws IOException
  { boolean writePoClass = false;

    boolean wantsDefaults = writer.wantsDefaultObjects();

    super.writeObjects(writer);
  }


  /**
  * Indicate whether this object has values that can be resolved using Jobvars. If one of the values in this object can be resolved using JobVar variables, return true, otherwise return false.
  * @return true if resolvable jobvar, based on values.
  */
  @Override
  public boolean isResolvable()
  { boolean myResult = false;

    // Start holding a JobVar reference is enough; the parent is checked only otherwise.
    if (m_start.isResolvable())
    { return true; }

    return super.isResolvable();
  }
  
  /**
  * Indicate whether this object is defaulted using all of the default values in this source file.
  * @return false if any class member is not defaulted.
  */
  @Override
  public boolean isDefault()
  { if (!isStartDefaultValue())
    { return false; }

    return super.isDefault();
  }

  /**
  * returns true if the other object is the same as this one else returns false
  * @param anotherObject the object being compared to this object
  */
  @Override
  public boolean equals(Object anotherObject)
  { if (anotherObject == null)
    { return false; }

    if (!(anotherObject instanceof CounterParmHandler))
    { return false; }

    CounterParmHandler obj = (CounterParmHandler)anotherObject;

    // Start is compared first, and the parent comparison then covers the inherited members.
    if (!m_start.equals(obj.m_start))
    { return false; }

    return super.equals(anotherObject);
  }
  
  /**
  * returns a string representation of this object.  Includes child objects.
  * @param indent number of spaces to indent the string.
  */
  @Override
  public String toReportString(int indent)
  { return toReportString(indent, new StringBuffer()).toString();
  }

  private final static DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.CounterParmHandler.toString");

  /**
  * adds this object's information to the given buffer.
  * @param indent number of spaces to indent the string.
  * @param sb the StringBuffer object to which the object's information is added.
  * @return sb the StringBuffer object to which the object's information is added.
  */
  @Override
  public StringBuffer toReportString(int indent, StringBuffer sb)
  { DebugContext dc = m_dcToString;
    dc.entry();

    // Start is reported before the inherited properties.
    m_start.fillReportBuffer(sb, indent);
    super.toReportString(indent, sb);

    dc.exit();
    return sb;
  }

/**
* a deep copy of the contents of this object, including any of its child objects.
* @throws CloneNotSupportedException - if at least one of the objects in this tree are not cloneable.
*/
  @Override
  public Object clone()
    throws CloneNotSupportedException
  { DebugContext dc = m_dcClone;
    dc.entry();
    CounterParmHandler so;

    so = (CounterParmHandler) super.clone();
    // The copy gets its own Start item bound to the copy, so changing one object leaves the other
    // unchanged.
    so.m_start = (PropertyItemInt)m_start.clone(so);

    dc.exit();
    return (Object)so;
  }

private final static DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.CounterParmHandler.clone");

  /**
  * the property info for parmeter Start
  */
  final static PropertyInfoInt PROPERTY_INFO_Start = 
    new PropertyInfoInt
    ( "Start"
    , 0
    , "1"
    , "What value to start with"
    , 1
    , Integer.MIN_VALUE // minValue
    , Integer.MAX_VALUE // maxValue
    , "1"
    , 1
    );

  protected PropertyItemInt m_start = new PropertyItemInt(this,PROPERTY_INFO_Start);

  /**
  * Start value int property
  * @return Start for CounterParmHandler
  */
  public int getStart()
  { 
    // Returns the value held by the Start item.
    int value = m_start.getValue();return value; }

  /**
  * Start value set int property
  * @param value Start for CounterParmHandler
  */
  public void setStart(int value) throws ParmException
  { m_start.setValue(value); }

  protected void parseStart(String value) throws ParmException
  { m_start.parse(value); }


  /**
  * if the property value is default return true, else return false.
  */
  public boolean isStartDefaultValue()
  { return m_start.isDefaultValue(); }

  /**
  * returns the value of property Start as a string.
  * @param name the name of the property.
  * @return the CounterParmHandler instance of the property value as a string
  */
  @Override
  public Object getParmByName(String name)
  { Object rc = null;

    if (name.equalsIgnoreCase("start"))
    {  rc = m_start.getValueAsString(); }

    // Names other than start give null here and are looked up in the parent.
    if (rc == null)
    { rc = super.getParmByName(name); }

    return rc;
  }

  /**
  * returns the unresolved value of property Start property as a string.
  * @param name the name of the property.
  * @return the unresolved property value
  */
  @Override
  public Object getUnresolvedValueByName(String name)
  { Object rc = null;

    if (name.equalsIgnoreCase("start"))
    {  rc = m_start.getUnresolvedValue(); }

    if (rc == null)
    { rc = super.getUnresolvedValueByName(name); }

    return rc;
  }

  /**
  * the property info for parm CounterParmHandler
  */
  public final static CounterParmInfo PARM_INFO = new CounterParmInfo();

  /**
  * the property info for parm CounterParmHandler
  */
  @Override
  public IParmInfo getParmInfo()
  { return PARM_INFO;  }

  /**
  * look up and return the property info object by property name.
  * @param name of the property.
  * @return property info for the property, if not found returns null.
  */
  @Override
  public PropertyInfo getParmInfoByName(String name)
  { PropertyInfo info = null;

    if (name.equalsIgnoreCase("start"))
    { info = PROPERTY_INFO_Start; }

    if (info == null)
    { info = super.getParmInfoByName(name); }

    return info;
  }

  /**
  * return true if this base class is PropertyParmHandler or ParmObjectHandler.
  */
  @Override
  public boolean isStandardStyle()
  { return false; }

  /**
  * look up and return the property parm object by property name.
  * @param name of the property.
  * @return property object for the property, if not found returns null.
  */
  @Override
  public ParmHandler getParmObjectByName(String name)
  { ParmHandler parmObject = null;

    // This class has no parm object properties of its own, so every lookup goes to the parent.
    if (parmObject == null)
    { parmObject = super.getParmObjectByName(name); }

    return parmObject;
  }

  /**
  * lookup the parm object property and replace with the subject parm object.
  * @param name name of the property to apply
  * @param parmObject the parm object to set as the new replacement value.
  * @throws ParmException if the property is not found, or isn't a parm object property or if there are problems setting the new value.
  */
  @Override
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
  { super.applyParmObjectByName(name, parmObject); } 

  /**
  * return the node name used to write the Node and also when the parm is applied as an XML element.
  */
  @Override
  public String getParmDefaultNode()
  { return "Counter";  }

  @Override
  public void setPoJobVarResolver(JobVarResolver jvr)
  { super.setPoJobVarResolver(jvr); }

}
