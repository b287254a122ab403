/*
 * Holds the settings of one menu or toolbar action item and moves them between raw name/value
 * strings, typed getters and setters, a report string and an IParmObjectWriter. Incoming attribute
 * text goes through setParmByName, which routes each known name to a parse method and then to its
 * setter; nested items arrive as objects made by getParmObjectByName and attached by
 * applyParmObjectByName. Output runs the other way: toWriter writes the scalar values as
 * attributes, then the editor-context strings and the sub items as arrays. The per-property
 * default checks are shared by writePrimatives and isDefault, and init resets every field to those
 * same defaults.
 */
package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
* Action Item Parm
*
* The &lt;actionitem&gt; element defines an action or a series of actions
* that can be performed by the user as a menu item or a button on a toolbar.<br>
*
*/
public abstract class ActionItemParmHandler extends ParmHandler {
   /**
    * Metadata for the MenuName property, returned by getParmInfoByName; its empty default must
    * stay equal to the value init assigns and to what isMenuNameDefaultValue tests, or the
    * writer's default skipping and isDefault would disagree with the declared default.
    */
   static final PropertyInfo PROPERTY_INFO_MenuName = PropertyInfo.newString(
      "MenuName",
      /* nReq      */ 0,
      /* defValue  */ "",
      /* doc       */ "If this property is set then className will be ignored.",
      /* type      */ StringTypeEnum.ANY);

   static final PropertyInfo PROPERTY_INFO_Mnemonic = PropertyInfo.newString(
      "Mnemonic",
      /* nReq      */ 0,
      /* defValue  */ "",
      /* doc       */ "Mnemonic character to be used with this menu.  This only applies for menus.",
      /* type      */ StringTypeEnum.ANY);

   /**
    * Boolean defaults are declared as the text "false" or "true"; they must agree with init and
    * with the matching isXDefaultValue check, which here treats false as the default.
    */
   static final PropertyInfo PROPERTY_INFO_MutuallyExclusive = PropertyInfo.newBoolean(
      "MutuallyExclusive",
      /* nReq      */ 0,
      /* defValue  */ "false",
      /* doc       */ "Tells the framework that all children of this menu with \"toggle\" style should be rendered as radio buttons.");

   static final PropertyInfo PROPERTY_INFO_ClassName = PropertyInfo.newString(
      "ClassName",
      /* nReq      */ 0,
      /* defValue  */ "",
      /* doc       */ "The class name of an AbstractSelverixAction.  If this property is set then it is assumed this will be an individual menu or button item.",
      /* type      */ StringTypeEnum.CLASS);

   /**
    * Declared default "true", which is why init sets m_append to true and isAppendDefaultValue
    * simply returns the field.
    */
   static final PropertyInfo PROPERTY_INFO_Append = PropertyInfo.newBoolean(
      "Append",
      /* nReq      */ 0,
      /* defValue  */ "true",
      /* doc       */ "Determines whether to append or prepend this menu item.  Works in conjunction with the \"partner\" field.  The default is to append to the end of the list.");

   static final PropertyInfo PROPERTY_INFO_Partner = PropertyInfo.newString(
      "Partner",
      /* nReq      */ 0,
      /* defValue  */ "",
      /* doc       */ "The class name of the action that this menu item is to be appended or prepended.  No value indicates that this menu item should be added to the end of the list.",
      /* type      */ StringTypeEnum.ANY);

   static final PropertyInfo PROPERTY_INFO_Enabled = PropertyInfo.newBoolean(
      "Enabled",
      /* nReq      */ 0,
      /* defValue  */ "true",
      /* doc       */ "Specifies whether this menu or menu item should be enabled upon instantiation.");

   static final PropertyInfo PROPERTY_INFO_Hidden = PropertyInfo.newBoolean(
      "Hidden",
      /* nReq      */ 0,
      /* defValue  */ "false",
      /* doc       */ "Specifies whether this item should be hidden.");

   /**
    * The allowed texts and the default "default" must stay in step with StyleEnum, since init
    * assigns StyleEnum.DEFAULT, isStyleDefaultValue compares against it, and parseStyle converts
    * incoming text with StyleEnum.parseString.
    */
   static final PropertyInfo PROPERTY_INFO_Style = PropertyInfo.newEnum(
      "Style",
      /* nReq      */ 0,
      /* values    */ new String[] { "custom", "default", "toggle" },
      /* className */ "com.selverix.framework.gui.plugin.parm.StyleEnum",
      /* defValue  */ "default",
      /* doc       */ "The type of presentation component to use.");

