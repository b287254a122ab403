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

/**
 * Parm handler with four string-valued properties, Min, Max, Default and PreferredDefault, each
 * held in a PropertyItemString. The values are kept as strings, so they may hold job variable
 * references that resolve later. The class is abstract, so only subclasses are ever instantiated.
 */
public abstract class IntParmHandler extends ParmHandler implements IHasPreferredDefaults {
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.IntParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.IntParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.IntParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.IntParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.IntParmHandler.clone");

   public static final String XML_ELEMENT = "int";
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * The property items are created by field initializers, which run before this body. Calling
    * privateInit here therefore always sees non-null items.
    */
   public IntParmHandler() {
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
   }

   @Override
   public void init() {
      DebugContext dc = m_dcInit;
      dc.entry();

      // The four items are reset before super.init() runs. Any state the superclass sets up during
      // init is applied after the items already hold their plain defaults.
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
      super.init();

      dc.exit();
   }

   @Override
   public void init(boolean usePreferredDefaults) {
      DebugContext dc = m_dcInit;
      dc.entry();

      privateInit(usePreferredDefaults);
      // If the superclass cannot init with preferred defaults, it falls back to a plain init. The
      // exception is swallowed, so init(boolean) never fails for that reason.
      try {
         super.init(usePreferredDefaults);
      } catch(Exception e) {
         super.init();
      }
      // super.init may reset state that the items depend on. The items are therefore initialized a
      // second time so that preferred defaults are the final state. Without preferred defaults,
      // the first pass is enough.
      if (usePreferredDefaults) {
         // Initialize the property items again after super.init
         privateInit(usePreferredDefaults);
      }

      dc.exit();
   }

   @Override
   protected void initPreferredDefaults() {
      if (m_min.handlesPreferredDefaults()) {
         m_min.init(true);
      }
      if (m_max.handlesPreferredDefaults()) {
         m_max.init(true);
      }
      if (m_default.handlesPreferredDefaults()) {
         m_default.init(true);
      }
      if (m_preferredDefault.handlesPreferredDefaults()) {
         m_preferredDefault.init(true);
      }
      // A failing superclass init is ignored here entirely, with no fallback to super.init().
      try {
         super.init(true);
      } catch(Exception e) {
      }
   }

   /**
    * Each item gets the flag only if it supports preferred defaults. Otherwise it gets a plain
    * init, so the flag never reaches an item that cannot handle it.
    */
   private void privateInit(boolean usePreferredDefaults) {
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
    * Sets the parm handler property whose name is passed in to the value that is
    * passed in.
    *
    * @param name The name of the parm handler property to set.  This will
    *             reference a primitive value.
    *
    * @param value The value to set the property to, entered is string format.
    *
    * @throws ParmException if the property name isn't found or the parse of the value
    *          fails.
    */
   @Override
   public void setParmByName(String name, String value) throws ParmException {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5, "name=" + name + " : value=" + value);
      }

      // Names match case-insensitively, so "min", "MIN" and "Min" all set the same property. Any
      // other name goes to the superclass, which decides whether it is known. A null name throws
      // NullPointerException before any match.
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

