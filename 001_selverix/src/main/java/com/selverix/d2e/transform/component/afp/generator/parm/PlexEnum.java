package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Fixed set of plex modes, each with an integer value and a label. Instances are made only by the
 * private constructor, so the three constants are the only ones created here.
 */
public class PlexEnum implements Serializable
{
    //---------
    // Trace Contexts
    //---------
    private static final DebugContext parseStringContext =        Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.PlexEnum.parseString");
    private static final DebugContext equalsContext =        Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.PlexEnum.equals");


    public static final PlexEnum SIMPLEX = new PlexEnum(1, "Simplex");

    public static final PlexEnum DUPLEX = new PlexEnum(2, "Duplex");

    public static final PlexEnum TUMBLE = new PlexEnum(3, "Tumble");


    private int value;
    private String label;

private PlexEnum(int value, String label)
{
    this.value = value;
    this.label = label;
}
/** Returns the value of the enum */
public final int getValue()
{
    return value;
}
/**
 * Returns the correct object based on the string passed in.
 * @param s The enum label
 * @exception com.selverix.d2e.parm.ParmException If a enum could not be found
 */
public static PlexEnum parse(String s) throws ParmException
{
    // The following allows debugging to be used
    final DebugContext dc = parseStringContext;
    dc.entry();
    // Labels match case-insensitively, so "duplex" gives DUPLEX. A null argument throws
    // NullPointerException, and an unknown label throws ParmException naming "Plex" and the input.
    if (s.equalsIgnoreCase(SIMPLEX.label))
    {
        return SIMPLEX;
    }
    if (s.equalsIgnoreCase(DUPLEX.label))
    {
        return DUPLEX;
    }
    if (s.equalsIgnoreCase(TUMBLE.label))
    {
        return TUMBLE;
    }
    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Plex", s));
    dc.exception(pe);
    throw pe;
}
/** Returns true if the label specified matches the enum */
public boolean matches(String other)
{
    final DebugContext dc = equalsContext;
    dc.entry();
    // Unlike parse, this match is case-sensitive: "Simplex" matches SIMPLEX but "simplex" does
    // not.
    boolean equals = other.equals(label);
    dc.exit(equals);
    return equals;
}
/** This returns the label as the string value */
public String toString()
{
    return label;
}
}
