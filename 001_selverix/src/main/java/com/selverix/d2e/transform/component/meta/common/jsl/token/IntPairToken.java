package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Reads a whole number with an optional "/divisor", such as 3/4; a number alone has divisor 1.
 */
public class IntPairToken extends BaseToken
{
    public JslValue parseValue(JslStream stream)
    {
        return stream.nextScaleFactor();
    }

    public JslValue defaultValue()
    {
        // The default 1/1 is the same as a plain number 1 given without a divisor.
        return new IntPairValue(1, 1);
    }
}
