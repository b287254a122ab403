package com.selverix.framework.system.parm;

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
 * JobManagerParmHandler provides parms access for the JobManager parms.
 *
 */
public abstract class JobManagerParmHandler extends ParmHandler
{
   static final PropertyInfo PROPERTY_INFO_MaxConcurrentJobs = PropertyInfo.newInt ("MaxConcurrentJobs", 0, "5", "The number of concurrent jobs that can be processed at one time.");
   static final PropertyInfo PROPERTY_INFO_CheckQueuedJobs = PropertyInfo.newObject ("CheckQueuedJobs", 0, "com.selverix.framework.system.parm.CheckQueuedJobsParm", "Options to control job submission based on the number of queued jobs.");
   static final PropertyInfo PROPERTY_INFO_CheckHeapUsage = PropertyInfo.newObject ("CheckHeapUsage", 0, "com.selverix.framework.system.parm.CheckHeapUsageParm", "Options to control job submission based on heap usage.");
   static final PropertyInfo PROPERTY_INFO_JobProfiling = PropertyInfo.newObject ("JobProfiling", 0, "com.selverix.framework.system.parm.JobProfilingParm", "Options to profile job heap usage and determine job settings.");

   /**
    * Each method gets its own debug context, so tracing can be switched on for a single method
    * without logging the whole handler.
    */
   private static final DebugContext m_dcInit = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.clone");

   private static final DebugContext m_dcGetMaxConcurrentJobs = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.getMaxConcurrentJobs");
   private static final DebugContext m_dcSetMaxConcurrentJobs = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.setMaxConcurrentJobs");
   private static final DebugContext m_dcParseMaxConcurrentJobs = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.parseMaxConcurrentJobs");
   private static final DebugContext m_dcGetCheckQueuedJobs = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.getCheckQueuedJobs");
   private static final DebugContext m_dcSetCheckQueuedJobs = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.setCheckQueuedJobs");
   private static final DebugContext m_dcGetCheckHeapUsage = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.getCheckHeapUsage");
   private static final DebugContext m_dcSetCheckHeapUsage = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.setCheckHeapUsage");
   private static final DebugContext m_dcGetJobProfiling = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.getJobProfiling");
   private static final DebugContext m_dcSetJobProfiling = Debug.getDC ("com.selverix.framework.system.parm.JobManagerParmHandler.setJobProfiling");

   /**
    * Nested objects may change the writer's tips while they are written, so writeObjects puts
    * these tips back after each one.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * There is no initializer here, because privateInit sets the value to 5 from the constructor
    * and again from init.
    */
   protected int m_maxConcurrentJobs;
   /**
    * The nested parms are created non-null, but their setters accept null, so every other method
    * checks for null before it uses them.
    */
   protected CheckQueuedJobsParm m_checkQueuedJobs = new CheckQueuedJobsParm();
   protected CheckHeapUsageParm m_checkHeapUsage = new CheckHeapUsageParm();
   protected JobProfilingParm m_jobProfiling = new JobProfilingParm();

   public static final JobManagerParmInfo PARM_INFO = new JobManagerParmInfo ();

   /**
    * Construct a JobManagerParmHandler
    *
    */
   public JobManagerParmHandler ()
   {
      privateInit ();
   }

   /**
    * Initialize the JobManagerParmHandler
    *
    */
   public void init ()
   {
   	m_dcInit.entry ();

      privateInit ();
   	super.init ();

   	m_dcInit.exit ();
   }

   /**
    * The value 5 must match the default "5" in PROPERTY_INFO_MaxConcurrentJobs and the test in
    * isMaxConcurrentJobsDefaultValue, or isDefault and the default-skipping writer will disagree
    * with the metadata.
    */
   private void privateInit ()
   {
      m_maxConcurrentJobs = 5;

      // The nested objects are reset in place rather than replaced, so anyone holding a reference
      // to one of them sees the reset.
      if (m_checkQueuedJobs != null)
      {
         m_checkQueuedJobs.init ();
      }

      if (m_checkHeapUsage != null)
      {
         m_checkHeapUsage.init ();
      }

      if (m_jobProfiling != null)
      {
         m_jobProfiling.init ();
      }

   }

