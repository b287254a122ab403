/*
 * Defines a closed set of three byte schemes as shared singleton instances, each carrying an int
 * code and a label. parse turns a configuration string into one of them, matching
 * case-insensitively, and reports any other text as an INVALID_ENUM ParmException. readResolve
 * swaps a deserialized copy for the matching shared instance by its code, so identity comparison
 * with the constants keeps working after serialization.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ByteSchemeEnum implements Serializable {

    private static final DebugContext parseStringDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum.parseString");
    private static final DebugContext equalsDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum.equals");
    
    public static final ByteSchemeEnum AUTO_DETECT = new ByteSchemeEnum(1, "AutoDetect");
    public static final ByteSchemeEnum SINGLE_BYTE = new ByteSchemeEnum(2, "SingleByte");
    public static final ByteSchemeEnum DOUBLE_BYTE = new ByteSchemeEnum(3, "DoubleByte");

    private int code;
    private String label;

    private ByteSchemeEnum(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final int getCode(){
        return code;
    }

    /**
     * Comparison ignores case, so "singlebyte" and "SINGLEBYTE" both return SINGLE_BYTE. A null
     * value throws NullPointerException rather than ParmException, because equalsIgnoreCase is
     * called on it.
     */
    public static ByteSchemeEnum parse(String value)
    throws ParmException
    {
        parseStringDebug.entry();
        if (value.equalsIgnoreCase("AutoDetect"))
        {
            return AUTO_DETECT;
        }
        if (value.equalsIgnoreCase("SingleByte"))
        {
            return SINGLE_BYTE;
        }
        if (value.equalsIgnoreCase("DoubleByte"))
        {
            return DOUBLE_BYTE;
        }
        {
            ParmException exception =
                new ParmException(
                    new ParmMessage(
                        ParmMessageID.INVALID_ENUM, "ByteScheme", value));
            parseStringDebug.exception(exception);
            throw exception;
        }
    }

    /**
     * Unlike parse, this compares case-sensitively: SINGLE_BYTE matches "SingleByte" but not
     * "singlebyte". A null argument throws NullPointerException.
     */
    public boolean matchesLabel(String value)
    {
        equalsDebug.entry();
        boolean retVal = value.equals(label);
        equalsDebug.exit(retVal);
        return retVal;
    }

    /**
     * Codes 1 to 3 map back to the shared constants; any other code keeps the deserialized object
     * itself.
     */
    private Object readResolve()
    {
        switch (code)
        {
            case 1: return AUTO_DETECT;
            case 2: return SINGLE_BYTE;
            case 3: return DOUBLE_BYTE;
            default: return this;
        }
    }

    //----- java overrides: ---------------------------------------------------
    public String toString()
    {
        // Returns the label, which parse accepts, so parse(x.toString()) yields x for each of the
        // three constants.
        return label;
    }
}