   /**
    * Write this Object to an XML stream using the writer passed in.
    *
    * @param writer The writer to use for writing the atributes and child nodes.
    *
    * @param includeClass This flag is true if a class attribute is to be written for
    *           the Parm Object's element, and false if no class attribute is to be
    *           written.
    *
    * @param nodeNameOrNull The node name to use, or null or empty for the default
    *           node name.
    *
    * @throws IOException
    */
   @Override
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
      String nodeName;
      // Both null and "" fall back to the default node name "Int".
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
         nodeName = getParmDefaultNode();
      } else {
         nodeName = nodeNameOrNull;
      }

      // The writing tips are set before the element starts, so that this element's attributes are
      // laid out on many lines.
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass) {
         writer.startElement(nodeName, getClass().getName());
      } else {
         writer.startElement(nodeName);
      }
      // Attributes must be written before child objects, because the writer emits them on the
      // start element.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }

   @Override
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
      boolean wantsDefaults = writer.wantsDefaults();
      // An attribute is written when the writer asks for defaults, when the value still holds an
      // unresolved reference, or when it differs from its default. The unresolved value is written
      // so that a reference round-trips unchanged instead of being replaced by its resolved value.
      if (wantsDefaults || m_min.isResolvable() || !isMinDefaultValue()) {
         writer.writePrimativeAsAttribute("min", m_min.getUnresolvedValue());
      }
      if (wantsDefaults || m_max.isResolvable() || !isMaxDefaultValue()) {
         writer.writePrimativeAsAttribute("max", m_max.getUnresolvedValue());
      }
      if (wantsDefaults || m_default.isResolvable() || !isDefaultDefaultValue()) {
         writer.writePrimativeAsAttribute("default", m_default.getUnresolvedValue());
      }
      if (wantsDefaults || m_preferredDefault.isResolvable() || !isPreferredDefaultDefaultValue()) {
         writer.writePrimativeAsAttribute("preferredDefault", m_preferredDefault.getUnresolvedValue());
      }
      super.writePrimatives(writer);
   }

   /**
    * Writes the child objects of this parm to the writer.
    *
    * @param writer The writer to use for writing the atributes and child nodes.
    *
    * @throws IOException
    */
   @Override
   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      // These locals are not read. The method only delegates, since this parm has no child objects
      // of its own.
      boolean writePoClass = false;
      boolean wantsDefaults = writer.wantsDefaultObjects();
      super.writeObjects(writer);
   }

   /**
    * Answer true if any property of this parm might resolve to a different value
    * than it is right now.
    */
   @Override
   public boolean isResolvable() {
      // This only checks this class's four items. The superclass is not consulted.
      boolean myResult = false;

      // See if any PropertyItem's are resolvable
      if (m_min.isResolvable()) {
         myResult = true;
      } else if (m_max.isResolvable()) {
         myResult = true;
      } else if (m_default.isResolvable()) {
         myResult = true;
      } else if (m_preferredDefault.isResolvable()) {
         myResult = true;
      }
      return myResult;
   }

   /**
    * Answer true if there is nothing defined for this parm.
    */
   @Override
   public boolean isDefault() {
      // See if any PropertyItem's aren't in there default state
      if (!isMinDefaultValue()) {
         return false;
      }
      if (!isMaxDefaultValue()) {
         return false;
      }
      if (!isDefaultDefaultValue()) {
         return false;
      }
      if (!isPreferredDefaultDefaultValue()) {
         return false;
      }
      return super.isDefault();
   }

   /**
    * Answers true if this object is equal the object passed in.
    *
    * @param anotherObject The object to compare this object to.
    *
    * @return True if the object is equal to this object.
    */
   @Override
   public boolean equals(Object anotherObject) {
      // Any IntParmHandler subclass can compare equal, as long as the items match and the
      // superclass agrees. There is no hashCode override in this class.
      if (anotherObject == null) {
         return false;
      }
      if (!(anotherObject instanceof IntParmHandler)) {
         return false;
      }
      IntParmHandler obj = (IntParmHandler) anotherObject;

      if (!m_min.equals(obj.m_min)) {
         return false;
      }
      if (!m_max.equals(obj.m_max)) {
         return false;
      }
      if (!m_default.equals(obj.m_default)) {
         return false;
      }
      if (!m_preferredDefault.equals(obj.m_preferredDefault)) {
         return false;
      }
      return super.equals(anotherObject);
   }

   /**
    * Gets a report of this object's properties.
    *
    * @param indent The integer indentation level of the information.
    *
    * @return A string representation of the object, with one property per line.
    */
   @Override
   public String toReportString(int indent) {
      return toReportString(indent, new StringBuffer()).toString();
   }

   /**
    * Gets a string representation of this parm.
    *
    * @param indent The integer indentation level of the information.
    *
    * @param sb A string buffer to append the string to.
    *
    * @return A string representation of the object, with one property per line.
    */
   @Override
   public StringBuffer toReportString(int indent, StringBuffer sb) {
      DebugContext dc = m_dcToString;
      dc.entry();

      // Separators go between the items only. The line before the superclass output is left to
      // super.toReportString.
      m_min.fillReportBuffer(sb, indent);
      sb.append(ParmHandler.LINE_SEPARATOR);
      m_max.fillReportBuffer(sb, indent);
      sb.append(ParmHandler.LINE_SEPARATOR);
      m_default.fillReportBuffer(sb, indent);
      sb.append(ParmHandler.LINE_SEPARATOR);
      m_preferredDefault.fillReportBuffer(sb, indent);
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
   }

   /**
    * Answer a clone of this object.  The property items are cloned for the new
    * object.
    *
    * @return A clone of this object.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = m_dcClone;
      dc.entry();

      // The items are cloned with the new owner. A shallow clone would share them with the
      // original, and their owner would still point at the original handler.
      IntParmHandler clone = (IntParmHandler) super.clone();
      clone.m_min = (PropertyItemString)m_min.clone(clone);
      clone.m_max = (PropertyItemString)m_max.clone(clone);
      clone.m_default = (PropertyItemString)m_default.clone(clone);
      clone.m_preferredDefault = (PropertyItemString)m_preferredDefault.clone(clone);

      dc.exit();
      return clone;
   }

   // Begin PropertyItem Methods for m_min

   /**
    * Returns the definition of the property <b>Min</b>.
    */
   static final PropertyInfoString PROPERTY_INFO_Min = new PropertyInfoString(
      "Min", 0,
      /* Description */ "",
      /* Default */ "",
      StringTypeEnum.ANY, /* Prompt */ ""
   );

   /**
    * The property <b>m_min</b> holds the value of the property <b>Min</b>.
    */
   protected PropertyItemString m_min = new PropertyItemString(this, PROPERTY_INFO_Min);

   /**
    * Get the value of the property <b>Min</b>.
    *
    * @returns the value of the property <b>Min</b>.
    */
   public String getMin() {
      // getValue may differ from getUnresolvedValue when the stored value holds a job variable
      // reference.
      String value = m_min.getValue();
      return value;
   }

   /**
    * Set the value of the property <b>Min</b>.
    *
    * @param value The new value of the property <b>Min</b>.
    */
   public void setMin(String value) throws ParmException {
      m_min.setValue(value);
   }

   /**
    * Set the value of the property <b>Min</b>.
    *
    * @param value The new value of the property <b>Min</b>, as a string.
    *
    * @throws ParmException if the string value could not be parsed into a valid value
    *          to set the property <b>Min</b>
    */
   protected void parseMin(String value) throws ParmException {
      // Unlike setMin, this parses text input. It throws ParmException when the text cannot be
      // parsed.
      m_min.parse(value);
   }

   /**
    * Answers whether the property <b>Min</b> is set to it's default value.
    *
    * @return True if the property <b>Min</b> is set to it's default value.
    */
   public boolean isMinDefaultValue() {
      return m_min.isDefaultValue();
   }

   // Begin PropertyItem Methods for m_max

   /**
    * Returns the definition of the property <b>Max</b>.
    */
   static final PropertyInfoString PROPERTY_INFO_Max = new PropertyInfoString(
      "Max", 0,
      /* Description */ "",
      /* Default */ "",
      StringTypeEnum.ANY, /* Prompt */ ""
   );

   /**
    * The property <b>m_max</b> holds the value of the property <b>Max</b>.
    */
   protected PropertyItemString m_max = new PropertyItemString(this, PROPERTY_INFO_Max);

   /**
    * Get the value of the property <b>Max</b>.
    *
    * @returns the value of the property <b>Max</b>.
    */
   public String getMax() {
      String value = m_max.getValue();
      return value;
   }

   /**
    * Set the value of the property <b>Max</b>.
    *
    * @param value The new value of the property <b>Max</b>.
    */
   public void setMax(String value) throws ParmException {
      m_max.setValue(value);
   }

   /**
    * Set the value of the property <b>Max</b>.
    *
    * @param value The new value of the property <b>Max</b>, as a string.
    *
    * @throws ParmException if the string value could not be parsed into a valid value
    *          to set the property <b>Max</b>
    */
   protected void parseMax(String value) throws ParmException {
      m_max.parse(value);
   }

   /**
    * Answers whether the property <b>Max</b> is set to it's default value.
    *
    * @return True if the property <b>Max</b> is set to it's default value.
    */
   public boolean isMaxDefaultValue() {
      return m_max.isDefaultValue();
   }

   // Begin PropertyItem Methods for m_default

   /**
    * Returns the definition of the property <b>Default</b>.
    */
   static final PropertyInfoString PROPERTY_INFO_Default = new PropertyInfoString(
      "Default", 0,
      /* Description */ "",
      /* Default */ "",
      StringTypeEnum.ANY, /* Prompt */ ""
   );

   /**
    * The property <b>m_default</b> holds the value of the property <b>Default</b>.
    */
   protected PropertyItemString m_default = new PropertyItemString(this, PROPERTY_INFO_Default);

   /**
    * Get the value of the property <b>Default</b>.
    *
    * @returns the value of the property <b>Default</b>.
    */
   public String getDefault() {
      String value = m_default.getValue();
      return value;
   }

   /**
    * Set the value of the property <b>Default</b>.
    *
    * @param value The new value of the property <b>Default</b>.
    */
   public void setDefault(String value) throws ParmException {
      m_default.setValue(value);
   }

   /**
    * Set the value of the property <b>Default</b>.
    *
    * @param value The new value of the property <b>Default</b>, as a string.
    *
    * @throws ParmException if the string value could not be parsed into a valid value
    *          to set the property <b>Default</b>
    */
   protected void parseDefault(String value) throws ParmException {
      m_default.parse(value);
   }

   /**
    * Answers whether the property <b>Default</b> is set to it's default value.
    *
    * @return True if the property <b>Default</b> is set to it's default value.
    */
   public boolean isDefaultDefaultValue() {
      return m_default.isDefaultValue();
   }

   // Begin PropertyItem Methods for m_preferredDefault

   /**
    * Returns the definition of the property <b>PreferredDefault</b>.
    */
   static final PropertyInfoString PROPERTY_INFO_PreferredDefault = new PropertyInfoString(
      "PreferredDefault", 0,
      /* Description */ "",
      /* Default */ "",
      StringTypeEnum.ANY, /* Prompt */ ""
   );

   /**
    * The property <b>m_preferredDefault</b> holds the value of the property <b>PreferredDefault</b>.
    */
   protected PropertyItemString m_preferredDefault = new PropertyItemString(this, PROPERTY_INFO_PreferredDefault);

   /**
    * Get the value of the property <b>PreferredDefault</b>.
    *
    * @returns the value of the property <b>PreferredDefault</b>.
    */
   public String getPreferredDefault() {
      String value = m_preferredDefault.getValue();
      return value;
   }

   /**
    * Set the value of the property <b>PreferredDefault</b>.
    *
    * @param value The new value of the property <b>PreferredDefault</b>.
    */
   public void setPreferredDefault(String value) throws ParmException {
      m_preferredDefault.setValue(value);
   }

   /**
    * Set the value of the property <b>PreferredDefault</b>.
    *
    * @param value The new value of the property <b>PreferredDefault</b>, as a string.
    *
    * @throws ParmException if the string value could not be parsed into a valid value
    *          to set the property <b>PreferredDefault</b>
    */
   protected void parsePreferredDefault(String value) throws ParmException {
      m_preferredDefault.parse(value);
   }

   /**
    * Answers whether the property <b>PreferredDefault</b> is set to it's default value.
    *
    * @return True if the property <b>PreferredDefault</b> is set to it's default value.
    */
   public boolean isPreferredDefaultDefaultValue() {
      return m_preferredDefault.isDefaultValue();
   }
   // End PropertyItem Methods

   /**
    * Get the string value of the property for the name passed in.
    *
    * @param name The name of the property to get the value for.
    *
    * @return the string Object for the property name passed in.
    */
   @Override
   public Object getParmByName(String name) {
      // Lookup is case-insensitive. When the item's string value is null, the superclass is also
      // asked, so a null own value can be shadowed by a superclass property.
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
    * Get the unresolved value of the Property for the name passed in.
    *
    * @param name The name of the property to get the value for.
    *
    * @return the unresolved Object for the property name passed in.
    */
   @Override
   public Object getUnresolvedValueByName(String name) {
      // Unlike getParmByName, unknown names return null without consulting the superclass.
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

   /**
    * The IParmInfo shared by all instances of this parm.
    */
   public static final IntParmInfo PARM_INFO = new IntParmInfo();

   /**
    * Return IParmInfo for this ParmHandler
    *
    * @return the IParmInfo for this ParmHandler
    */
   @Override
   public IParmInfo getParmInfo() {
      return PARM_INFO;
   }

   /**
    * Return the PropertyInfo for the property name passed in.
    */
   @Override
   public PropertyInfo getParmInfoByName(String name) {
      // Unknown names fall through to the superclass, which may also return null.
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

   /**
    * Answers whether this parm follows the standard parm style.
    *
    * @return Always false for this parm.
    */
   @Override
   public boolean isStandardStyle() {
      return false;
   }

   /**
    * Return the Parm Handler Object for the property name passed in.
    *
    * @param name The name of the property to get the value for.
    *
    * @return the Parm Handler Object for the property name passed in.
    */
   @Override
   public ParmHandler getParmObjectByName(String name) {
      // This parm has no parm object properties, so the lookup always delegates to the superclass.
      ParmHandler parmObject = null;

      if (parmObject == null) {
         parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
   }

   /**
    * Applies the parm object to the property with the name indicated.  This parm
    * has no parm object properties of its own, so the call goes to the superclass.
    *
    * @param name The name of the property to set the value for.
    *
    * @param parmObject A parm object to set for the property with the name indicated.
    *
    * @throws ParmException If the parm object could not be applied.
    */
   @Override
   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
      super.applyParmObjectByName(name, parmObject);
   }

   /**
    * Return the default node name to use to enclose this parm.
    *
    * @return The default node name to use to enclose this object.
    */
   @Override
   public String getParmDefaultNode() {
      // This is the element name used when toWriter receives no node name. It differs in case from
      // XML_ELEMENT.
      return "Int";
   }

   /**
    * Pass in the JobVarResolver used to do the resolves.
    *
    * @param jvr The job variable resolver that will do the resolving
    */
   @Override
   public void setPoJobVarResolver(JobVarResolver jvr) {
      super.setPoJobVarResolver(jvr);
   }
}