   /**
    * Set a parm by its property name.
    *
    * @param	name - the name of the property whose value is to be set
    * @param	value - the value to set
    *
    * @exception ParmException thrown if there was an error parsing or validating the value.
    */
   public void setParmByName (String name, String value) throws ParmException
   {
   	m_dcSetParmByName.entry ();

   	if (m_dcSetParmByName.isEnabled (5))
   	{
   		m_dcSetParmByName.log (5, "name=" + name + " : value=" + value);
   	}

      // Only the primitive is parsed here; the object properties are set through
      // applyParmObjectByName, and unknown names go to the superclass.
      if (name.equalsIgnoreCase ("MaxConcurrentJobs"))
      {
         parseMaxConcurrentJobs (value);
      }
      else
      {
   		super.setParmByName (name, value);
      }

   	m_dcSetParmByName.exit ();
   }

   /**
    * Write the JobManagerParmHandler into an ParmObjectWriter.
    *
    * @param	writer the IParmObjectWriter to write into
    * @param	withClass true if the class name should be written in the Element.
    * @param	nodeName an override node name.  this can be null to use the default node name.
    *
    * @exception IOException thrown on write error.
    */
   public void toWriter (IParmObjectWriter writer, boolean withClass, String nodeName) throws IOException
   {
      String node;

      // Both null and an empty name fall back to the default node "JobManager".
      if ((nodeName != null) && (nodeName.length () != 0))
      {
         node = nodeName;
      }
      else
      {
         node = getParmDefaultNode ();
      }

      writer.setWritingTips (WRITING_TIPS);

      if (withClass)
      {
         writer.startElement (node, this.getClass ().getName ());
      }
      else
      {
         writer.startElement (node);
      }

      // Primitives are written before objects, which presumably keeps the attributes ahead of any
      // child elements.
      writePrimatives (writer);
      writeObjects (writer);

      writer.endElement (node);
   }

   protected void writePrimatives (IParmObjectWriter writer) throws IOException
   {
      // When the writer does not want defaults, the attribute is left out while the value is 5, so
      // reading it back must yield 5 again.
      if (writer.wantsDefaults () || !isMaxConcurrentJobsDefaultValue ()) writer.writePrimativeAsAttribute ("maxConcurrentJobs", Integer.toString (getMaxConcurrentJobs ()));

      super.writePrimatives (writer);
   }

   protected void writeObjects (IParmObjectWriter writer) throws IOException
   {
      boolean wantsDefaultObjects = writer.wantsDefaultObjects ();

      if ((m_checkQueuedJobs != null) && (wantsDefaultObjects || !getCheckQueuedJobs ().isDefault ()))
      {
         writeObject (writer, getCheckQueuedJobs (), false, "checkQueuedJobs");
         // The tips are restored after each nested write, because the child's own toWriter sets
         // its own tips.
         writer.setWritingTips (WRITING_TIPS);
      }

      if ((m_checkHeapUsage != null) && (wantsDefaultObjects || !getCheckHeapUsage ().isDefault ()))
      {
         writeObject (writer, getCheckHeapUsage (), false, "checkHeapUsage");
         writer.setWritingTips (WRITING_TIPS);
      }

      if ((m_jobProfiling != null) && (wantsDefaultObjects || !getJobProfiling ().isDefault ()))
      {
         writeObject (writer, getJobProfiling (), false, "jobProfiling");
         writer.setWritingTips (WRITING_TIPS);
      }

      super.writeObjects (writer);
   }

   /**
    * Test if all parms are at their default values.
    *
    * @return	true if all parms are at their default values.
    */
   public boolean isDefault ()
   {
      // The cheap primitive check comes first, and a null nested object counts as default.
      if (!isMaxConcurrentJobsDefaultValue ()) return (false);

      if ((m_checkQueuedJobs != null) && !getCheckQueuedJobs ().isDefault ())
      {
         return (false);
      }

      if ((m_checkHeapUsage != null) && !getCheckHeapUsage ().isDefault ())
      {
         return (false);
      }

      if ((m_jobProfiling != null) && !getJobProfiling ().isDefault ())
      {
         return (false);
      }

      return (super.isDefault ());
   }

