package com.selverix.d2e.transform.component.pdf.generator.parm;

/**
 *  DefaultAcrobatOpenHandler extends the following class: 
 *  ShiftByParmHandler
 */
public class DefaultAcrobatOpenHandler
    extends ShiftByParmHandler
{
}
