package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;

/**
 * Reads a name that refers to something else in the JSL (a table, PDE, font ...).
 */
public class StringToken extends BaseToken
{
    private static final StringToken instance = new StringToken();

    public static StringToken getInstance()
    {
        return instance;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        // Only a name is read here, never a quoted string. IdentifierToken accepts either one.
        if (stream.isName())
            value = new JslValueRef(stream.nextName());
        return value;
    }

    /**
     * A reference has no default.
     */
    public JslValue defaultValue()
    {
        return null;
    }
}
