package com.selverix.d2e.system.parm;

/**
 * InputCollectionParm 
 * 
 * Parameters naming the input IoRes file of an input collection.
 *
 */
public class InputCollectionParm extends InputCollectionParmHandler
   {

   }
