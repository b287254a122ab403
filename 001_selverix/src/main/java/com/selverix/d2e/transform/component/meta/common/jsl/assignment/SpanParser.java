package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntPairToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeAlterValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A parser for the span() assignment.
 * <p>Syntax:
 * <p>( name height width [pair] [(INK name name ...)] )
 */
public class SpanParser extends JslAssignment
{
private static final StringToken nameToken = StringToken.getInstance();

/**
 * Default dimension of 0 inches for the height and width.
 */
private static final DimensionToken zeroFloat = new DimensionToken(0f, JslValueSize.IN);

private static final IntPairToken listToken = new IntPairToken();


protected SpanParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

@Override
public boolean isValid(JslValue other)
{
    return true;
}

public JslValue createValue(JslOptions optionState)
{
    return null;
}

/**
 * Read the SPAN assignment instruction from the JSL token stream.
 * @param source The token stream; the parameters must be enclosed in parentheses.
 * @param scratch Not used
 */
public JslValue applyValue(JslStream source, JslValue scratch)
{

    JslValueRef style = null;
    JslValueSize height = null;
    JslValueSize width = null;
    IntPairValue lineTypeCode = null;
    ArrayList<JslValue> colorList = null;
    DjdeAlterValue value = null; // the result object

    // Without the parenthesis the result stays null and no tokens are consumed.
    if(!source.isLeftParen()) // Is there a nested list coming?
    {
        issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, source, source.previewText());
    }
    else
    {
        // unwrap the parenthesized function and get the nested components
        source.skipToken();
        // Name, height and width are required and read in this fixed order; the line-type pair is
        // optional.
        style = (JslValueRef) nameToken.parseRequired(source);
        height = (JslValueSize) zeroFloat.parseRequired(source);
        width = (JslValueSize) zeroFloat.parseRequired(source);
        lineTypeCode = (IntPairValue) listToken.parseOptional(source);

        // A following parenthesis is taken as the start of the ink list.
        if(source.isLeftParen())
        {
            source.skipToken();

            // Check for an embedded ink parameter list
            if(source.matchesKeyword(JslKeyword.INK))
            {
                source.skipToken();
                colorList = new ArrayList<JslValue>();

                while(source.isName())
                {
                    JslValue singleColor = nameToken.parseRequired(source);
                    if(singleColor == null)
                    {
                        break;
                    }
                    else {colorList.add(singleColor);}
                }
                // Closes the INK list; the next skip then closes the outer span parenthesis.
                source.skipPastRightParen();
            }
            else
            {
                issueMessageWithArgs(MetaMessages.JSL_EXPECTED_KEYWORD, source,
                    new Object[] {JslKeyword.INK, source.previewText()});
            }
            // Runs on both branches, so after a missing INK keyword the rest of the span is
            // skipped.
            source.skipPastRightParen();

        }
        else
        {
            // No ink group: close the outer span parenthesis.
            source.skipPastRightParen();
        }

        // The ink list stays null when no ink group was given, which is distinct from an empty
        // list.
        value = new DjdeAlterValue(style, height, width, lineTypeCode, colorList);
    }
    return value;
}
}
