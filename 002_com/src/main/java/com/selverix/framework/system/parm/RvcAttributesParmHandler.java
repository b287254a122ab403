package com.selverix.framework.system.parm;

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
 * - HashArray management methods for parameter
 */
abstract public class RvcAttributesParmHandler extends ParmHandler {

  // Property "Parameter"
  protected HashArray m_parameterHashArray = new HashArray();
  static final PropertyInfo PROPERTY_INFO_Parameter = PropertyInfo.newObject (
    "Parameter", 2, "com.selverix.framework.system.parm.NameValueParm", ""
  );
  public static final RvcAttributesParmInfo PARM_INFO = new RvcAttributesParmInfo();

  // Debug contexts
  private static final DebugContext m_dcInit = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.clone");
  private static final DebugContext m_dcGetParameterSize = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameterSize");
  private static final DebugContext m_dcGetParameterKeys = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameterKeys");
  private static final DebugContext m_dcGetParameter = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameter");
  private static final DebugContext m_dcPutParameter = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.putParameter");
  private static final DebugContext m_dcRemoveParameter = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.removeParameter");
  private static final DebugContext m_dcClearParameter = Debug.getDC (
    "com.selverix.framework.system.parm.RvcAttributesParmHandler.clearParameter");

  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Default constructor.
   */
  public RvcAttributesParmHandler() {
    super();
    // The constructor and init both go through privateInit so a new instance and a reinitialized
    // one start with the same empty parameter collection.
    privateInit();
  }

  /**
   * Initializes the Parm.
   */
  public void init() {
    m_dcInit.entry();

    // The local collection is cleared before the superclass init runs, so both levels are reset on
    // one call.
    privateInit();
    super.init();

    m_dcInit.exit();
  }

  private void privateInit() {
    m_parameterHashArray.clear();
  }

  /**
   * Logs the name and value, then passes them on to the superclass.
   * 
   * @param objName the object name and property name
   * @param value the value(s) to be applied to the given property
   * @throws ParmException if the superclass cannot apply the value
   */
  public void setParmByName (String objName, String value) throws ParmException {
    m_dcSetParmByName.entry();

    if (m_dcSetParmByName.isEnabled(5)) {
      m_dcSetParmByName.log (5,
        "name=" + objName + " : value=" + value);
    }

    super.setParmByName (objName, value);

    m_dcSetParmByName.exit();
  }

  /**
   * the default node name is used if none is provided
   */
  public void toWriter(IParmObjectWriter aFp, boolean includeClass, String node) throws IOException {
    // A null or empty node name falls back to the last segment of the parm info name, e.g.
    // "com.selverix.framework.system.parm.RvcAttributes" gives "RvcAttributes".
    String nodeName = (node == null || node.length() == 0) ? getParmDefaultNode() : node;
    aFp.setWritingTips( WRITING_TIPS );
    if (includeClass) {
      aFp.startElement(nodeName, getClass().getName());
    } else {
      aFp.startElement(nodeName);
    }
    writePrimatives( aFp );
    writeObjects( aFp );
    aFp.endElement(nodeName);
  }

  /** 
   * write all current primative attributes for this object
   */
  protected void writePrimatives( IParmObjectWriter aFp ) throws IOException {
    // Default values are asked for before the superclass writes the primitive attributes.
    aFp.wantsDefaults();
    super.writePrimatives( aFp );
  }

  /**
   * Write all object data that is contained by this Parm.
   * @param aFp The IParmObjectWriter to use.
   */
  protected void writeObjects( IParmObjectWriter aFp ) throws IOException {
    // Default-valued objects are asked for before the parameter array is written.
    aFp.wantsDefaultObjects();
    Iterator iter = m_parameterHashArray.iterator();
    // The array is opened with the current count, so the loop must write exactly that many
    // children; changing the collection between here and endArray would break that match.
    aFp.beginArray( getParameterSize() );
    while (iter.hasNext()) {
      NameValueParm childParm = (NameValueParm)iter.next();
      writeObject( aFp, childParm, false, "parameter" );
      // Writing a child may change the writer's tips, so they are reset after each child so the
      // next child and any later elements use this parm's layout.
      aFp.setWritingTips( WRITING_TIPS );
    }
    aFp.endArray();
    super.writeObjects( aFp );
  }

