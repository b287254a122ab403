/*
 * Polls one directory for regular files whose names end with the configured suffix and that pass
 * the optional read and write checks. Each such file gets a job ticket for the configured process,
 * with its path in the "filename" job variable, and is then renamed by appending the configured
 * extension.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.event.parm.DirEventListenerParm;

import java.io.File;

/**
 * This is an event listener that watches for new files in a directory.
 * 
 */
public class DirEventListener extends AbstractEventListener
{
    
  /**
   * Hides the base class field with the directory-specific parameter type. Both fields are set
   * from the same handler in configureParameters.
   */
  private DirEventListenerParm             m_parms = null;
  
  public void configureParameters (ParmHandler parms)
  {
    super.configureParameters (parms);

    m_parms = (DirEventListenerParm) parms;
  }

  public void initialize ()
  {
  }
     
  public void scan ()
  {
    String          dirName = m_parms.getDirToScan ();
    File            dir = new File (dirName);
    String[]        files;
    String          fileName;
    File            file;
    
    
    if (dir.isDirectory())
    {
      files = dir.list();    
      for (int i=0;i<files.length;i++)
      {
        if (files[i].endsWith(m_parms.getEndsWith()))
        {
          // The directory name and the entry are joined with "/", so "in" and "a.xml" give
          // "in/a.xml". This string is both the job variable and the base of the new name.
          fileName = dirName + "/" + files[i];
          file = new File (fileName); 
          if (file.isFile())
          {
            if ((m_parms.getCheckCanRead() && file.canRead() == false) ||
                (m_parms.getCheckCanWrite() && file.canWrite() == false))
            {
              // An unreadable or unwritable match is skipped and left for the next pass.
              continue;
            }
            
            JobTicket jt = getProcessToRun().newJobTicket();
            jt.setJobVar ("filename", fileName);
            queueJob (jt);
            file.renameTo (new File(fileName+m_parms.getNewExtAfter()));
          }
        }
      }    
    }
  }

}
