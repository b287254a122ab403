package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputShiftValue;

// A parser for a shift assignment: either a pair of signed values in parentheses,
// or a single NO, YES or signed value.
// eg.
// (10 -5)
public class PairParser extends JslAssignment
{
/**
 * Shift values range from -75 to 75 and default to 0.
 */
private static final IntegerToken signedRange = new IntegerToken(0, -75, 75);

// a parser when no parentheses are present.
private static final JslAssignment fallbackParser
    = new AlternativeParser(JslKeyword.SHIFT,
        new BaseToken[]
                            {
        JslKeyword.NO,
        JslKeyword.YES,
        signedRange
                            }, false, false);


protected PairParser(JslKeyword methodInstance)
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

public JslValue applyValue(JslStream source, JslValue scratch)
{
    OutputShiftValue result = null;

    if(source.isLeftParen())
    {
        source.skipToken();
        // With two values the first is the horizontal shift; with one value it is taken as the
        // vertical shift and the horizontal shift is empty.
        JslValue hlo = signedRange.parseOptional(source);
        JslValue verticalShift;
        if(hlo != null && source.isRightParen())
        {
            verticalShift = hlo;
            hlo = null;
        }
        else
        {
            verticalShift = signedRange.parseRequired(source);
        }
        if(source.isRightParen())
        {
            source.skipToken();
        }
        else
        {
            // Discards any extra values up to the closing parenthesis.
            source.skipPastRightParen();
        }
        result = new OutputShiftValue((IntValue) hlo, (IntValue) verticalShift);
    }
    else
    {
        // Pass the stream to the single argument parser.
        JslValue simple = fallbackParser.applyValue(source, null);
        // "(n)" is read as the single token n; its value is the vertical shift, as above.
        if(simple instanceof IntValue)
        {
            result = new OutputShiftValue(null, (IntValue) simple);
        }
        else
        {
            result = new OutputShiftValue(simple);
        }
    }
    return result;
}
}
