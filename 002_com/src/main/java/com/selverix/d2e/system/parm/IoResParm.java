package com.selverix.d2e.system.parm;

/**
 * IoRes parm container.
 */
public class IoResParm extends IoResParmHandler
{

   /**
    * Identify the ParmObject by this name.
    */
   public static final String XML_ELEMENT = "iores";
}
