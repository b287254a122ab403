/*
 * Compiles the handler's page-group expressions into gnu.regexp patterns on first request and
 * keeps them for later calls.
 */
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
        // Compiles only once; with no expressions the result stays null, and if none compile an
        // empty array comes back.
        if (patterns == null && count > 0) {
            java.util.ArrayList compiled = new java.util.ArrayList();
            for (int i=0;i<count;i++) {
                try {
                    compiled.add(new RE(getPageGroupExpression(i)));
                } catch (REException e) {
                    // an invalid expression is left out; the others still apply
                }
            }
            patterns = (RE[]) compiled.toArray(new RE[compiled.size()]);
        }

        return patterns;
    }
}