  /**
   * Returns <code>true</code> if the Parm is considered to be in its
   * default state; <code>false</code> otherwise.
   */
  public boolean isDefault() {
    // Any stored parameter makes the parm non-default, whatever the superclass state.
    if (getParameterSize() > 0) {
      return false;
    }
    return super.isDefault();
  }

  /**
   * Returns <code>true</code> if the given object is test equal to the Parm; 
   * <code>false</code> otherwise.
   * @param other The object that will be compared with this Parm, for equality.
   */
  public boolean equals(Object other) {

    if (other == null) {
      return false;
    }

    // Any subclass instance can match here; the parameter collections are compared first, and the
    // superclass has the final say.
    if (other instanceof RvcAttributesParmHandler == false) {
      return false;
    }

    RvcAttributesParmHandler that = (RvcAttributesParmHandler)other;

    if (!this.m_parameterHashArray.equals(that.m_parameterHashArray)) {
      return false;
    }

    return super.equals(other);
  }

  /**
   * Returns a string which represents this Parm.
   * @param indentSize The number of spaces to indent.
   * @return A <code>String</code> representation of this Parm.
   */
  public String toReportString(int indentSize) {
    return toReportString(indentSize, new StringBuffer()).toString();
  }

  /**
   * Fills the given StringBuffer with a string which represents this Parm.
   * @param indentSize The number of spaces to indent.
   * @param buf The StringBuffer to fill.
   * @return The given StringBuffer.
   */
  public StringBuffer toReportString(int indentSize, StringBuffer buf) {

    m_dcToString.entry();

    // An empty collection still gets one indented line so the report shows the property with zero
    // items.
    if (getParameterSize() == 0) {
      fillWithIndentation(buf, indentSize);
      buf.append("Parameter...").append(" 0 items.");
    } else {
      // Entries are reported in index order with the key in brackets, and each child is indented
      // four more spaces than its heading.
      for (int i=0; i<getParameterSize(); i++) {
        if (i != 0) {
          buf.append(LINE_SEPARATOR);
        }
        fillWithIndentation(buf, indentSize);
        buf.append("Parameter[");
        buf.append(m_parameterHashArray.getKeyFor(i));
        buf.append("]").append("...");
        buf.append(LINE_SEPARATOR);
        NameValueParm obj = getParameterForIndex(i);
        obj.toReportString(indentSize + 4, buf);
      }
    }

    // The superclass output is appended after the parameters in the same buffer.
    super.toReportString(indentSize, buf);

    m_dcToString.exit();

    return buf;
  }

  /**
   * Returns a copy of this parm.
   * @exception CloneNotSupportedException is thrown if the parm 
   * cannot be cloned.
   */
  public Object clone() throws CloneNotSupportedException {
    m_dcClone.entry();

    RvcAttributesParmHandler that = (RvcAttributesParmHandler)super.clone();

    // The superclass clone still shares this map, so a fresh one is built and each child is
    // cloned; otherwise edits to the copy's parameters would reach the original.
    that.m_parameterHashArray = new HashArray();
    for (Enumeration e = this.m_parameterHashArray.keys(); e.hasMoreElements();) {
      final String key = (String)e.nextElement();
      that.m_parameterHashArray.put( key, ((NameValueParm)this.m_parameterHashArray.get(key)).clone() );
    }

    m_dcClone.exit();
    return that;
  }

  // Methods to handle property "Parameter" 

  public int getParameterSize() {

    m_dcGetParameterSize.entry();

    int size = m_parameterHashArray.size();

    m_dcGetParameterSize.exit(size);
    return size;
  }

  public Enumeration getParameterKeys() {

    m_dcGetParameterKeys.entry();

    m_dcGetParameterKeys.exit();
    // The exit trace is logged before the enumeration is made, so it records no result.
    return m_parameterHashArray.keys();
  }

