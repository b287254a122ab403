package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Placeholder assignment: it parses nothing and applyValue always returns null without consuming
 * input.
 */
public class SequenceParser extends JslAssignment
{

    private BaseToken [] tokens = null;


    /** constructor  */
    protected SequenceParser(JslKeyword keyword)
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
    public JslValue applyValue(JslStream jslStream, JslValue value) { return null; }
}
