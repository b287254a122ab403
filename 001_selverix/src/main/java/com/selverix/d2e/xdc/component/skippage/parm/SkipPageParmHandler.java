package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Skip page based on various conditions
 *
 */
public abstract class SkipPageParmHandler extends ParmHandler
{
	  /**
	   * Conditions holds uv objects, and getParmObjectByName creates those for each entry read.
	   */
	  static final PropertyInfo conditionsInfo =
  PropertyInfo.newObject("Conditions",
                         1,
                         "com.selverix.d2e.xdc.component.skippage.parm.uv",
                         "Conditions on which to skip the page.");
  private static final DebugContext initDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.init");
  private static final DebugContext setParmByNameDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.writeXml");
  private static final DebugContext toStringDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.toString");
  private static final DebugContext cloneDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.clone");
  private static final DebugContext getConditionsCountDebug =
  Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.getConditionsCount");
  private static final DebugContext getConditionDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.getConditions");
  private static final DebugContext addConditionsDebug =
      Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.addConditions");
  private static final DebugContext removeConditionsDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.removeConditions");
  private static final DebugContext removeAllConditionsDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.SkipPageParmHandler.removeAllConditions");
  private static final WritingTips writingTips =
      WritingTips.ATTS_ON_MANY_LINES;

  // Parm variables
  protected Vector conditions = new Vector();

  // Default SkipPageParmHandler
  public static final SkipPageParmInfo parmInfo = new SkipPageParmInfo();

  /**
   * Empty constructor.
   */
  public SkipPageParmHandler()
  {
    init();
  }

  /**
   * Set parms to default values.
   */
  public void init()
  {
    // Make sure debug context writes correct message into log
    DebugContext context = initDebug;
    context.entry();

    super.init();
    // Clearing rather than replacing keeps the same Vector, which getParmByName may already have
    // handed out.
    conditions.clear();
    
    context.exit();
  }

  /**
   * Allow setting of variable by name.
   * 
   * @param name Name of variable to set.
   * @param value Value of variable as string.
   * @exception ParmException Exception occured setting variable, probably either
   *  variable name is not valid, or value doesn't correspond to variable type.
   */
  public void setParmByName(String name, String value) throws ParmException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = setParmByNameDebug;
    context.entry();

    if( context.isEnabled(5) )
      context.log(5,
                  "name=" + name +
                  " : value=" + value);

    super.setParmByName(name,value);
    
