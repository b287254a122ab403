package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * IoHandlerFactoryParm object.
 *
 */
public abstract class IoHandlerFactoryParmHandler
   extends ParmHandler
   implements IHasPreferredDefaults
{
   private static final DebugContext m_dcInit =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.init");
   private static final DebugContext m_dcSetParmByName =
         Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.writeXml");
   private static final DebugContext m_dcToString =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.toString");
   private static final DebugContext m_dcClone =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.clone");
   private static final DebugContext m_dcGetParameterSize =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.getParameterSize");
   private static final DebugContext m_dcGetParameterKeys =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.getParameterKeys");
   private static final DebugContext m_dcGetParameter =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.getParameter");
   private static final DebugContext m_dcPutParameter =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.putParameter");
   private static final DebugContext m_dcRemoveParameter =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.removeParameter");
   private static final DebugContext m_dcClearParameter =
      Debug.getDC("com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler.clearParameter");

   /**
    * Identify the ParmObject by this name.
    */
   public static final String XML_ELEMENT = "iohandlerfactory";

   /**
    * Define the writing style the parm should use with
    * the IParmObjectWriter.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Creates the parm with standard defaults.
    */
   public IoHandlerFactoryParmHandler()
   {
      // The constructor runs privateInit after the field initializers, so the property items and
      // the parameter array already exist when it is called.
      super();
      // A new parm starts from standard defaults; preferred defaults are applied only through
      // init(true).
      final boolean usePreferredDefaults = false;
      this.privateInit(usePreferredDefaults);
   }
   /*************************************************************
    * Define functions for IHasPreferredDefaults
    *************************************************************/
   /**
    * Initialize the object to default values.
    */
   @Override
   public void init()
   {
      final DebugContext dc = m_dcInit;

      dc.entry();

      // Simply perform the standard behavior.
      final boolean usePreferredDefaults = false;
      this.privateInit(usePreferredDefaults);
      super.init();

      dc.exit();
   }

   /**
    * Initialize the object to preferred default
    * values.
    */
   @Override
   public void init(final boolean usePreferredDefaults)
   {
      final DebugContext dc = m_dcInit;

      /**
       * Implementation Notes:
       *
       * At this level, we simply call our private init()
       * version with the boolean parameter.
       * We call our parent super.init() without the
       * flag only if the previous call fails.
       *
       * The rest of our post processing occurs after
       * we call the private init() method again.
       */

      dc.entry();

      // Properties are reset before the parent init so that the parent sees a cleared parameter
      // array and standard property values.
      this.privateInit(usePreferredDefaults);

      try
      {
         // If the parent cannot apply the flagged init, it falls back to plain init so that at
         // least the standard defaults are set.
         super.init(usePreferredDefaults);
      }
      catch (final Exception e)
      {
         super.init();
      }
      // The second privateInit call runs after the parent init, so this class's preferred defaults
      // are the ones that remain if the parent init reset any of them.
      if (usePreferredDefaults)
      {
         this.privateInit(usePreferredDefaults);
      }
      dc.exit();
   }


   /**
    * Initialize the object to preferred default
    * values for all nested objects that support
    * preferred defaults, whether or not this instance
    * itself is using preferred defaults.
    */
   @Override
   protected void initPreferredDefaults()
   {
      // Unlike privateInit, this only touches properties that handle preferred defaults; the
      // others keep their current values, and the parameter array is not cleared.
      boolean handlesPreferredDefaults;
      /*
       * Ask each Property object, which handles
       * preferred defaults, to initialize itself.
       * This is because we generically don't know
       * what the defaults are.
       */
      handlesPreferredDefaults = m_instanceName.handlesPreferredDefaults();
      if (handlesPreferredDefaults)
      {
         m_instanceName.init(true);
      }
      handlesPreferredDefaults = m_className.handlesPreferredDefaults();
      if (handlesPreferredDefaults)
      {
         m_className.init(true);
      }

      // PropertyObject: Parameter.
      if (this.getParameterSize() != 0)
      {
         // The size is read again on every pass; init(true) on a ParameterParm is assumed not to
         // add or remove entries from this array.
         for (int i = 0 ; i < this.getParameterSize() ; i++)
         {
            if (this.getParameterForIndex(i).handlesPreferredDefaults())
            {
               this.getParameterForIndex(i).init(true);
            }
         }
      }

      try
      {
         // Exceptions from the parent are swallowed, so the preferred defaults already set on the
         // nested objects are kept even when the parent fails.
         super.init(true);
      }
      catch (final Exception e)
      {
         // If the parent throws, we can't do anything about it,
         // so we ignore it here.
      }
   }

   /**
    * This is a private initialization method called from
    * the constructor and the init() methods.
    * By expressing the initialization code in this private
    * method, we can then attempt the parent's init() method
    * without duplicating code.
    *
    * Set object to defaults.
    */
   private void privateInit(final boolean usePreferredDefaults)
   {
      // Init each property.
      boolean handlesPreferredDefaults;
      // Each property is reset by the init variant it supports; init(boolean) is called only on
      // properties that report support for it.
      handlesPreferredDefaults = m_instanceName.handlesPreferredDefaults();
      if (handlesPreferredDefaults)
      {
          m_instanceName.init(usePreferredDefaults);
      }
      else
      {
          m_instanceName.init();
      }
      handlesPreferredDefaults = m_className.handlesPreferredDefaults();
      if (handlesPreferredDefaults)
      {
          m_className.init(usePreferredDefaults);
      }
      else
      {
          m_className.init();
      }

      // Every init path empties the parameter array, so contained parameters never survive a
      // reset.
      m_parameterHashArray.clear();
   }

   /**
    * Set a named parm.  This is a parm lookup routine.
    */
   @Override
   public void setParmByName(final String name, final String value) throws ParmException
   {
      final DebugContext dc = m_dcSetParmByName;

      /*
       * Implementation Notes:
       *
       * When we add a new parm item to a parm, use the
       * following to quickly add code to this place where
       * we lookup parms based on their name.
       * 1. copy paste original Debug statement.
       * 2. copy paste original if clause
       */

      dc.entry();

      if (dc.isEnabled(5))
      {
         dc.log(5, "name=" + name + " : value=" + value);
      }

      // Names match without regard to case; a null name throws NullPointerException here before
      // any property changes.
      if (name.equalsIgnoreCase("InstanceName"))
      {
         this.parseInstanceName(value);
      }
      else if (name.equalsIgnoreCase("ClassName"))
      {
         this.parseClassName(value);
      }
      else
      {
         // Any name not handled here goes to the parent, which decides whether it is valid or
         // raises ParmException.
         super.setParmByName(name, value);
      }

      dc.exit();
      return;
   }

   /**
    * Writes the parm and its values to the writer.
    * @param includeClass true to write the CLASS="" name,
    * or false to exclude.
    * @param nodeNameOrNull either a String containing the node name
    * or null or empty to use the default instead.
    */
   @Override
   public void toWriter(
      final IParmObjectWriter writer,
      final boolean includeClass,
      final String nodeNameOrNull)
   throws IOException
   {
      final String nodeName;

      // Determine node name to use. Caller may have one.
      if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
      {
         // Use default name..
         nodeName = this.getParmDefaultNode();
      }
      else
      {
         // Use the caller's supplied name.
         nodeName = nodeNameOrNull;
      }

      // Inform the writer how we write this parm.
      writer.setWritingTips(WRITING_TIPS);

      if (includeClass)
      {
         // With includeClass set, the concrete runtime class is written, so a subclass records its
         // own name and not this abstract type.
         writer.startElement(nodeName, this.getClass().getName());
      }
      else
      {
         writer.startElement(nodeName);
      }
      // Primitives are written before objects, in the order of the attributes and then the nested
      // elements inside the start element.
      this.writePrimatives(writer);
      this.writeObjects(writer);
      writer.endElement(nodeName);
   }
   /**
    * Fill in our primative parm data.
    */
   @Override
   protected void writePrimatives(final IParmObjectWriter writer)
   throws IOException
   {
      final boolean wantsDefaults = writer.wantsDefaults();
      // A value is written if the writer asks for defaults, if it holds an unresolved job
      // variable, or if it differs from the default. The unresolved text is written so that a
      // reload keeps the variable reference.
      if (wantsDefaults || m_instanceName.isResolvable() || !this.isInstanceNameDefaultValue())
      {
         writer.writePrimativeAsAttribute(
            "instanceName", m_instanceName.getUnresolvedValue());
      }
      if (wantsDefaults || m_className.isResolvable() || !this.isClassNameDefaultValue())
      {
         writer.writePrimativeAsAttribute(
            "className", m_className.getUnresolvedValue());
      }

      super.writePrimatives(writer);
   }
   /**
    * Fill in our object parm data.  We write out all objects contained
    * regardless of the default indicator.  The object
    * itself is responsible for telling us which values are default
    * ones.
    */
   @Override
   protected void writeObjects(final IParmObjectWriter writer)
      throws IOException
   {
      // PropertyObject: Parameter.
      final Iterator iter = m_parameterHashArray.iterator();
      boolean writePoClass = false;

      // The return value is ignored; the parameter array is always written, even when it is empty.
      writer.wantsDefaultObjects();

      // When resolveSubTypes finds subtypes of ParameterParm, each element is written with its
      // class name so that the right subtype can be rebuilt on reading.
      writePoClass = (this.resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm") != null)
         ? true : false;
      // The count is given up front so that the writer can size the array before the elements
      // arrive.
      writer.beginArray(this.getParameterSize());
      while (iter.hasNext())
      {
         this.writeObject(
            writer, (ParameterParm) iter.next(),
            writePoClass, "parameter");
         // Restore our writing tips after each nested object.
         writer.setWritingTips(WRITING_TIPS);
      }
      writer.endArray();


      super.writeObjects(writer);
   }
   /**
    * Determine if the parm contains a resolvable string.
    * This checks the parm and all subparms.
    */
   @Override
   public boolean isResolvable()
   {
      boolean myResult = false;

      // The method stops at the first resolvable property or parameter; the order does not affect
      // the result.
      if (m_instanceName.isResolvable())
      {
         return true;
      }
      if (m_className.isResolvable())
      {
         return true;
      }
      Iterator iter = m_parameterHashArray.iterator();
      while (iter.hasNext())
      {
         myResult = myResult || ((ParameterParm) iter.next()).isResolvable();
         if (myResult)
         {
            break;
         }
      }
      if (myResult)
      {
          return myResult;
      }

      return false;
   }
   /**
    * Returns a value indicating whether the current value
    * represents the default value.
    */

   public boolean isDefault()
   {
       // Ask each primative value.
       if (!this.isInstanceNameDefaultValue())
       {
           return false;
       }
       if (!this.isClassNameDefaultValue())
       {
           return false;
       }

       // For objects, just check to see if they have
       // anything set.
       if (this.getParameterSize() > 0)
       {
          return false;
       }

       // See if our inherited version is default.
       // If it is not, abort the default test.
       if (!super.isDefault())
       {
           return false;
       }

       return true;
   }
   /**
    * Compare this object to another.
    * If all properties and parameters are the same, return true.
    * If not, or the given object is not an IoHandlerFactoryParmHandler,
    * return false.
    */
   public boolean equals(Object anotherObject)
   {
      if (anotherObject == null)
      {
            return false;
      }
      if (!(anotherObject instanceof IoHandlerFactoryParmHandler))
      {
            return false;
      }
      IoHandlerFactoryParmHandler obj = (IoHandlerFactoryParmHandler) anotherObject;
      if (!m_instanceName.equals(obj.m_instanceName))
      {
         return false;
      }
      if (!m_className.equals(obj.m_className))
      {
         return false;
      }
      // Parameter comparison is left to HashArray.equals, so whether key order matters depends on
      // that class.
      if (!m_parameterHashArray.equals(obj.m_parameterHashArray))
      {
         return false;
      }
      // Equality also needs the parent state to match. hashCode is not overridden here, so equal
      // objects may hash differently.
      return super.equals(anotherObject);
   }   /**
    * Return a nicely formatted contents of the object.
    */
   public String toReportString(final int indent)
   {
      return this.toReportString(indent, new StringBuffer()).toString();
   }
   /**
    * Return a nicely formatted contents of the object.
    */
   public StringBuffer toReportString(
      final int indent, final StringBuffer sb)
   {
      final DebugContext dc = m_dcToString;

      dc.entry();

      m_instanceName.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      m_className.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);

      // PropertyObject: Parameter.
      if (this.getParameterSize() == 0)
      {
         this.fillWithIndentation(sb, indent);
         sb.append("Parameter... 0 items.");
      }
      else
      {
         for (int i = 0 ; i < this.getParameterSize() ; i++)
         {
            if (i != 0)
            {
               sb.append(LINE_SEPARATOR);
            }
            this.fillWithIndentation(sb, indent);
            sb.append("Parameter[");
            sb.append(m_parameterHashArray.getKeyFor(i));
            sb.append("]...");
            sb.append(LINE_SEPARATOR);
            // Nested parameters are indented four more columns than this parm, for example indent
            // 2 gives 6.
            this.getParameterForIndex(i).toReportString(indent+4, sb);
         }
      }

      super.toReportString(indent, sb);

      dc.exit();

      return sb;
   }

   /**
    * Returns a deep clone of this parm object; properties
    * and contained parameters are cloned as well.
    */
   @Override
   public Object clone()
   throws CloneNotSupportedException
   {
      final DebugContext dc = m_dcClone;

      dc.entry();

      // super.clone() copies only references, so each property item and the parameter array are
      // replaced below to keep the clone from sharing state with this object.
      final IoHandlerFactoryParmHandler clone = (IoHandlerFactoryParmHandler) super.clone();

      // The property is cloned with the new owner so that the copied item refers to the clone and
      // not to this instance.
      clone.m_instanceName = (PropertyItemString)
         m_instanceName.clone(clone);
      clone.m_className = (PropertyItemString)
         m_className.clone(clone);

      clone.m_parameterHashArray = new HashArray();
      // Walking the keys keeps each element under its original key in the clone.
      for (final Enumeration keys = m_parameterHashArray.keys() ;
           keys.hasMoreElements() ; )
      {
          // Get, clone and place the item.
          final String key = (String) keys.nextElement();
          final ParameterParm element =
             (ParameterParm) m_parameterHashArray.get(key);
          clone.m_parameterHashArray.put(key, element.clone());
      }

      dc.exit();

      return clone;
   }


   /**
    * Holds the PropertyInfoString for the property InstanceName.
    */
   static final PropertyInfoString PROPERTY_INFO_InstanceName =
            new PropertyInfoString(
            "InstanceName", 0, "",
            "",
            StringTypeEnum.ANY, "");

/** This is the member variable, and is fully managed by the superclass.
 *  It holds the user value of the parm, or a default value if it is
 *  known at compile time.
 */
   protected PropertyItemString m_instanceName = new PropertyItemString(this,PROPERTY_INFO_InstanceName);

   public String getInstanceName()
   {

      String value = m_instanceName.getValue();

      return value;
   }
   public void setInstanceName(String value)
      throws ParmException
   {
      m_instanceName.setValue(value);
      return;
   }
   /**
    * This parses the text string and stores the value.
    * This is a pretty basic function.
    */
   protected void parseInstanceName(String value)
      throws ParmException
   {
      m_instanceName.parse(value);
      return;
   }
   /**
    * Returns a value indicating whether the current value
    * represents the default value.
    */

   public boolean isInstanceNameDefaultValue()
   {
      return m_instanceName.isDefaultValue();
   }
public String getKey()
   {
      return this.getPoKey();
   }
   public void setKey(String key)
      throws ParmException
   {
      this.setPoKey(key);
   }
/**
 * The instance name is the key. Changing it through setPoKey does not re-key an entry that is
 * already stored in a parent HashArray.
 */
public String getPoKey()
   {
      String key = this.getInstanceName();
      return key;
   }
   public void setPoKey(String key)
      throws ParmException
   {
      this.setInstanceName(key);
   }
   /**
    * Holds the PropertyInfoString for the property ClassName.
    */
   static final PropertyInfoString PROPERTY_INFO_ClassName =
            new PropertyInfoString(
            "ClassName", 0, "",
            "",
            TemplateEnum.USERIOHANDLERFACTORY, "");

/** This is the member variable, and is fully managed by the superclass.
 *  It holds the user value of the parm, or a default value if it is
 *  known at compile time.
 */
   protected PropertyItemString m_className = new PropertyItemString(this,PROPERTY_INFO_ClassName);

   public String getClassName()
   {

      String value = m_className.getValue();

      return value;
   }
   public void setClassName(String value)
      throws ParmException
   {
      m_className.setValue(value);
      return;
   }
   /**
    * This parses the text string and stores the value.
    * This is a pretty basic function.
    */
   protected void parseClassName(String value)
      throws ParmException
   {
      m_className.parse(value);
      return;
   }
   /**
    * Returns a value indicating whether the current value
    * represents the default value.
    */

   public boolean isClassNameDefaultValue()
   {
      return m_className.isDefaultValue();
   }
   /**
    * Holds the PropertyInfo for the property Parameter.
    * */
   static final PropertyInfo PROPERTY_INFO_Parameter =
      PropertyInfo.newObject("Parameter",
         2,
         "com.selverix.d2e.system.parm.ParameterParm",

         resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
      "");
   
   /**
    * Hashed array to hold the parm.
    */
   protected HashArray m_parameterHashArray = new HashArray();

   /**
    * Get the count of parm items contained in this
    * parm property.
    */
   public int getParameterSize()
   {
      final DebugContext dc = m_dcGetParameterSize;

      dc.entry();
      final int size = m_parameterHashArray.size();
      dc.exit(size);
      return size;
   }
   
   
   /**
    * Get an enumeration of the element keys.
    */
   public Enumeration getParameterKeys()
   {
      final DebugContext dc = m_dcGetParameterKeys;

      dc.entry();
      dc.exit();
      return m_parameterHashArray.keys();
   }
   /**
    * Get an iterator over the elements.
    */
   public Iterator getParameterElements()
   {
      return m_parameterHashArray.elements();
   }
   /**
    * Get the item key for the specified index.
    * @param index is the numeric index, starting at zero.
    *    index must be in the range of 0 to m_parameterHashArray.size() - 1.
    */
   public Object getParameterKeyFor(final int index)
   {
      Object key = m_parameterHashArray.getKeyFor(index);
      return key;
   }
   /**
    * Get the numeric index of the parm item with the specified
    * key.
    * @param key is the key of the parm item.
    */
   public int getParameterIndexFor(final Object key)
   {
      final int index = m_parameterHashArray.getIndexFor(key);
      return index;
   }
   /** Return the value for
    *  an index.  Zero-based counting is used.
    *  <br><b>First item index number is zero.</b>
    */
   public ParameterParm getParameterForIndex(final int index)
   {
      final DebugContext dc = m_dcGetParameter;
      dc.entry();
      final ParameterParm value = (ParameterParm) m_parameterHashArray.get(index);
      dc.exit(value);
      return value;
   }

   /**
    * Set an entire element, which is only limited by the
    * items being the same or derived from the template class.
    * When an element is inserted, the index of each
    * subsequent element increases.
    * @param newElement supplies a new element to insert.
    * @param newIndex in the range of zero to m_parameterHashArray.size()-1,
    *   inclusive, is an integer to describe the insertion point.
    */
   public void putParameterForIndex(final ParameterParm newElement, final int newIndex)
      throws ParmException
   {
      final DebugContext dc = m_dcPutParameter;

      dc.entry();
      // The element inherits this parm's resolver before insertion so that job variables in it
      // resolve in the same context.
      newElement.setPoJobVarResolver(this.getPoJobVarResolver());
      // The element is stored under its own PoKey at the time of insertion; a later change to its
      // instance name does not move it.
      m_parameterHashArray.put(newElement.getPoKey(), newElement, newIndex);
      dc.exit();
   }
   /**
    * Remove an entire element at the specified index.
    * When removed, the items greater than this index
    * will have a lower numeric index.
    * @param index in the range of zero to m_parameterHashArray.size()-1,
    *   inclusive, is an integer to describe the removal point.
    */
   public void removeParameterForIndex(final int index)
   {
      final DebugContext dc = m_dcRemoveParameter;

      dc.entry();

      m_parameterHashArray.remove(index);

      dc.exit();
   }
   /** Return the value for
    *  the key.
    */
   public ParameterParm getParameter(final String key)
   {
      final DebugContext dc = m_dcGetParameter;
      dc.entry();
      final ParameterParm value = (ParameterParm) m_parameterHashArray.get(key);
      dc.exit(value);
      return value;
   }
   /**
    * Set an entire element, which is only limited by the
    * items being the same or derived from the template class.
    */
   public void putParameter(final ParameterParm newElement)
      throws ParmException
   {
      final DebugContext dc = m_dcPutParameter;

      dc.entry();
      newElement.setPoJobVarResolver(this.getPoJobVarResolver());
      // The key comes from the element's instance name, so elements with the same name overwrite
      // one another in HashArray.
      m_parameterHashArray.put(newElement.getPoKey(), newElement);
      dc.exit();
   }
   /**
    * Remove an entire element.
    */
   public void removeParameter(final String key)
   {
      final DebugContext dc = m_dcRemoveParameter;

      dc.entry();

      m_parameterHashArray.remove(key);

      dc.exit();
   }

   /**
    * Remove all elements.
    */
   public void clearParameter()
   {
      final DebugContext dc = m_dcClearParameter;

      dc.entry();

      m_parameterHashArray.clear();

      dc.exit();
   }


   /***********************************************************
    * IParmName Member Functions.
    ***********************************************************/
   public Object getParmByName(final String name)
   {
      Object rc = null;

      if (name.equalsIgnoreCase("instanceName"))
      {
         rc = m_instanceName.getValueAsString();
      }
      else if (name.equalsIgnoreCase("className"))
      {
         rc = m_className.getValueAsString();
      }
      else if (name.equalsIgnoreCase("parameter"))
      {
         // The live array is returned and not a copy, so changes made by the caller alter this
         // parm.
         rc = m_parameterHashArray;
      }

      // The parent is consulted only when no local match is found or when a local property's value
      // as a string is null.
      if (rc == null)
      {
         rc = super.getParmByName(name);
      }

      return rc;
   }

   public Object getUnresolvedValueByName(final String name)
   {
      Object rc = null;

      if (name.equalsIgnoreCase("instanceName"))
      {
         rc = m_instanceName.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("className"))
      {
         rc = m_className.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("parameter"))
      {
         rc = m_parameterHashArray;
      }

      // Unlike getParmByName, unknown names are not passed to the parent here, and null is
      // returned.
      return rc;
   }
   /** Return our custom parm information object.
    */
   public static final IoHandlerFactoryParmInfo PARM_INFO =
      new IoHandlerFactoryParmInfo();

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   public PropertyInfo getParmInfoByName(final String name)
   {
      PropertyInfo info = null;

      if (name.equalsIgnoreCase("instanceName"))
      {
         info = PROPERTY_INFO_InstanceName;
      }
      else if (name.equalsIgnoreCase("className"))
      {
         info = PROPERTY_INFO_ClassName;
      }
      else if (name.equalsIgnoreCase("parameter"))
      {
         info = PROPERTY_INFO_Parameter;
      }
      else if (name.equalsIgnoreCase("parameter"))
      {
         info = PROPERTY_INFO_Parameter;
      }

      if (info == null)
      {
         info = super.getParmInfoByName(name);
      }

      return info;
   }

   /** Identifies the kind of parm.
    *  Returns true if the parm conforms to the classes
    *  produced by the standard Parm Archive Compiler.
    *  Returns false if the parm is a custom handler.
    *
    *
    * This parm is custom, so we always return false.
    */
   public boolean isStandardStyle()
   {
      // The return is always false, so callers treat this parm as a custom handler.
      return false;
   }

   /** Returns an empty parm object, for a primative
    *  type operation.  For example, calling this for
    *  something like an element of a page results in
    *  an empty Page object.
    * @param name is case-insensitive, and resembles the
    *    String passed to getParmInfoByName().
    * @return the new ParmHandler object or Parm object.
    */
   public ParmHandler getParmObjectByName(final String name)
   {
      ParmHandler parmObject = null;

      if (name.equalsIgnoreCase("parameter"))
      {
         parmObject = new ParameterParm();
         // A new parameter gets this parm's resolver right away so that values parsed into it can
         // resolve job variables.
         parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
      }


      if (parmObject == null)
      {
         parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
   }


   /**
    * Applies the completed parm object to this.
    */
   public void applyParmObjectByName(
      final String name,
      final ParmHandler parmObject)
   throws ParmException
   {
      if (name.equalsIgnoreCase("parameter"))
      {
         // The cast fails with ClassCastException if the object is not a ParameterParm; it is
         // stored by its instance name.
         this.putParameter((ParameterParm) parmObject);
      }

      else
      {
         super.applyParmObjectByName(name, parmObject);
      }
   }

   /**
    * Returns the name used as the wrapping XML element for
    * this parm object.  This should be overridden
    * in derived classes to better identify its usage.
    */
   @Override
   public String getParmDefaultNode()
   {
      return ("IoHandlerFactory");
   }

   /**
    * Assigns the JobVarResolver reference to this parm, and then
    * performs the same operation against all contained parms.
    */
   @Override
   public void setPoJobVarResolver(JobVarResolver jvr)
   {
      /**
       * Implementation Notes:
       *
       * Set the PoJobVarResolver for ourself.
       * Then set it for all components that inherit
       * from the ParmHandler class.
       */
      super.setPoJobVarResolver(jvr);
      // Indexed access reaches every contained parameter, so a changed resolver propagates through
      // the whole tree.
      for (int i = 0; i < m_parameterHashArray.size(); i++)
      {
         this.getParameterForIndex(i).setPoJobVarResolver(jvr);
      }
   }
}
