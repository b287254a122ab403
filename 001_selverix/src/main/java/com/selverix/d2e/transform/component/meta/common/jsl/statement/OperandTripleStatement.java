package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * VFU: the channel assignments (ASSIGN), the bottom (BOF) and the top (TOF) of the form.
 */
public class OperandTripleStatement extends JslStatement
{
    /**
     * Slots follow this order: 0 ASSIGN, 1 BOF, 2 TOF. Each getSlotN/set pair below shares one of
     * these positions.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.VFU_ASSIGN,
        JslAssignment.VFU_BOF,
        JslAssignment.VFU_TOF,
    };

    private static final StatementType[] noStatements = new StatementType[0];

    /**
     * The VFU used when a line names none: only the default values (BOF=66, TOF=1).
     */
    public static final OperandTripleStatement DEFAULT = new OperandTripleStatement(null, new JslOptions());

    /**
     * With a null parent the statement stands alone, as DEFAULT does.
     */
    public OperandTripleStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.OPERAND_TRIPLE, assignmentTypes, noStatements, noStatements, parent, options);
    }

    public JslValueVfuAssignArray getSlot0()
    {
        return (JslValueVfuAssignArray) getValue(0);
    }

    public void setChannelAssignments(JslValueVfuAssignArray value)
    {
        setValue(0, value);
    }

    public IntValue getSlot1()
    {
        return (IntValue) getValue(1);
    }

    /**
     * Writes slot 1, the BOF slot that getSlot1 reads.
     */
    public void setPageLength(IntValue value)
    {
        setValue(1, value);
    }

    public IntValue getSlot2()
    {
        return (IntValue) getValue(2);
    }

    /**
     * Writes slot 2, the TOF slot that getSlot2 reads.
     */
    public void setTopMargin(IntValue value)
    {
        setValue(2, value);
    }
}
