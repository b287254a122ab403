/*
 * Maps a dash array to a small style code by comparing it against the fixed patterns in the static
 * arrays. classifyDashPattern picks a branch by array length, then compares values in order, so
 * the first matching table wins. A length that no table shares leaves the code at 0. The tables
 * are read on each call, so their current lengths decide which branch an input takes.
 */
package com.selverix.d2e.transform.common.xif.vector;

public class DashPatternTable 
{ // class DashPatternTable
        //FIXME static public variables
    static public   int[] noDashes={};
    static public   int[] shortDashes={2,2};
    static public   int[] mediumDashes={3,3};
    static public   int[] longDashes={6,4,2,4};
    static public   int[] longDashesAlt={2,3,2,7};
    static public   int[] dotDashes={8,3}; 
    static public   int[] tripleDashes={6,3,2,3,2,3}; 
        
     
    /**
     * Returns 7 for an empty array; 1, 2 or 5 for the two-entry tables; 3 or 4 for the four-entry
     * tables; 6 for any six-entry array; 7 for an unmatched two- or four-entry array; and 0 for
     * lengths such as 1, 3 or 5. A null array throws NullPointerException at the first length
     * check. For example, {3,3} fails against {2,2} at index 0 and then matches mediumDashes,
     * giving 2.
     */
    public byte classifyDashPattern(
        int[]   dashPattern)
    {
        boolean match=false;
        int     style=0;
        if (dashPattern.length == noDashes.length)
            style = 7;
        if (dashPattern.length == shortDashes.length) 
        {
            int     idash=0;
            match = true;
            for(idash = 0; idash < shortDashes.length; idash++)
            {
                if (dashPattern[idash] != shortDashes[idash]) 
                {
                    match = false;
                    break;
                }
            }
            if (match) 
            {
                //  this is a normal pattern of small dashes.
                style = 1;
            } 
            else 
            {
                match = true;
                // This loop and the dot loop index dashPattern up to their own table's length,
                // which stays in range only while mediumDashes and dotDashes have as many entries
                // as shortDashes.
                for(idash = 0; idash < mediumDashes.length; idash++)
                {
                    if (dashPattern[idash] != mediumDashes[idash]) 
                    {
                        match = false;
                        break;
                    }
                }
                if (match)    
                {
                    //  this is a normal pattern of medium dashes.
                    style = 2;
                } 
                else 
                {
                    match = true;
                    for(idash = 0; idash < dotDashes.length; idash++)
                    {
                        if (dashPattern[idash] != dotDashes[idash]) 
                        {
                            match = false;
                            break;
                        }
                    }
                    if(match)
                    {
                        //  this is a dot pattern
                        style = 5;
                    } 
                    else 
                    {
                        style = 7;
                    }
                }
            }
        }
        if(dashPattern.length == longDashes.length)
        {
            int     idash;
            match = true;
            for(idash = 0; idash < longDashes.length; idash++)
            {
                if(dashPattern[idash] != longDashes[idash]) 
                {
                    match = false;
                    break;
                }
            }
            if(match) 
            {
                //  this is a normal pattern of long dashes.
                style = 3;
            } 
            else 
            {
                match = true;
                // Both long tables have four entries, so indexing dashPattern up to
                // longDashesAlt.length stays within the length checked against longDashes.
                for(idash = 0; idash < longDashesAlt.length; idash++)
                {                 

                    if (dashPattern[idash] != longDashesAlt[idash]) 
                    {
                        match = false;
                        break;
                    }
                }
                if(match) 
                {
                    //  this is the alternate pattern of long dashes.
                    style = 4;
                } 
                else 
                {
                    style = 7;
                }
            }
        }
        if (dashPattern.length == tripleDashes.length) 
        {
            //  any pattern of this length counts as the triple dashes (6,3,2,3,2,3)
            style = 6;
        } 
        return (byte)style;
    } // method classifyDashPattern
} // class DashPatternTable
