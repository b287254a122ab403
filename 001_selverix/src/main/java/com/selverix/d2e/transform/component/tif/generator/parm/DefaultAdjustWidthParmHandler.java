package com.selverix.d2e.transform.component.tif.generator.parm;

/**
 * Concrete AdjustWidth parameter handler with the default values
 *
 */
public class DefaultAdjustWidthParmHandler
    extends AdjustWidthParmHandler
{
}
