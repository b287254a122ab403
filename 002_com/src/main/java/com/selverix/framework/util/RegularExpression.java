package com.selverix.framework.util;

import com.selverix.d2e.exceptions.SelverixException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * RegularExpression. A wrapper class for java.util.regex.Pattern.
 * 
 */
public class RegularExpression
{

    private Pattern m_expression;

    /**
     * The argument must be a String; any other type throws ClassCastException, which is not
     * converted to SelverixException.
     */
    public RegularExpression( Object regex ) throws SelverixException
    {
        try
        {
            m_expression = Pattern.compile( (String) regex );
        }
        catch ( PatternSyntaxException ree )
        {
            throw new SelverixException( ree, "Error compiling regular expression object." );
        }
    }

    public boolean isMatch( String string )
    {
        Matcher match = m_expression.matcher( string );
        // Matches the whole string, not a substring.
        return match.matches();
    }

    public Object getObject()
    {
        return m_expression;
    }

}
