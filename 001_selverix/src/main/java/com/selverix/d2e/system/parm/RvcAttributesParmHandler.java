package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * <p>Title: RvcAttributesParmHandler</p>
 * <p>Description: The ParmHandler for RvcAttributes parm</p>
 * 
 */
public abstract class RvcAttributesParmHandler extends ParmHandler {

  // PROPERTY INFOS
  static final PropertyInfo parameterProperty = PropertyInfo.newObject("Parameter", 2, "com.selverix.d2e.system.parm.ParameterParm", "");

  // DEBUG CONTEXTS
  private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.init");
  private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.setParmByName");
  private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.writeXml");
  private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.toString");
  private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.clone");
  private static final DebugContext parameterSizeContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.getParameterSize");
  private static final DebugContext parameterKeysContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.getParameterKeys");
  private static final DebugContext getParameterContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.getParameter");
  private static final DebugContext putParameterContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.putParameter");
  private static final DebugContext removeParameterContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.removeParameter");
  private static final DebugContext clearParameterContext = Debug.getDC("com.selverix.d2e.system.parm.RvcAttributesParmHandler.clearParameter");

  // CONSTANT DATA MEMBERS
  public static final String parmName = "rvcattributes";

  // WRITING TIPS
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  // DATA MEMBERS
  protected HashArray parameters;

  // PUBLIC CONSTANTS
  public static final RvcAttributesParmInfo parmInfo = new RvcAttributesParmInfo();

  // CONSTRUCTORS
  public RvcAttributesParmHandler() {
    // parameters is created before init() runs, since init() clears it and would fail on a null
    // field.
    super();
    parameters = new HashArray();
    // init() is an overridable public method called from the constructor, so a subclass override
    // runs before that subclass's own field initializers.
    init();
  }

  /**************************************************************************
  **  init
  **************************************************************************/
  public void init()
  {
    DebugContext dc = initContext;
    dc.entry();
    super.init();

    // initialize the data members
    parameters.clear();

    // init() empties the map, so calling it on a live handler drops every ParameterParm it holds.
    dc.exit();
  }

  /**************************************************************************
  **  set the parameter by name
  **      @param name parameter name
  **      @param value new parameter value
  **      @throws ParmException row/Column has more than one cell value
  **************************************************************************/
  public void setParmByName(String name, String value) throws ParmException
  {
    DebugContext dc = setParmByNameContext;
    dc.entry();
    // The log line is only built when level 5 is enabled, so the string concatenation costs
    // nothing otherwise.
    if(dc.isEnabled(5))
      dc.log(5, "name="+name+" : value="+value);
    // call the super
    super.setParmByName(name, value);
    dc.exit();
  }

  /**************************************************************************
  **  write out the parameter with writer
  **      @param writer writer out the parm information
  **      @param withClass whether to write out work class attribute
  **      @param root default xml node
  **      @throws IOException writing exception
  **************************************************************************/
  public void toWriter(IParmObjectWriter writer, boolean withClass, String root) throws IOException {
    String node = null;
    // decide the node name
    if(root == null || root.length() == 0)
      node = this.getParmDefaultNode();
    else
      node = root;
    // write out start element
    writer.setWritingTips(writingTips);
    // With withClass the concrete runtime class name is written, so a subclass name appears in the
    // output rather than this abstract class.
    if(withClass)
      writer.startElement(node, this.getClass().getName());
    else
      writer.startElement(node);
    // write out primitives
    writePrimatives(writer);
    // write out objects
    writeObjects(writer);
    // write out end element
    writer.endElement(node);
  }

