package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

/**
 * Reads a quoted string (with its type letter and repeat count). A string longer than the limit
 * is reported and kept as given.
 */
public class LengthLimitedToken extends BaseToken
{
    /**
     * Shared instances: the default limit is 80, and the unlimited reader can never report, since
     * no length exceeds Integer.MAX_VALUE.
     */
    private static final LengthLimitedToken instance = new LengthLimitedToken(80);
    private static final LengthLimitedToken unlimited = new LengthLimitedToken(Integer.MAX_VALUE);

    private final int maxLength;

    public LengthLimitedToken(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public static LengthLimitedToken getInstance()
    {
        return instance;
    }

    public static LengthLimitedToken getUnlimited()
    {
        return unlimited;
    }

    public JslValue parseValue(JslStream stream)
    {
        JslValueString value = null;
        if (stream.isString())
        {
            value = stream.nextString();
            // The limit applies to the resolved bytes, not to the characters as written.
            int length = value.getResolvedBytes().length;
            if (length > maxLength)
                JslAssignment.issueMessageWithArgs(MetaMessages.JSL_STRING_TOO_LONG, stream,
                        new Object[]{value.getString(), Integer.toString(maxLength)});
        }
        return value;
    }

    public JslValue defaultValue()
    {
        // Unlike the name and character readers, a string defaults to a shared empty value rather
        // than null.
        return JslValueString.EMPTY;
    }
}
