/*
 * Keeps the ordered list of top-level menus (ActionItemParm objects) of a menu bar and plugs it
 * into the ParmHandler framework. On reading, getParmObjectByName creates an ActionItemParm for a
 * "menu" element and applyParmObjectByName appends it. On writing, toWriter emits the inherited
 * primitives, then the menus as an array of "menu" elements. equals, clone, isDefault and
 * toReportString each handle the menu list before deferring to the superclass, and most methods
 * trace entry and exit through their own debug context.
 */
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

public abstract class MenuBarParmHandler extends ParmHandler {
  /**
   * One descriptor serves the "menu" property; MenuBarParmInfo lists it and getParmInfoByName
   * returns it for both "menu" and "actionitem".
   */
  static final PropertyInfo PROPERTY_INFO_Menu = PropertyInfo.newObject("Menu", 1, "com.selverix.framework.gui.plugin.parm.ActionItemParm", "");
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.clone");
  private static final DebugContext m_dcGetMenuCount = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.getMenuCount");
  private static final DebugContext m_dcGetMenu = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.getMenu");
  private static final DebugContext m_dcAddMenu = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.addMenu");
  private static final DebugContext m_dcRemoveMenu = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.removeMenu");
  private static final DebugContext m_dcRemoveAllMenu = Debug.getDC("com.selverix.framework.gui.plugin.parm.MenuBarParmHandler.removeAllMenu");
  public static final String XML_ELEMENT = "menubar";
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  /**
   * Holds only ActionItemParm elements, since every read casts to that type; getParmByName hands
   * out this live vector.
   */
  protected Vector m_menuVector = new Vector();

  public MenuBarParmHandler() {
    // The field initializer has already created the vector before this body runs, so init can
    // clear it.
    init();
  }

  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    // Resets the inherited state first, then drops every menu, so init also works to reuse an
    // existing handler.
    super.init();
    m_menuVector.clear();
    dc.exit();
  }

  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The check means the message string is only built when level 5 is enabled.
    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    super.setParmByName(name, value);
    dc.exit();
  }

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode(), "MenuBar".
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
      nodeName = this.getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }
    writer.setWritingTips(WRITING_TIPS);

    if (includeClass) {
      writer.startElement(nodeName, this.getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }

    // Primitives are written before nested objects, inside the same element.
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

    iter = m_menuVector.iterator();
    writer.beginArray(this.getMenuCount());
    while (iter.hasNext()) {
      // Each menu is written without its class name under the node "menu", and the tips are set
      // again afterwards because the nested write may have changed them.
      this.writeObject(writer, (ActionItemParm)iter.next(), false, "menu");
      writer.setWritingTips(WRITING_TIPS);
    }
    writer.endArray();

    super.writeObjects(writer);
  }

  public boolean isDefault() {
    // Any menu makes the handler non-default, whatever the inherited fields hold.
    if (getMenuCount() > 0)
      return false;

    return super.isDefault();
  }

  public boolean equals(Object anotherObject) {
    if (anotherObject == null) {
      return false;
    }
    if (!(anotherObject instanceof MenuBarParmHandler)) {
      return false;
    }
    MenuBarParmHandler obj = (MenuBarParmHandler)anotherObject;

    // Vector.equals compares element by element in order, so the same menus in a different order
    // are not equal.
    if (!m_menuVector.equals(obj.m_menuVector)) {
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

    // With two menus at indent 0 this gives "Menu[0]...", a line break, menu 0 at indent 4, a line
    // break, then "Menu[1]..." and menu 1; an empty list gives "Menu...0 items.".
    if (getMenuCount() == 0) {
      fillWithIndentation(sb, indent);
      sb.append("Menu...0 items.");
    }
    else {
      for (int i = 0; i < getMenuCount(); i++) {
        if (i != 0) {
          sb.append(LINE_SEPARATOR);
        }
        fillWithIndentation(sb, indent);
        sb.append("Menu[");
        sb.append(i);
        sb.append("]...");
        sb.append(LINE_SEPARATOR);
        getMenu(i).toReportString(indent + 4, sb);
      }
    }

    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    // The superclass copy still shares this vector, so the clone gets a new vector filled with
    // clones of each menu, and editing either copy leaves the other alone.
    MenuBarParmHandler clone = (MenuBarParmHandler)super.clone();

    clone.m_menuVector = new Vector();
    for (int i = 0; i < m_menuVector.size(); i++) {
      clone.m_menuVector.addElement(((ActionItemParm)m_menuVector.elementAt(i)).clone());
    }

    dc.exit();
    return clone;
  }

  public int getMenuCount() {
    DebugContext dc = m_dcGetMenuCount;
    dc.entry();
    int size = m_menuVector.size();
    dc.exit(size);
    return size;
  }

  public ActionItemParm getMenu(int index) {
    DebugContext dc = m_dcGetMenu;
    dc.entry();
    // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to getMenuCount()-1;
    // removeMenu does the same.
    ActionItemParm value = (ActionItemParm)m_menuVector.elementAt(index);
    dc.exit(value);
    return value;
  }

  public void addMenu(ActionItemParm newElement) throws ParmException {
    DebugContext dc = m_dcAddMenu;
    dc.entry();
    // Appends without any check, so duplicates are kept and order of addition is the written
    // order.
    m_menuVector.addElement(newElement);
    dc.exit();
  }

  public void removeMenu(int index) {
    DebugContext dc = m_dcRemoveMenu;
    dc.entry();
    m_menuVector.removeElementAt(index);
    dc.exit();
  }

  public void removeAllMenu() {
    DebugContext dc = m_dcRemoveAllMenu;
    dc.entry();
    m_menuVector.removeAllElements();
    dc.exit();
  }

  public Object getParmByName(String name) {
    Object rc = null;

    // Matched case-insensitively; other names go to the superclass.
    if (name.equalsIgnoreCase("menu")) {
      rc = m_menuVector;
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  public static final MenuBarParmInfo PARM_INFO = new MenuBarParmInfo();

  /**
   * This method returns the PARM_INFO defined in this class.
   */
  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;

    if (name.equalsIgnoreCase("menu")) {
      info = PROPERTY_INFO_Menu;
    }
    else if (name.equalsIgnoreCase("actionitem")) {
      info = PROPERTY_INFO_Menu;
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
    if (name.equalsIgnoreCase("menu")) {
      parmObject = new ActionItemParm();
    }
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    if (name.equalsIgnoreCase("menu")) {
      // The cast relies on parmObject having been created for "menu" by getParmObjectByName.
      this.addMenu((ActionItemParm)parmObject);
    }
    else {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  public String getParmDefaultNode() {
    return "MenuBar";
  }

}
