/*
 * Fills the ByteTable passed in as the current value from a parenthesized list. The list holds an
 * index read through INDEX_TOKEN, then entries that are single characters or character ranges,
 * each optionally in parentheses and optionally followed by a comma. applyValue checks the outer
 * form and the index, and parseEntry adds each value or range to the table under that index. The
 * table is filled through its own add methods and the same object is returned.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ByteTable;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;

public class TableParser extends JslAssignment
{

    private static final IntegerToken INDEX_TOKEN = new IntegerToken(1, 0, 7);
    private static final ObjectToken OBJECT_TOKEN = ObjectToken.getInstance();

    private BaseToken[] tokens = null;


    /**
     * constructor
     */
    protected TableParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /**
     * check if value contains all required non null fields
     */
    public boolean isValid(JslValue value)
    {
        return true;
    }

    /**
     * create default value with all required fields
     */
    public JslValue createValue(JslOptions jslOptions)
    {
        return null;
    }

    public JslValue applyValue(JslStream jslStream, JslValue jslValue)
    {
        // Without an existing table there is nothing to fill, so the assignment is reported as
        // unrecognized and null is returned.
        ByteTable table = (ByteTable) jslValue;
        if (table == null)
        {
            issueMessage(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT, jslStream, "DEFAULT");
        }
        else
        {
            if (jslStream.isLeftParen())
            {
                jslStream.skipToken();
                IntValue index = (IntValue) INDEX_TOKEN.parseRequired(jslStream);
                // If the index cannot be read, the table is returned at once and the rest of the
                // list is not consumed.
                if (index == null)
                    return table;
                // Each pass handles one entry. The loop ends at the first token that is neither a
                // left parenthesis nor a character, and that token is then checked as the closing
                // parenthesis.
                while (jslStream.isLeftParen() || jslStream.isChar())
                {
                    parseEntry(jslStream, table, index.getValue());
                }
                if (jslStream.isRightParen())
                    jslStream.skipToken();
                else
                    issueMessage(MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jslStream, jslStream.previewText());
            }
            else
            {
                issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, jslStream, jslStream.previewText());
            }
        }
        return table;
    }

    private void parseEntry(JslStream jslStream, ByteTable table, int index)
    {
        boolean leftParen = false;
        if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            leftParen = true;
        }
        JslValueChar entry = (JslValueChar) OBJECT_TOKEN.parseRequired(jslStream);

        // A dash after the first character makes a range: "A-Z" calls addRange with both ends,
        // while a single "A" calls addValue.
        if (jslStream.isDash())
        {
            jslStream.skipToken();
            JslValueChar mark = (JslValueChar) OBJECT_TOKEN.parseRequired(jslStream);
            table.addRange(index, entry, mark);
        }
        else
            table.addValue(index, entry);

        // A closing parenthesis is required only when the entry opened with one. If it is missing,
        // the message is issued and parsing continues.
        if (leftParen)
        {
            if (jslStream.isRightParen())
                jslStream.skipToken();
            else
                issueMessage(MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jslStream, jslStream.previewText());
        }

        // The trailing comma is optional, so entries may be written with or without commas between
        // them.
        if(jslStream.isComma())
            jslStream.skipToken();
    }

}
