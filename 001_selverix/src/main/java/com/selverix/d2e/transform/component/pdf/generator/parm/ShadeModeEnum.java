/*
 * A two-value choice of shade mode, map or raster, with an int code and a text name for each.
 * parse maps user text to one of the two shared instances, and toString returns the name.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ShadeModeEnum
    implements Serializable
{

    private static final DebugContext parseStringDebug =
            Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ShadeModeEnum.parseString");
    private static final DebugContext equalsDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeModeEnum.equals");

    public static final ShadeModeEnum MAP =
            new ShadeModeEnum(1, "map");
    public static final ShadeModeEnum RASTER =
            new ShadeModeEnum(2, "raster");

    /**
     * The code given by the private constructor: 1 for MAP and 2 for RASTER.
     */
    private int value;
    private String name;

    private ShadeModeEnum(int value, String name)
    {
        this.value = value;
        this.name = name;
    }

    /**
     * retrieves the enum value.
     */
    public final int getValue()
    {
        return value;
    }

    /**
     * Matches case-insensitively, so "Raster" returns RASTER. Any other text is logged and thrown
     * as a ParmException with INVALID_ENUM, the label ShadeMode and the rejected text. A null name
     * throws NullPointerException.
     */
    public static ShadeModeEnum parse(String name) throws ParmException
    {
        parseStringDebug.entry();

        if (name.equalsIgnoreCase("map"))
        {
            return MAP;
        }
        else if (name.equalsIgnoreCase("raster"))
        {
            return RASTER;
        }
        else
        {
            ParmException e = new ParmException(
                    new ParmMessage(
                    ParmMessageID.INVALID_ENUM,
                    "ShadeMode",
                    name
                    )
                    );
            parseStringDebug.exception(e);
            throw e;
        }
    }

    /**
     * The test is case-sensitive, unlike parse. MAP.equalsName("Map") is false. A null argument
     * throws NullPointerException.
     */
    public boolean equalsName(String name)
    {
        equalsDebug.entry();
        boolean result = name.equals(this.name);
        equalsDebug.exit(result);
        return result;
    }

    public String toString()
    {
        return name;
    }
}
