package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * ABNORMAL: what to do on errors (ERROR, IMISMATCH, ISUBSTITUTE, OTEXT, PAGES, REP, SECURITY).
 */
public class AbnormalStatement extends JslStatement
{
    /**
     * The order here fixes each assignment's index into values, so getValue(i) and isAssigned(i)
     * refer to entry i of this list.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.ABNORMAL_ERROR,
        JslAssignment.ABNORMAL_IMISMATCH,
        JslAssignment.ABNORMAL_ISUBSTITUTE,
        JslAssignment.ABNORMAL_OTEXT,
        JslAssignment.ABNORMAL_PAGES,
        JslAssignment.ABNORMAL_REP,
        JslAssignment.ABNORMAL_SECURITY,
    };

    /**
     * With no child definitions, parse never calls parseStatements and never consumes an 'END;'
     * for this statement.
     */
    private static final StatementType[] noStatements = new StatementType[0];

    public AbnormalStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.ABNORMAL, assignmentTypes, noStatements, noStatements, parent, options);
    }
}
