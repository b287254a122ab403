/*
 * Parses and checks one 6-byte entry of a medium copy count table: a start number, a stop number
 * and a medium map control id. Each value is range-checked, and an out-of-bounds value raises
 * BadSfException. MccRangeTable creates one of these per entry and advances the record position
 * itself; this constructor only reads at offsets relative to the current position. A private
 * constructor builds DEFAULT with start, stop and id all set to 1.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class MccRange implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.tud");
    //***********************************************************************************

    // Data members
    //*************

    protected static final MccRange DEFAULT = new MccRange();
    
    private final int startNum;
    private final int stopNum;
    private final int mmcId;

    //***********************************************************************************

    // Constructor
    //************

    MccRange(AfpRecord input) throws UserNotifiableException
        {
        debugContext.entry();
        int debugLevel = input.getDepth();
        // Six bytes are required even though the last byte read is at offset 5; the byte at offset
        // 4 is never read.
        input.verifyBytesLeft(6);

        startNum = ((DataRecord)input).getMvsSInt2(0 );           // offset 0
        stopNum = ((DataRecord)input).getMvsSInt2( 0 + 2);        // offset 2
        // The id comes from the single byte at offset 5 (0 + 2 + 2 + 1).
        mmcId = ((DataRecord)input).getUByte(0 + 2 + 2 + 1);      // offset 5
        // Each bound is checked on its own. For example, startNum 0 or 32387 throws, and 32386
        // passes. Stop numbers may go higher, up to 32640.
        if (startNum < 1 || startNum > 32386)
            {throw new BadSfException(input, "MccRg: Startnum is " + startNum + ", should be from 1 to 32386");}

        if (stopNum < 1 || stopNum > 32640)
            {throw new BadSfException(input, "MccRg: Stopnum is " + stopNum + ", should be from 1 to 32640");}

        // The id is only tested against an upper limit here. A value of 127 passes and 128 throws.
        if (mmcId > 127)
            {throw new BadSfException(input, "MccRg: MMCid is " + mmcId + ", should be 0 to 127");}

        if (debugContext.isEnabled(9, debugLevel))
            {debugContext.log(9,  debugLevel,  toString());}
            

        debugContext.exit();
        }    


    //***********************************************************************************

    // Constructor
    //************
    
    private MccRange() 
        {
        // The default entry covers exactly page 1 to page 1, with id 1.
        startNum = 1;
        stopNum = 1;
        mmcId = 1;
        }
            
    //***********************************************************************************

    // Accessors
    //**********

    public int getMmcId() { return mmcId;}

    public int getStartNum() { return startNum;}

    public int getStopNum() { return stopNum;}

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString()
        {
        StringBuffer buf = new StringBuffer();

        buf.append("Startnum: ");
        buf.append(startNum);
        buf.append(", Stopnum: ");
        buf.append(stopNum);
        buf.append(", MMCid: ");
        buf.append(mmcId);

        return buf.toString();
        }

    //***********************************************************************************
    }    // public class MccRange
