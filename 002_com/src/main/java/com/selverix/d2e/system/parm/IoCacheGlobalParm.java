package com.selverix.d2e.system.parm;

/**
 * IoCacheGlobalParm - the concrete IoCacheGlobalParmHandler.
 * 
 */
public class IoCacheGlobalParm extends IoCacheGlobalParmHandler
   {
   }
