package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The base class for {@link InputCollectionParm} class.
 *
 */

public abstract class InputCollectionParmHandler extends ParmHandler implements IHasPreferredDefaults
   {
   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.init");

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.setParmByName");

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.writeXml");

   /**
    * Writing tips used by toWriter.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Constructs a default InputCollectionParm object
    */
   public InputCollectionParmHandler()
      {
      boolean usePreferredDefaults = false;
      // The field must exist before any getter runs, so the constructor builds it without calling
      // super.init.
      privateInit(usePreferredDefaults);
      }

   /**
    * Reinitializes this object to its defaults
    */
   public void init()
      {
      DebugContext dc = m_dcInit;
      dc.entry();

      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
      super.init();
      dc.exit();
      }

   /**
    * Reinitializes this object, optionally using the preferred defaults
    */
   public void init(boolean usePreferredDefaults)
      {
      DebugContext dc = m_dcInit;
      dc.entry();

      // The fresh FileDefList must exist before super.init, which may reach nested handlers
      // through this object.
      privateInit(usePreferredDefaults);
      try
         {
         super.init(usePreferredDefaults); // in case there are handlesPreferredDefaults parmhandlers nested within me, let them do their work as well.
         }
      catch (Exception e)
         {
         // If the preferred-defaults init of the superclass fails, the plain init is used so the
         // object still ends up initialized.
         super.init();
         }
      dc.exit();
      }

   @Override
   protected void initPreferredDefaults()
      {
      // Only a list that reports handlesPreferredDefaults is reinitialized with preferred
      // defaults.
      if (getFdInput().handlesPreferredDefaults())
         {
         getFdInput().init(true);
         }
      try
         {
         // Failures in nested preferred-default initialization are ignored here, leaving the
         // current values in place.
         super.init(true); // in case there are handlesPreferredDefaults parmhandlers nested within me, let them do their work as well.
         }
      catch (Exception e)
         {
         }
      }

   /**
    * Initialize the parameters used by this parameter object.
    *         This is used internally by the constructor and the init method.
    *         A user of the parmobject class should use init so it will reinitialize sub-objects correctly.
    */
   private void privateInit(boolean usePreferredDefaults)
      {
      // Builds a new list named "FdInput" each time, discarding any previous value.
      m_fdInput = new FileDefList("FdInput", FILEDEF_INFO_FdInput);
      }

   /**
    * Set the parameter object using the given parm name and value.
    * 
    * @param name the name of the parameter to be set - it must match a name from
    *           the parameter info object.
    * @param value the value for the parameter object.
    * @throws ParmException if the name does not represent a property in the
    *            parameter object or the value cannot be set, for whatever
    *            reason.
    */
   public void setParmByName(String name, String value) throws ParmException
      {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      if (dc.isEnabled(5))
         {
         dc.log(5, "name=" + name + " : value=" + value);
         // End if debug
         }

      super.setParmByName(name, value);

      dc.exit();
      }

   /**
    * Writes the properties of this parameter object to the writer. A
    * sub-class with primitive-type objects must override this method in
    * order to properly write out primitive-type properties.
    * 
    * @param writer the IParmObjectWriter receiving the XML
    * @param includeClass true if the class name should be written on the
    *           tag of the object. If false, the class name is ignored.
    * @param nodeNameOrNull the node to use as the parent of the attributes. If
    *           null or empty, then {@link #getParmDefaultNode()} is used.
    * @exception IOException - if a write error occurs
    * @see #writePrimatives(IParmObjectWriter writer)
    * @see #writeObjects(IParmObjectWriter writer)
    */
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
      {
      // A null or empty node name falls back to "InputCollection".
      final String nodeName = (nodeNameOrNull != null && nodeNameOrNull.length() != 0) ? nodeNameOrNull : getParmDefaultNode();

      // Tips are set before the start element so attributes follow this object's layout.
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass)
         {
         writer.startElement(nodeName, getClass().getName());
         }
      else
         {
         writer.startElement(nodeName);
         }

      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(nodeName);
      }

   /**
    * Writes the primative properties of the parmobject to the writer.
    * This is normally only called by {@link #toWriter(IParmObjectWriter, boolean, String)}.
    * @param writer the IParmObjectWriter receiving the XML
    * @exception IOException if a write error occurs
    * @see #toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName)
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
      {
      writer.wantsDefaults(); //  in case I contain handlesPreferredDefaults tasks
      super.writePrimatives(writer);
      }

   /**
    * Writes the properties of this parmobject that are objects to the writer.  This is normally only called by {@link #toWriter(IParmObjectWriter, boolean, String)}.
    * @param writer the IParmObjectWriter receiving the XML
    * @exception IOException if a write error occurs
    * @see #toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName)
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException
      {
      final boolean writePoClass = false;
      final boolean wantsDefaultObjects = writer.wantsDefaultObjects();

      // fdInput is written only when the writer wants defaults, or when the list is resolvable or
      // differs from its default.
      if (wantsDefaultObjects || (getFdInput().isResolvable() || !getFdInput().isDefault()))
         {
         getFdInput().toWriter(writer, writePoClass, "fdInput");
         // Restores this object's tips, which the nested write may have changed.
         writer.setWritingTips(WRITING_TIPS);
         }

      super.writeObjects(writer);
      }

   public boolean isResolvable()
      {
      // base becomes a little silly  here myResult is always false.
      boolean myResult = false; // but leave this code so that sub class can call super.method and do a logical OR
      // Resolvability depends only on fdInput; the superclass is not consulted.
      if (getFdInput().isResolvable())
         {
         return true;
         }

      return false;
      }

   public boolean isDefault()
      {
      if (!getFdInput().isDefault())
         {
         return false;
         }

      return super.isDefault();
      }

   public boolean equals(Object anotherObject)
      {
      if (anotherObject == null)
         {
         return false;
         }
      // Any subclass instance compares equal when fdInput and the superclass state match. A null
      // m_fdInput here throws NullPointerException.
      if (!(anotherObject instanceof InputCollectionParmHandler))
         {
         return false;
         }

      InputCollectionParmHandler obj = (InputCollectionParmHandler) anotherObject;
      if (!this.m_fdInput.equals(obj.m_fdInput))
         return false;

      return super.equals(anotherObject);
      }

   public String toReportString(int indent)
      {
      return toReportString(indent, new StringBuffer()).toString();
      }

   public StringBuffer toReportString(int indent, StringBuffer sb)
      {
      DebugContext dc = m_dcToString;
      dc.entry();

      fillWithIndentation(sb, indent);
      sb.append("FdInput...");
      sb.append(LINE_SEPARATOR);
      // Nested entries are indented 4 more than this object's own header line.
      getFdInput().toReportString(indent + 4, sb);
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
      }

   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.toString");

   public Object clone() throws CloneNotSupportedException
      {
      DebugContext dc = m_dcClone;
      dc.entry();
      InputCollectionParmHandler clone = (InputCollectionParmHandler) super.clone();
      // The list is cloned so the copy does not share a mutable FileDefList with the original.
      clone.m_fdInput = (FileDefList) this.m_fdInput.clone();

      dc.exit();
      return clone;
      }

   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.clone");

   /**
    * Property information for fdInput
    * 
    */
   final static FiledefInfo FILEDEF_INFO_FdInput = new FiledefInfo(
         // input file
         ModeEnum.READ,
         ResourceSubEnum.NO,
         true, "", new String[]
            {
               "ior"
            });

   /**
    * Property info for InputCollection.Input
    * 
    */
   final static PropertyInfo PROPERTY_INFO_FdInput = PropertyInfo.newFileDef("FdInput", 0,
         "The filename of the input IoRes file", FILEDEF_INFO_FdInput);

   protected FileDefList m_fdInput;

   /**
    * Getter for FdInput. Returns the value of the field.
    *
    * @return the FdInput value
    */
   public FileDefList getFdInput()
      {
      DebugContext dc = m_dcGetFdInput;
      dc.entry();
      FileDefList value = m_fdInput;
      dc.exit(value);
      return value;
      }

   private static final DebugContext m_dcGetFdInput = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.getFdInput");

   /**
    * Setter for FdInput. Sets the value of the field.
    * 
    * @param value the value to set 
    * @throws ParmException
    */
   public void setFdInput(FileDefList value) throws ParmException
      {
      DebugContext dc = m_dcSetFdInput;
      dc.entry();
      if (dc.isEnabled(5))
         dc.log(5, "value = " + value);
      m_fdInput = value;
      // Set the FD's JobVarResolver, in case it needs to know how it was set
      if (m_fdInput != null)
         m_fdInput.setPoJobVarResolver(getPoJobVarResolver());
      dc.exit();
      }

   private static final DebugContext m_dcSetFdInput = Debug.getDC("com.selverix.d2e.system.parm.InputCollectionParmHandler.setFdInput");

   /**
    * Get the value of a parameter by the name.
    * 
    * @param name the name of the parameter whose value is to be returned.
    * @return the value of the parameter, or null if no value exists or if the
    *  value is not a primitive type.
    */
   public Object getParmByName(String name)
      {
      // Starts null so the superclass lookup always runs; this class adds no primitive parameters.
      Object rc = null;
      if (rc == null)
         {
         rc = super.getParmByName(name);
         }
      return rc;
      }

   /**
    * Get the un-resolved value of a parameter by the name.  This is of concern only because 
    * STANDARD JobOptions may want to write themselves with an un-resolved value intact.
    * 
    * @param name the name of the parameter whose value is to be returned.
    * @return always null, as this object has no primitive-type parameters.
    */
   public Object getUnresolvedValueByName(String name)
      {
      Object rc = null;
      return rc;
      }

   public static final InputCollectionParmInfo PARM_INFO = new InputCollectionParmInfo();

   public IParmInfo getParmInfo()
      {
      return PARM_INFO;
      }

   /**
    * Get information about a property by the name. The name used to
    * access the parameters is always case-insensitive.  This method does
    * not compute an image of the property.  If the name is
    * unknown to this class then normally look at the super's method
    * information.
    * 
    * @param name the name of the property whose information is sought.
    * @return PropertyInfo for the property, or null if it does not exist.
    * @see #getParmInfo()
    */
   public PropertyInfo getParmInfoByName(String name)
      {
      PropertyInfo info = null;

      // Case-insensitive; any other name is delegated to the superclass.
      if (name.equalsIgnoreCase("fdInput"))
         {
         info = PROPERTY_INFO_FdInput;
         }
      // Otherwise we don't understand this so see if our superclass
      // can figure it out.
      if (info == null)
         {
         info = super.getParmInfoByName(name);
         }
      // Return the result whatever it is.
      return info;
      }

   /**
    * The isStandardStyle method returns true if this parm object
    * class implements the standard style of interface.  Currently this
    * means implementation of getParmObjectByName and and applyParmObjectByName.
    * This is used to allow JobOptions parmobjects to decide what editing
    * modes and jobOptions clones they provide.
    */
   public boolean isStandardStyle()
      {
      return true;
      }

   /**
    * Returns the ParmObject named, or null if it isn't an known object.
    * The case of name is ignored.
    *
    * @param   name The name of the ParmObject to get.
    *
    * @return   the ParmObject, or null.
    */
   public ParmHandler getParmObjectByName(String name)
      {
      ParmHandler parmObject = null;
      if (name.equalsIgnoreCase("fdInput"))
         {
         // A null m_fdInput falls through to the superclass lookup.
         parmObject = m_fdInput;
         }
      if (parmObject == null)
         parmObject = super.getParmObjectByName(name);

      return parmObject;
      }

   /**
    * Sets the ParmObject named, or throws an exception if it is invalid.
    * The case of name is ignored.
    *
    * @param   name The name of the ParmObject to set.
    * @param   parmObject The ParmObject to set in the named property.
    *
    * @throws ParmException indicating the name not found or the value not permitted.
    */
   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
      {
      if (name.equalsIgnoreCase("fdInput"))
         {
         // A ParmHandler that is not a FileDefList throws ClassCastException.
         setFdInput((FileDefList) parmObject);
         }
      else
         super.applyParmObjectByName(name, parmObject);

      }

   /**
    * return The default Node for XML output.
    */
   public String getParmDefaultNode()
      {
      return "InputCollection";
      }

   /**
    * Set JobVarResolver. Our JobVarResolver has been set. Pass it on down to our components.
    * @param jvr - the JobVarResolver for this JobOptions object.
    */
   public void setPoJobVarResolver(JobVarResolver jvr)
      {
      super.setPoJobVarResolver(jvr);
      // Assumes m_fdInput is non-null; a null set through setFdInput would make this throw
      // NullPointerException.
      m_fdInput.setPoJobVarResolver(jvr);
      }
   }
