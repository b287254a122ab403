package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * Reads a size: a number with an optional unit (IN, CM, DOTS, XDOTS, LPI), for example 1.5 IN.
 * Without a unit the default unit applies. A size outside the optional limits is reported and the
 * default is used.
 */
public class DimensionToken extends BaseToken
{
    private static final JslValueSize.Unit[] units = {
        JslValueSize.IN, JslValueSize.CM, JslValueSize.DOTS, JslValueSize.XDOTS, JslValueSize.LPI
    };

    private final float defaultSize;
    private final JslValueSize.Unit defaultUnit;
    private final float minimum;
    private final float maximum;

    public DimensionToken(float defaultSize, JslValueSize.Unit defaultUnit)
    {
        // -Float.MAX_VALUE is the most negative float, whereas Float.MIN_VALUE would be the
        // smallest positive one. This way no sign of size is refused.
        this(defaultSize, defaultUnit, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public DimensionToken(float defaultSize, JslValueSize.Unit defaultUnit, float minimum, float maximum)
    {
        this.defaultSize = defaultSize;
        this.defaultUnit = defaultUnit;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        if (stream.isSize())
        {
            // the unit is only known until the size is consumed
            JslValueSize.Unit unit = unitOf(stream.getUnit());
            float size = stream.nextSize();
            // The limits are inclusive and are compared on the number alone, ignoring the unit.
            // With a maximum of 10, 11 CM is refused while 10 IN is accepted.
            if (size < minimum || size > maximum)
            {
                reportInvalid(stream, Float.toString(size));
                // The unit that was read is dropped along with the size, and the default carries
                // defaultUnit.
                value = defaultValue();
            }
            else
                value = new JslValueSize(size, unit);
        }
        return value;
    }

    private JslValueSize.Unit unitOf(JslKeyword keyword)
    {
        JslValueSize.Unit unit = defaultUnit;
        if (keyword != null)
            for (int i = 0; i < units.length; i++)
                if (units[i].getKeyword().equals(keyword.getName()))
                {
                    unit = units[i];
                    break;
                }
        return unit;
    }

    public JslValue defaultValue()
    {
        return new JslValueSize(defaultSize, defaultUnit);
    }
}
