/*
 * Reads a Medium Copy Count structured field as a table of 6-byte copy ranges and answers which
 * range covers a given page number. The constructor sizes the array from the bytes left. It then
 * builds each MccRange at the current position and advances by 6 itself, because MccRange does not
 * move the position. findRangeForPage scans in stored order and returns the first match or null.
 * getLastStopNum reads the last stored entry. DEFAULT holds a single MccRange.DEFAULT entry.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class MccRangeTable implements java.io.Serializable
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.ytd");
    private static final DebugContext findDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.Mcc.findMccRgForPage");
    //***********************************************************************************

    // Data members
    //*************

    protected static final MccRangeTable DEFAULT = new MccRangeTable();
    
    private final MccRange[] ranges;

    //***********************************************************************************

    // Constructor
    //************

    public MccRangeTable(AfpRecord input) throws UserNotifiableException
        {
        input.validateSfid(StructuredFieldId.MEDIUM_COPY_COUNT);
        
        // The field type must be Medium Copy Count, and at least one 6-byte entry's worth of data
        // must remain.
        input.verifyBytesLeft(6);

        // Each range entry takes 6 bytes
        int numEntries = ((DataRecord) input).getBytesLeft() / 6;
        
        // Integer division drops any trailing partial entry. For example, 20 bytes give 3 entries,
        // and the last 2 bytes are not read.
        ranges = new MccRange[numEntries];

        for (int i=0; i<numEntries; i++)
            {
            ranges[i] = new MccRange(input);
            ((DataRecord) input).incrementPosition(6);
            }
        }                            
    
    //***********************************************************************************

    // Constructor
    //************
    
    private MccRangeTable() 
        {
        ranges = new MccRange[1];
        ranges[0] = MccRange.DEFAULT;
        }
            
    //***********************************************************************************

    // Accessors
    //**********

    public int getRangeCount() {return ranges.length;}

    /**
     * The index is not checked here. A value outside 0 to getRangeCount() - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public MccRange getRange(int index)
        { return ranges[index];}

    /**
     * Returns the first range whose inclusive start and stop bracket pageNum. For example, with
     * ranges 1-2 and 3-10, page 5 gives the second range and page 11 gives null. If ranges
     * overlap, the earlier one in the table wins.
     */
    public MccRange findRangeForPage(int pageNum)
        {
        findDebugContext.entry();
        MccRange rg = null;
        for (int i=0; i<ranges.length; i++)
            {
            if (ranges[i].getStartNum() <= pageNum && ranges[i].getStopNum() >= pageNum)
                {rg = (ranges[i]); findDebugContext.log(9, "Repeating group found ok."); break;}
            }

        findDebugContext.exit(rg);
        return rg;
        }

    /**
     * Uses the stop number of the last entry in stored order, which is not necessarily the largest
     * stop number in the table.
     */
    public int getLastStopNum() {return ranges[ranges.length -1].getStopNum();}
        
    //***********************************************************************************
    }    // public class MccRangeTable
