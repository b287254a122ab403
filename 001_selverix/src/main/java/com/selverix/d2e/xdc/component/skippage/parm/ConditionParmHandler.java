package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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

/**
 * The ConditionParmHandler
 */
public abstract class ConditionParmHandler extends ParmHandler {
   /**
    * META: When property info
    * 
    */
   static final PropertyInfo whenProperty = PropertyInfo.newEnum("When", 0,
         new String[] { "Blank", "ByCommentValue", "ByFieldValue",
               "ByPageNumber" },
         "com.selverix.d2e.xdc.component.skippage.parm.WhenEnum", "ByPageNumber",
         "ByPageNumber - Skips the page specified by the PageNumber property.\r\n"
               + "ByFieldValue - Skips any pages with the given FieldValue defined.\r\n"
               + "Blank - Skips any blank pages (pages with no elements on them).");

   /**
    * META: OnlyConstantFormBlank property info
    * 
    */
   static final PropertyInfo onlyConstantFormBlankProperty = PropertyInfo
         .newBoolean(
               "OnlyConstantFormBlank",
               0,
               "true",
               "If a page containing only ConstantForm objects is still considered "
                     + "blank, set this parameter to true. Otherwise set to false.");

   /**
    * META: CommentValue property info
    * 
    */
   static final PropertyInfo commentValueProperty = PropertyInfo
         .newObject(
               "CommentValue",
               0,
               "com.selverix.d2e.xdc.component.skippage.parm.di",
               "The page with this comment value will be skipped if the When parameter is set to ByCommentValue.");

   /**
    * META: FieldValue property info
    * 
    */
   static final PropertyInfo fieldValueProperty = PropertyInfo
         .newObject(
               "FieldValue",
               0,
               "com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandlerImpl",
               "The page with this field name and value set is skipped if the When parameter is set to ByFieldValue.");

   /**
    * META: PageNumber property info
    * 
    */
   static final PropertyInfo pageNumberProperty = PropertyInfo
         .newInt("PageNumber", 0, "0",
               "The page with this page number is skipped if the When parameter is set to ByPageNumber.");

   /**
    * Debugging DebugContexts.
    */
   private static final DebugContext initDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.toString");
   private static final DebugContext cloneDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.clone");
   private static final DebugContext getWhenDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.getWhen");
   private static final DebugContext setWhenDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setWhen");
   private static final DebugContext parseWhenDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.parseWhen");
   private static final DebugContext getOnlyConstantFormBlankDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.getOnlyConstantFormBlank");
   private static final DebugContext setOnlyConstantFormBlankDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setOnlyConstantFormBlank");
   private static final DebugContext parseOnlyConstantFormBlankDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.parseOnlyConstantFormBlank");
   private static final DebugContext getCommentValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.getCommentValue");
   private static final DebugContext setCommentValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setCommentValue");
   private static final DebugContext getFieldValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.getFieldValue");
   private static final DebugContext setFieldValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setFieldValue");
   private static final DebugContext getPageNumberDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.getPageNumber");
   private static final DebugContext setPageNumberDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.setPageNumber");
   private static final DebugContext parsePageNumberDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.ConditionParmHandler.parsePageNumber");

   /**
    * The default WritingTips object.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * When property.
    */
   protected WhenEnum when;

   /**
    * OnlyConstantFormBlank property.
    */
   protected boolean onlyConstantFormBlank;

   /**
    * CommentValue property.
    */
   protected di commentValue = new di();

   /**
    * FieldValue property.
    */
   protected FieldValueParmHandlerImpl fieldValue = new FieldValueParmHandlerImpl();

   /**
    * PageNumber property.
    */
   protected int pageNumber;

   /**
    * Returns a ConditionParmHandler object.
    */
   public ConditionParmHandler() {
      // The constructor calls the overridable init(), so a subclass override runs before the
      // subclass's own field initializers have been applied.
      init();
   }

