/*
 * Holds a float parameter's four string-valued settings (Min, Max, Default, PreferredDefault) and
 * exposes them through ParmHandler's generic name-based access. Each setting is a
 * PropertyItemString owned by this handler and described by a static PropertyInfoString, and
 * FloatParmInfo lists those same descriptors. Name lookups match these four case-insensitively and
 * hand any other name to the superclass. Initialization, serialization, equality, reporting and
 * cloning all handle the four settings first and then chain to the same ParmHandler method.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class FloatParmHandler extends ParmHandler implements IHasPreferredDefaults {

  /**
   * One debug context per traced operation; each traced method logs entry and exit through its own
   * context.
   */
  private static final DebugContext m_dcInit               = Debug.getDC("com.selverix.d2e.parmdef.parm.FloatParmHandler.init");
  private static final DebugContext m_dcSetParmByName      = Debug.getDC("com.selverix.d2e.parmdef.parm.FloatParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml           = Debug.getDC("com.selverix.d2e.parmdef.parm.FloatParmHandler.writeXml");
  private static final DebugContext m_dcToString           = Debug.getDC("com.selverix.d2e.parmdef.parm.FloatParmHandler.toString");
  private static final DebugContext m_dcClone              = Debug.getDC("com.selverix.d2e.parmdef.parm.FloatParmHandler.clone");

  public static final String XML_ELEMENT                   = "float";

  // Constructor, initialization
  public FloatParmHandler() {
    super();
    // The four property fields are already built here, because instance field initializers run
    // after super() returns and before this line.
    privateInit(false);
  }

  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit(false);
    super.init();
    dc.exit();
  }

  /**
   * Resets the four properties, then initializes the superclass with the same flag, falling back
   * to plain super.init() if that throws. When preferred defaults are requested, a second
   * privateInit(true) runs after the superclass, so the four properties finish in their
   * preferred-default state.
   */
  public void init(boolean usePreferredDefaults) {

    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit(usePreferredDefaults);
    try {
      super.init(usePreferredDefaults);
    } catch (Exception e) {
      super.init();
    }
    if (usePreferredDefaults) {
      privateInit(true);
    }
    dc.exit();

  }

  /**
   * Only properties that report handlesPreferredDefaults are reset here; the others keep their
   * current values. Any exception from the superclass's preferred-default init is swallowed, so
   * this method never fails because of it.
   */
  protected void initPreferredDefaults() {
    // Only Properties that change on this object's change should need to be initialized to true

    if (m_min.handlesPreferredDefaults()) m_min.init(true);
    if (m_max.handlesPreferredDefaults()) m_max.init(true);
    if (m_default.handlesPreferredDefaults()) m_default.init(true);
    if (m_preferredDefault.handlesPreferredDefaults()) m_preferredDefault.init(true);

    try {
      super.init(true);
    }
    catch (Exception e) {
      /* Intentionally Blank */
    }
  }

  /**
   * A property that does not handle preferred defaults always gets its plain init(), whatever the
   * flag says.
   */
  private void privateInit(boolean usePreferredDefaults) {
    // Only Properties that change on this object's change should need to be initialized to true

    if (m_min.handlesPreferredDefaults()) {
      m_min.init(usePreferredDefaults);
    } else {
      m_min.init();
    }
    if (m_max.handlesPreferredDefaults()) {
      m_max.init(usePreferredDefaults);
    } else {
      m_max.init();
    }
    if (m_default.handlesPreferredDefaults()) {
      m_default.init(usePreferredDefaults);
    } else {
      m_default.init();
    }
    if (m_preferredDefault.handlesPreferredDefaults()) {
      m_preferredDefault.init(usePreferredDefaults);
    } else {
      m_preferredDefault.init();
    }
  }

  /**
   * Names are matched case-insensitively, so "min" and "MIN" both reach parseMin; any other name
   * goes to the superclass. A null name throws NullPointerException at the first equalsIgnoreCase
   * call.
   */
  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5)) {
      dc.log(5,"name=" + name + " : value=" + value);
    }
    if (name.equalsIgnoreCase("Min")) {
      parseMin(value);
    } else if (name.equalsIgnoreCase("Max")) {
      parseMax(value);
    } else if (name.equalsIgnoreCase("Default")) {
      parseDefault(value);
    } else if (name.equalsIgnoreCase("PreferredDefault")) {
      parsePreferredDefault(value);
    } else {
      super.setParmByName(name, value);
    }
    dc.exit();
  }

  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * A null or empty node name falls back to getParmDefaultNode(), which gives "Float". With
   * includeClass the runtime class name is passed along with the start element. Attributes are
   * written before child objects, then the element is closed.
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) {
      nodeName = getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass) {
      writer.startElement(nodeName, getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException {

    boolean wantsDefaults = writer.wantsDefaults();

    // min
    if (wantsDefaults || m_min.isResolvable() || !isMinDefaultValue()) {
      // Each attribute is written when the writer wants defaults, the value is resolvable, or it
      // differs from its default. For example, an unchanged, non-resolvable Min is left out when
      // wantsDefaults is false. The unresolved value is written, not the resolved one.
      writer.writePrimativeAsAttribute("min", m_min.getUnresolvedValue());
    }
    // max
    if (wantsDefaults || m_max.isResolvable() || !isMaxDefaultValue()) {
      writer.writePrimativeAsAttribute("max", m_max.getUnresolvedValue());
    }
    // default
    if (wantsDefaults || m_default.isResolvable() || !isDefaultDefaultValue()) {
      writer.writePrimativeAsAttribute("default", m_default.getUnresolvedValue());
    }
    // preferredDefault
    if (wantsDefaults || m_preferredDefault.isResolvable() || !isPreferredDefaultDefaultValue()) {
      writer.writePrimativeAsAttribute("preferredDefault", m_preferredDefault.getUnresolvedValue());
    }

    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    boolean wantsDefaults = writer.wantsDefaultObjects();
    super.writeObjects(writer);
  }

  /**
   * True as soon as any one of the four properties is resolvable; the superclass is not consulted.
   */
  public boolean isResolvable() {
    boolean myResult = false;
    if (m_min.isResolvable()) return true;
    if (m_max.isResolvable()) return true;
    if (m_default.isResolvable()) return true;
    if (m_preferredDefault.isResolvable()) return true;
    return myResult;
  }

  /**
   * All four properties must still hold their defaults, and the superclass must also report
   * default.
   */
  public boolean isDefault() {

    if (!isMinDefaultValue()) return false;
    if (!isMaxDefaultValue()) return false;
    if (!isDefaultDefaultValue()) return false;
    if (!isPreferredDefaultDefaultValue()) return false;

    return super.isDefault();
  }

  /**
   * Any FloatParmHandler subclass can compare equal: each of the four properties must match, then
   * the superclass comparison decides.
   */
  public boolean equals(Object anotherObject) {

    if (anotherObject == null) return false;
    if (!(anotherObject instanceof FloatParmHandler)) return false;
    FloatParmHandler obj = (FloatParmHandler) anotherObject;

    if (!m_min.equals(obj.m_min)) return false;
    if (!m_max.equals(obj.m_max)) return false;
    if (!m_default.equals(obj.m_default)) return false;
    if (!m_preferredDefault.equals(obj.m_preferredDefault)) return false;

    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * Appends Min, Max, Default and PreferredDefault in that order, separated by LINE_SEPARATOR,
   * then lets the superclass append to the same buffer. The buffer passed in is the one returned.
   */
  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();

    m_min.fillReportBuffer( sb,  indent);
    sb.append(LINE_SEPARATOR);
    m_max.fillReportBuffer( sb,  indent);
    sb.append(LINE_SEPARATOR);
    m_default.fillReportBuffer( sb,  indent);
    sb.append(LINE_SEPARATOR);
    m_preferredDefault.fillReportBuffer( sb,  indent);
    super.toReportString(indent, sb);
    dc.exit();

    return sb;
  }

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    // Each property item is cloned with the new copy as its owner, so the copy's properties are
    // bound to the copy and do not share the original's items.
    FloatParmHandler clone = (FloatParmHandler) super.clone();
    clone.m_min = (PropertyItemString) m_min.clone(clone);
    clone.m_max = (PropertyItemString) m_max.clone(clone);
    clone.m_default = (PropertyItemString) m_default.clone(clone);
    clone.m_preferredDefault = (PropertyItemString) m_preferredDefault.clone(clone);
    dc.exit();
    return clone;
  }

  // ------------------ MIN -------------------------

  static final PropertyInfoString PROPERTY_INFO_Min = new PropertyInfoString ("Min", 0, "", "", StringTypeEnum.ANY,  "");
  /**
   * Owned by this handler; its behaviour is described by PROPERTY_INFO_Min, a static descriptor
   * shared by every instance.
   */
  protected PropertyItemString m_min = new PropertyItemString(this, PROPERTY_INFO_Min);

  public String getMin() {
    String value = m_min.getValue();
    return value;
  }

  public void setMin(String value) throws ParmException {
    m_min.setValue(value);
  }

  protected void parseMin(String value) throws ParmException {
    m_min.parse(value);
  }

  public boolean isMinDefaultValue() {
    return m_min.isDefaultValue();
  }

  // ------------------ MAX -------------------------

  static final PropertyInfoString PROPERTY_INFO_Max = new PropertyInfoString ("Max", 0, "", "", StringTypeEnum.ANY,  "");
  protected PropertyItemString m_max = new PropertyItemString(this, PROPERTY_INFO_Max);

  public String getMax() {
    String value = m_max.getValue();
    return value;
  }

  public void setMax(String value) throws ParmException {
    m_max.setValue(value);
  }

  protected void parseMax(String value) throws ParmException {
    m_max.parse(value);
  }

  public boolean isMaxDefaultValue() {
    return m_max.isDefaultValue();
  }

  // ------------------ DEFAULT -------------------------

  static final PropertyInfoString PROPERTY_INFO_Default = new PropertyInfoString ("Default", 0, "", "", StringTypeEnum.ANY,  "");
  protected PropertyItemString m_default = new PropertyItemString(this, PROPERTY_INFO_Default);

  public String getDefault() {
    String value = m_default.getValue();
    return value;
  }

  public void setDefault(String value) throws ParmException {
    m_default.setValue(value);
  }

  protected void parseDefault(String value) throws ParmException {
    m_default.parse(value);
  }

  public boolean isDefaultDefaultValue() {
    return m_default.isDefaultValue();
  }

  // ------------------ PREFERREDDEFAULT -------------------------

  static final PropertyInfoString PROPERTY_INFO_PreferredDefault = new PropertyInfoString ("PreferredDefault", 0, "", "", StringTypeEnum.ANY,  "");
  protected PropertyItemString m_preferredDefault = new PropertyItemString(this, PROPERTY_INFO_PreferredDefault);

  public String getPreferredDefault() {
    String value = m_preferredDefault.getValue();
    return value;
  }

  public void setPreferredDefault(String value) throws ParmException {
    m_preferredDefault.setValue(value);
  }

  protected void parsePreferredDefault(String value) throws ParmException {
    m_preferredDefault.parse(value);
  }

  public boolean isPreferredDefaultDefaultValue() {
    return m_preferredDefault.isDefaultValue();
  }

  // ----------------------------------------------------------------------------

  public Object getParmByName(String name) {
    // Returns the property's value as a string. If the name matches none of the four, or the
    // matched value string is null, the superclass lookup is used instead.
    Object rc = null;

    if (name.equalsIgnoreCase("min")) {
      rc = m_min.getValueAsString();
    } else if (name.equalsIgnoreCase("max")) {
      rc = m_max.getValueAsString();
    } else if (name.equalsIgnoreCase("default")) {
      rc = m_default.getValueAsString();
    } else if (name.equalsIgnoreCase("preferredDefault")) {
      rc = m_preferredDefault.getValueAsString();
    }

    if (rc == null) {
      rc = super.getParmByName(name);
    }

    return rc;
  }

  /**
   * Unlike getParmByName, a name outside the four returns null without consulting the superclass.
   */
  public Object getUnresolvedValueByName(String name) {
    Object rc = null;

    if (name.equalsIgnoreCase("min")) {
      rc = m_min.getUnresolvedValue();
    } else if (name.equalsIgnoreCase("max")) {
      rc = m_max.getUnresolvedValue();
    } else if (name.equalsIgnoreCase("default")) {
      rc = m_default.getUnresolvedValue();
    } else if (name.equalsIgnoreCase("preferredDefault")) {
      rc = m_preferredDefault.getUnresolvedValue();
    }

    return rc;
  }

  public static final FloatParmInfo PARM_INFO = new FloatParmInfo();

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  /**
   * Returns the shared static descriptor for a matching name, otherwise whatever the superclass
   * finds.
   */
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;

    if (name.equalsIgnoreCase("min")) {
      info = PROPERTY_INFO_Min;
    } else if (name.equalsIgnoreCase("max")) {
      info = PROPERTY_INFO_Max;
    } else if (name.equalsIgnoreCase("default")) {
      info = PROPERTY_INFO_Default;
    } else if (name.equalsIgnoreCase("preferredDefault")) {
      info = PROPERTY_INFO_PreferredDefault;
    }

    if (info == null) {
      info = super.getParmInfoByName(name);
    }

    return info;
  }

  public boolean isStandardStyle() {
    return false;
  }

  public ParmHandler getParmObjectByName(String name) {
    ParmHandler parmObject = null;

    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }

    return parmObject;
  }
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    super.applyParmObjectByName(name, parmObject);
  }

  /**
   * Element name used by toWriter when the caller gives no node name.
   */
  public String getParmDefaultNode() {
    return "Float";
  }
  
  
  
  public void setPoJobVarResolver(JobVarResolver jvr) {
    super.setPoJobVarResolver(jvr);
  }
  

}
