/*
 * Sets the AdjustWidth sub-parameters on a TIFF generator handler from one int, choosing the
 * matching method; values outside a method's range are ignored and leave both settings unchanged.
 */
package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.ParmException;

public class AdjustWidthSetter
    extends TiffGeneratorParmHandler
{
    public void setFinalCols( int value)
    throws ParmException
    {

        if ( value > 0 )
        {
            this.getAdjustWidth().setAdjustValue( value );
            this.getAdjustWidth().setAdjustMethod( AdjustMethodEnum.FINAL_COLS );
        }
        return;
    }
    public void setRoundColsUp( int value)
    throws ParmException
    {

        // Example: 8 stores value 8 with RoundColsUp, while 1 or 65 changes nothing.
        if ( value > 1 && value <= 64 )
        {
            this.getAdjustWidth().setAdjustValue( value );
            this.getAdjustWidth().setAdjustMethod( AdjustMethodEnum.ROUND_COLS_UP );
        }
        return;
    }
}
