package com.selverix.d2e.transform.common.xft.parm;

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
 * NameValueAccessor provides a generic representation of a mutable typed
 * named item. To query or change a NameValueAccessor and to provide lookup
 * capability into a collection of NameValueAccessor's.
 */

public abstract class NameValueAccessor extends ParmHandler {

  static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "", StringTypeEnum.ANY);
  static final PropertyInfo valueInfo = PropertyInfo.newString("Value", 0, "", "", StringTypeEnum.ANY);
  /**
   * As in FormFilterBase, the trace names are XftNameValuePairParmHandler names and not this class
   * name.
   */
  private static final DebugContext initDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.init");
  private static final DebugContext setParmByNameDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.setParmByName");
  private static final DebugContext writeXmlDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.writeXml");
  private static final DebugContext toStringDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.toString");
  private static final DebugContext cloneDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.clone");

  private static final DebugContext getNameDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.getName");
  private static final DebugContext setNameDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.setName");
  private static final DebugContext parseNameDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.parseName");

  private static final DebugContext getKeyDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.getKey");
  private static final DebugContext setKeyDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.setKey");

  private static final DebugContext getValueDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.getValue");
  private static final DebugContext setValueDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.setValue");
  private static final DebugContext parseValueDebugContext
    = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftNameValuePairParmHandler.parseValue");

  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Both fields start as "" and are compared with equals, so a null set through setName or
   * setValue makes isDefault and equals throw.
   */
  protected String name;
  protected String value;

  /**
   * Default constructor for the XftNameValuePair pair
   */
  public NameValueAccessor() {
    // init resets name and value to empty strings; if a subclass overrides init, it runs before
    // that subclass's own fields are initialized.
    init();
  }

  /********************************************************
   *                                                      *
   *              Generic ParmHandler methods             *
   *                                                      *
   ********************************************************/

  /**
   *  Initializes the XftNameValuePair
   */
  public void init() {
    DebugContext dc = initDebugContext;
    dc.entry();

    super.init();

    name = "";
    value = "";

    dc.exit();
  }

  /**
   * Sets a attribute parm as a string using the XML name of the parm<p>
   * <pre>
   *   Example:
   *
   *   void setParmByName(String name, String value) throws ParmException {
   *     if (name.equalsIgnoreCase("WorkingPath")) {
   *       parmWorkingPath = value;
   *     } else {
   *       super.setParmByName(name, value);
   *     }
   *   }
   *
   *   ClassA objA = new ClassA();
   *
   *   objA.setParmByname("WorkingPath", "/home/test");
   *
   * </pre>
   *
   * @param name the XML name of the parm
   * @param value the value to set the parm to
   */
  public void setParmByName(String name, String value)
    throws ParmException {
    DebugContext dc = setParmByNameDebugContext;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }

    // "Name" and "Value" are matched without regard to case and stored as given, with no
    // conversion.
    if (name.equalsIgnoreCase("Name")) { 
      parseName(value);
    } else if (name.equalsIgnoreCase("Value")) { 
      parseValue(value);
    } else {
      super.setParmByName(name, value);
    }

    dc.exit();
  }

  /********************************************************
   *                                                      *
   *             ParmXmlizer block for ParmHandlers       *
   *                                                      *
   ********************************************************/

  /**
   * Calls writePrimatives and writeObjects<p>
   * <pre>
   *  Example:
   *
   *     ClassA obj = new ClassA();
   *     StringAryWriter s = new StringAryWriter();
   *
   *     obj.setParmByname("WorkingPath", "/home/test");
   *
   *     obj.writeXml(s);
   *
   *      output:
   *           <classA>
   *             <WorkingPath>/home/test</WorkingPath>
   *           </classA>
   *
   * </pre>
   *
   * @param w the writer used to write the xml
   */
  public void toWriter(IParmObjectWriter w, boolean attributeClassName,
    String nodeName)
    throws IOException {
    if (nodeName == null || nodeName.length() == 0) {
      nodeName = getParmDefaultNode();
    }

    w.setWritingTips(writingTips);

    if (attributeClassName) {

      // The runtime class name is written, so a concrete subclass is named on the element.
      w.startElement(nodeName, getClass().getName());
    } else {
      w.startElement(nodeName);
    }
    // Attributes are written before objects, while the start tag is still open.
    writePrimatives(w);
    writeObjects(w);
    w.endElement(nodeName);
  }

  /**
   * Method will write the primative parms<p>
   *
   * @param w the writer used to write the xml
   */
  protected void writePrimatives(IParmObjectWriter w)
    throws IOException {

    // An empty name or value is left out unless the writer asks for defaults, so on reading back
    // it stays at init's "".
    boolean includeDef = w.wantsDefaults();

    if (includeDef || !isNameDefault()) {
      w.writePrimativeAsAttribute("name", getName());
    }
    if (includeDef || !isValueDefault()) {
      w.writePrimativeAsAttribute("value", getValue());
    }

    super.writePrimatives(w);
  }

  /**
   * Method will write the object parms<p>
   *
   * @param w the writer used to write the xml
   */
  protected void writeObjects(IParmObjectWriter w)
    throws IOException {

    // The return value is ignored; this class adds no child objects of its own.
    w.wantsDefaultObjects();

    super.writeObjects(w);
  }

  /**
   * Returns true if the current settings are the defaults.  This method is
   * do not write is true for this class and all parents
   *
   * @return true if all parms are set at defaults, false if any parm varies
   *         from its default value
   */
  public boolean isDefault() {
    if (!isNameDefault()) {
      return false;
    }
    if (!isValueDefault()) {
      return false;
    }

    return super.isDefault();
  }

  /**  Compare this object with another (lhs) for equality of contents.
   **/
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (!(obj instanceof NameValueAccessor)) {
      return false;
    }

    NameValueAccessor lhs = (NameValueAccessor)obj;


    // -------- name --------------------------
    if (!name.equals(lhs.name)) {
      return false;
    }
    // -------- value --------------------------
    if (!value.equals(lhs.value)) {
      return false;
    }

    return super.equals(obj);
  }

  /******
   Write a formated report version of the object
  ****/
  public String toReportString(int indent) {
    StringBuffer sb = new StringBuffer();
    return toReportString(indent, sb).toString();
  }

  /******
   Write a formated report version of the object
  ****/

  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = toStringDebugContext;

    dc.entry();
    fillWithIndentation(sb, indent);
    sb.append("Name = ");

    sb.append(getName());

    sb.append(LINE_SEPARATOR);

    fillWithIndentation(sb, indent);
    sb.append("Value = ");

    sb.append(getValue());

    super.toReportString(indent, sb);
    dc.exit();

    return sb;
  }

  /** The clone method will make a copy of the XftNameValuePair
   * <pre>
   *  Example:
   *
   *    ..clone copy = original.clone();
   *    ..copy.equals(original) = true
   *
   * </pre>
   *
   */
  public Object clone()
    throws CloneNotSupportedException {
    DebugContext dc = cloneDebugContext;
    dc.entry();

    // A shallow copy is enough because the only fields added here are Strings, which cannot be
    // changed.
    NameValueAccessor obj = (NameValueAccessor)super.clone();
    dc.exit();

    return obj;
  }

  /********************************************************
   *                                                      *
   *                  Iterator Accessors                  *
   *                                                      *
   ********************************************************/

  // -------- Name --------------------------------------------

  /**
   * Returns the Name of this pair.
  **/
  public String getName() {
    DebugContext dc = getNameDebugContext;
    dc.entry();

    String rc = name;

    dc.exit(rc);

    return rc;
  }

  /**
   * Sets the Name for this pair.
   *
   * @param value  Set the Name for this pair.
  **/
  public void setName(String value) throws ParmException {
    DebugContext dc = setNameDebugContext;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "value = " + value);
    }

    name = value;

    dc.exit();
  }

  /**
   * Sets the Name from a string.
   *
   * @param str  Set Name as a string.
  **/
  private void parseName(String str) throws ParmException {
    DebugContext dc = parseNameDebugContext;
    dc.entry();

    setName(str);

    dc.exit();
  }

  private boolean isNameDefault() {
    return name.equals("");
  }

  // ************ HashArrayed Methods ************


  /**
   * Return the Name as the key value
   */
  public String getKeyValue() {
    // The key is always the Name, read through getPoKey, so renaming an entry changes its key
    // while any map that already holds it still files it under the old one.
    return getPoKey();
  }

  /**
   * Sets the keyvalue thru setName
   */
  public void setKeyValue(String value) throws ParmException {
    // Setting the key sets the Name.
    setKey(value);
  }

  /**
   * Returns the key value for the object
   *
   */
  public String getPoKey() {
    DebugContext dc = getKeyDebugContext;
    dc.entry();

    String res = getName();

    dc.exit(res);

    return res;
  }

  /**
   * Sets the keyvalue thru setName
   */
  public void setKey(String value) throws ParmException {
    DebugContext dc = setKeyDebugContext;
    dc.entry();

    setName(value);

    dc.exit(value);
  }

  // -------- Value --------------------------------------------

  /**
   * Indicates the Value of Name for this pair.
  **/
  public String getValue() {
    DebugContext dc = getValueDebugContext;
    dc.entry();

    String rc = value;

    dc.exit(rc);

    return rc;
  }

  /**
   * Sets the Value of Name for this pair.
   *
   * @param value  Set the Value of Name for this pair.
  **/
  public void setValue(String value) throws ParmException {
    DebugContext dc = setValueDebugContext;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "value = " + value);
    }

    this.value = value;

    dc.exit();
  }

  /**
   * Sets the Value of Name from a string.
   *
   * @param str  Set Value as a string.
  **/
  private void parseValue(String str) throws ParmException {
    DebugContext dc = parseValueDebugContext;
    dc.entry();

    setValue(str);

    dc.exit();
  }


  private boolean isValueDefault() {
    return value.equals("");
  }


  /********************************************************
   *                                                      *
   *                  Reflection Interface                *
   *                                                      *
   ********************************************************/
  /**
   * Returns the value of a parm with the passed name<p>
   * <pre>
   * Example:
   * <code>
   *    class ClassA extends ParmHandler {
   *
   *      public static final String PARMWORKINGPATH = "WorkingPath";
   *
   *      private String parmWorkingPath;
   *
   *     public void setParmByName(String parmName, String value) throws ParmException {
   *       if (parmName.equalsIgnoreCase(PARMWORKINGPATH)) {
   *         parmWorkingPath = value;
   *       }
   *       else {
   *         super.setParmByName(parmName,value);
   *       }
   *     }
   *
   *     public Object getParmByName(String parmName) {
   *       Object obj = null;
   *       if (parmName.equalsIgnoreCase(PARMWORKINGPATH)) {
   *         obj = parmWorkingPath;
   *       }
   *       else {
   *          obj = super.getParmByName(parmName);
   *      }
   *       return obj;
   *     }
   *}
   * <br>
   *  ClassA obj = new ClassA().
   *  obj.setParmByName("WorkingPath", "/home/test");
   *  System.out.println("workingPath: " + (String)obj.getParmByName("WorkingPath"));
   * </code>
   *    output:
   *        workingPath: /home/test
   *<pre>
   *
   *
   * @param parmName  the XML name of the parm
   *
   * @return object the requested objects value
   */
  public Object getParmByName(String parmName) {
    Object obj = null;
    // An empty string is not null, so an empty name or value is returned as "" and the lookup does
    // not fall through to the superclass.
    if (parmName.equalsIgnoreCase("name")) {
      obj = name;
    } else if (parmName.equalsIgnoreCase("value")) {
      obj = value;
    }
    if (obj == null) {
      obj = super.getParmByName(parmName);
    }
    return obj;
  }

  /**
   * will return the parminfo object that has all info about the ParmHandler class
   * used primarily in xml type tools verification.
   *
   * @return parmInfo object
   */
  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName(String parmName) {
    PropertyInfo parmInfo = null;
    if (parmName.equalsIgnoreCase("name")) {
      parmInfo = nameInfo;
    } else  if (parmName.equalsIgnoreCase("value")) {
      parmInfo = valueInfo;
    }
    if (parmInfo == null) {
      parmInfo = super.getParmInfoByName(parmName);
    }
    return parmInfo;
  }

   /**
	* This handler uses the standard style.
	*
	* @return always true
	*/
  public boolean isStandardStyle() {
	return true;
  }


  /**
   * will return the parm handler for use with the apply method
   *
   * @param name xml name of parm
   * @return parmhandler
   * @see #applyParmObjectByName
   */
  public ParmHandler getParmObjectByName(String name) {
    // No object parms are defined at this level, so every request is passed to the superclass.
    ParmHandler p = null;
    if (p == null) {
      p = super.getParmObjectByName(name);
    }
    return p;
  }

  /**
   * will apply the parm object
   * @param parm xml name of parm
   * @param obj the parm object to apply
   *
   * @throws ParmException on error applying object
   */
   public void applyParmObjectByName(String parm, ParmHandler obj) throws ParmException {
    {
      super.applyParmObjectByName(parm,obj);
    }
}

  public String getParmDefaultNode() {
    return "XftNameValuePair";
  }

  /**
   * A single static instance is shared by all instances and returned by getParmInfo.
   */
  public static final NameValuePairParmInfo parmInfo = new NameValuePairParmInfo();
}
