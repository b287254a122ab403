package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * MESSAGE: the texts of the banner, the index and the operator (BTEXT, ITEXT, OTEXT).
 */
public class MessageStatement extends JslStatement
{
    /**
     * Slots follow this order: 0 BTEXT, 1 ITEXT, 2 OTEXT. There are no accessors, so callers read
     * these by position.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.MESSAGE_BTEXT,
        JslAssignment.MESSAGE_ITEXT,
        JslAssignment.MESSAGE_OTEXT,
    };

    /**
     * MESSAGE holds no nested statements of either kind.
     */
    private static final StatementType[] noStatements = new StatementType[0];

    public MessageStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.MESSAGE, assignmentTypes, noStatements, noStatements, parent, options);
    }
}
