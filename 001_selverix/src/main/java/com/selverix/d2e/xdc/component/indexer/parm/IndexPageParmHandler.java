/*
 * Holds the IndexPage parameter node, which adds only an enabled flag to ParmHandler.
 * setParmByName parses "Enabled" as a boolean and passes every other name to the superclass.
 * toWriter writes the flag as an attribute, then the base class's content. Reporting, equality,
 * cloning and the default check each combine this flag with the superclass's result. The node has
 * no nested objects of its own.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

abstract public class IndexPageParmHandler extends ParmHandler {

   // primatives
   static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled",
      0, "false",
      "If true, the filterPage method will be called in the IndexFilter if defined.");

   /**
    * Each traced method has its own named debug context, and level-5 logging is guarded by
    * isEnabled(5).
    */
   private static final DebugContext initDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.toString");
   private static final DebugContext cloneDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.clone");
   private static final DebugContext getEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.getEnabled");
   private static final DebugContext setEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.setEnabled");
   private static final DebugContext parseEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler.parseEnabled");

   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   // primatives
   protected boolean enabled;

   /**
    * A single descriptor shared by all instances and returned by getParmInfo.
    */
   public final static IndexPageParmInfo parmInfo = new IndexPageParmInfo();

   /**
    * Calls init, so a new handler starts with enabled false.
    */
   public IndexPageParmHandler() {
      super();
      init();
   }

   public void init() {
      DebugContext debug = initDebug;
      debug.entry();

      super.init();

      enabled = false;

      debug.exit();
   }

   public void setParmByName(String name, String value)
      throws ParmException {
      DebugContext debug = setParmByNameDebug;
      debug.entry();

      if (debug.isEnabled(5))
         debug.log(5, "name=" + name + " : value=" + value);
      // The name is matched case-insensitively, and any other name goes to the superclass. A bad
      // boolean surfaces as a ParmException from parseEnabled.
      if (name.equalsIgnoreCase("Enabled"))
         parseEnabled(value);
      else
         super.setParmByName(name, value);

      debug.exit();
   }

   public void toWriter(IParmObjectWriter writer, boolean withClassName, String node)
      throws IOException {

      String nodeName = null;
      // A null or empty node name falls back to getParmDefaultNode, which here gives "IndexPage".
      if (node == null || node.length() == 0)
         nodeName = getParmDefaultNode();
      else
         nodeName = node;

      writer.setWritingTips(writingTips);

      if (withClassName)
         writer.startElement(nodeName, getClass().getName());
      else
         writer.startElement(nodeName);

      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }

   protected void writePrimatives(IParmObjectWriter writer)
      throws IOException {

      // The attribute is skipped when disabled unless the writer asks for defaults, because false
      // is the default value.
      if (writer.wantsDefaults() || !isDisabled())
         writer.writePrimativeAsAttribute("enabled", getEnabled() + "");

      super.writePrimatives(writer);
   }

   /**
    * No nested objects are added here, so only the superclass's objects are written.
    */
   protected void writeObjects(IParmObjectWriter writer)
      throws IOException {

      boolean writeComma = writer.wantsDefaultObjects();
      super.writeObjects(writer);
   }

   /**
    * The node is default only when disabled and the base state is also default.
    */
   public boolean isDefault() {

      if (!isDisabled())
         return false;

      return super.isDefault();
   }

   public boolean equals(Object obj) {

      if (obj == null)
         return false;

      if (!(obj instanceof IndexPageParmHandler))
         return false;

      IndexPageParmHandler other = (IndexPageParmHandler) obj;

      if (enabled != other.enabled)
         return false;

      return super.equals(obj);

   }

   public String toReportString(int tabCount) {
      return toReportString(tabCount, new StringBuffer()).toString();
   }

   /**
    * Unlike IndexCommentsParmHandler, no line separator is appended after the Enabled value before
    * the base report is added.
    */
   public StringBuffer toReportString(int tabCount, StringBuffer sb) {
      DebugContext debug = toStringDebug;
      debug.entry();
      fillWithIndentation(sb, tabCount);

      sb.append("Enabled = ");
      sb.append(getEnabled());

      super.toReportString(tabCount, sb);

      debug.exit();
      return sb;
   }

   /**
    * This class adds only a boolean, which super.clone copies, so no extra copying is needed.
    */
   public Object clone()
      throws CloneNotSupportedException {
      DebugContext debug = cloneDebug;
      debug.entry();

      IndexPageParmHandler obj = (IndexPageParmHandler) super.clone();

      debug.exit();
      return obj;
   }

   public boolean getEnabled() {
      DebugContext debug = getEnabledDebug;
      debug.entry();
      boolean ret = enabled;
      debug.exit(ret);
      return ret;
   }

   public void setEnabled(boolean value)
      throws ParmException {
      DebugContext debug = setEnabledDebug;
      debug.entry();
      if (debug.isEnabled(5))
         debug.log(5, "value = " + value);
      enabled = value;
      debug.exit();
   }

   /**
    * A NumberFormatException from BooleanParser becomes a ParmException naming Enabled and the
    * text. On failure the flag keeps its earlier value.
    */
   private void parseEnabled(String value)
      throws ParmException {
      DebugContext debug = parseEnabledDebug;
      debug.entry();
      try {
         setEnabled(BooleanParser.parseBoolean(value));
      } catch (NumberFormatException e) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
            "Enabled", value));
      }
      debug.exit();
   }

   private boolean isDisabled() {

      return !enabled;
   }

   /**
    * "enabled" comes back as the string "true" or "false"; any other name goes to the superclass.
    */
   public Object getParmByName(String name) {
      Object retVal = null;

      if (name.equalsIgnoreCase("enabled"))
         retVal = enabled + "";


      // Use super method if retVal hasn't been filled in
      if (retVal == null)
         retVal = super.getParmByName(name);

      return retVal;
   }

   public IParmInfo getParmInfo() {
      return parmInfo;
   }

   public PropertyInfo getParmInfoByName(String name) {

      PropertyInfo retVal = null;

      if (name.equalsIgnoreCase("enabled"))
         retVal = enabledInfo;

      // Use super method if retVal hasn't been filled in
      if (retVal == null)
         retVal = super.getParmInfoByName(name);

      return retVal;
   }

   public boolean isStandardStyle() {
      return true;
   }

   /**
    * No nested object names are recognised here, so every name goes to the superclass.
    */
   public ParmHandler getParmObjectByName(String name) {

      ParmHandler handler = null;

      // use super method if handler hasn't been filled in
      if (handler == null)
         handler = super.getParmObjectByName(name);

      return handler;
   }

   public void applyParmObjectByName(String name, ParmHandler handler)
      throws ParmException {
      super.applyParmObjectByName(name, handler);
   }

   /**
    * Used by toWriter as the element name when no node name is given.
    */
   public String getParmDefaultNode() {
      return "IndexPage";
   }
}
