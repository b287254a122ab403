/*
 * Pairs a load-runner application parm with its job record, and later holds the record's status
 * code and a sequence number.
 */
package com.selverix.d2e.loadrunner;

import com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler;
import com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler2;
import com.selverix.d2e.types.JobRecord;

class ParmBinding
{
   LoadRunnerAppParmHandler parm;
   JobRecord type;
   /**
    * Zero until resolveCode copies the record's status.
    */
   int code;
   long sequence;

   ParmBinding( LoadRunnerAppParmHandler parm, JobRecord type )
   {
      this.parm = parm;
      this.type = type;
   }

   String getParmLabel()
   {
      return parm.getApplication();
   }

   LoadRunnerAppParmHandler getParm()
   {
      return parm;
   }

   JobRecord getType()
   {
      return type;
   }

   // Keeps only the status code and releases the record
   void resolveCode()
   {
      code = type.getStatus();
      // Afterwards getType returns null, so the record must be read before this call, and a second
      // call throws NullPointerException.
      type = null;
   }

   void setSequence( long sequence )
   {
      this.sequence = sequence;
   }

   long getSequence()
   {
      return sequence;
   }
}
