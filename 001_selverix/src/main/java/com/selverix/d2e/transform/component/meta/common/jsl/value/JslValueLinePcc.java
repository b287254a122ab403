package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

/**
 * The PCC of a LINE statement: which byte of the record holds the carriage control (its offset)
 * and whether that byte is translated (TRAN) or used as it is (NOTRAN).
 */
public class JslValueLinePcc implements JslValue
{
    private final IntValue value;
    private final boolean enabled;

    public JslValueLinePcc(IntValue value, boolean enabled)
    {
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * TRAN turns translation on, any other keyword (NOTRAN) off.
     */
    public JslValueLinePcc(IntValue value, JslKeyword tran)
    {
        // Any keyword other than TRAN, including null, gives NOTRAN.
        this(value, tran == JslKeyword.TRAN);
    }

    public IntValue getValue()
    {
        return value;
    }

    /**
     * True for TRAN.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    public String toJslString()
    {
        // A null offset still writes the comma and the flag. For example, a null value with TRAN
        // gives "(,TRAN)".
        return "(" + (value == null ? "" : value.toJslString()) + "," + (enabled ? "TRAN" : "NOTRAN") + ")";
    }

    public String toString()
    {
        return "JslValueLinePcc: " + toJslString();
    }
}
