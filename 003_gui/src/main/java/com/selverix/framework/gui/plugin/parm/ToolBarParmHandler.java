package com.selverix.framework.gui.plugin.parm;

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
 * Holds the top-level tool bars as an ordered list of ActionItemParm. In xml they are repeated "toolbar"
 * children.
 */
public abstract class ToolBarParmHandler extends ParmHandler {
  static final PropertyInfo PROPERTY_INFO_Toolbar = PropertyInfo.newObject("Toolbar", 1, "com.selverix.framework.gui.plugin.parm.ActionItemParm", "");
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.clone");
  private static final DebugContext m_dcGetToolbarCount = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.getToolbarCount");
  private static final DebugContext m_dcGetToolbar = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.getToolbar");
  private static final DebugContext m_dcAddToolbar = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.addToolbar");
  private static final DebugContext m_dcRemoveToolbar = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.removeToolbar");
  private static final DebugContext m_dcRemoveAllToolbar = Debug.getDC("com.selverix.framework.gui.plugin.parm.ToolBarParmHandler.removeAllToolbar");
  /**
   * Name of each repeated child element; getParmObjectByName and applyParmObjectByName match it
   * case-insensitively.
   */
  public static final String XML_ELEMENT = "toolbar";
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  /**
   * Holds ActionItemParm objects in input order.
   */
  protected Vector m_toolbarVector = new Vector();

  public ToolBarParmHandler() {
    // Construction runs init, which resets the parent state and empties the toolbar list.
    init();
  }

