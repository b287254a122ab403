package com.selverix.d2e.transform.component.meta.generator.parm;

/**
 * The <code>ExtendedShadeOptions</code> parameter object is a 
 * <A HREF="FormOptionsParmHandler.html">FormOptions</A> parameter object.
 * 
 */
public class ExtendedShadeOptions extends FormOptionsParmHandler
  {
  } // ExtendedShadeOptions
