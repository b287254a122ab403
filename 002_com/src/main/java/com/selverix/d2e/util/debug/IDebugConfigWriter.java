package com.selverix.d2e.util.debug;

/**
 * Interface for classes that can write Debug configuration data.
 */
public interface IDebugConfigWriter extends IDebugConfigParms
  {
   /**
    * Create the debug configuration.
    * 
    * @param debug The debug engine.
    */
    public void write(Debug debug) throws DebugConfigException ;
  }
