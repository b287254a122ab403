/*
 * Concrete class that adds no members of its own; everything comes from OutputClipParmHandler.
 */
package com.selverix.d2e.transform.component.image.generator.parm;

public class AdjustWidthParmHandlerImpl
  extends OutputClipParmHandler
{}
