package com.selverix.d2e.xdc.component.skippage.parm;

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
 * The FieldValueParmHandler
 */
public abstract class FieldValueParmHandler extends ParmHandler {
   /**
    * META: Name property info
    * 
    */
   static final PropertyInfo nameProperty = PropertyInfo
         .newString(
               "Name",
               0,
               "",
               "Name of the field. The Field name must match (case-sensitive) to one defined in the XFT Component.",
               StringTypeEnum.ANY);

   /**
    * META: Value property info
    * 
    */
   static final PropertyInfo valueProperty = PropertyInfo
         .newString(
               "Value",
               0,
               "",
               "Value in the field to match. This is a "
                     + "case-sensitive match.",
               StringTypeEnum.ANY);

   /**
    * Debugging DebugContexts.
    */
   private static final DebugContext initDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.toString");
   private static final DebugContext cloneDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.clone");
   private static final DebugContext getNameDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.getName");
   private static final DebugContext setNameDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.setName");
   private static final DebugContext parseNameDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.parseName");
   private static final DebugContext getValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.getValue");
   private static final DebugContext setValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.setValue");
   private static final DebugContext parseValueDebug = Debug
         .getDC("com.selverix.d2e.xdc.component.skippage.parm.FieldValueParmHandler.parseValue");

   /**
    * The default WritingTips object.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Name property.
    */
   protected String name;

   /**
    * Value property.
    */
   protected String value;

   /**
    * Returns a FieldValueParmHandler object.
    */
   public FieldValueParmHandler() {
      // init() is called from the constructor, so both strings start as "" and are never null
      // unless a setter is given null.
      init();
   }

   /**
    * Resets all properties to their default values.
    */
   @Override
   public void init() {
      final DebugContext debug = initDebug;
      debug.entry();
      super.init();
      name = "";
      value = "";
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
      // Matching is case-insensitive; other names go to the superclass.
      if (name.equalsIgnoreCase("Name")) {
         parseName(value);
      } else if (name.equalsIgnoreCase("Value")) {
         parseValue(value);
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
      String _nodeName;
      if (nodeName != null && nodeName.length() != 0) {
         _nodeName = nodeName;
      } else {
         _nodeName = getParmDefaultNode();
      }
      out.setWritingTips(writingTips);
      if (writeClassName) {
         out.startElement(_nodeName, getClass().getName());
      } else {
         out.startElement(_nodeName);
      }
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
      final boolean all = out.wantsDefaults();
      if (all || !isNameDefault()) {
         // The name property is read through getFieldName rather than getName, which keeps it
         // apart from the parm-info getName.
         out.writePrimativeAsAttribute("name", getFieldName());
      }
      if (all || !isValueDefault()) {
         out.writePrimativeAsAttribute("value", getValue());
      }
      super.writePrimatives(out);
   }

   /**
    * Writes the object properties; this class has none of its own.
    * 
    * @param out
    *           IParmObjectWriter
    * @throws java.io.IOException
    *            if an IO error occurs.
    */
   protected void writeObjects(final IParmObjectWriter out)
         throws java.io.IOException {
      // The return value is ignored, because this class writes no nested objects of its own.
      out.wantsDefaultObjects();
      super.writeObjects(out);
   }

   /**
    * @return 'true' if all properties have their default values
    */
   @Override
   public boolean isDefault() {
      if (!isNameDefault()) {
         return false;
      }
      if (!isValueDefault()) {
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
   public boolean equals(final Object obj) {
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof FieldValueParmHandler)) {
         return false;
      }
      final FieldValueParmHandler other = (FieldValueParmHandler) obj;
      // This throws NullPointerException if name or value was set to null.
      if (!name.equals(other.name)) {
         return false;
      }
      if (!value.equals(other.value)) {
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
      buffer.append("Name = ");
      buffer.append(getFieldName());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, indent);
      buffer.append("Value = ");
      buffer.append(getValue());
      // The superclass output follows "Value" directly, with no separator in between.
      super.toReportString(indent, buffer);
      debug.exit();
      return buffer;
   }

   /**
    * @return a clone of this object
    * @throws java.lang.CloneNotSupportedException
    *            if this class does not support cloning.
    */
   @Override
   public Object clone() throws java.lang.CloneNotSupportedException {
      final DebugContext debug = cloneDebug;
      debug.entry();
      // A shallow copy is enough here, because the String fields cannot be changed.
      final FieldValueParmHandler copy = (FieldValueParmHandler) super.clone();
      debug.exit();
      return copy;
   }

   /**
    * @return the Name property
    */
   public String getFieldName() {
      final DebugContext debug = getNameDebug;
      debug.entry();
      final String ret = name;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new Name property.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   public void setName(final String value) throws ParmException {
      final DebugContext debug = setNameDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "value = " + value);
      }
      // The name is kept exactly as given; matching is case-sensitive, as the property info says.
      name = value;
      debug.exit();
   }

   /**
    * @param value
    *           the Name property in string form.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   private void parseName(final String value) throws ParmException {
      final DebugContext debug = parseNameDebug;
      debug.entry();
      setName(value);
      debug.exit();
   }

   /**
    * @return 'true' if the Name property has its default value.
    */
   private boolean isNameDefault() {
      // This throws NullPointerException after setName(null).
      return name.equals("");
   }

   /**
    * @return the Value property
    */
   public String getValue() {
      final DebugContext debug = getValueDebug;
      debug.entry();
      final String ret = value;
      debug.exit(ret);
      return ret;
   }

   /**
    * @param value
    *           the new Value property.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   public void setValue(final String value) throws ParmException {
      final DebugContext debug = setValueDebug;
      debug.entry();
      if (debug.isEnabled(5)) {
         debug.log(5, "value = " + value);
      }
      this.value = value;
      debug.exit();
   }

   /**
    * @param value
    *           the Value property in string form.
    * @exception ParmException
    *            When a parm processing error occurs.
    */
   private void parseValue(final String value) throws ParmException {
      final DebugContext debug = parseValueDebug;
      debug.entry();
      setValue(value);
      debug.exit();
   }

   /**
    * @return 'true' if the Value property has its default value.
    */
   private boolean isValueDefault() {
      return value.equals("");
   }

   /**
    * @param name
    *           String
    * @return an object representing a parmvalue
    */
   @Override
   public Object getParmByName(final String name) {
      Object ret = null;
      if (name.equalsIgnoreCase("name")) {
         ret = this.name;
      } else if (name.equalsIgnoreCase("value")) {
         ret = value;
      }
      // A null name or value here also sends the lookup to the superclass.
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
      if (name.equalsIgnoreCase("name")) {
         ret = nameProperty;
      } else if (name.equalsIgnoreCase("value")) {
         ret = valueProperty;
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
      // ret is always null at this point, so every lookup goes to the superclass.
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
      super.applyParmObjectByName(name, po);
   }

   /**
    * @return the default parm node name
    */
   @Override
   public String getParmDefaultNode() {
      return "FieldValue";
   }

   /**
    * the FieldValueParmInfo parmInfo constant
    */
   public static final FieldValueParmInfo parmInfo = new FieldValueParmInfo();
}