  public Iterator getParameterElements() {

    return m_parameterHashArray.elements();
  }

  public Object getParameterKeyFor(int idx) {
    return m_parameterHashArray.getKeyFor(idx);
  }

  public int getParameterIndexFor(Object key) {
    return m_parameterHashArray.getIndexFor(key);
  }

  public NameValueParm getParameterForIndex(int idx) {

    m_dcGetParameter.entry();

    NameValueParm ret = (NameValueParm)m_parameterHashArray.get(idx);

    m_dcGetParameter.exit(ret);
    return ret;
  }

  public void putParameterForIndex(NameValueParm child, int idx) throws ParmException {

    m_dcPutParameter.entry();

    // The child's own key is used as the map key, so a child already stored under that key is
    // replaced or moved according to HashArray's rules.
    m_parameterHashArray.put(child.getPoKey(), child, idx);

    m_dcPutParameter.exit();
  }

  public void removeParameterForIndex(int idx) {

    m_dcRemoveParameter.entry();

    m_parameterHashArray.remove(idx);

    m_dcRemoveParameter.exit();
  }

  public NameValueParm getParameter(String key) {

    m_dcGetParameter.entry();

    NameValueParm ret = (NameValueParm)m_parameterHashArray.get(key);

    m_dcGetParameter.exit(ret);
    return ret;
  }

  public void putParameter(NameValueParm child) throws ParmException {

    m_dcPutParameter.entry();

    // Entries are keyed by the child's key; a second child with the same key goes under the same
    // entry.
    m_parameterHashArray.put(child.getPoKey(), child);

    m_dcPutParameter.exit();
  }

  public void removeParameter(String key) {

    m_dcRemoveParameter.entry();

    m_parameterHashArray.remove(key);

    m_dcRemoveParameter.exit();
  }

  public void clearParameter() {

    m_dcClearParameter.entry();

    m_parameterHashArray.clear();

    m_dcClearParameter.exit();
  }

  public Object getParmByName (String name) {
    Object ret = null;

    //List subordinate 'LIST' objects first
    if ( name.equalsIgnoreCase("parameter") ) {
      // The name is matched without case, so "Parameter" and "parameter" both give the whole
      // collection rather than one element.
      ret = m_parameterHashArray;
    }

    if ( ret == null ) {
      ret = super.getParmByName (name);
    }

    return ret;
  }

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName (String name) {
    PropertyInfo ret = null;

    //List subordinate 'LIST' objects first
    if ( name.equalsIgnoreCase("parameter") ) {
      ret = PROPERTY_INFO_Parameter;
    }

    if ( ret == null ) {
      ret = super.getParmInfoByName (name);
    }

    return ret;
  }

  // NOTE: this presumes all my properties are standard properties.
  // should be overriden when that is not the case
  public boolean isStandardStyle() {
    return true;
  }

  public ParmHandler getParmObjectByName( String name ) {
    ParmHandler ret = null;

    //List subordinate 'LIST' objects first
    if ( name.equalsIgnoreCase("parameter") ) {
      // Each call returns a new empty child for the reader to fill; it is stored only when passed
      // back to applyParmObjectByName.
      ret = new NameValueParm();
    }

    if ( ret == null ) {
      ret = super.getParmObjectByName( name );
    }

    return ret;
  }

  public void applyParmObjectByName(String objName, ParmHandler objData) throws ParmException {
    //List subordinate 'LIST' objects first
    if ( objName.equalsIgnoreCase("parameter") ) {
      // The object must be a NameValueParm, or the cast throws ClassCastException.
      putParameter((NameValueParm)objData);
    } else {
      super.applyParmObjectByName(objName, objData);
    }
  }

  public String getParmDefaultNode() {
    // If the name has no dot, lastIndexOf gives -1 and the whole name is returned.
    return PARM_INFO.getName().substring(PARM_INFO.getName().lastIndexOf('.')+1);
  }

}
