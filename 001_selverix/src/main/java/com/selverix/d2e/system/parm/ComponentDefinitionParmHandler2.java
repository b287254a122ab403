package com.selverix.d2e.system.parm;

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
 * <p>Title: ComponentDefinitionParmHandler</p>
 * <p>Description: The ParmHandler for ComponentDefinition parm</p>
 * 
 */
public abstract class ComponentDefinitionParmHandler2 extends ParmHandler {

  // PROPERTY INFOS
  static final PropertyInfo fileNameProperty = PropertyInfo.newString("FileName", 0, "", "Full path to a Contoso Professional Services Custom Components definition file", StringTypeEnum.ANY);

  // DEBUG CONTEXTS
  private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.init");
  private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.setParmByName");
  private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.writeXml");
  private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.toString");
  private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.clone");
  private static final DebugContext getFileNameContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.getFileName");
  private static final DebugContext setFileNameContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.setFileName");
  private static final DebugContext parseFileNameContext = Debug.getDC("com.selverix.d2e.system.parm.ComponentDefinitionParmHandler.parseFileName");

  // CONSTANT DATA MEMBERS
  public static final String parmName = "componentdefinition";

  // WRITING TIPS
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  // DATA MEMBERS
  protected String fileName;

  // PUBLIC CONSTANTS
  public static final ComponentDefinitionParmInfo parmInfo = new ComponentDefinitionParmInfo();


  // CONSTRUCTORS
  public ComponentDefinitionParmHandler2() {
    super();
    // init() runs from the constructor, so a subclass override sees its own fields before their
    // initializers.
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
    fileName = "";    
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
    if(dc.isEnabled(5))
      dc.log(5, "name="+name+" : value="+value);

    // FileName is handled here, everything else by the super
    if(name.equalsIgnoreCase("FileName")) {
      // The match ignores case, so "filename" and "FILENAME" also route here.
      this.parseFileName(value);
    } else {
      super.setParmByName(name, value);

    }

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
    // With withClass the concrete subclass name is written as the class attribute.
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

    // write the fileName attribute
    if(writer.wantsDefaults() || !this.isFileNameBlank() )
      writer.writePrimativeAsAttribute("fileName", this.getFileName());

    super.writePrimatives(writer);
  }

  /**************************************************************************
  **  write out the all the objects
  **      @param writer parameter writer
  **      @throws IOException writing exception
  **************************************************************************/
  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    // The result is discarded; this class has no objects of its own to write.
    writer.wantsDefaultObjects();
    super.writeObjects(writer);
  }

  /**************************************************************************
  **  is this parm default
  **      @return this parm is in default status
  **************************************************************************/
  public boolean isDefault() {
    // A non-empty fileName makes the parm non-default regardless of superclass state.
    if(!this.isFileNameBlank())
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
    if(!(obj instanceof ComponentDefinitionParmHandler2))
      return false;
    ComponentDefinitionParmHandler2 compare = (ComponentDefinitionParmHandler2)obj;
    
    // fileName
    if(!this.fileName.equals(compare.fileName))
      return false;
    
    return super.equals(obj);
  }

  /**************************************************************************
  **  to string method
  **      @param indentSize number of indentations
  **      @return string representation of this object
  **************************************************************************/
  public String toReportString(int indentSize) {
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
    
    // fileName
    fillWithIndentation(sb, indentSize); sb.append("FileName = "); sb.append(this.getFileName());
    
    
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
    // fileName is an immutable String, so the shallow superclass copy is enough.
    ComponentDefinitionParmHandler2 clone = (ComponentDefinitionParmHandler2) super.clone();
    
    dc.exit();
    return clone;
  }


  // DATA MEMBER METHODS (Attributes)

  /**************************************************************************
  **  get member method
  **      @return fileName
  **************************************************************************/
  public String getFileName() {
    DebugContext dc = getFileNameContext;
    dc.entry();

    String v = fileName;

    dc.exit(v);
    return v;
  }

  /**************************************************************************
  **  set member method
  **      @param fileName the new value of fileName
  * @throws ParmException set parm exception
  **************************************************************************/
  public void setFileName(String fileName) throws ParmException {
    DebugContext dc = setFileNameContext;
    dc.entry();

    if(dc.isEnabled(5))
          dc.log(5, "value = "+fileName);

    // No check is made; null would later break isFileNameBlank, equals and toReportString's
    // output.
    this.fileName = fileName;

    dc.exit();
  }

  /**************************************************************************
  **  parseFileName method
  **      @param value the new value of fileName
  * @throws ParmException set parm exception
  **************************************************************************/
  private void parseFileName(String value) throws ParmException {
    DebugContext dc = parseFileNameContext;
    dc.entry();

    setFileName(value);

    dc.exit();
  }

  /**************************************************************************
  **  is blank method
  **      @return boolean true if fileName is blank
  **************************************************************************/
  private boolean isFileNameBlank() {
    // A null fileName makes this throw; only the empty string counts as blank, not whitespace.
    return fileName.equals("");
  }


  // INTERNALS
  /**************************************************************************
  **  Gets a parameter object by the object name
  * @param name name of the parm object
  * @return the Object of the parameter or null
  **************************************************************************/
  public Object getParmByName(String name) {
    Object o = null;

    if(name.equalsIgnoreCase("fileName"))
      o = fileName;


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
    
    if(name.equalsIgnoreCase("fileName"))
      property = fileNameProperty;

    if(property == null)
      property = super.getParmInfoByName(name);
    return property;
  }

  /**************************************************************************
  **  Determines if the parm style is standard
  * @return standardness
  **************************************************************************/
  public boolean isStandardStyle() {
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

    // Always true; every lookup goes to the superclass.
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
    super.applyParmObjectByName(name, value);
  }
  /**************************************************************************
  **  get the default xml node name
  **      @return String
  **************************************************************************/
  public String getParmDefaultNode()
  {
    return "ComponentDefinition";
  }
}
