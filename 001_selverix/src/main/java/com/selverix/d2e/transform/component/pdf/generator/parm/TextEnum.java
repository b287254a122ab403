/*
 * Type-safe enumeration with two shared instances, NONE (1, "None") and FLATE (2, "Flate"), that
 * converts the Text parameter's string to an instance and back. parseString matches
 * case-insensitively and rejects other text with a ParmException; toString returns the label.
 * readResolve maps a deserialized copy back to a shared instance so reference comparison keeps
 * working.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
* This enumeration class can be used to transform the
* number constants (1-2; 1=NONE) of the
* property parameter Text
* into a string and vice versa.
* <p> The constants are :<list>
    <il>1, NONE</il> \n
    <il>2, FLATE</il> \n
   </list>
*/
public class TextEnum
    implements Serializable
{
    private static final DebugContext parseStringDebugContext=
            Debug.getDC(TextEnum.class.getName()+".parseString");
    private static final DebugContext equalsDebugContext=
            Debug.getDC(TextEnum.class.getName()+".equals");

    public static final TextEnum NONE = new TextEnum(1, "None");
    public static final TextEnum FLATE = new TextEnum(2, "Flate");

    private int value;
    private String label;

    /**
     * The private constructor limits the instances to the two constants declared above.
     */
    private TextEnum(int anInt, String label)
    {
        this.value = anInt;
        this.label = label;
    }

    public final int getValue()
    {
        return this.value;
    }

    public static TextEnum parseString(String value)
            throws ParmException
    {
        parseStringDebugContext.entry();
        // value must not be null, because equalsIgnoreCase is called on it.
        if     (value.equalsIgnoreCase("None"))
            return NONE;
        else if(value.equalsIgnoreCase("Flate"))
            return FLATE;
        else
        {
            // The error names the parameter "Text" and carries the rejected text, and the
            // exception is traced before it is thrown.
            ParmException e = new
                ParmException(new ParmMessage
                               (ParmMessageID.INVALID_ENUM,"Text",value));
            parseStringDebugContext.exception(e);
            throw e;
        }
    }

    /**
     * Case-sensitive, unlike parseString: "flate" parses to FLATE, but FLATE.matchesLabel("flate")
     * is false.
     */
    public boolean matchesLabel(String value)
    {
        equalsDebugContext.entry();
        boolean retValue=(value.equals(label));
        equalsDebugContext.exit(retValue);
        return retValue;
    }

    public String toString()
    {
        return this.label;
    }

    private Object readResolve()
    {
        // Any stored value other than 2 resolves to NONE; for example, a stream holding 7 yields
        // NONE.
        return (this.value == FLATE.value) ? FLATE : NONE;
    }
}
