package com.selverix.d2e.xdc.component.bestview.parm;

/**
 * Sets the BestViewedRotation
 */
public class BestViewedRotationHandler 
	extends BestViewedRotationParmHandler
{
}
