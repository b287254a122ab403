package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueAcctUser;

/**
 * A parser for the .mode parameter. The recognized values are
 * <br/>
 * <br>NONE, R, BIN, TRAY
 * <br>
 * <br>or a parenthesized combination such as (BIN TRAY) or (TRAY BIN).
 */
public class ModeParser extends JslAssignment
{

protected ModeParser(JslKeyword methodInstance)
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
    // With no value given, the mode matches NONE.
    return JslValueAcctUser.ACCT_ON;
}


/**
 * Process a value for the .mode column.
 * <br>
 * <br> .mode NONE (*default*)
 * <br> .mode R
 * <br> .mode BIN
 * <br> .mode TRAY
 * <br>.mode (NONE)
 * <br>.mode (R)
 * <br>.mode (BIN TRAY)
 * <br>.mode (TRAY BIN)
 * <br>
 * <br>An unrecognized single value issues a warning.
 * @param source The token stream
 */
public JslValue applyValue(JslStream source, JslValue scratch)
{
    JslValueAcctUser acctUser = null;
    // In parentheses, BIN together with TRAY in either order yields the same value as R.
    if(source.isLeftParen())
    {
        source.skipToken();
        if(source.matchesKeyword(JslKeyword.NONE))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_ON;
        }
        else if(source.matchesKeyword(JslKeyword.R))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_R;
        }
        else if(source.matchesKeyword(JslKeyword.BIN))
        {
            source.skipToken();
            source.skipPossibleComma();
            if(source.matchesKeyword(JslKeyword.TRAY))
            {
                source.skipToken();
                acctUser = JslValueAcctUser.ACCT_R;
            }
            else
            {
                acctUser = JslValueAcctUser.ACCT_BIN;
            }
        }
        else if(source.matchesKeyword(JslKeyword.TRAY))
        {
            source.skipToken();
            source.skipPossibleComma();
            if(source.matchesKeyword(JslKeyword.BIN))
            {
                source.skipToken();
                acctUser = JslValueAcctUser.ACCT_R;
            }
            else
            {
                acctUser = JslValueAcctUser.ACCT_TRAY;
            }
        }
        // Any further tokens up to the closing parenthesis are dropped, and an unknown keyword
        // inside the parentheses returns null without a warning.
        source.skipPastRightParen(); // skip any remaining values of the combination
    }
    else // single value
    {
        if(source.matchesKeyword(JslKeyword.NONE))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_ON;
        }
        else if(source.matchesKeyword(JslKeyword.R))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_R;
        }
        else if(source.matchesKeyword(JslKeyword.BIN))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_BIN;
        }
        else if(source.matchesKeyword(JslKeyword.TRAY))
        {
            source.skipToken();
            acctUser = JslValueAcctUser.ACCT_TRAY;
        }
        else
        {
            // An unknown single value is not consumed and the result is null.
            issueMessage(MetaMessages.JSL_WRONG_TOKEN_WARNING, source, source.previewText());
        }
    }
    return acctUser;
}
}