  /**************************************************************************
  **  write out the primitives
  **      @param writer parameter writer
  **      @throws IOException writing exception
  **************************************************************************/
  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
    // The result is discarded; the call only signals the writer before the superclass writes its
    // primitives.
    writer.wantsDefaults();
    super.writePrimatives(writer);
  }

  /**************************************************************************
  **  write out the all the objects
  **      @param writer parameter writer
  **      @throws IOException writing exception
  **************************************************************************/
  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    // always write the list object
    writer.wantsDefaultObjects();

    // The iterator walks the HashArray in its stored order, so the written sequence follows the
    // index order used by getParameter(int).
    Iterator elements = parameters.iterator();
    // write out the size attribute
    writer.beginArray(this.getParameterSize());
    // cycle thru the objects and write them out
    while(elements.hasNext()) {
      // write the object to the stream
      this.writeObject(writer, (ParameterParm)elements.next(), false, "parameter");
      // Writing tips are reapplied after each element because the nested writeObject may leave the
      // writer set to its own tips.
      writer.setWritingTips(writingTips);
    }
    // write out end element
    writer.endArray();
    // The superclass objects are written after the array, so they follow it inside the same
    // element.
    super.writeObjects(writer);
  }

  /**************************************************************************
  **  is this parm default
  **      @return this parm is in default status
  **************************************************************************/
  public boolean isDefault() {
    // Any stored parameter makes the parm non-default, even one whose own values are all defaults.
    if(this.getParameterSize() > 0)
      return false;
    return super.isDefault();
  }

  /**************************************************************************
  **  compare this parm with another object
  **     @param obj object to compare with
  **     @return true if both hold equal values
  **************************************************************************/
  public boolean equals(Object obj)
  {
    if(obj == null)
      return false;
    // The check uses instanceof, so two different subclasses with equal contents and equal
    // superclass state compare as equal.
    if(!(obj instanceof RvcAttributesParmHandler))
      return false;
    RvcAttributesParmHandler compare = (RvcAttributesParmHandler)obj;
    
    // parameters
    if(!this.parameters.equals(compare.parameters))
      return false;
    
    // hashCode is not overridden here alongside equals, so equal handlers are not guaranteed equal
    // hash codes.
    return super.equals(obj);
  }

  /**************************************************************************
  **  to string method
  **      @param indentSize number of indentations
  **      @return string representation of this object
  **************************************************************************/
  public String toReportString(int indentSize) {
    // A fresh buffer is used so the report holds only this parm and what the superclass appends.
    return this.toReportString(indentSize, new StringBuffer()).toString();
  }

  /**************************************************************************
  **  to string method
  **      @param indentSize number of indentations
  **      @param sb StringBuffer
  **      @return string representation of this object
  **************************************************************************/
  public StringBuffer toReportString(int indentSize, StringBuffer sb) {
    DebugContext dc = toStringContext;
    dc.entry();
    
    // Entries are separated by a line separator placed before every entry except the first, so no
    // trailing separator is added.
    if(this.getParameterSize() != 0) {
      for(int index = 0; index < this.getParameterSize(); index++) {
        if(index != 0)
          sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentSize);
        // The key returned by getKeyFor is not appended, so every entry prints as "Parameter[]..."
        // whatever its key.
        sb.append("Parameter["); parameters.getKeyFor(index); sb.append("]...");
        sb.append(LINE_SEPARATOR);
        // Nested parameters are indented four more columns than their header.
        this.getParameter(index).toReportString(indentSize+4, sb);
      }
    } else {
      fillWithIndentation(sb, indentSize);
      sb.append("Parameter... 0 items.");
    }
    
    super.toReportString(indentSize, sb);
    dc.exit();
    return sb;
  }

  /**************************************************************************
  **  clone the object
  **      @return clone object
  **      @throws CloneNotSupportedException clone exception
  **************************************************************************/
  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = cloneContext;
    dc.entry();
    // The superclass clone copies fields shallowly, so parameters would still be shared until
    // replaced below.
    RvcAttributesParmHandler clone = (RvcAttributesParmHandler) super.clone();
    // first create a new parm hashtable for the clone
    clone.parameters = new HashArray();
    // loop through the keys and clone and put the object in the clone
    Enumeration keys = parameters.keys();
    // Each ParameterParm is cloned and re-put by key, so edits to the clone never reach the
    // original's entries; order comes from keys().
    while(keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
        // Putting in key enumeration order only keeps the original index order if keys() yields
        // keys in that order.
        clone.parameters.put(key, ((ParameterParm)parameters.get(key)).clone());
    }
    dc.exit();
    return clone;
  }

  /**************************************************************************
  **  get parm size
  **      @return size of parm
  **************************************************************************/
  public int getParameterSize() {
    DebugContext dc = parameterSizeContext;
    dc.entry();
    int size =  parameters.size();
    dc.exit(size);
    return size;
  }

  /**************************************************************************
  **  get parm keys method
  **      @return Enumeration list of keys of the parm keys object
  **************************************************************************/
  public Enumeration getParameterKeys() {
    DebugContext dc = parameterKeysContext;
    dc.entry();
    // Exit is logged before the enumeration is built, so the trace never covers the keys() call.
    dc.exit();
    // The enumeration reads the live map, so changing parameters while walking it is not protected
    // here.
    return parameters.keys();
  }

  /**************************************************************************
  **  get parm values method
  **      @return Iterator list of values of the parm values object
  **************************************************************************/
  public Iterator getParameterValues() {
    return parameters.elements();
  }

  /**************************************************************************
  **  get parameter key by index
  **      @param index key index
  **      @return key by assigned index
  **************************************************************************/
  public Object getParameterKey(int index) {
    // Index and key views address the same container, so an index from getParameterIndex is valid
    // for getParameter(int) until the map changes.
    return parameters.getKeyFor(index);
  }

  /**************************************************************************
  **  get parameter index by key
  **      @param key key value
  **      @return index in the hash container
  **************************************************************************/
  public int getParameterIndex(Object key) {
    return parameters.getIndexFor(key);
  }


  /**************************************************************************
  **  get parameter method by Index
  **      @param index key index
  **      @return ParameterParm object of the parm object
  **************************************************************************/
  public ParameterParm getParameter(int index) {
    DebugContext dc = getParameterContext;
    dc.entry();
    ParameterParm pp = (ParameterParm)parameters.get(index);
    dc.exit(pp);
    return pp;
  }

  /**************************************************************************
  **  insert parameter method by Index
  **      @param pp ParameterParm object of the parm object
  **      @param index key index
  **      @throws ParmException parameter exception
  **************************************************************************/
  public void insertParameter(ParameterParm pp, int index) throws ParmException {
    DebugContext dc = putParameterContext;
    dc.entry();
    // The entry is stored under the parameter's own PoKey at the given position; pp must not be
    // null.
    parameters.put(pp.getPoKey(), pp, index);
    dc.exit();
  }

  /**************************************************************************
  **  remove parameter method by Index
  **      @param index key index
  **************************************************************************/
  public void removeParameter(int index) {
    DebugContext dc = removeParameterContext;
    dc.entry();
    parameters.remove(index);
    dc.exit();
  }


  /**************************************************************************
  **  get parameter method
  **      @param key key value
  **      @return ParameterParm object of the parm object
  **************************************************************************/
  public ParameterParm getParameter(String key) {
    DebugContext dc = getParameterContext;
    dc.entry();
    ParameterParm pp = (ParameterParm)parameters.get(key);
    dc.exit(pp);
    return pp;
  }

  /**************************************************************************
  **  put parameter method
  **      @param pp ParameterParm object of the parm object
  **      @throws ParmException parameter exception
  **************************************************************************/
  public void putParameter(ParameterParm pp) throws ParmException {
    DebugContext dc = putParameterContext;
    dc.entry();
    // The key comes from the ParameterParm itself, so two parameters with the same PoKey share one
    // map slot.
    parameters.put(pp.getPoKey(), pp);
    dc.exit();
  }

  /**************************************************************************
  **  remove parameter method
  **      @param key key value
  **************************************************************************/
  public void removeParameter(String key) {
    DebugContext dc = removeParameterContext;
    dc.entry();
    parameters.remove(key);
    dc.exit();
  }

  /**************************************************************************
  **  clear parameter method
  **************************************************************************/
  public void clearParameters() {
    DebugContext dc = clearParameterContext;
    dc.entry();
    parameters.clear();
    dc.exit();
  }

  // INTERNALS
  /**************************************************************************
  **  Gets a parameter object by the object name
  * @param name name of the parm object
  * @return the Object of the parameter or null
  **************************************************************************/
  public Object getParmByName(String name) {
    Object o = null;
    // check the items that correspond to array parms

    if(name.equalsIgnoreCase("parameter"))
      o = parameters;

    if(o == null)
      o = super.getParmByName(name);
    return o;
  }

  /**************************************************************************
  **  get the parm info for this parm
  **      @return parm info for this parm
  **************************************************************************/
  public IParmInfo getParmInfo() {
    return parmInfo;
  }

  /**************************************************************************
  **  get the parm property info by name
  **      @param name parameter name
  **      @return the parm property info by name
  **************************************************************************/
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo property = null;
    
    // Both branches test the same name, so the second never runs.
    if(name.equalsIgnoreCase("parameter"))
      property = parameterProperty;
    else if(name.equalsIgnoreCase("parameter"))
      property = parameterProperty;

    if(property == null)
      property = super.getParmInfoByName(name);
    return property;
  }

  /**************************************************************************
  **  Determines if the parm style is standard
  * @return standardness
  **************************************************************************/
  public boolean isStandardStyle() {
    // False marks this parm as non-standard in style for callers of isStandardStyle.
    return false;
  }

  /**************************************************************************
  **  get a parm object by its name
  **      @param name parameter object name
  **      @return parm handler
  *************************************************************************/
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler object = null;

    if(name.equalsIgnoreCase("parameter")) {
      // A new empty ParameterParm is returned for the reader to fill, then handed back through
      // applyParmObjectByName.
      object = new ParameterParm();
    }

    if(object == null)
      object = super.getParmObjectByName(name);

    return object;
  }

  /**************************************************************************
  **  set the parameter object by its name and value
  **      @param name parameter object name
  **      @param value parameter value
  **      @throws ParmException row/Column has more than one cell value
  **************************************************************************/
  public void applyParmObjectByName(String name, ParmHandler value) throws ParmException
  {
    // Set object values...
    if(name.equalsIgnoreCase("parameter")) {
      // value must be a ParameterParm or the cast throws ClassCastException.
      this.putParameter((ParameterParm)value);
    } else {
      super.applyParmObjectByName(name, value);
    }
  }
  /**************************************************************************
  **  get the default xml node name
  **      @return String
  **************************************************************************/
  public String getParmDefaultNode()
  {
    // Used as the element name in toWriter whenever root is null or empty.
    return "RvcAttributes";
  }
}