   /**
    * Test if two JobManagerParmHandler objects are equal.
    *
    * @return	true if equal.
    */
   public boolean equals (Object other)
   {
      if (other == null) return (false);

      if (!(other instanceof JobManagerParmHandler)) return (false);

      JobManagerParmHandler that = (JobManagerParmHandler) other;

      if (m_maxConcurrentJobs != that.m_maxConcurrentJobs) return (false);

      // Like the other methods, this checks for null, so two null nested objects are equal.
      if ((m_checkQueuedJobs == null) ? (that.m_checkQueuedJobs != null) : !m_checkQueuedJobs.equals (that.m_checkQueuedJobs)) return (false);

      if ((m_checkHeapUsage == null) ? (that.m_checkHeapUsage != null) : !m_checkHeapUsage.equals (that.m_checkHeapUsage)) return (false);

      if ((m_jobProfiling == null) ? (that.m_jobProfiling != null) : !m_jobProfiling.equals (that.m_jobProfiling)) return (false);

      return (super.equals (other));
   }

   /**
    * Convert the JobManagerParmHandler into a string, indented with spaces.
    *
    * @param indent the number of spaces to indent.
    *
    * @return	the String representation of the JobManagerParmHandler.
    */
   public String toReportString (int indent)
   {
      return (toReportString (indent, new StringBuffer ()).toString ());
   }

   /**
    * Convert the JobManagerParmHandler into a string, indented with spaces by appending to the given StringBuffer.
    *
    * @param indent the number of spaces to indent.
    * @param buffer the StringBuffer to append to.
    *
    * @return	the modified StringBuffer.
    */
   public StringBuffer toReportString (int indent, StringBuffer buffer)
   {
      m_dcToString.entry ();

      fillWithIndentation (buffer, indent);
      buffer.append ("MaxConcurrentJobs = ");
      buffer.append (getMaxConcurrentJobs ());
      buffer.append (LINE_SEPARATOR);

      // The indentation is written before the null test, so the "null" line is indented too; the
      // last object gets no trailing separator before the superclass output.
      fillWithIndentation (buffer, indent);
      if (m_checkQueuedJobs != null)
      {
         buffer.append ("CheckQueuedJobs...");
         buffer.append (LINE_SEPARATOR);

         getCheckQueuedJobs ().toReportString (indent + 4, buffer);
      }
      else
      {
         buffer.append ("CheckQueuedJobs = null");
      }
      buffer.append (LINE_SEPARATOR);

      fillWithIndentation (buffer, indent);
      if (m_checkHeapUsage != null)
      {
         buffer.append ("CheckHeapUsage...");
         buffer.append (LINE_SEPARATOR);

         getCheckHeapUsage ().toReportString (indent + 4, buffer);
      }
      else
      {
         buffer.append ("CheckHeapUsage = null");
      }
      buffer.append (LINE_SEPARATOR);

      fillWithIndentation (buffer, indent);
      if (m_jobProfiling != null)
      {
         buffer.append ("JobProfiling...");
         buffer.append (LINE_SEPARATOR);

         getJobProfiling ().toReportString (indent + 4, buffer);
      }
      else
      {
         buffer.append ("JobProfiling = null");
      }

   	super.toReportString (indent, buffer);

   	m_dcToString.exit ();

   	return (buffer);
	}

   /**
    * Clone the JobManagerParmHandler, including any contained objects.
    *
    * @return	the cloned ParmHandler.
    */
   public Object clone () throws CloneNotSupportedException
   {
   	m_dcClone.entry ();

      // super.clone copies the references only, so each non-null nested object is cloned here to
      // keep the copy independent; a null field stays null in the copy.
      JobManagerParmHandler cl = (JobManagerParmHandler) super.clone ();

      if (m_checkQueuedJobs != null) cl.m_checkQueuedJobs = (CheckQueuedJobsParm) m_checkQueuedJobs.clone ();

      if (m_checkHeapUsage != null) cl.m_checkHeapUsage = (CheckHeapUsageParm) m_checkHeapUsage.clone ();

      if (m_jobProfiling != null) cl.m_jobProfiling = (JobProfilingParm) m_jobProfiling.clone ();

   	m_dcClone.exit ();

   	return (cl);
   }

