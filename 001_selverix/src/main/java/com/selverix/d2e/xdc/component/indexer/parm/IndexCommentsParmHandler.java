/*
 * Holds the IndexComments parameter node: an enabled flag and an ordered Vector of CommentEntry
 * objects, plus reading, writing, comparing, cloning and reporting on top of ParmHandler. Text
 * values arrive through setParmByName, where Enabled is parsed as a boolean and Expressions goes
 * to the subclass's addExpression. Nested entries arrive in two steps: getParmObjectByName hands
 * out an empty CommentEntry and applyParmObjectByName appends it once filled. toWriter emits the
 * enabled attribute, then the entries as an array, then the base class's content. Each override
 * matches its own names case-insensitively and hands any other name to the superclass.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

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
 * Parameter handler for an "IndexComments" node: an Enabled flag plus an ordered list of CommentEntry
 * comment entries. "Expressions" values are turned into entries by the abstract addExpression.
 */
abstract public class IndexCommentsParmHandler extends ParmHandler {

   // primatives
   static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled",
      0, "false",
      "If true, comments will be sent to the indexer.  "
      + "If false all comments are ignored");
   /**
    * No field stores this value: setParmByName passes each Expressions text to addExpression. In
    * this class the descriptor is used to answer getParmInfoByName lookups.
    */
   static final PropertyInfo expressionsInfo = PropertyInfo.newString(
      "Expressions", 1, "",
      "A list of regular expressions used to evaluate the comment. "
      + "Leave blank to process all comments.  "
      + "If the regular expression evaluates to true, the comment is processed, otherwise it is ignored",
      StringTypeEnum.ANY);


   // complex objects
   static final PropertyInfo commentEntriesInfo = PropertyInfo.newObject(
      "CommentEntries", 1,
      "com.selverix.d2e.xdc.component.indexer.parm.CommentEntry",
      "A list of regular expressions used to evaluate the comment. "
      + "Leave the list empty to process all comments. "
      + "If a regular expression evaluates to true, the comment is processed, otherwise it is ignored.");

   /**
    * Each traced method has its own named debug context. Level-5 logging is guarded by
    * isEnabled(5), so the log string is only built when tracing is on.
    */
   private static final DebugContext initDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.toString");
   private static final DebugContext cloneDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.clone");
   private static final DebugContext getEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.getEnabled");
   private static final DebugContext setEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.setEnabled");
   private static final DebugContext parseEnabledDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.parseEnabled");
   private static final DebugContext getCommentEntriesCountDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.getCommentEntriesCount");
   private static final DebugContext getCommentEntriesDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.getCommentEntries");
   private static final DebugContext addCommentEntriesDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.addCommentEntries");
   private static final DebugContext removeCommentEntriesDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.removeCommentEntries");
   private static final DebugContext removeAllCommentEntriesDebug = Debug.getDC(
      "com.selverix.d2e.xdc.component.indexer.parm.IndexCommentsParmHandler.removeAllCommentEntries");

   /**
    * This style is set on the writer when toWriter starts and again after each nested entry is
    * written. That keeps this node's attribute style in force after every nested write.
    */
   private static final WritingTips writingTips2 = WritingTips.ATTS_ON_MANY_LINES;

   // primatives
   protected boolean enabled;

   // complex objects
   protected Vector commentEntries = new Vector(); // CommentEntry

   /**
    * A single descriptor shared by all instances and returned by getParmInfo.
    */
   public final static IndexCommentsParmInfo parmInfo2 = new IndexCommentsParmInfo();

   /**
    * Calls init, so a new handler starts with enabled false and an empty list, the same state that
    * init restores later.
    */
   public IndexCommentsParmHandler() {
      super();
      init();
   }

   /**
    * The base init runs first, then this class's fields are reset. clear empties the existing
    * Vector rather than replacing it.
    */
   public void init() {
      DebugContext debug = initDebug;
      debug.entry();

      super.init();

      enabled = false;
      commentEntries.clear();

      debug.exit();
   }

   /**
    * Names match case-insensitively, so "enabled" and "ENABLED" both set the flag. With
    * ExpressionCommentsParmHandler, each Expressions value appends one more entry rather than
    * replacing earlier ones, so setting it twice gives two entries.
    */
   public void setParmByName(String name, String value)
      throws ParmException {
      DebugContext debug = setParmByNameDebug;
      debug.entry();

      if (debug.isEnabled(5))
         debug.log(5, "name=" + name + " : value=" + value);
      if (name.equalsIgnoreCase("Enabled"))
         parseEnabled(value);
      else if (name.equalsIgnoreCase("Expressions"))
         parseExpressions(value);
      else
         super.setParmByName(name, value);

      debug.exit();
   }

   public void toWriter(IParmObjectWriter writer, boolean withClassName, String node)
      throws IOException {

      String nodeName = null;
      // A null or empty node name falls back to getParmDefaultNode, which here gives
      // "IndexComments".
      if (node == null || node.length() == 0)
         nodeName = getParmDefaultNode();
      else
         nodeName = node;

      writer.setWritingTips(writingTips2);

      // With withClassName set, the element carries the runtime class name. For a subclass
      // instance that is the subclass's name, not this abstract class.
      if (withClassName)
         writer.startElement(nodeName, getClass().getName());
      else
         writer.startElement(nodeName);

      // Attributes are written before nested objects. writePrimatives and writeObjects each end
      // with the superclass's part.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }

   protected void writePrimatives(IParmObjectWriter writer)
      throws IOException {

      // false is the default, so the attribute is omitted when disabled unless the writer asks for
      // defaults. For example, enabled true always writes enabled="true".
      if (writer.wantsDefaults() || !isDisabled())
         writer.writePrimativeAsAttribute("enabled", getEnabled() + "");

      super.writePrimatives(writer);
   }

   protected void writeObjects(IParmObjectWriter writer)
      throws IOException {

      boolean writeComma = writer.wantsDefaultObjects();
      Iterator iter = commentEntries.iterator();
      // The array is opened with its element count even when that count is zero, so an empty list
      // still produces a begin and end pair.
      writer.beginArray(getCommentEntriesCount());
      while (iter.hasNext()) {
         CommentEntry startVeto = (CommentEntry) iter.next();
         // Entries are written without a class name under "commentEntries". That is the same name
         // getParmObjectByName and applyParmObjectByName recognise when reading.
         writeObject(writer, startVeto, false, "commentEntries");
         writer.setWritingTips(writingTips2);
      }
      writer.endArray();
      super.writeObjects(writer);
   }

   /**
    * The node is default only when it is disabled, has no entries and the base state is default.
    * For example, enabled false with one entry is not default.
    */
   public boolean isDefault() {

      if (!isDisabled())
         return false;

      if (getCommentEntriesCount() > 0)
         return false;

      return super.isDefault();
   }

   public boolean equals(Object obj) {

      if (obj == null)
         return false;

      if (!(obj instanceof IndexCommentsParmHandler))
         return false;

      IndexCommentsParmHandler other = (IndexCommentsParmHandler) obj;

      if (enabled != other.enabled)
         return false;

      // Vector.equals compares entries pairwise in order using their equals, so the same entries
      // in a different order are unequal.
      if (!commentEntries.equals(other.commentEntries))
         return false;

      return super.equals(obj);

   }

   /**
    * Convenience form that renders the report into a new buffer and returns it as a string.
    */
   public String toReportString(int tabCount) {
      return toReportString(tabCount, new StringBuffer()).toString();
   }

   public StringBuffer toReportString(int tabCount, StringBuffer sb) {
      DebugContext debug = toStringDebug;
      debug.entry();
      fillWithIndentation(sb, tabCount);

      sb.append("Enabled = ");
      sb.append(getEnabled());
      sb.append(LINE_SEPARATOR);


      // A line separator goes between entries but not after the last one. Each nested report is
      // indented four more levels, so tabCount 1 puts entries at 5. An empty list writes a single
      // "0 items" line.
      if (getCommentEntriesCount() != 0)
         for (int i = 0; i < getCommentEntriesCount(); ++i) {
            if (i != 0)
               sb.append(LINE_SEPARATOR);
            fillWithIndentation(sb, tabCount);
            sb.append("CommentEntries[");
            sb.append(i);
            sb.append("]...");
            sb.append(LINE_SEPARATOR);
            // Casting to CommentEntryParmHandler works because CommentEntry extends it.
            CommentEntryParmHandler pb = (CommentEntryParmHandler) getCommentEntry(i);
            pb.toReportString(tabCount + 4, sb);
         }
      else {
         fillWithIndentation(sb, tabCount);
         sb.append("CommentEntries...0 items.");
      }

      super.toReportString(tabCount, sb);

      debug.exit();
      return sb;
   }

   public Object clone()
      throws CloneNotSupportedException {
      DebugContext debug = cloneDebug;
      debug.entry();

      // super.clone copies fields shallowly, so enabled is carried over as is. Only the list needs
      // the rebuild below.
      IndexCommentsParmHandler obj = (IndexCommentsParmHandler) super.clone();

      // clone commentEntries
      // recreate the vector or the cloned object will point to the embedded
      // objects in the same vector as us.
      obj.commentEntries = new Vector();
      // Each entry is cloned individually and added in the same order, so the copy compares equal
      // under equals.
      for (int i = 0; i < commentEntries.size(); ++i)
         obj.commentEntries.addElement(((CommentEntry) commentEntries.elementAt(i)).clone());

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
    * rejected text. Because setEnabled is never reached, the flag keeps its earlier value.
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

   public int getCommentEntriesCount() {
      DebugContext debug = getCommentEntriesCountDebug;
      debug.entry();
      int ret = commentEntries.size();
      debug.exit(ret);
      return ret;
   }

   /**
    * index must be between 0 and count-1; otherwise Vector.elementAt throws
    * ArrayIndexOutOfBoundsException.
    */
   public CommentEntry getCommentEntry(int index) {
      DebugContext debug = getCommentEntriesDebug;
      debug.entry();
      CommentEntry ret = (CommentEntry) commentEntries.elementAt(index);
      debug.exit(ret);
      return ret;
   }

   /**
    * Appends to the end without checking for null or duplicates, so the same entry added twice
    * appears twice.
    */
   public void addCommentEntry(CommentEntry element)
      throws ParmException {
      DebugContext debug = addCommentEntriesDebug;
      debug.entry();
      commentEntries.addElement(element);
      debug.exit();
   }

   /**
    * Later entries shift down one index. An out-of-range index throws
    * ArrayIndexOutOfBoundsException.
    */
   public void removeCommentEntry(int index) {
      DebugContext debug = removeCommentEntriesDebug;
      debug.entry();
      commentEntries.removeElementAt(index);
      debug.exit();
   }

   public void removeAllCommentEntries() {
      DebugContext debug = removeAllCommentEntriesDebug;
      debug.entry();
      commentEntries.removeAllElements();
      debug.exit();
   }


   private boolean isDisabled() {

      return !enabled;
   }

   /**
    * Subclasses decide how an Expressions text becomes entries. setParmByName reaches it through
    * parseExpressions.
    */
   public abstract void addExpression(String value)
      throws ParmException;

   private void parseExpressions(String value)
      throws ParmException {

      addExpression(value);

   }


   /**
    * "enabled" comes back as the string "true" or "false". "commentEntries" returns the live
    * Vector, so changes made through it alter this handler. "Expressions" is not handled here and
    * falls to the superclass.
    */
   public Object getParmByName(String name) {
      Object retVal = null;

      if (name.equalsIgnoreCase("enabled"))
         retVal = enabled + "";
      else if (name.equalsIgnoreCase("commentEntries"))
         retVal = commentEntries;

      // Use super method if retVal hasn't been filled in
      if (retVal == null)
         retVal = super.getParmByName(name);

      return retVal;
   }

   public IParmInfo getParmInfo() {
      return parmInfo2;
   }

   /**
    * Unlike getParmByName, this also recognises "expressions" and returns its descriptor.
    */
   public PropertyInfo getParmInfoByName(String name) {

      PropertyInfo retVal = null;

      if (name.equalsIgnoreCase("enabled"))
         retVal = enabledInfo;
      else if (name.equalsIgnoreCase("expressions"))
         retVal = expressionsInfo;
      else if (name.equalsIgnoreCase("commentEntries"))
         retVal = commentEntriesInfo;

      // Use super method if retVal hasn't been filled in
      if (retVal == null)
         retVal = super.getParmInfoByName(name);

      return retVal;
   }

   public boolean isStandardStyle() {
      return true;
   }

   /**
    * Supplies an empty CommentEntry for a reader to fill; the filled object then comes back through
    * applyParmObjectByName, which appends it.
    */
   public ParmHandler getParmObjectByName(String name) {

      ParmHandler handler = null;

      if (name.equalsIgnoreCase("commentEntries"))
         handler = new CommentEntry();

      // use super method if handler hasn't been filled in
      if (handler == null)
         handler = super.getParmObjectByName(name);

      return handler;
   }

   public void applyParmObjectByName(String name, ParmHandler handler)
      throws ParmException {
      // The cast expects the handler produced by getParmObjectByName for this name; any other type
      // throws ClassCastException.
      if (name.equalsIgnoreCase("commentEntries"))
         addCommentEntry((CommentEntry) handler);
      else
         super.applyParmObjectByName(name, handler);
   }

   public String getParmDefaultNode() {
      return "IndexComments";
   }
}
