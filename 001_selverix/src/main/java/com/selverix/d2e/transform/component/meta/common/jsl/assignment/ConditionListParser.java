/*
 * Parses a condition list into a ListValue holding two parallel lists: one Condition per item and,
 * at the same index, the identifier value given for that item. A bare name yields a single
 * condition with no value, and a parenthesized form holds either one item or a run of
 * parenthesized items. applyValue picks the shape and parseItem reads each item. Every branch of
 * parseItem adds exactly one condition, so the running index i always equals the condition count.
 * The incoming value argument is not used.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IdentifierToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueStringOrRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ListValue;

import java.util.ArrayList;
import java.util.List;

public class ConditionListParser extends JslAssignment
{
    private static final StringToken STRING_TOKEN = StringToken.getInstance();
    private static final IdentifierToken IDENTIFIER_TOKEN = IdentifierToken.getInstance();


    /** constructor  */
    protected ConditionListParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /** check if value contains all required non null fields */
    public boolean isValid(JslValue value) { return true; }

    /** create default value with all required fields*/
    public JslValue createValue(JslOptions jslOptions) { return null; }

    /**
     *
     * @param jslStream - input
     * @param value - container for parsed data
     */
    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        // Items without a value add nothing to valuesList, so valuesList can end up shorter than
        // conditions.
        List conditions = new ArrayList();
        List valuesList = new ArrayList();
        int i = 0;

        if (jslStream.isName())
        {
            JslValueRef ref = (JslValueRef) STRING_TOKEN.parseRequired(jslStream);
            conditions.add(i, new Condition(ref));
        }
        else if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            if (jslStream.isLeftParen())
            {
                // Each pass reads one parenthesized item. For "((A) (B))" the loop runs twice and
                // leaves conditions [A, B] with valuesList empty; the closing outer parenthesis is
                // consumed at the end of parseItem for B.
                while( !jslStream.isRightParen() && jslStream.isLeftParen() )
                {
                    jslStream.skipToken();
                    parseItem(jslStream, conditions, valuesList, i);
                    ++i;
                    jslStream.skipPossibleComma();
                }
            }
            else
            {
                // For a single unnested item, the outer parenthesis already skipped serves as the
                // item's opening one, and i stays 0.
                parseItem(jslStream, conditions, valuesList, i);
            }
        }
        return new ListValue(conditions, valuesList);
    }

    private void parseItem(JslStream jslStream, List conditions, List valuesList, int i)
    {
        boolean used = false;
        Condition condition = null;
        JslKeyword keyword = null;
        JslValueStringOrRef string;
        JslValueRef lowerRef, upperRef;

        lowerRef = (JslValueRef) STRING_TOKEN.parseRequired(jslStream);

        // A lone reference closed by a parenthesis gives a condition with no value and no upper
        // bound.
        if (jslStream.isRightParen())
        {
            jslStream.skipPastRightParen();
            condition = new Condition(lowerRef);
            conditions.add(i, condition);
            used = true;
        }
        else if (jslStream.matchesKeyword(JslKeyword.TO))
        {
            keyword = JslKeyword.TO;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.THRU))
        {
            keyword = JslKeyword.THRU;
            jslStream.skipToken();
        }
        else
        {
            // Neither TO nor THRU follows the reference, so the next token is parsed as an
            // identifier and stored as this condition's value.
            condition = new Condition(lowerRef);
            string = (JslValueStringOrRef) IDENTIFIER_TOKEN.parseRequired(jslStream);
            conditions.add(i, condition);
            // Pads with nulls so the value lands at the same index as its condition. If item 0 had
            // no value and item 1 has one, valuesList becomes [null, value].
            while (valuesList.size() < i)
                valuesList.add(null);
            valuesList.add(i, string);
            jslStream.skipPastRightParen();
            used = true;
        }

        if (!used)
        {
            jslStream.skipPossibleComma();
            upperRef = (JslValueRef) STRING_TOKEN.parseRequired(jslStream);
            jslStream.skipPastRightParen();

            // A range condition holds the lower and upper references and the TO or THRU keyword
            // that joined them; its value identifier follows the closing parenthesis.
            condition = new Condition(lowerRef, upperRef, keyword);
            string = (JslValueStringOrRef) IDENTIFIER_TOKEN.parseRequired(jslStream);
            conditions.add(i, condition);
            while (valuesList.size() < i)
                valuesList.add(null);
            valuesList.add(i, string);
        }
        // Consumes one more closing parenthesis if present, which ends the outer list after the
        // last item.
        if (jslStream.isRightParen())
            jslStream.skipToken();
    }


}