   /**
    * Unlike the scalar properties above, EditorContext is stored as a list: each value parsed for
    * this name is appended to m_editorContextVector rather than replacing the previous one.
    */
   static final PropertyInfo PROPERTY_INFO_EditorContext = PropertyInfo.newString(
      "EditorContext",
      /* nReq      */ 1,
      /* defValue  */ "",
      /* doc       */ "Makes this item context sensitive to the activation and deactivation of this list of editors.  The editors will be referenced by their fully qualified class name.",
      /* type      */ StringTypeEnum.CLASS);

   /**
    * Describes the nested child objects, typed by the ActionItemParm class name; getParmInfoByName
    * returns this entry both for "subItems" and for "actionitem".
    */
   static final PropertyInfo PROPERTY_INFO_SubItems = PropertyInfo.newObject(
      "SubItems",
      /* nReq      */ 1,
      /* classname */ ActionItemParm.class.getName(),
      /* doc       */ "A list of sub action items.  Subitems may only be specified if this is a menu.");

   /**
    * Each debug context is looked up once when the class loads and is shared by all instances;
    * every method below brackets its work with entry and exit on its own context.
    */
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.clone");

   private static final DebugContext m_dcGetMenuName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getMenuName");
   private static final DebugContext m_dcSetMenuName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setMenuName");
   private static final DebugContext m_dcParseMenuName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseMenuName");

   private static final DebugContext m_dcGetMnemonic = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getMnemonic");
   private static final DebugContext m_dcSetMnemonic = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setMnemonic");
   private static final DebugContext m_dcParseMnemonic = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseMnemonic");

   private static final DebugContext m_dcGetMutuallyExclusive = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getMutuallyExclusive");
   private static final DebugContext m_dcSetMutuallyExclusive = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setMutuallyExclusive");
   private static final DebugContext m_dcParseMutuallyExclusive = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseMutuallyExclusive");

   private static final DebugContext m_dcGetClassName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getClassName");
   private static final DebugContext m_dcSetClassName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setClassName");
   private static final DebugContext m_dcParseClassName = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseClassName");

   private static final DebugContext m_dcGetAppend = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getAppend");
   private static final DebugContext m_dcSetAppend = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setAppend");
   private static final DebugContext m_dcParseAppend = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseAppend");

   private static final DebugContext m_dcGetPartner = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getPartner");
   private static final DebugContext m_dcSetPartner = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setPartner");
   private static final DebugContext m_dcParsePartner = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parsePartner");

   private static final DebugContext m_dcGetEnabled = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getEnabled");
   private static final DebugContext m_dcSetEnabled = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setEnabled");
   private static final DebugContext m_dcParseEnabled = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseEnabled");

   private static final DebugContext m_dcGetHidden = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getHidden");
   private static final DebugContext m_dcSetHidden = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setHidden");
   private static final DebugContext m_dcParseHidden = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseHidden");

   private static final DebugContext m_dcGetStyle = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getStyle");
   private static final DebugContext m_dcSetStyle = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.setStyle");
   private static final DebugContext m_dcParseStyle = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseStyle");

   private static final DebugContext m_dcGetEditorContextCount = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getEditorContextCount");
   private static final DebugContext m_dcGetEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getEditorContext");
   private static final DebugContext m_dcAddEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.addEditorContext");
   private static final DebugContext m_dcModifyEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.modifyEditorContext");
   private static final DebugContext m_dcRemoveEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.removeEditorContext");
   private static final DebugContext m_dcRemoveAllEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.removeAllEditorContext");
   private static final DebugContext m_dcParseEditorContext = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.parseEditorContext");

   private static final DebugContext m_dcGetSubItemsCount = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getSubItemsCount");
   private static final DebugContext m_dcGetSubItems = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.getSubItems");
   private static final DebugContext m_dcAddSubItems = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.addSubItems");
   private static final DebugContext m_dcRemoveSubItems = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.removeSubItems");
   private static final DebugContext m_dcRemoveAllSubItems = Debug.getDC("com.selverix.framework.gui.plugin.parm.ActionItemParmHandler.removeAllSubItems");

   /**
    * toWriter does not use this constant; when no node name is given it falls back to
    * getParmDefaultNode, which returns "ActionItem".
    */
   public static final String XML_ELEMENT = "actionitem";
   /**
    * Set on the writer at the start of toWriter and set again after each nested sub item is
    * written, so the rest of this element is written with these tips whatever the child set.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   protected String m_menuName;
   protected String m_mnemonic;
   protected boolean m_mutuallyExclusive;
   protected String m_className;
   protected boolean m_append;
   protected String m_partner;
   protected boolean m_enabled;
   protected boolean m_hidden;
   protected StyleEnum m_style;
   /**
    * Editor-context strings in the order they were added; duplicates are kept, and clone gives the
    * copy its own vector holding the same strings.
    */
   protected Vector m_editorContextVector = new Vector();
   /**
    * Nested ActionItemParm children in insertion order; clone deep-copies them one by one.
    */
   protected Vector m_subItemsVector = new Vector();

