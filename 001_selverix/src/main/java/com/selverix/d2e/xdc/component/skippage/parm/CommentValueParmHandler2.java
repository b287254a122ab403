package com.selverix.d2e.xdc.component.skippage.parm;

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

/**
 * Parm handler holding the comment value to match.
 *
 */
public abstract class CommentValueParmHandler2 extends ParmHandler
{
	  /**
	   * Shared with the parm info; the default is an empty string, which isDefault and
	   * writePrimatives treat as unset.
	   */
	  static final PropertyInfo valueInfo =
  PropertyInfo.newString("Value",
                         0,
                         "",
                         "Value in the comment to match. This is a case-sensitive match.",
                         StringTypeEnum.ANY
                        );
  private static final DebugContext initDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.init");
  private static final DebugContext setParmByNameDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.writeXml");
  private static final DebugContext toStringDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.toString");
  private static final DebugContext cloneDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.clone");
  private static final DebugContext getValueDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.getValue");
  private static final DebugContext setValueDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.setValue");
  private static final DebugContext parseValueDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.CommentValueParmHandler.parseValue");
  private static final WritingTips writingTips =
      WritingTips.ATTS_ON_MANY_LINES;

  // Parm variables
  protected String value;

  // Default CommentValueParmHandler
  public static final CommentValueParmInfo parmInfo = new CommentValueParmInfo();

  /**
   * Empty constructor.
   */
  public CommentValueParmHandler2()
  {
    // The constructor calls init, so a subclass override of init runs before the subclass's own
    // field initializers.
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
    // Empty, never null, so equals and isValueEmpty can call methods on value directly.
    value = "";
    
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
    
    // Matched without regard to case, so "value", "Value" and "VALUE" all set the same parm;
    // unknown names go to the superclass.
    if( name.equalsIgnoreCase("Value") )
      parseValue(value);
    else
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
    // A null or empty name falls back to "CommentValue".
    if( name == null || name.length() == 0 )
      name = getParmDefaultNode();

    // Tips are set before the start element so the attributes below use them.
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
    // An empty value is only written when the writer asks for defaults, so a default object
    // produces no value attribute.
    if( writer.wantsDefaults() || !isValueEmpty() )
      writer.writePrimativeAsAttribute( "value", getValue() );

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
    // The result is not used; objects are always handed to the superclass.
    writer.wantsDefaultObjects();

    super.writeObjects(writer);
  }

    /**
     * Is this object in a default state?
     *
     * @return Is this object in a default state?
     */
    public boolean isDefault()
    {
      // Any non-empty value makes the object non-default, whatever the superclass holds.
      if( !isValueEmpty() )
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
        if( !( other instanceof CommentValueParmHandler2) )
            return false;

        // We now know other is a CommentValueParmHandler2 so we can safely cast it for further comparisons.
        CommentValueParmHandler2 otherParm = (CommentValueParmHandler2)other;

      // Case-sensitive comparison, in line with the case-sensitive match the Value property
      // describes.
      if( !value.equals( otherParm.value ) ) return false;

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

      fillWithIndentation(strRep, indent);
      strRep.append("Value = ");
      // No line separator is appended after the value, so the superclass output follows on the
      // same line.
      strRep.append(getValue());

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

    // No deep copy is needed because value is a String and is shared.
    CommentValueParmHandler2 clone = (CommentValueParmHandler2)super.clone();

    context.exit();
    return clone;
  }

  /**
   * Get Value parm.
   * 
   * @return Value, string.
   */
  public String getValue()
  {
    // Make sure debug context writes correct message into log
    DebugContext context = getValueDebug;
    context.entry();

    String result = value;
    
    context.exit(result);

    return result;
  }

  /**
   * Set Value parm.
   * 
   * @param to Value, string.
   */
  public void setValue(String to) throws ParmException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = setValueDebug;
    context.entry();

    if( context.isEnabled(5) )
      context.log(5,
                  "value = " + to);

    // Any string is accepted, including null; a null would make isValueEmpty and equals throw.
    value = to;
    
    context.exit();
  }

  /**
   * Set the Value parm from its string form.
   * 
   * @param value String of new value.
   */
  private void parseValue(String value) throws ParmException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = parseValueDebug;
    context.entry();

    setValue(value);
    
    context.exit();
  }

  /**
   * Return true if value is empty.
   * 
   * @return True if value is empty.
   */
  private boolean isValueEmpty()
  {
    boolean result = value.equals("");
    return result;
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

    // Value is never null after init, so the superclass is only asked for other names.
    if( name.equalsIgnoreCase("value") )
      result = value;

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

    if( inPropertyName.equalsIgnoreCase("value"))
      result = valueInfo;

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

    // Always true; every name is resolved by the superclass because this class holds no object
    // parms.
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
    super.applyParmObjectByName(name, parmObject);
  }

  /**
   * Returns the default value for the node (used in parm
   * files) to represent this class.
   */
  public String getParmDefaultNode()
  {
    return "CommentValue";
  }
}
