package com.selverix.d2e.transform.component.image.generator.parm;

/**
 * 
 * A Paramter Handler used to describe an Adjust Width Processor
 * 
 */

public class AdjustWidthParmHandler extends AdjustWidthParmHandler2
{

}
