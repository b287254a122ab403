package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FloatValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Reads a number that may have a fraction, such as 12.5.
 */
public class FloatToken extends BaseToken
{
    private final float defaultFloat;

    public FloatToken(float defaultFloat)
    {
        this.defaultFloat = defaultFloat;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        // No range is checked here, unlike IntegerToken and DimensionToken.
        if (stream.isNumber())
            value = new FloatValue(stream.nextFloat());
        return value;
    }

    public JslValue defaultValue()
    {
        // Each call returns a new value, so callers never share one default instance.
        return new FloatValue(defaultFloat);
    }
}
