package com.selverix.d2e.xdc.component.docbreak.parm;

import gnu.regexp.RE;
import gnu.regexp.REException;

public class RegexBreakParm extends DocBreakingParmHandler {

    private RE[] patterns = null;

    public RegexBreakParm()
    {

    }

    public RE[] getPatterns()
    {
        int count = getPageGroupExpressionsCount();
        // Patterns are compiled once and cached; with zero expressions this returns null rather
        // than an empty array.
        if (patterns == null && count > 0) {
            patterns = new RE[count];
            try {
                // An invalid expression stops the loop, leaving later slots null, and the partial
                // array stays cached.
                for (int i=0;i<count;i++)
                    patterns[i] = new RE(getPageGroupExpression(i));
            } catch (REException e) {
                // an invalid expression leaves the remaining entries null
            }
        }

        return patterns;
    }
}