   /**
    * Field initializers run before this body, so both vectors already exist when init clears them.
    */
   public ActionItemParmHandler() {
      this.init();
   }

   /////////////////////////////////////////////////////////////////////////
   // ParmBase Methods
   /////////////////////////////////////////////////////////////////////////

   public void init() {
      // super.init runs first, then every field is reset to the default declared in its
      // PropertyInfo. The vectors are cleared in place rather than replaced, so a reference
      // obtained earlier through getParmByName now sees an empty list.
      DebugContext dc = m_dcInit;
      dc.entry();
      super.init();
      m_menuName = "";
      m_mnemonic = "";
      m_mutuallyExclusive = false;
      m_className = "";
      m_append = true;
      m_partner = "";
      m_enabled = true;
      m_hidden = false;
      m_style = StyleEnum.DEFAULT;
      m_editorContextVector.clear();
      m_subItemsVector.clear();
      dc.exit();
   }

   /**
    * Matches property names without regard to case and hands the raw text to the parse method,
    * which converts it and calls the setter; names it does not know go to the superclass.
    * EditorContext values accumulate, so two calls add two entries. Sub items are not set here;
    * they arrive through getParmObjectByName and applyParmObjectByName.
    */
   public void setParmByName(String name, String value) throws ParmException {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      // The guard keeps the message concatenation from running unless level 5 logging is on.
      if (dc.isEnabled(5)) {
         dc.log(5, "name=" + name + " : value=" + value);
      }
      if (name.equalsIgnoreCase("MenuName")) {
         parseMenuName(value);
      } else if (name.equalsIgnoreCase("Mnemonic")) {
         parseMnemonic(value);
      } else if (name.equalsIgnoreCase("MutuallyExclusive")) {
         parseMutuallyExclusive(value);
      } else if (name.equalsIgnoreCase("ClassName")) {
         parseClassName(value);
      } else if (name.equalsIgnoreCase("Append")) {
         parseAppend(value);
      } else if (name.equalsIgnoreCase("Partner")) {
         parsePartner(value);
      } else if (name.equalsIgnoreCase("Enabled")) {
         parseEnabled(value);
      } else if (name.equalsIgnoreCase("Hidden")) {
         parseHidden(value);
      } else if (name.equalsIgnoreCase("Style")) {
         parseStyle(value);
      } else if (name.equalsIgnoreCase("EditorContext")) {
         parseEditorContext(value);
      } else {
         super.setParmByName(name, value);
      }
      dc.exit();
   }
   
