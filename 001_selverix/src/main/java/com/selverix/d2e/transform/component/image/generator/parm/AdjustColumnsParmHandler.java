/*
 * Sets the width-adjust handler from getAdjustWidth to a value plus a method, FinalCols or
 * RoundColsUp; the casts throw if that handler is not an AdjustWidthParmHandler2.
 */
package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * 
 * A Paramter Handler used to describe an Adjust Columns Processor
 * 
 */

public class AdjustColumnsParmHandler extends ImageGeneratorParmHandler
{
	

	public AdjustColumnsParmHandler()
	{
		super();
	}
		
	public void setFinalCols(int value) throws ParmException
	{
		// Zero or negative values are ignored without error, leaving the earlier setting in place.
		if (value>0)
		{
			((AdjustWidthParmHandler2)getAdjustWidth()).setAdjustValue(value);
			((AdjustWidthParmHandler2)getAdjustWidth()).setAdjustMethod(AdjustMethodEnum.finalCols);
		}
	
	}
	
	public void setRoundColsUp(int value) throws ParmException
	{
		// Only 2 through 64 are accepted; 1 or 65 changes nothing.
		if (value>1 && value<=64)
		{
			((AdjustWidthParmHandler2)getAdjustWidth()).setAdjustValue(value);
			((AdjustWidthParmHandler2)getAdjustWidth()).setAdjustMethod(AdjustMethodEnum.roundColsUp);
		}
	
	}
}
