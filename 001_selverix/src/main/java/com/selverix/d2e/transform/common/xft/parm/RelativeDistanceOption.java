/*
 * Fixed set of four relative distance choices, each with an int code and a label, exposed as
 * shared constants. parse maps a label to a constant, ignoring case. readResolve swaps a
 * deserialized object for the constant with the same code, so comparing with == still works after
 * serialization.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class RelativeDistanceOption implements Serializable
{
    private int code;
    private String label;
    private static final DebugContext parseDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.RelativeDistanceOptionEnum.parseString");
    private static final DebugContext equalsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.RelativeDistanceOptionEnum.equals");
    private RelativeDistanceOption(int code,String label)
    {
        this.code = code;
        this.label = label;
    }
    public final int getCode()
    {
        return code;
    }
    /**
     * Called by Java serialization after an object is read. Codes 1 to 4 return the matching
     * constant; any other code keeps the object that was just read.
     */
    private Object readResolve()
    {
        switch( code )
        {
            case 1: return POINT_ONLY;
            case 2: return PERCENT_ONLY;
            case 3: return POINT_OR_PERCENT;
            case 4: return POINT_AND_PERCENT;
            default: return this;
        }
    }
    /**
     * Ignores case, so "pointonly" gives POINT_ONLY. An unknown label is reported to the debug
     * context and thrown as a ParmException with INVALID_ENUM. A null label throws
     * NullPointerException before that.
     */
    public static RelativeDistanceOption parse(String label) throws ParmException
    {
        parseDebugContext.entry();
        if( label.equalsIgnoreCase("PointOnly") )
        {
            return POINT_ONLY;
        }
        if( label.equalsIgnoreCase("PercentOnly") )
        {
            return PERCENT_ONLY;
        }
        if( label.equalsIgnoreCase("PointOrPercent") )
        {
            return POINT_OR_PERCENT;
        }
        if( label.equalsIgnoreCase("PointAndPercent") )
        {
            return POINT_AND_PERCENT;
        }        
        ParmException ex = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,"RelativeDistanceOption",label));
        parseDebugContext.exception(ex);
        throw ex;
    }
    /**
     * Case-sensitive, unlike parse: POINT_ONLY matches "PointOnly" but not "pointonly". A null
     * label throws NullPointerException.
     */
    public boolean matchesLabel(String label)
    {
        equalsDebugContext.entry();
        boolean val = label.equals(this.label); 
        equalsDebugContext.exit(val);
        return val;
    }
    public String toString()
    {
        return label;
    }    
    public static final RelativeDistanceOption POINT_ONLY = new RelativeDistanceOption(1,"PointOnly");
    public static final RelativeDistanceOption PERCENT_ONLY = new RelativeDistanceOption(2,"PercentOnly");
    public static final RelativeDistanceOption POINT_OR_PERCENT = new RelativeDistanceOption(3,"PointOrPercent");    
    public static final RelativeDistanceOption POINT_AND_PERCENT = new RelativeDistanceOption(4,"PointAndPercent");
}