    context.exit();
  }

  /**
   * Write this object's parms under an element with the given name, or the
   * default node name if no name is given.
   *
   * @param writer Where to write to.
   * @param writeParmInfo Write classname in top level tag?
   * @param name Name of the element to write.
   * @exception IOException Exception writing to writer.
   */
  public void toWriter(IParmObjectWriter writer, boolean writeParmInfo, String name)
    throws IOException
  {
    // A null or empty name falls back to "SkipPage".
    if( name == null || name.length() == 0 )
      name = getParmDefaultNode();

    writer.setWritingTips(writingTips);

    if( writeParmInfo )
      writer.startElement(name, this.getClass().getName());
    else
      writer.startElement(name);

    // Must write primatives first so they're written in correct order.
    writePrimatives(writer);

    // Write objects
    writeObjects(writer);

    writer.endElement(name);
  }

  /**
   * Write primitives - parms with string values, not objects.
   * 
   * @param writer Where to write to.
   * @exception IOException Exception writing to writer.
   */
  protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
  {
    // The result is not used; this class has no primitive parms of its own.
    writer.wantsDefaults();

    super.writePrimatives(writer);
  }

  /**
   * Write objects that make up this parm.
   * 
   * @param writer Where to write to.
   * @exception IOException Exception writing to writer.
   */
  protected void writeObjects(IParmObjectWriter writer)
    throws IOException
  {
    writer.wantsDefaultObjects();

    // Entries are written in insertion order, which is the order they were applied.
    Iterator iterConditions = conditions.iterator();

    // Begin the array even when there are no conditions.
    writer.beginArray( getConditionsCount() );

    // Now write out the objects
    while( iterConditions.hasNext() )
    {
      // A ClassCastException is thrown here if anything other than a uv was stored.
      uv nextNode = (uv)iterConditions.next();
      writeObject(writer, nextNode, false, "conditions");
      // Restore this object's writing tips after writing the nested object.
      writer.setWritingTips(writingTips);
    }

    writer.endArray();

    super.writeObjects(writer);
  }

    /**
     * Is this object in a default state?
     *
     * @return Is this object in a default state?
     */
    public boolean isDefault()
    {
      // One or more conditions makes the object non-default.
      if( getConditionsCount() > 0 )
          return false;

      return super.isDefault();
    }

    /**
     * Object comparison.
     */
    public boolean equals(Object other)
    {
        // According to object specs, any object must be not equal to null.
        if( other == null ) return false;

        // Must be same class of object, else return false
        if( !( other instanceof SkipPageParmHandler) )
            return false;

        // We now know other is a SkipPageParmHandler so we can safely cast it for further comparisons.
        SkipPageParmHandler otherParm = (SkipPageParmHandler)other;

      // Vector equality compares the elements in order, so two handlers with the same conditions
      // in a different order are not equal.
      if( !this.conditions.equals( otherParm.conditions ) ) return false;

      return super.equals(other);
    }

  /**
   * Return this objects parms as a string.
   * 
   * @return Parms as a string.
   */
  public String toReportString(int indent)
  {
    StringBuffer strRep = new StringBuffer();
    return toReportString(indent ,strRep).toString();
  }

  /**
   * Appends the string representation of this objects parms to the passed
   * StringBuffer.
   * 
   * @param strRep The StringBuffer to append representation into.
   * @return The passed StringBuffer.
   */
  public StringBuffer toReportString(int indent, StringBuffer strRep)
  {
    // Make sure debug context writes correct message into log
    DebugContext context = toStringDebug;
    context.entry();

      // An empty list still writes one line, "Conditions...0 items.", so reports never omit the
      // parm.
      if (getConditionsCount() != 0)
      {
          for (int x = 0; x < getConditionsCount(); x++)
          {
              // If this isn't the first node in the list, then
              // put a new line in before putting next member in.
              if( x != 0 )
                  strRep.append(LINE_SEPARATOR);

              fillWithIndentation(strRep, indent);
              strRep.append("Conditions[");
              strRep.append(x);
              strRep.append("]...");
              strRep.append(LINE_SEPARATOR);
              ParmHandler parm = (ParmHandler) getCondition(x);
              // Nested conditions are indented four columns more than this object.
              parm.toReportString(indent + 4, strRep);
          }
      }
      else
      {
          fillWithIndentation(strRep,indent);
          strRep.append("Conditions...0 items.");
      }

    super.toReportString(indent, strRep);

    context.exit();
    return strRep;
  }

  /**
   * Make a clone of this object. Should also first call super.clone().
   * 
   * @exception CloneNotSupportedException Exception setting clone.
   * @return Clone of this object cast as an object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = cloneDebug;
    context.entry();

    SkipPageParmHandler clone = (SkipPageParmHandler)super.clone();

    // Deep clone all the objects in this parm
    clone.conditions = new Vector();

    for( int idx=0; idx < conditions.size(); idx++ )
    {
      uv node_entry = (uv)conditions.elementAt(idx);
      // Each condition is cloned so edits to the clone's conditions do not change this object.
      clone.conditions.addElement(node_entry.clone());
    }

    context.exit();
    return clone;
  }

  /**
   * Get number of Conditions parm objects.
   * 
   * @return Number of Conditions parm objects.
   */
  public int getConditionsCount()
  {
    // Make sure debug context writes correct message into log
    DebugContext context = getConditionsCountDebug;
    context.entry();

    int result = conditions.size();
    
    context.exit(result);

    return result;
  }

  /**
   * Get Conditions parm object with given index.
   * 
   * @param index Index of Conditions parm object to get.
   * @return Conditions parm object.
   */
  public uv getCondition(int index)
  {
    // Make sure debug context writes correct message into log
    DebugContext context = getConditionDebug;
    context.entry();

    uv result =
      (uv)conditions.elementAt(index);
    
    context.exit(result);

    return result;
  }

  /**
   * Add Conditions parm objects.
   * 
   * @param toAdd Entries to add.
   */
  public void addCondition(uv toAdd)
    throws ParmException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = addConditionsDebug;
    context.entry();

    conditions.addElement(toAdd);
    
    context.exit();
  }

  /**
   * Remove Conditions objects with given index.
   * 
   * @param index Index of Conditions parm object to remove.
   */
  public void removeCondition(int index)
  {
    // Make sure debug context writes correct message into log
    DebugContext context = removeConditionsDebug;
    context.entry();

    // An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException from Vector.
    conditions.removeElementAt(index);
    
    context.exit();
  }

  /**
   * Remove all Conditions parm objects.
   */
  public void removeAllConditions()
  {
    // Make sure debug context writes correct message into log
    DebugContext context = removeAllConditionsDebug;
    context.entry();

    conditions.removeAllElements();
    
    context.exit();

  }

  /**
   * Return parm that matches given name. If String is primative, return data type
   * that corresponds to the data type of the parm. If parm is an object,
   * return the object.
   * 
   * @param name - Name of variable to return.
   * @return String representation of parm, or parm if parm is an object.
   */
  public Object getParmByName(String name)
  {
    Object result = null;

    if( name.equalsIgnoreCase("conditions") )
      result = conditions;

    // If we haven't found the parm, get it from the superclass.
    if( result == null )
      result = super.getParmByName(name);

    return result;
  }

  /**
   * Return instance of implementation of IParmInfo for this object.
   * 
   * @return Instance of implementation of IParmInfo for this object.
   */
  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  /**
   * Returns properties that describe the parameter with the given name,
   * falling back to the superclass for unknown names.
   */
  public PropertyInfo getParmInfoByName(String inPropertyName)
  {
    PropertyInfo result = null;

    if( inPropertyName.equalsIgnoreCase("conditions"))
      result = conditionsInfo;

    if( result == null )
      result = super.getParmInfoByName(inPropertyName);

    return result;
  }

  /**
   * Returns true if this object is using standard style parm notation. Otherwise
   * returns false.
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * Return parmobject that matches given name.
   * 
   * @param name - Name of object to return.
   * @return ParmHandler representation parm.
   */
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler result = null;

    if( name.equalsIgnoreCase("conditions"))
      result = new uv();

    if( result == null )
      result = super.getParmObjectByName(name);

    return result;
  }

  /**
   * Applies the given parm object to the parm with the passed name.
   *
   * @param name - Name of object as case sensitive String.
   * @param parmObject - ParmHandler representation of parm object being applied.
   */
  public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException
  {
    if( name.equalsIgnoreCase("conditions") )
      addCondition((uv)parmObject);
    else
      super.applyParmObjectByName(name,parmObject);
  }

  /**
   * Returns the default value for the node (used in parm
   * files) to represent this class.
   */
  public String getParmDefaultNode()
  {
    return "SkipPage";
  }
}