   /**
    * Access the MaxConcurrentJobs Parm value.
    *
    * @return	the MaxConcurrentJobs value.
    */
   public int getMaxConcurrentJobs ()
   {
   	m_dcGetMaxConcurrentJobs.entry ();

      m_dcGetMaxConcurrentJobs.exit (m_maxConcurrentJobs);

      return (m_maxConcurrentJobs);
   }

   /**
    * Set the MaxConcurrentJobs Parm value.
    *
    * @param	value		the MaxConcurrentJobs value.
    */
   public void setMaxConcurrentJobs (int value) throws ParmException
   {
   	m_dcSetMaxConcurrentJobs.entry ();

      // Any value of 1 or more is accepted and there is no upper bound; 0 or a negative value
      // throws INVALID_MIN and leaves the current value unchanged.
      int min = 1;

      if (m_dcSetMaxConcurrentJobs.isEnabled (5))
      {
         m_dcSetMaxConcurrentJobs.log (5, "value = " + value);
      }
      // exit is logged only on success; the throw path leaves the entry without a matching exit.
      if (value >= min)
      {
         m_maxConcurrentJobs = value;
         m_dcSetMaxConcurrentJobs.exit ();
         return;
      }

      throw new ParmException (new ParmMessage (ParmMessageID.INVALID_MIN, "MaxConcurrentJobs", new Integer (value), new Integer (min)));
   }

   private void parseMaxConcurrentJobs (String value) throws ParmException
   {
	   m_dcParseMaxConcurrentJobs.entry ();

      try
      {
         // A text that is not a number becomes INVALID_INT; a number below 1 propagates
         // INVALID_MIN from the setter.
         setMaxConcurrentJobs (IntegerParser.parseInt (value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "MaxConcurrentJobs", value));
      }

	   m_dcParseMaxConcurrentJobs.exit ();
   }

   private boolean isMaxConcurrentJobsDefaultValue ()
   {
      return (m_maxConcurrentJobs == 5);
   }

   /**
    * Access the CheckQueuedJobs Parm value.
    *
    * @return	the CheckQueuedJobs value.
    */
   public CheckQueuedJobsParm getCheckQueuedJobs ()
   {
   	m_dcGetCheckQueuedJobs.entry ();

      m_dcGetCheckQueuedJobs.exit (m_checkQueuedJobs);

      return (m_checkQueuedJobs);
   }

   /**
    * Set the CheckQueuedJobs Parm value.
    *
    * @param	value		the CheckQueuedJobs value.
    */
   public void setCheckQueuedJobs (CheckQueuedJobsParm value)
   {
   	m_dcSetCheckQueuedJobs.entry ();

      m_checkQueuedJobs = value;

      m_dcSetCheckQueuedJobs.exit (value);
   }

   /**
    * Access the CheckHeapUsage Parm value.
    *
    * @return	the CheckHeapUsage value.
    */
   public CheckHeapUsageParm getCheckHeapUsage ()
   {
   	m_dcGetCheckHeapUsage.entry ();

      m_dcGetCheckHeapUsage.exit (m_checkHeapUsage);

      return (m_checkHeapUsage);
   }

   /**
    * Set the CheckHeapUsage Parm value.
    *
    * @param	value		the CheckHeapUsage value.
    */
   public void setCheckHeapUsage (CheckHeapUsageParm value)
   {
   	m_dcSetCheckHeapUsage.entry ();

      m_checkHeapUsage = value;

      m_dcSetCheckHeapUsage.exit (value);
   }

   /**
    * Access the JobProfiling Parm value.
    *
    * @return	the JobProfiling value.
    */
   public JobProfilingParm getJobProfiling ()
   {
   	m_dcGetJobProfiling.entry ();

      m_dcGetJobProfiling.exit (m_jobProfiling);

      return (m_jobProfiling);
   }

   /**
    * Set the JobProfiling Parm value.
    *
    * @param	value		the JobProfiling value.
    */
   public void setJobProfiling (JobProfilingParm value)
   {
   	m_dcSetJobProfiling.entry ();

      m_jobProfiling = value;

      m_dcSetJobProfiling.exit (value);
   }

