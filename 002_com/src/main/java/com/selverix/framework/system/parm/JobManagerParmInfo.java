package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * JobManagerParmInfo provides metadata for the JobManager parms.
 *
 */
public class JobManagerParmInfo implements IParmInfo
{
   /**
    * This is the fully qualified metadata name and is separate from the XML node name
    * "JobManager".
    */
   private static final String m_name = "com.selverix.framework.system.parm.JobManager";
   private static final String m_description = "";
   /**
    * The entries come from JobManagerParm, which inherits these package-private constants, and
    * their order sets the order in which the properties are reported.
    */
   private static final PropertyInfo m_properties[] = 
   {
      JobManagerParm.PROPERTY_INFO_MaxConcurrentJobs,
      JobManagerParm.PROPERTY_INFO_CheckQueuedJobs,
      JobManagerParm.PROPERTY_INFO_CheckHeapUsage,
      JobManagerParm.PROPERTY_INFO_JobProfiling,
   };

   /**
    * Access the description of the JobManager.
    *
    * @return	the description of the JobManager
    */
   public String getDescription ()
   {
      return (m_description);
   }

   /**
    * Access the name of the JobManager.
    *
    * @return	the name of the JobManager
    */
   public String getName ()
   {
      return (m_name);
   }

   /**
    * Access the properties of the JobManager.
    *
    * @return	the properties of the JobManager
    */
   public PropertyInfo[] getProperties ()
   {
      return (m_properties);
   }

}