  /**
   * Clears the list in place; the same Vector object is kept.
   */
  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    super.init();
    m_toolbarVector.clear();
    dc.exit();
  }

  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The message is built only when level 5 is enabled. This class adds no names of its own and
    // leaves them to the parent.
    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    super.setParmByName(name, value);
    dc.exit();
  }

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, which is "ToolBar" here.
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
      nodeName = this.getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }
    // Tips are set before the element opens, so they govern this element's attributes.
    writer.setWritingTips(WRITING_TIPS);

    if (includeClass) {
      writer.startElement(nodeName, this.getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }

    // Primitives are written before nested objects inside the same element.
    this.writePrimatives(writer);
    this.writeObjects(writer);

    writer.endElement(nodeName);
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaults();

    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaultObjects();
    Iterator iter;

    iter = m_toolbarVector.iterator();
    // The array is opened with its size before any element is written.
    writer.beginArray(this.getToolbarCount());
    while (iter.hasNext()) {
      this.writeObject(writer, (ActionItemParm)iter.next(), false, "toolbar");
      // The tips are set again after each toolbar so that tips set while writing a child do not carry
      // over to the next sibling.
      writer.setWritingTips(WRITING_TIPS);
    }
    // Closes the array opened above. The count given there matches the number of elements written.
    writer.endArray();

    super.writeObjects(writer);
  }

  /**
   * Any toolbar makes this non-default. It is default only with no tool bars and a default parent state.
   */
  public boolean isDefault() {
    if (getToolbarCount() > 0)
      return false;

    return super.isDefault();
  }

  /**
   * Null and other types are unequal.
   */
  public boolean equals(Object anotherObject) {
    if (anotherObject == null) {
      return false;
    }
    if (!(anotherObject instanceof ToolBarParmHandler)) {
      return false;
    }
    ToolBarParmHandler obj = (ToolBarParmHandler)anotherObject;

    // Vector.equals compares element by element in order, so the same tool bars in a different order
    // are not equal.
    if (!m_toolbarVector.equals(obj.m_toolbarVector)) {
      return false;
    }
    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {
    return toReportString(indent, new StringBuffer()).toString();
  }

  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();

    // An empty list prints "Toolbar...0 items.". The parent report is appended after it in both
    // cases.
    if (getToolbarCount() == 0) {
      fillWithIndentation(sb, indent);
      sb.append("Toolbar...0 items.");
    }
    else {
      // Entries are separated by a line break. With two tool bars at indent 0, "Toolbar[0]..." is
      // followed by its report at 4, then "Toolbar[1]..." and its report at 4.
      for (int i = 0; i < getToolbarCount(); i++) {
        if (i != 0) {
          sb.append(LINE_SEPARATOR);
        }
        fillWithIndentation(sb, indent);
        sb.append("Toolbar[");
        sb.append(i);
        sb.append("]...");
        sb.append(LINE_SEPARATOR);
        // Each toolbar's own report is indented 4 more than this one.
        getToolbar(i).toReportString(indent + 4, sb);
      }
    }

    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    // super.clone shares the vector. It is replaced with a new one holding a clone of each toolbar,
    // so changing the clone's tool bars leaves this object untouched.
    ToolBarParmHandler clone = (ToolBarParmHandler)super.clone();

    clone.m_toolbarVector = new Vector();
    for (int i = 0; i < m_toolbarVector.size(); i++) {
      // Each element is cloned in order, so the clone's list keeps the same order.
      clone.m_toolbarVector.addElement(((ActionItemParm)m_toolbarVector.elementAt(i)).clone());
    }

    dc.exit();
    return clone;
  }

  public int getToolbarCount() {
    DebugContext dc = m_dcGetToolbarCount;
    dc.entry();
    int size = m_toolbarVector.size();
    // The size is logged on exit.
    dc.exit(size);
    return size;
  }

  public ActionItemParm getToolbar(int index) {
    DebugContext dc = m_dcGetToolbar;
    dc.entry();
    // An index outside 0..getToolbarCount()-1 throws ArrayIndexOutOfBoundsException.
    ActionItemParm value = (ActionItemParm)m_toolbarVector.elementAt(index);
    dc.exit(value);
    return value;
  }

  public void addToolbar(ActionItemParm newElement) throws ParmException {
    DebugContext dc = m_dcAddToolbar;
    dc.entry();
    // Appended at the end without a null or duplicate check.
    m_toolbarVector.addElement(newElement);
    dc.exit();
  }

  /**
   * An index outside 0..getToolbarCount()-1 throws ArrayIndexOutOfBoundsException. Later tool bars
   * shift down by one.
   */
  public void removeToolbar(int index) {
    DebugContext dc = m_dcRemoveToolbar;
    dc.entry();
    m_toolbarVector.removeElementAt(index);
    dc.exit();
  }

  /**
   * Empties the list in place.
   */
  public void removeAllToolbar() {
    DebugContext dc = m_dcRemoveAllToolbar;
    dc.entry();
    m_toolbarVector.removeAllElements();
    dc.exit();
  }

  public Object getParmByName(String name) {
    Object rc = null;

    // Names match case-insensitively. The live vector is returned, so changes through it affect
    // this object.
    if (name.equalsIgnoreCase("toolbar")) {
      rc = m_toolbarVector;
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * One info object shared by all instances.
   */
  public static final ToolBarParmInfo PARM_INFO = new ToolBarParmInfo();

  /**
   * This method returns the PARM_INFO defined in this class.
   */
  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;

    // "toolbar" and "actionitem" both resolve to the same Toolbar property.
    if (name.equalsIgnoreCase("toolbar")) {
      info = PROPERTY_INFO_Toolbar;
    }
    else if (name.equalsIgnoreCase("actionitem")) {
      info = PROPERTY_INFO_Toolbar;
    }
    if (info == null) {
      info = super.getParmInfoByName(name);
    }
    return info;
  }

  public boolean isStandardStyle() {
    return false;
  }

  /**
   * Unlike getParmByName, which returns the live list, this makes a new object on each call.
   */
  public ParmHandler getParmObjectByName(String name) {
    ParmHandler parmObject = null;
    if (name.equalsIgnoreCase("toolbar")) {
      // A new empty ActionItemParm for a "toolbar" element. applyParmObjectByName appends such an
      // object to the toolbar list.
      parmObject = new ActionItemParm();
    }
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  /**
   * A parm that is not an ActionItemParm throws ClassCastException at the cast.
   */
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    if (name.equalsIgnoreCase("toolbar")) {
      // Each applied "toolbar" is appended, so input order becomes toolbar order.
      this.addToolbar((ActionItemParm)parmObject);
    }
    else {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  /**
   * Used by toWriter when no node name is given.
   */
  public String getParmDefaultNode() {
    return "ToolBar";
  }

}