   /**
    * A null or empty node name falls back to getParmDefaultNode. With includeClass the runtime
    * class name is passed to startElement, so a subclass instance is written under its own class
    * name. Primitives are written before objects, and endElement closes the same node name that
    * was opened.
    */
   public void toWriter(IParmObjectWriter writer,boolean includeClass,String nodeNameOrNull) throws IOException {
      String nodeName;
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
         nodeName = getParmDefaultNode();
      } else {
         nodeName = nodeNameOrNull;
      }
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass) {
         writer.startElement(nodeName,getClass().getName());
      } else {
         writer.startElement(nodeName);
      }
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }
   
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
      // When the writer wants defaults every attribute is written; otherwise only values that
      // differ from their defaults are. For example, after init with only className set to "x",
      // this method writes just className="x" before the superclass adds its own attributes.
      boolean wantsDefaults = writer.wantsDefaults();
      if (wantsDefaults || isMenuNameDefaultValue() == false) {
         writer.writePrimativeAsAttribute("menuName",getMenuName());
      }
      if (wantsDefaults || isMnemonicDefaultValue() == false) {
         writer.writePrimativeAsAttribute("mnemonic",getMnemonic());
      }
      if (wantsDefaults || isMutuallyExclusiveDefaultValue() == false) {
         // Booleans are written as "true" or "false" through string concatenation.
         writer.writePrimativeAsAttribute("mutuallyExclusive",getMutuallyExclusive() + "");
      }
      if (wantsDefaults || isClassNameDefaultValue() == false) {
         writer.writePrimativeAsAttribute("className",getClassName());
      }
      if (wantsDefaults || isAppendDefaultValue() == false) {
         writer.writePrimativeAsAttribute("append",getAppend() + "");
      }
      if (wantsDefaults || isPartnerDefaultValue() == false) {
         writer.writePrimativeAsAttribute("partner",getPartner());
      }
      if (wantsDefaults || isEnabledDefaultValue() == false) {
         writer.writePrimativeAsAttribute("enabled",getEnabled() + "");
      }
      if (wantsDefaults || isHiddenDefaultValue() == false) {
         writer.writePrimativeAsAttribute("hidden",getHidden() + "");
      }
      if (wantsDefaults || isStyleDefaultValue() == false) {
         writer.writePrimativeAsAttribute("style",getStyle().toString());
      }
      // The superclass attributes come after this class's own attributes.
      super.writePrimatives(writer);
   }
   
   /**
    * Both arrays are written whether or not they are empty: beginArray gets the element count
    * first, so an item with no editor contexts still produces beginArray(0) followed by endArray.
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      writer.wantsDefaultObjects();
         Iterator iter = m_editorContextVector.iterator();
         writer.beginArray(getEditorContextCount());
         while (iter.hasNext()) {   
            // Each editor context goes out as character data under the name "editorContext", in
            // list order.
            writer.writePrimativeAsCData("editorContext",(String) iter.next());
         }
         writer.endArray();
         iter = m_subItemsVector.iterator();
         writer.beginArray(getSubItemsCount());
         while (iter.hasNext()) {
            // Each child is written without its class name and under the node name "subItems".
            writeObject(writer, (ActionItemParm) iter.next(),false,"subItems");
            writer.setWritingTips(WRITING_TIPS);
         }
         writer.endArray();
      super.writeObjects(writer);
   }

   /**
    * Returns true only when every scalar equals its default, both lists are empty and the
    * superclass also reports defaults; it stops at the first difference found.
    */
   public boolean isDefault() {
      if (isMenuNameDefaultValue() == false) return false;
      if (isMnemonicDefaultValue() == false) return false;
      if (isMutuallyExclusiveDefaultValue() == false) return false;
      if (isClassNameDefaultValue() == false) return false;
      if (isAppendDefaultValue() == false) return false;
      if (isPartnerDefaultValue() == false) return false;
      if (isEnabledDefaultValue() == false) return false;
      if (isHiddenDefaultValue() == false) return false;
      if (isStyleDefaultValue() == false) return false;
      if (getEditorContextCount() > 0) return false;
      if (getSubItemsCount() > 0) return false;
      return super.isDefault();
   }

   /**
    * Any instance of this class or a subclass can match. The lists are compared with
    * Vector.equals, which checks the elements pairwise in order, so the same editor contexts in a
    * different order are not equal and sub items are compared through their own equals, down the
    * whole tree.
    */
   public boolean equals(Object anotherObject) {
      if (anotherObject == null) return false;
      if (anotherObject instanceof ActionItemParmHandler == false) return false;
      ActionItemParmHandler obj = (ActionItemParmHandler) anotherObject;
      if (m_menuName.equals(obj.m_menuName) == false) return false;
      if (m_mnemonic.equals(obj.m_mnemonic) == false) return false;
      if (m_mutuallyExclusive != obj.m_mutuallyExclusive) return false;
      if (m_className.equals(obj.m_className) == false) return false;
      if (m_append != obj.m_append) return false;
      if (m_partner.equals(obj.m_partner) == false) return false;
      if (m_enabled != obj.m_enabled) return false;
      if (m_hidden != obj.m_hidden) return false;
      if (m_style != obj.m_style) return false;
      if (m_editorContextVector.equals(obj.m_editorContextVector) == false) return false;
      if (m_subItemsVector.equals(obj.m_subItemsVector) == false) return false;
      return super.equals(anotherObject);
   }

   /**
    * Convenience form that starts with an empty buffer and returns the finished text.
    */
   public String toReportString(int indent) {
      return toReportString(indent, new StringBuffer()).toString();
   }

   /**
    * Appends one "Name = value" line per scalar at the given indent, then each list. An empty list
    * gives a single "0 items." line; otherwise the entries are joined by line separators. For
    * example, contexts "a" and "b" give "EditorContext[0] = a" and "EditorContext[1] = b". Each
    * sub item writes its header line and then appends its own report at indent + 4, so every
    * nesting level is indented four further.
    */
   public StringBuffer toReportString(int indent, StringBuffer sb) {
      DebugContext dc = m_dcToString;
      dc.entry();

      fillWithIndentation(sb, indent);
      sb.append("MenuName = ");
      sb.append(getMenuName());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Mnemonic = ");
      sb.append(getMnemonic());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("MutuallyExclusive = ");
      sb.append(getMutuallyExclusive());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("ClassName = ");
      sb.append(getClassName());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Append = ");
      sb.append(getAppend());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Partner = ");
      sb.append(getPartner());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Enabled = ");
      sb.append(getEnabled());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Hidden = ");
      sb.append(getHidden());
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);
      sb.append("Style = ");
      sb.append(getStyle().toString());
      sb.append(LINE_SEPARATOR);
      if (getEditorContextCount() == 0) {
         fillWithIndentation(sb, indent);
         sb.append("EditorContext... 0 items.");
      } else {
         for (int i = 0; i < getEditorContextCount(); i++) {
            if (i != 0) sb.append(LINE_SEPARATOR);
            fillWithIndentation(sb, indent);
            sb.append("EditorContext[");
            sb.append(i);
            sb.append("] = ");
            sb.append(getEditorContext(i));
         }
      }
      // Ends the editor-context section so the sub-items section starts on a new line.
      sb.append(LINE_SEPARATOR);
      if (getSubItemsCount() == 0) {
         fillWithIndentation(sb, indent);
         sb.append("SubItems...0 items.");
      } else {
         for (int i = 0; i < getSubItemsCount(); i++) {
            if (i != 0) sb.append(LINE_SEPARATOR);
            fillWithIndentation(sb, indent);
            sb.append("SubItems[");
            sb.append(i);
            sb.append("]...");
            sb.append(LINE_SEPARATOR);
            getSubItems(i).toReportString(indent+4, sb);
         }
      }
      // The superclass report is appended straight after the last sub-item text, with no separator
      // added here.
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
   }

   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = m_dcClone;
      dc.entry();
		// super.clone copies the fields as they stand, so both objects would share the same two
		// vectors if they were not replaced below.
		ActionItemParmHandler clone = (ActionItemParmHandler) super.clone();
      // Gives the copy its own list; the String elements themselves are shared, since Strings
      // cannot change.
      clone.m_editorContextVector = new Vector();
      for (int i = 0; i < m_editorContextVector.size(); i++) {
         clone.m_editorContextVector.addElement(m_editorContextVector.elementAt(i));
      }
      // Each sub item is cloned in turn, so adding, removing or editing a child in the copy leaves
      // the original tree untouched.
      clone.m_subItemsVector = new Vector();
      for (int i = 0; i < m_subItemsVector.size(); i++) {
         clone.m_subItemsVector.addElement(((ActionItemParm) m_subItemsVector.elementAt(i)).clone());
      }
      dc.exit();
		return clone;
	}


   /**
    * If this property is set then className will be ignored.
    *
    */
   public String getMenuName() {
      // Every getter reads its field inside the debug entry/exit pair and passes the value to
      // exit, so a trace shows what was returned.
      DebugContext dc = m_dcGetMenuName;
      dc.entry();
      String value = m_menuName;
      dc.exit(value);
      return value;
   }

   /**
    * Setters store the value as given, without checking it; the declared ParmException is never
    * thrown by this body.
    */
   public void setMenuName(String value) throws ParmException {
      DebugContext dc = m_dcSetMenuName;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_menuName = value;
      dc.exit();
   }

   /**
    * String properties need no conversion, so the parse step passes the raw text straight to the
    * setter.
    */
   private void parseMenuName(String value) throws ParmException {
      DebugContext dc = m_dcParseMenuName;
      dc.entry();
      setMenuName(value);
      dc.exit();
   }

   /**
    * The empty string counts as unset; writePrimatives and isDefault both rely on this check.
    */
   private boolean isMenuNameDefaultValue() {
      return m_menuName.equals("");
   }

   /**
    * Mnemonic character to be used with this menu.  This only applies for menus.
    *
    */
   public String getMnemonic() {
      DebugContext dc = m_dcGetMnemonic;
      dc.entry();
      String value = m_mnemonic;
      dc.exit(value);
      return value;
   }

   public void setMnemonic(String value) throws ParmException {
      DebugContext dc = m_dcSetMnemonic;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_mnemonic = value;
      dc.exit();
   }

   private void parseMnemonic(String value) throws ParmException {
      DebugContext dc = m_dcParseMnemonic;
      dc.entry();
      setMnemonic(value);
      dc.exit();
   }

   private boolean isMnemonicDefaultValue() {
      return m_mnemonic.equals("");
   }

   /**
    * Tells the framework that all children of this menu with "toggle" style should be rendered as radio buttons.
    *
    */
   public boolean getMutuallyExclusive() {
      DebugContext dc = m_dcGetMutuallyExclusive;
      dc.entry();
      boolean value = m_mutuallyExclusive;
      dc.exit(value);
      return value;
   }

   public void setMutuallyExclusive(boolean value) throws ParmException {
      DebugContext dc = m_dcSetMutuallyExclusive;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_mutuallyExclusive = value;
      dc.exit();
   }

   private void parseMutuallyExclusive(String value) throws ParmException {
      DebugContext dc = m_dcParseMutuallyExclusive;
      dc.entry();
      try {
         // A NumberFormatException from BooleanParser is turned into a ParmException carrying
         // INVALID_BOOLEAN, the property name and the rejected text, so callers of setParmByName
         // only have to handle ParmException.
         setMutuallyExclusive(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException nfe) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"MutuallyExclusive", value));
      }
      dc.exit();
   }

   private boolean isMutuallyExclusiveDefaultValue() {
      // The default is false, so only true is written when the writer skips defaults.
      return m_mutuallyExclusive == false;
   }

   /**
    * The class name of an AbstractSelverixAction.  If this property is set then it is assumed this will be an individual menu or button item.
    *
    */
   public String getClassName() {
      DebugContext dc = m_dcGetClassName;
      dc.entry();
      String value = m_className;
      dc.exit(value);
      return value;
   }

   public void setClassName(String value) throws ParmException {
      DebugContext dc = m_dcSetClassName;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_className = value;
      dc.exit();
   }

   private void parseClassName(String value) throws ParmException {
      DebugContext dc = m_dcParseClassName;
      dc.entry();
      setClassName(value);
      dc.exit();
   }

   private boolean isClassNameDefaultValue() {
      return m_className.equals("");
   }

   /**
    * Determines whether to append or prepend this menu item.  Works in conjunction with the "partner" field.  The default is to append to the end of the list.
    *
    */
   public boolean getAppend() {
      DebugContext dc = m_dcGetAppend;
      dc.entry();
      boolean value = m_append;
      dc.exit(value);
      return value;
   }

   public void setAppend(boolean value) throws ParmException {
      DebugContext dc = m_dcSetAppend;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_append = value;
      dc.exit();
   }

   private void parseAppend(String value) throws ParmException {
      DebugContext dc = m_dcParseAppend;
      dc.entry();
      try {
         setAppend(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException nfe) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"Append", value));
      }
      dc.exit();
   }

   /**
    * The default is true, so returning the field itself means only append=false counts as
    * non-default and gets written.
    */
   private boolean isAppendDefaultValue() {
      return m_append;
   }

   /**
    * The class name of the action that this menu item is to be appended or prepended.  No value indicates that this menu item should be added to the end of the list.
    *
    */
   public String getPartner() {
      DebugContext dc = m_dcGetPartner;
      dc.entry();
      String value = m_partner;
      dc.exit(value);
      return value;
   }

   public void setPartner(String value) throws ParmException {
      DebugContext dc = m_dcSetPartner;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_partner = value;
      dc.exit();
   }

   private void parsePartner(String value) throws ParmException {
      DebugContext dc = m_dcParsePartner;
      dc.entry();
      setPartner(value);
      dc.exit();
   }

   private boolean isPartnerDefaultValue() {
      return m_partner.equals("");
   }

   /**
    * Specifies whether this menu or menu item should be enabled upon instantiation.
    *
    */
   public boolean getEnabled() {
      DebugContext dc = m_dcGetEnabled;
      dc.entry();
      boolean value = m_enabled;
      dc.exit(value);
      return value;
   }

   public void setEnabled(boolean value) throws ParmException {
      DebugContext dc = m_dcSetEnabled;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_enabled = value;
      dc.exit();
   }

   private void parseEnabled(String value) throws ParmException {
      DebugContext dc = m_dcParseEnabled;
      dc.entry();
      try {
         setEnabled(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException nfe) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"Enabled", value));
      }
      dc.exit();
   }

   private boolean isEnabledDefaultValue() {
      // Same pattern as Append: enabled defaults to true, so only a disabled item is written when
      // defaults are skipped.
      return m_enabled;
   }

   /**
    * Specifies whether this item should be hidden.
    *
    */
   public boolean getHidden() {
      DebugContext dc = m_dcGetHidden;
      dc.entry();
      boolean value = m_hidden;
      dc.exit(value);
      return value;
   }

   public void setHidden(boolean value) throws ParmException {
      DebugContext dc = m_dcSetHidden;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_hidden = value;
      dc.exit();
   }

   private void parseHidden(String value) throws ParmException {
      DebugContext dc = m_dcParseHidden;
      dc.entry();
      try {
         setHidden(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException nfe) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"Hidden", value));
      }
      dc.exit();
   }

   private boolean isHiddenDefaultValue() {
      // The default is false, so only a hidden item is non-default.
      return m_hidden == false;
   }

   /**
    * The type of presentation component to use.
    *
    */
   public StyleEnum getStyle() {
      DebugContext dc = m_dcGetStyle;
      dc.entry();
      StyleEnum value = m_style;
      dc.exit(value);
      return value;
   }

   public void setStyle(StyleEnum value) throws ParmException {
      DebugContext dc = m_dcSetStyle;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,"value = " + value);
      }
      m_style = value;
      dc.exit();
   }

   private void parseStyle(String value) throws ParmException {
      DebugContext dc = m_dcParseStyle;
      dc.entry();
      // How unrecognized text is handled is left to StyleEnum.parseString; this method adds no
      // check of its own.
      setStyle(StyleEnum.parseString(value));
      dc.exit();
   }

   private boolean isStyleDefaultValue() {
      // Compared by reference against the DEFAULT constant that init assigns.
      return m_style == StyleEnum.DEFAULT;
   }

   /**
    * Makes this item context sensitive to the activation and deactivation of this list of editors.  The editors will be referenced by their fully qualified class name.
    *
    */
   public int getEditorContextCount() {
      // The count drives beginArray in writeObjects, the empty test in isDefault and the loop in
      // toReportString.
      DebugContext dc = m_dcGetEditorContextCount;
      dc.entry();
      int size = m_editorContextVector.size();
      dc.exit(size);
      return size;
   }

   public String getEditorContext(int index) {
      DebugContext dc = m_dcGetEditorContext;
      dc.entry();
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below zero or at or
      // beyond the count.
      String value = (String) m_editorContextVector.elementAt(index);
      dc.exit(value);
      return value;
   }

   public void addEditorContext(String newElement) throws ParmException {
      DebugContext dc = m_dcAddEditorContext;
      dc.entry();
      // Appends at the end and keeps duplicates; parseEditorContext uses this too, so each parsed
      // value adds one entry.
      m_editorContextVector.addElement(newElement);
      dc.exit();
   }

   public void modifyEditorContext(int index, String newElement) throws ParmException {
      DebugContext dc = m_dcAddEditorContext;
      dc.entry();
      // Replaces the entry in place without changing the count; the index must already exist, or
      // Vector.set throws ArrayIndexOutOfBoundsException.
      m_editorContextVector.set(index, newElement);
      dc.exit();
   }

   public void removeEditorContext(int index) {
      DebugContext dc = m_dcRemoveEditorContext;
      dc.entry();
      // Later entries shift down by one: removing index 0 from [a, b, c] leaves [b, c], so b is
      // now at index 0.
      m_editorContextVector.removeElementAt(index);
      dc.exit();
   }

   public void removeAllEditorContext() {
      DebugContext dc = m_dcRemoveAllEditorContext;
      dc.entry();
      // Empties the same vector instance rather than replacing it.
      m_editorContextVector.removeAllElements();
      dc.exit();
   }

   private void parseEditorContext(String value) throws ParmException {
      DebugContext dc = m_dcParseEditorContext;
      dc.entry();
      // Appends rather than replaces, so a property read twice leaves two entries.
      addEditorContext(value);
      dc.exit();
   }

   /**
    * A list of sub action items.  Subitems may only be specified if this is a menu.
    *
    */
   public int getSubItemsCount() {
      DebugContext dc = m_dcGetSubItemsCount;
      dc.entry();
      int size = m_subItemsVector.size();
      dc.exit(size);
      return size;
   }

   public ActionItemParm getSubItems(int index) {
      DebugContext dc = m_dcGetSubItems;
      dc.entry();
      // The cast holds because addSubItems only accepts ActionItemParm elements.
      ActionItemParm value = (ActionItemParm) m_subItemsVector.elementAt(index);
      dc.exit(value);
      return value;
   }

   public void addSubItems(ActionItemParm newElement) throws ParmException {
      DebugContext dc = m_dcAddSubItems;
      dc.entry();
      // Appends at the end; applyParmObjectByName uses this for every child that arrives under
      // "subItems".
      m_subItemsVector.addElement(newElement);
      dc.exit();
   }

   public void removeSubItems(int index) {
      DebugContext dc = m_dcRemoveSubItems;
      dc.entry();
      m_subItemsVector.removeElementAt(index);
      dc.exit();
   }

   public void removeAllSubItems() {
      DebugContext dc = m_dcRemoveAllSubItems;
      dc.entry();
      m_subItemsVector.removeAllElements();
      dc.exit();
   }


   /////////////////////////////////////////////////////////////////////////
   // ParmObject Methods
   /////////////////////////////////////////////////////////////////////////

   /*
    * Returns the value of the field as a string, or the collection itself.
    */
   public Object getParmByName(String name) {
      // Scalars come back as strings, with booleans as "true" or "false" and the style through
      // toString. For the two lists the live Vector itself is returned, so changes a caller makes
      // to it change this object. A name matched by none of the branches leaves rc null and is
      // passed to the superclass.
      Object rc = null;
      if (name.equalsIgnoreCase("menuName")) {
         rc = m_menuName;
      } else if (name.equalsIgnoreCase("mnemonic")) {
         rc = m_mnemonic;
      } else if (name.equalsIgnoreCase("mutuallyExclusive")) {
         rc = m_mutuallyExclusive + "";
      } else if (name.equalsIgnoreCase("className")) {
         rc = m_className;
      } else if (name.equalsIgnoreCase("append")) {
         rc = m_append + "";
      } else if (name.equalsIgnoreCase("partner")) {
         rc = m_partner;
      } else if (name.equalsIgnoreCase("enabled")) {
         rc = m_enabled + "";
      } else if (name.equalsIgnoreCase("hidden")) {
         rc = m_hidden + "";
      } else if (name.equalsIgnoreCase("style")) {
         rc = m_style.toString();
      } else if (name.equalsIgnoreCase("editorContext")) {
         rc = m_editorContextVector;
      } else if (name.equalsIgnoreCase("subItems")) {
         rc = m_subItemsVector;
      }
      if (rc == null) {
         rc = super.getParmByName(name);
      }
      return rc;
   }

   /**
    * Provide access to the information about this ParmObject.
    */
   static final public ActionItemParmInfo PARM_INFO = new ActionItemParmInfo();
   
   public IParmInfo getParmInfo() {
      return PARM_INFO;
   }

   public PropertyInfo getParmInfoByName(String name) {
     // Names are matched without regard to case; any name not listed here is passed to the
     // superclass.
     PropertyInfo info = null;
      if (name.equalsIgnoreCase("menuName")) {
         info = PROPERTY_INFO_MenuName;
      } else if (name.equalsIgnoreCase("mnemonic")) {
         info = PROPERTY_INFO_Mnemonic;
      } else if (name.equalsIgnoreCase("mutuallyExclusive")) {
         info = PROPERTY_INFO_MutuallyExclusive;
      } else if (name.equalsIgnoreCase("className")) {
         info = PROPERTY_INFO_ClassName;
      } else if (name.equalsIgnoreCase("append")) {
         info = PROPERTY_INFO_Append;
      } else if (name.equalsIgnoreCase("partner")) {
         info = PROPERTY_INFO_Partner;
      } else if (name.equalsIgnoreCase("enabled")) {
         info = PROPERTY_INFO_Enabled;
      } else if (name.equalsIgnoreCase("hidden")) {
         info = PROPERTY_INFO_Hidden;
      } else if (name.equalsIgnoreCase("style")) {
         info = PROPERTY_INFO_Style;
      } else if (name.equalsIgnoreCase("editorContext")) {
         info = PROPERTY_INFO_EditorContext;
      } else if (name.equalsIgnoreCase("subItems")) {
         info = PROPERTY_INFO_SubItems;
      } else if (name.equalsIgnoreCase("actionitem")) {
         // A child element named "actionitem" resolves to the SubItems metadata, the same as
         // "subItems".
         info = PROPERTY_INFO_SubItems;   // for this object, a single item means sub items 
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
    * Instantiates and returns a ParmObject for the given child name.
    */
   public ParmHandler getParmObjectByName(String name) {
      // The caller gets a fresh, default-valued ActionItemParm for "subItems" and later hands it
      // back to applyParmObjectByName, which attaches it. Only "subItems" is matched here; any
      // other name goes to the superclass.
      ParmHandler parmObject = null;
      if (name.equalsIgnoreCase("subItems")) {
         parmObject = new ActionItemParm();
      }
      if (parmObject == null) {
         parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
   }

   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
      if (name.equalsIgnoreCase("subItems")) {
         // The handler passed under "subItems" must be an ActionItemParm, or the cast throws
         // ClassCastException.
         addSubItems((ActionItemParm) parmObject);
      } else {
         super.applyParmObjectByName(name,parmObject);
      }
   }
   /**
    * This name is used by toWriter whenever the caller passes a null or empty node name.
    */
   public String getParmDefaultNode() {
      return "ActionItem";
   }



}