   /**
    * Resets all properties to their default values.
    */
   @Override
   public void init() {
      final DebugContext debug = initDebug;
      debug.entry();
      // The base reset runs first, so the defaults set below win over anything the superclass
      // assigns to the same state.
      super.init();
      // These defaults must match the is...Default checks and the PropertyInfo defaults, or
      // default values get written out and isDefault() reports wrongly.
      when = WhenEnum.BY_PAGE_NUMBER;
      onlyConstantFormBlank = true;
      // The nested objects are reset in place rather than replaced. The null checks matter because
      // init() runs from the constructor and because the setters accept null.
      if (commentValue != null) {
         commentValue.init();
      }
      if (fieldValue != null) {
         fieldValue.init();
      }
      pageNumber = 0;
      debug.exit();
   }

   /**
    * Sets a property from its string form.
    * 
    * @param name
    *           String
    * @param value
    *           String
    * @throws ParmException
    *            if a parm error occurs.
    */
   @Override
   public void setParmByName(final String name, final String value)
         throws ParmException {
      final DebugContext debug = setParmByNameDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "name=" + name + " : value=" + value);
      }
      // Names match case-insensitively. CommentValue and FieldValue are not handled here because
      // they are nested objects, set through applyParmObjectByName; an unknown name falls through
      // to the superclass.
      if (name.equalsIgnoreCase("When")) {
         parseWhen(value);
      } else if (name.equalsIgnoreCase("OnlyConstantFormBlank")) {
         parseOnlyConstantFormBlank(value);
      } else if (name.equalsIgnoreCase("PageNumber")) {
         parsePageNumber(value);
      } else {
         super.setParmByName(name, value);
      }
      debug.exit();
   }

   /**
    * Writes this object to the given writer.
    * 
    * @param out
    *           IParmObjectWriter
    * @param writeClassName
    *           boolean
    * @param nodeName
    *           String
    * @throws java.io.IOException
    *            if an IO error occurs.
    */
   @Override
   public void toWriter(final IParmObjectWriter out,
         final boolean writeClassName, final String nodeName)
         throws java.io.IOException {
      // A null or empty node name falls back to "Condition".
      String _nodeName;
      if (nodeName != null && nodeName.length() != 0) {
         _nodeName = nodeName;
      } else {
         _nodeName = getParmDefaultNode();
      }
      // The writing tips are set before the element starts, so the attributes use this class's
      // layout.
      out.setWritingTips(writingTips);
      if (writeClassName) {
         out.startElement(_nodeName, getClass().getName());
      } else {
         out.startElement(_nodeName);
      }
      // Primitives must be written before child objects, because attributes belong to the open
      // start tag.
      writePrimatives(out);
      writeObjects(out);
      out.endElement(_nodeName);
   }

   /**
    * Writes the primitive properties as attributes.
    * 
    * @param out
    *           IParmObjectWriter
    * @throws IOException
    *            if an IO error occurs.
    */
   protected void writePrimatives(final IParmObjectWriter out)
         throws IOException {
      // When the writer asks for defaults, every attribute is written; otherwise only the values
      // that differ from their defaults are written.
      final boolean all = out.wantsDefaults();
      // The attribute names here are lower camel case, while setParmByName compares without case,
      // so either spelling reads back.
      if (all || !isWhenDefault()) {
         out.writePrimativeAsAttribute("when", getWhen().toString());
      }
      if (all || !isOnlyConstantFormBlankDefault()) {
         out.writePrimativeAsAttribute("onlyConstantFormBlank",
               getOnlyConstantFormBlank() + "");
      }
      if (all || !isPageNumberDefault()) {
         out.writePrimativeAsAttribute("pageNumber",
               Integer.toString(getPageNumber()));
      }
      super.writePrimatives(out);
   }

   /**
    * Writes the object properties as child elements.
    * 
    * @param out
    *           IParmObjectWriter
    * @throws java.io.IOException
    *            if an IO error occurs.
    */
   protected void writeObjects(final IParmObjectWriter out)
         throws java.io.IOException {
      // The object check uses wantsDefaultObjects, which is separate from wantsDefaults for
      // attributes.
      final boolean all = out.wantsDefaultObjects();
      if (commentValue != null
            && (all || !getCommentValue().isDefault())) {
         // The child object may change the writer's tips, so this class's tips are restored after
         // each child is written.
         writeObject(out, getCommentValue(), false, "commentValue");
         out.setWritingTips(writingTips);
      }
      if (fieldValue != null
            && (all || !getFieldValue().isDefault())) {
         writeObject(out, getFieldValue(), false, "fieldValue");
         out.setWritingTips(writingTips);
      }
      super.writeObjects(out);
   }

   /**
    * @return 'true' if all properties have their default values
    */
   @Override
   public boolean isDefault() {
      // The checks must cover the same properties that writePrimatives and writeObjects skip when
      // they are default. A null nested object counts as default.
      if (!isWhenDefault()) {
         return false;
      }
      if (!isOnlyConstantFormBlankDefault()) {
         return false;
      }
      if (!isPageNumberDefault()) {
         return false;
      }
      if (commentValue != null && !getCommentValue().isDefault()) {
         return false;
      }
      if (fieldValue != null && !getFieldValue().isDefault()) {
         return false;
      }
      final boolean ret = super.isDefault();
      return ret;
   }

   /**
    * @param obj
    *           to compare against
    * @return 'true' if equals to given object
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof ConditionParmHandler)) {
         return false;
      }
      final ConditionParmHandler other = (ConditionParmHandler) obj;
      // When values are compared by identity, which relies on WhenEnum values being unique instances.
      if (when != other.when) {
         return false;
      }
      if (onlyConstantFormBlank != other.onlyConstantFormBlank) {
         return false;
      }
      // This dereferences commentValue and fieldValue without a null check, so a handler whose
      // setter was given null throws here. There is also no hashCode override alongside equals.
      if (!commentValue.equals(other.commentValue)) {
         return false;
      }
      if (!fieldValue.equals(other.fieldValue)) {
         return false;
      }
      if (pageNumber != other.pageNumber) {
         return false;
      }
      final boolean ret = super.equals(obj);
      return ret;
   }

   /**
    * @param indent
    *           the indentation amount
    * @return a String representation of this object
    */
   @Override
   public String toReportString(final int indent) {
      final StringBuffer sb = new StringBuffer();
      toReportString(indent, sb);
      return sb.toString();
   }

   /**
    * @param indent
    *           the indentation amount
    * @param buffer
    *           accumulation StringBuffer
    * @return a String representation of this object
    */
   @Override
   public StringBuffer toReportString(final int indent,
         final StringBuffer buffer) {
      final DebugContext debug = toStringDebug;
      debug.entry();
      fillWithIndentation(buffer, indent);
      buffer.append("When = ");
      buffer.append(getWhen().toString());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, indent);
      buffer.append("OnlyConstantFormBlank = ");
      buffer.append(getOnlyConstantFormBlank());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, indent);
      // Nested reports are indented by 4 more than this object's own lines.
      if (commentValue != null) {
         buffer.append("CommentValue...");
         buffer.append(LINE_SEPARATOR);
         getCommentValue().toReportString(indent + 4, buffer);
      } else {
         buffer.append("CommentValue = null");
      }
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, indent);
      if (fieldValue != null) {
         buffer.append("FieldValue...");
         buffer.append(LINE_SEPARATOR);
         getFieldValue().toReportString(indent + 4, buffer);
      } else {
         buffer.append("FieldValue = null");
      }
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, indent);
      // No line separator follows the page number; whatever the superclass appends comes straight
      // after it.
      buffer.append("PageNumber = ");
      buffer.append(getPageNumber());
      super.toReportString(indent, buffer);
      debug.exit();
      return buffer;
   }

   /**
    * @return a clone of this object with cloned CommentValue and FieldValue
    * @throws java.lang.CloneNotSupportedException
    *            if this class does not support cloning.
    */
   @Override
   public Object clone() throws java.lang.CloneNotSupportedException {
      final DebugContext debug = cloneDebug;
      debug.entry();
      // super.clone() copies the references, so the nested objects are cloned separately to keep
      // the copy independent of this object.
      final ConditionParmHandler copy = (ConditionParmHandler) super.clone();
      if (commentValue != null) {
         copy.commentValue = (di) commentValue.clone();
      }
      if (fieldValue != null) {
         copy.fieldValue = (FieldValueParmHandlerImpl) fieldValue.clone();
      }
      debug.exit();
      return copy;
   }

   /**
    * @return the When property
    */
   public WhenEnum getWhen() {
      final DebugContext debug = getWhenDebug;
      debug.entry();
      final WhenEnum ret = when;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new When property.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   public void setWhen(final WhenEnum value) throws ParmException {
      final DebugContext debug = setWhenDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "value = " + value);
      }
      when = value;
      debug.exit();
   }

   /**
    * @param value
    *           the When property in string form.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   private void parseWhen(final String value) throws ParmException {
      final DebugContext debug = parseWhenDebug;
      debug.entry();
      // Any ParmException from WhenEnum.parse propagates, and when is left unchanged.
      setWhen(WhenEnum.parse(value));
      debug.exit();
   }

   /**
    * @return 'true' if the When property has its default value.
    */
   private boolean isWhenDefault() {
      return when == WhenEnum.BY_PAGE_NUMBER;
   }

   /**
    * @return the OnlyConstantFormBlank property
    */
   public boolean getOnlyConstantFormBlank() {
      final DebugContext debug = getOnlyConstantFormBlankDebug;
      debug.entry();
      final boolean ret = onlyConstantFormBlank;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new OnlyConstantFormBlank property.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   public void setOnlyConstantFormBlank(final boolean value)
         throws ParmException {
      final DebugContext debug = setOnlyConstantFormBlankDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "value = " + value);
      }
      onlyConstantFormBlank = value;
      debug.exit();
   }

   /**
    * @param value
    *           the OnlyConstantFormBlank property in string form.
    * @exception ParmException
    *            if the value is not a valid boolean.
    */
   private void parseOnlyConstantFormBlank(final String value)
         throws ParmException {
      final DebugContext debug = parseOnlyConstantFormBlankDebug;
      debug.entry();
      // A NumberFormatException from the parser is turned into an INVALID_BOOLEAN ParmException
      // that names the property and the bad value.
      try {
         setOnlyConstantFormBlank(BooleanParser.parseBoolean(value));
      } catch (final NumberFormatException e) {
         throw new ParmException(new ParmMessage(
               ParmMessageID.INVALID_BOOLEAN, "OnlyConstantFormBlank", value));
      }
      debug.exit();
   }

   /**
    * @return 'true' if the OnlyConstantFormBlank property has its default
    *         value.
    */
   private boolean isOnlyConstantFormBlankDefault() {
      // The default is true, so the field's own value is the answer to "is this the default".
      return onlyConstantFormBlank;
   }

   /**
    * @return the CommentValue property
    */
   public di getCommentValue() {
      final DebugContext debug = getCommentValueDebug;
      debug.entry();
      final di ret = commentValue;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new CommentValue property.
    */
   public void setCommentValue(final di value) {
      final DebugContext debug = setCommentValueDebug;
      debug.entry();
      // Null is accepted here; writing, reporting and cloning then skip this object, but equals
      // does not.
      commentValue = value;
      debug.exit(value);
   }

   /**
    * @return the FieldValue property
    */
   public FieldValueParmHandlerImpl getFieldValue() {
      final DebugContext debug = getFieldValueDebug;
      debug.entry();
      final FieldValueParmHandlerImpl ret = fieldValue;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new FieldValue property.
    */
   public void setFieldValue(final FieldValueParmHandlerImpl value) {
      final DebugContext debug = setFieldValueDebug;
      debug.entry();
      fieldValue = value;
      debug.exit(value);
   }

   /**
    * @return the PageNumber property
    */
   public int getPageNumber() {
      final DebugContext debug = getPageNumberDebug;
      debug.entry();
      final int ret = pageNumber;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new PageNumber property.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   public void setPageNumber(final int value) throws ParmException {
      final DebugContext debug = setPageNumberDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "value = " + value);
      }
      pageNumber = value;
      debug.exit();
   }

   /**
    * @param value
    *           the PageNumber property in string form.
    * @exception ParmException
    *            if the value is not a valid integer.
    */
   private void parsePageNumber(final String value) throws ParmException {
      final DebugContext debug = parsePageNumberDebug;
      debug.entry();
      // A bad integer leaves pageNumber unchanged and raises INVALID_INT.
      try {
         setPageNumber(IntegerParser.parseInt(value));
      } catch (final NumberFormatException e) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
               "PageNumber", value));
      }
      debug.exit();
   }

   /**
    * @return 'true' if the PageNumber property has its default value.
    */
   private boolean isPageNumberDefault() {
      // 0 is the default page number and is never written unless defaults are wanted.
      return pageNumber == 0;
   }

   /**
    * @param name
    *           String
    * @return an object representing a parmvalue
    */
   @Override
   public Object getParmByName(final String name) {
      Object ret = null;
      if (name.equalsIgnoreCase("when")) {
         // Primitive values are returned as strings, for example a page number of 3 gives "3".
         // Nested objects are returned as they are.
         ret = when.toString();
      } else if (name.equalsIgnoreCase("onlyConstantFormBlank")) {
         ret = onlyConstantFormBlank + "";
      } else if (name.equalsIgnoreCase("commentValue")) {
         ret = commentValue;
      } else if (name.equalsIgnoreCase("fieldValue")) {
         ret = fieldValue;
      } else if (name.equalsIgnoreCase("pageNumber")) {
         ret = pageNumber + "";
      }
      // A null from this class, including a null nested object, falls through to the superclass
      // lookup.
      if (ret == null) {
         ret = super.getParmByName(name);
      }
      return ret;
   }

   /**
    * @return information about this parm info
    */
   @Override
   public IParmInfo getParmInfo() {
      return parmInfo;
   }

   /**
    * @param name
    *           String
    * @return information about this parm info by property name
    */
   @Override
   public PropertyInfo getParmInfoByName(final String name) {
      PropertyInfo ret = null;
      if (name.equalsIgnoreCase("when")) {
         ret = whenProperty;
      } else if (name.equalsIgnoreCase("onlyConstantFormBlank")) {
         ret = onlyConstantFormBlankProperty;
      } else if (name.equalsIgnoreCase("commentValue")) {
         ret = commentValueProperty;
      } else if (name.equalsIgnoreCase("fieldValue")) {
         ret = fieldValueProperty;
      } else if (name.equalsIgnoreCase("pageNumber")) {
         ret = pageNumberProperty;
      }
      if (ret == null) {
         ret = super.getParmInfoByName(name);
      }
      return ret;
   }

   /**
    * @return always true
    */
   @Override
   public boolean isStandardStyle() {
      return true;
   }

   /**
    * @param name
    *           String
    * @return Object that is a ParmObject class
    */
   @Override
   public ParmHandler getParmObjectByName(final String name) {
      ParmHandler ret = null;
      if (name.equalsIgnoreCase("commentValue")) {
         ret = commentValue;
      } else if (name.equalsIgnoreCase("fieldValue")) {
         ret = fieldValue;
      }
      if (ret == null) {
         ret = super.getParmObjectByName(name);
      }
      return ret;
   }

   /**
    * @param name
    *           String
    * @param po
    *           ParmObject
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   @Override
   public void applyParmObjectByName(final String name, final ParmHandler po)
         throws ParmException {
      if (name.equalsIgnoreCase("commentValue")) {
         // The cast throws ClassCastException if po is not of the expected type.
         setCommentValue((di) po);
      } else if (name.equalsIgnoreCase("fieldValue")) {
         setFieldValue((FieldValueParmHandlerImpl) po);
      } else {
         super.applyParmObjectByName(name, po);
      }
   }

   /**
    * @return the default parm node name
    */
   @Override
   public String getParmDefaultNode() {
      return "Condition";
   }

   /**
    * the ConditionParmInfo parmInfo constant
    */
   public static final ConditionParmInfo parmInfo = new ConditionParmInfo();
}
