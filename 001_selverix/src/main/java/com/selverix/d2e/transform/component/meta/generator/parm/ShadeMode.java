/*
 * Models shade mode as a fixed two-member enumeration, Rasterize and Map, each holding an int
 * value and a name. fromString turns text into one of the two constants, and toString gives back
 * the name, so the two round-trip.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ShadeMode implements Serializable
{

	private static final DebugContext parseStringContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeModeEnum.parseString");

	private static final DebugContext equalsContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeModeEnum.equals");


	public static final ShadeMode rasterize = new ShadeMode(1, "Rasterize");
	public static final ShadeMode map = new ShadeMode(2, "Map");

    private int value;
    private String name;

    /**
     * Private, so other classes cannot call it; code obtains instances from the two constants or
     * from fromString.
     */
    private ShadeMode(int value, String name)
    {
        this.value = value;
        this.name = name;
    }

	/**
	 * Gets the EnumValue of enumeration
	 */
	public final int getValue()
	{
		return value;
	}

    /**
     * Gets the enumeration value for the given  string
     */
    public static ShadeMode fromString(String input) throws ParmException
    {
		parseStringContext.entry();
        ShadeMode inputEnum;

        // Matching ignores case, so "MAP" yields map; a null input throws NullPointerException
        // here.
        if(input.equalsIgnoreCase("Rasterize")) {
            inputEnum = rasterize;
        } else if(input.equalsIgnoreCase("Map")) {
            inputEnum = map;
        } else {
			// Any other text is logged to the debug context and reported as an invalid ShadeMode
			// value.
			ParmException pe = new ParmException(
                new ParmMessage(ParmMessageID.INVALID_ENUM, "ShadeMode", input));
			parseStringContext.exception(pe);
            throw(pe);
        }

		return (inputEnum);
    }

	/**
	 * Compares enumeration name with given name
	 */
	public boolean matchesName(String name0)
	{
		equalsContext.entry();
		// Unlike fromString, this test is case-sensitive: "map" does not match Map.
		boolean equals = name0.equals(name);
		equalsContext.exit(equals);
		return (equals);
	}

    /**
     * Returns the name string
     */
    public String toString()
    {
        return(name);
    }
}
