package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Reads a single character given as a short string, such as ' ', X'40' or O'100'.
 */
public class ObjectToken extends BaseToken
{
    /**
     * The reader holds no state, so one instance serves every assignment.
     */
    private static final ObjectToken instance = new ObjectToken();

    public static ObjectToken getInstance()
    {
        return instance;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        // Whatever isChar does not accept leaves the stream untouched for another reader.
        if (stream.isChar())
            value = stream.nextChar();
        return value;
    }

    /**
     * A character has no default.
     */
    public JslValue defaultValue()
    {
        return null;
    }
}
