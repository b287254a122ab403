package com.selverix.d2e.transform.component.meta.common.jsl.token;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueStringOrRef;

/**
 * Reads one value of a kind (keyword, number, size, name, string ...) from a JSL stream.
 * parseValue leaves the stream where it is when the token at the current position is not of
 * this kind, so a caller can try another token reader at the same place.
 */
public abstract class BaseToken
{
    /**
     * Reads the value at the current stream position.
     *
     * @return the value read, or null (stream not moved) when the token is not of this kind
     */
    public abstract JslValue parseValue(JslStream stream);

    /**
     * The value used when the assignment is not given.
     */
    public abstract JslValue defaultValue();

    /**
     * Reads a value that must be present, and the comma after it. A missing or wrong token is
     * reported, which skips to the next keyword or semicolon, and the result is then null.
     */
    public JslValue parseRequired(JslStream stream)
    {
        JslValue value = parseValue(stream);
        // The preview text is taken as the message argument before the message handling moves the
        // stream.
        if (value == null)
            JslAssignment.issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
        else
            stream.skipPossibleComma();
        return value;
    }

    /**
     * Reads a value that may be left out, and the comma after it; null (stream not moved) when
     * the token is not of this kind.
     */
    public JslValue parseOptional(JslStream stream)
    {
        // Unlike parseRequired, a missing value gives no message here.
        JslValue value = parseValue(stream);
        if (value != null)
            stream.skipPossibleComma();
        return value;
    }

    /**
     * Reports a value that was read but is not allowed here; the caller goes on with its default.
     */
    protected static void reportInvalid(JslStream stream, Object value)
    {
        // String.valueOf turns a null value into the text "null" rather than throwing.
        JslAssignment.issueMessage(MetaMessages.JSL_INVALID_VALUE, stream, String.valueOf(value));
    }

    /**
     * The plain text of a name, keyword or string value; null for a null value.
     */
    public static String stringOf(JslValue value)
    {
        String text = null;
        // The first matching type wins. The last branch covers every other value type, so only a
        // null value returns null.
        if (value instanceof JslValueRef)
            text = ((JslValueRef) value).getText();
        else if (value instanceof JslKeyword)
            text = ((JslKeyword) value).getText();
        else if (value instanceof JslValueString)
            text = ((JslValueString) value).getString();
        else if (value instanceof JslValueStringOrRef)
            text = ((JslValueStringOrRef) value).getPlainText();
        else if (value != null)
            text = value.toJslString();
        return text;
    }
}
