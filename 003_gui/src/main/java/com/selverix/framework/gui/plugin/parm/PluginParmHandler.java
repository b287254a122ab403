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

/**
 * Holds what a plugin.xplugin file declares: one menu bar and one tool bar set. In xml they are
 * the "menuBar" and "toolBar" children of the "plugin" element.
 */
public abstract class PluginParmHandler extends ParmHandler {
  static final PropertyInfo PROPERTY_INFO_MenuBar = PropertyInfo.newObject("MenuBar", 0, "com.selverix.framework.gui.plugin.parm.MenuBarParm", "The menus the plugin adds to the main menu.");
  static final PropertyInfo PROPERTY_INFO_ToolBar = PropertyInfo.newObject("ToolBar", 0, "com.selverix.framework.gui.plugin.parm.ToolBarParm", "The tool bars the plugin adds to the tool bar panel.");
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.gui.plugin.parm.PluginParmHandler.init");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.gui.plugin.parm.PluginParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.gui.plugin.parm.PluginParmHandler.clone");
  public static final String XML_ELEMENT = "plugin";
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  protected MenuBarParm m_menuBar;
  protected ToolBarParm m_toolBar;

  /**
   * Both children must exist before init, because init calls init on each of them.
   */
  public PluginParmHandler() {
    m_menuBar = new MenuBarParm();
    m_toolBar = new ToolBarParm();
    init();
  }

  /**
   * Resets the parent state, then each child in place. The child objects themselves are kept.
   */
  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    super.init();
    m_menuBar.init();
    m_toolBar.init();
    dc.exit();
  }

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, which is "Plugin" here.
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

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    // A child is written only when it differs from its default, unless the writer asks for default
    // objects. The menu bar always comes before the tool bar, then the parent's objects.
    boolean wantsDefaultObjects = writer.wantsDefaultObjects();

    if (wantsDefaultObjects || !m_menuBar.isDefault()) {
      m_menuBar.toWriter(writer, false, "menuBar");
      // Tips are set again after each child, so tips a child set do not carry over to the next
      // sibling.
      writer.setWritingTips(WRITING_TIPS);
    }
    if (wantsDefaultObjects || !m_toolBar.isDefault()) {
      m_toolBar.toWriter(writer, false, "toolBar");
      writer.setWritingTips(WRITING_TIPS);
    }

    super.writeObjects(writer);
  }

  /**
   * Default only when both children and the parent state are default.
   */
  public boolean isDefault() {
    if (!m_menuBar.isDefault() || !m_toolBar.isDefault())
      return false;

    return super.isDefault();
  }

  /**
   * Null and other types are unequal through instanceof. The children are compared before the
   * parent state.
   */
  public boolean equals(Object anotherObject) {
    if (!(anotherObject instanceof PluginParmHandler)) {
      return false;
    }
    PluginParmHandler obj = (PluginParmHandler)anotherObject;

    if (!m_menuBar.equals(obj.m_menuBar) || !m_toolBar.equals(obj.m_toolBar)) {
      return false;
    }
    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * At indent 0 this prints "MenuBar...", the menu bar report at 4, a line break, "ToolBar...",
   * the tool bar report at 4, then the parent report at 0.
   */
  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();
    fillWithIndentation(sb, indent);
    sb.append("MenuBar...");
    sb.append(LINE_SEPARATOR);
    m_menuBar.toReportString(indent + 4, sb);
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    sb.append("ToolBar...");
    sb.append(LINE_SEPARATOR);
    m_toolBar.toReportString(indent + 4, sb);
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  /**
   * Both children are cloned, so changing the clone's menu or tool bar leaves this object
   * untouched.
   */
  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    PluginParmHandler clone = (PluginParmHandler)super.clone();
    clone.m_menuBar = (MenuBarParm)m_menuBar.clone();
    clone.m_toolBar = (ToolBarParm)m_toolBar.clone();
    dc.exit();
    return clone;
  }

  public MenuBarParm getMenuBar() {
    return m_menuBar;
  }

  /**
   * The value should not be null: init, isDefault, equals, toWriter and toReportString all call
   * into it.
   */
  public void setMenuBar(MenuBarParm value) {
    m_menuBar = value;
  }

  public ToolBarParm getToolBar() {
    return m_toolBar;
  }

  public void setToolBar(ToolBarParm value) {
    m_toolBar = value;
  }

  /**
   * Names match case-insensitively. The live child is returned, so changes through it affect this
   * object. Other names go to the parent.
   */
  public Object getParmByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("menuBar")) {
      rc = m_menuBar;
    }
    else if (name.equalsIgnoreCase("toolBar")) {
      rc = m_toolBar;
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * One info object shared by all instances.
   */
  public static final PluginParmInfo PARM_INFO = new PluginParmInfo();

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("menuBar")) {
      info = PROPERTY_INFO_MenuBar;
    }
    else if (name.equalsIgnoreCase("toolBar")) {
      info = PROPERTY_INFO_ToolBar;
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
   * Returns the existing child, not a new one. A parsed child replaces it through
   * applyParmObjectByName.
   */
  public ParmHandler getParmObjectByName(String name) {
    ParmHandler parmObject = null;
    if (name.equalsIgnoreCase("menuBar")) {
      parmObject = m_menuBar;
    }
    else if (name.equalsIgnoreCase("toolBar")) {
      parmObject = m_toolBar;
    }
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  /**
   * The object replaces the current child. A parm of the wrong type throws ClassCastException at
   * the cast.
   */
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    if (name.equalsIgnoreCase("menuBar")) {
      this.setMenuBar((MenuBarParm)parmObject);
    }
    else if (name.equalsIgnoreCase("toolBar")) {
      this.setToolBar((ToolBarParm)parmObject);
    }
    else {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  /**
   * Used by toWriter when no node name is given.
   */
  public String getParmDefaultNode() {
    return "Plugin";
  }

}
