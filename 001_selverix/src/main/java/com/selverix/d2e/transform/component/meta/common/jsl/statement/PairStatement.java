package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * TABLE: constant strings (CONSTANT) that criteria compare data with, and the MASK for comparing them.
 */
public class PairStatement extends JslStatement
{
    /**
     * Slots follow this order: 0 CONSTANT, 1 MASK. The accessors below use these positions.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.TABLE_CONSTANT,
        JslAssignment.TABLE_MASK,
    };

    /**
     * TABLE holds no nested statements of either kind.
     */
    private static final StatementType[] noStatements = new StatementType[0];

    public PairStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.PAIR, assignmentTypes, noStatements, noStatements, parent, options);
    }

    public JslValueTableConstant getConstantList()
    {
        return (JslValueTableConstant) getValue(0);
    }

    /**
     * Writes slot 0, the same slot getConstantList reads.
     */
    public void setTable(JslValueTableConstant value)
    {
        setValue(0, value);
    }

    public JslValueTableMask getTableMask()
    {
        return (JslValueTableMask) getValue(1);
    }
}
