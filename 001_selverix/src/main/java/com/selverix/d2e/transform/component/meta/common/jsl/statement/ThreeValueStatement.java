package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * IDR: an ink descriptor with its catalog (slot 0), ink list (slot 1) and palette (slot 2).
 */
public class ThreeValueStatement extends JslStatement
{
    /**
     * The order gives the slot numbers the getters use: ICATALOG is 0, ILIST is 1, PALETTE is 2.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.IDR_ICATALOG,
        JslAssignment.IDR_ILIST,
        JslAssignment.IDR_PALETTE,
    };

    private static final StatementType[] noStatements = new StatementType[0];

    public ThreeValueStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.THREE_VALUE, assignmentTypes, noStatements, noStatements, parent, options);
    }

    public JslValue getSlot0()
    {
        return getValue(0);
    }

    public IdrIlistValue getSlot1()
    {
        // Only slot 1 is cast to a specific type. Slots 0 and 2 come back as plain JslValue.
        return (IdrIlistValue) getValue(1);
    }

    public JslValue getSlot2()
    {
        return getValue(2);
    }
}
