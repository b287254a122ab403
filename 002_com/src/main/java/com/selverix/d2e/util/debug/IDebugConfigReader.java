package com.selverix.d2e.util.debug;

import java.util.Vector;

/**
 * Interface for classes that can read Debug configuration data.
 */
public interface IDebugConfigReader extends IDebugConfigParms
  {
   /**
    * Parse the debug configuration into the debug engine.
    * 
    * @param debug The debug engine to handle the configuration.
    */
    public void parse(Debug debug) throws DebugConfigException ;

   /**
    * Get a list of comments in the debug configuration.
    * These are lines that contained comments in the configuration file.
    */
    public Vector getComments() ;
  }
