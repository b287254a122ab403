package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueStringOrRef;

/**
 * Reads either a name or a quoted string, kept apart in a JslValueStringOrRef.
 */
public class IdentifierToken extends BaseToken
{
    /**
     * The reader holds no state, so one instance serves every assignment.
     */
    private static final IdentifierToken instance = new IdentifierToken();

    public static IdentifierToken getInstance()
    {
        return instance;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValue value = null;
        // A name is tried before a string, and each is wrapped through a different constructor so
        // the two stay apart.
        if (stream.isName())
            value = new JslValueStringOrRef(new JslValueRef(stream.nextName()));
        else if (stream.isString())
            value = new JslValueStringOrRef(stream.nextString());
        return value;
    }

    /**
     * An identifier has no default.
     */
    public JslValue defaultValue()
    {
        return null;
    }
}
