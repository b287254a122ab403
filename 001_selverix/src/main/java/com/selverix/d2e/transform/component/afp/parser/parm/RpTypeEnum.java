/*
 * Typed constant set of four resource kinds, each pairing an integer value with a display label;
 * parse maps a user string to one of the shared instances and raises a ParmException for anything
 * else.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class RpTypeEnum implements Serializable 
{
    static private final DebugContext 
    parseDebugContext,
    equalsDebugContext;

    static 
    {
        parseDebugContext  = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.RpTypeEnum.parseString");
        equalsDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.RpTypeEnum.equals");
    }
    
    /**
     * The constructor is private, so these four are the only instances and callers may compare
     * them by reference; values run 1 to 4 in declaration order.
     */
    public static final RpTypeEnum
    NONE = new RpTypeEnum(1, "None"),
       FONT = new RpTypeEnum(2, "Font"),
    OVERLAY = new RpTypeEnum(3, "Overlay"),
    PAGESEG = new RpTypeEnum(4, "Pageseg");

    private int    value;
    private String label;

	private RpTypeEnum(int value, String label)
    {
    	this.value = value;
    	this.label = label;
    }
   
	public final int getValue()
    {
        return value;
    }
    
    public static RpTypeEnum parse(String key) throws ParmException
    {
        parseDebugContext.entry();
        // Matching ignores case, so "FONT" and "font" both give FONT; a null key throws
        // NullPointerException before any ParmException is built.
        if (key.equalsIgnoreCase("None"))     return NONE;
        if (key.equalsIgnoreCase("Font"))     return FONT;
        if (key.equalsIgnoreCase("Overlay"))  return OVERLAY;
        if (key.equalsIgnoreCase("Pageseg"))  return PAGESEG;

        // Unknown keys, the empty string among them, are reported as INVALID_ENUM for "RpType"
        // with the offending key, logged to the debug context, then thrown.
        ParmException pE = new ParmException(new ParmMessage(
                            ParmMessageID.INVALID_ENUM, "RpType",key));
        parseDebugContext.exception(pE);
        throw pE;
    }
    
    public boolean equalsLabel(String label)
    {
        equalsDebugContext.entry();
        // Unlike parse, this comparison is case-sensitive, so "font" does not match the label
        // "Font".
        boolean retVal =label.equals(this.label);
        equalsDebugContext.exit(retVal);
        return retVal;
    }
    
    public String toString() 
    {
    	return label;
    }    
}