   /**
    * Get the value of a parm, by property name.
    *
    * @param	name - the property name of the parm
    *
    * @return	the parm value
    */
   public Object getParmByName (String name)
   {
      Object obj = null;

      // The value is returned as a String, for example 5 becomes "5", to match the string form
      // that setParmByName accepts.
      if (name.equalsIgnoreCase ("maxConcurrentJobs"))
      {
         obj = "" + m_maxConcurrentJobs;
      }
      else if (name.equalsIgnoreCase ("checkQueuedJobs"))
      {
         obj = m_checkQueuedJobs;
      }
      else if (name.equalsIgnoreCase ("checkHeapUsage"))
      {
         obj = m_checkHeapUsage;
      }
      else if (name.equalsIgnoreCase ("jobProfiling"))
      {
         obj = m_jobProfiling;
      }

      // A known object property that is null also falls through to the superclass lookup, so it is
      // treated the same as an unknown name.
      if (obj == null)
      {
         obj = super.getParmByName (name);
      }

      return (obj);
   }

   /**
    * Access the ParmInfo.
    *
    * @return	the ParmInfo.
    */
   public IParmInfo getParmInfo ()
   {
      return (PARM_INFO);
   }

   /**
    * Access the property info by name.
    *
    * @return	the property info.
    */
   public PropertyInfo getParmInfoByName (String name)
   {
      PropertyInfo info = null;

      if (name.equalsIgnoreCase ("maxConcurrentJobs"))
      {
         info = PROPERTY_INFO_MaxConcurrentJobs;
      }
      else if (name.equalsIgnoreCase ("checkQueuedJobs"))
      {
         info = PROPERTY_INFO_CheckQueuedJobs;
      }
      else if (name.equalsIgnoreCase ("checkHeapUsage"))
      {
         info = PROPERTY_INFO_CheckHeapUsage;
      }
      else if (name.equalsIgnoreCase ("jobProfiling"))
      {
         info = PROPERTY_INFO_JobProfiling;
      }

      if (info == null)
      {
         info = super.getParmInfoByName (name);
      }

      return (info);
   }

   /**
    * Test if this ParmHandler uses the standard Get/Set style.  This is the style where all primative
    * properties have a standard Get<PropertyName>/Set<PropertyName> style.
    *
    * @return	true if uses standard Get/Set style.
    */
   public boolean isStandardStyle ()
   {
      return (true);
   }

   /**
    * Access an enclosed parm object (ParmHandler) by name.
    *
    * @return   the parm object, or null if not found.
    */
   public ParmHandler getParmObjectByName (String name)
   {
      ParmHandler obj = null;

      if (name.equalsIgnoreCase ("checkQueuedJobs"))
      {
         obj = m_checkQueuedJobs;
      }
      else if (name.equalsIgnoreCase ("checkHeapUsage"))
      {
         obj = m_checkHeapUsage;
      }
      else if (name.equalsIgnoreCase ("jobProfiling"))
      {
         obj = m_jobProfiling;
      }

      // Names of primitives, or of nested objects that are null, are passed to the superclass,
      // which may return null.
      if (obj == null)
      {
         obj = super.getParmObjectByName (name);
      }

      return (obj);
   }

   /**
    * Apply a new enclosed parm object (ParmHandler) by name.
    *
    * @exception ParmException thrown on error.
    */
   public void applyParmObjectByName (String name, ParmHandler obj) throws ParmException
   {
      // The cast throws ClassCastException if obj has the wrong type; a null obj is accepted and
      // stored.
      if (name.equalsIgnoreCase ("checkQueuedJobs"))
      {
         setCheckQueuedJobs ((CheckQueuedJobsParm) obj);
      }
      else if (name.equalsIgnoreCase ("checkHeapUsage"))
      {
         setCheckHeapUsage ((CheckHeapUsageParm) obj);
      }
      else if (name.equalsIgnoreCase ("jobProfiling"))
      {
         setJobProfiling ((JobProfilingParm) obj);
      }
      else
      {
         super.applyParmObjectByName (name, obj);
      }
   }

   /**
    * Access the default node name used when this ParmHandler is written.  This is used if
    * a node name is not given to the toWriter method.
    *
    * @return the default node name.
    */
   public String getParmDefaultNode ()
   {
      return ("JobManager");
   }

}
