package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssign;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssignArray;

// A parser for vfu assigns.
//
// The syntax consists of the following pattern for each row:
//
//     row-val   value
// or  row-val ( value  value  value ...)
//
// Where the value is an integer number of the range 1 to 255.
//
// The whole set is enclosed in a set of parentheses where the following two cases apply:
//
// Case 1) Row definitions directly within the parentheses
//      ( 1 (1 2 3) )
//
// Case 2) Multiple "row" definitions with parentheses
//      ( ( 1 (1 2 3) )
//        ( 2 8 10)
//      )
//
public class NestedListParser extends JslAssignment
{
// Row number, 0 to 15
private static final IntegerToken rowToken = new IntegerToken(0, 0, 15);

// Cell value, 1 to 255
private static final IntegerToken cellToken = new IntegerToken(1, 1, 0xFF);

private BaseToken[] cellTokens;

protected NestedListParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

@Override
public boolean isValid(JslValue other)
{
    return true;
}

@Override
public JslValue createValue(JslOptions optionState)
{
    return null;
}


/**
 * Build a vfu table for assigns.
 * @param source The token stream
 * @param scratchAll The table to fill, or null to create one
 * @return The filled table.
 */
@SuppressWarnings("all")
public JslValue applyValue(JslStream source, JslValue scratchAll)
{
    // Rows are added to a table passed in from an earlier assignment, or to a new one.
    JslValueVfuAssignArray result = (JslValueVfuAssignArray) scratchAll;
    if(result == null)
    {
        result = new JslValueVfuAssignArray();
    }

    if(source.isLeftParen())
    {
        source.skipToken();

        // A second left parenthesis at the start selects case 2, where each row group has its own
        // parentheses.
        if(source.isLeftParen())
        {
            while(!source.isRightParen())
            {
                // case 2)
                source.skipToken();
                while(!source.isRightParen())
                {
                    if(!parseRow(source, result)) {return result;}
                    source.skipPossibleComma();
                }
                // Closes one row group and moves on to the next.
                source.skipPastRightParen();    // skip past the last paren
                source.skipPossibleComma();
            }
            // Closes the outer parenthesis around all row groups.
            source.skipPastRightParen();    // skip past the last paren
        }
        else
        {
            while(!source.isRightParen())
            {
                if(!parseRow(source, result)) {return result;}
                source.skipPossibleComma();
            }
            source.skipPastRightParen();    // to pass over the left-over right paren since there was not a nested left one
        }
    }
    else
    {
        issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, source, source.previewText());
    }

    return result;
}

private boolean parseRow(JslStream source, JslValueVfuAssignArray result)
{

    IntValue row = (IntValue) rowToken.parseRequired(source);
    if(row == null) {return false;}

    JslValueVfuAssign nextAssign = new JslValueVfuAssign(row);

    // A parenthesized list holds all the cell values of this row.
    if(source.isLeftParen())
    {
        source.skipToken();
        while(!source.isRightParen())
        {
            IntValue cell = (IntValue) cellToken.parseRequired(source);
            if(cell == null) {return false;}
            nextAssign.addCell(cell);
        }
        source.skipPastRightParen();
    }
    else
    {
        boolean hasParen = false;
        boolean moreValues = true;
        // When a parenthesis follows, only one bare value is read, so the next row can begin.
        if(source.isParenPending())
        {
            hasParen = true; // only a single value is read
        }

        // With no pending parenthesis, bare values are read until the closing parenthesis, so in
        // case 1 they all go to this row.
        while(!source.isRightParen() && moreValues)
        {
            IntValue cell = (IntValue) cellToken.parseRequired(source);
            if(cell == null) {return false;}
            nextAssign.addCell(cell);
            if(hasParen)
            {
                moreValues = false;
            }
        }
    }
    // Each parsed row is stored through setSlot, keyed by its row number.
    result.setSlot(nextAssign);
    return true;
}
}
