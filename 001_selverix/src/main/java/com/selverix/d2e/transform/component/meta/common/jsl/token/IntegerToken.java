package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Reads a whole number, optionally limited to a range or to a list of allowed values. A number
 * outside them is reported as an invalid value and the default is used instead.
 */
public class IntegerToken extends BaseToken
{
    private final int defaultInt;
    private final int minimum;
    private final int maximum;
    private final int[] allowed;

    public IntegerToken(int defaultInt)
    {
        // With the full int range and no list, every number is accepted.
        this(defaultInt, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public IntegerToken(int defaultInt, int minimum, int maximum)
    {
        this.defaultInt = defaultInt;
        this.minimum = minimum;
        this.maximum = maximum;
        this.allowed = null;
    }

    /**
     * Only the listed values are accepted; the first one is the default.
     */
    public IntegerToken(int[] allowed)
    {
        // The list must hold at least one entry, or allowed[0] throws. The array is kept by
        // reference, not copied.
        this.defaultInt = allowed[0];
        this.minimum = Integer.MIN_VALUE;
        this.maximum = Integer.MAX_VALUE;
        this.allowed = allowed;
    }

    public boolean isAllowed(int value)
    {
        // Both tests apply, and the range is inclusive. With the list {2, 4, 8}, 3 is refused even
        // though it is within range.
        boolean result = value >= minimum && value <= maximum;
        if (result && allowed != null)
        {
            result = false;
            for (int i = 0; i < allowed.length; i++)
                if (allowed[i] == value)
                {
                    result = true;
                    break;
                }
        }
        return result;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        if (stream.isNumber())
        {
            int number = stream.nextInt();
            if (isAllowed(number))
                value = new IntValue(number);
            else
            {
                reportInvalid(stream, Integer.toString(number));
                // The default itself is not checked against the range or the list.
                value = defaultValue();
            }
        }
        return value;
    }

    public JslValue defaultValue()
    {
        return new IntValue(defaultInt);
    }
}
