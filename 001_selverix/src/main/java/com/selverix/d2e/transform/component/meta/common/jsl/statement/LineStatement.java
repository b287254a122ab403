package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.*;

/**
 * LINE: where the data of a line is (DATA), its fonts, inks, margin, overprinting, carriage control (PCC, PCCTYPE) and VFU.
 */
public class LineStatement extends JslStatement
{
    /**
     * Slots follow this order from 0: DATA, FCB, FONTINDEX, INKINDEX, MARGIN, OVERPRINT, PCC,
     * PCCTYPE, UCSB, VFU. The accessors below index by position, so reordering entries moves every
     * accessor to another keyword.
     */
    private static final JslAssignment[] assignmentTypes = {
        JslAssignment.LINE_DATA,
        JslAssignment.LINE_FCB,
        JslAssignment.LINE_FONTINDEX,
        JslAssignment.LINE_INKINDEX,
        JslAssignment.LINE_MARGIN,
        JslAssignment.LINE_OVERPRINT,
        JslAssignment.LINE_PCC,
        JslAssignment.LINE_PCCTYPE,
        JslAssignment.LINE_UCSB,
        JslAssignment.LINE_VFU,
    };

    /**
     * One shared empty array for both statement lists, because LINE holds no nested statements,
     * labelled or unlabelled.
     */
    private static final StatementType[] noStatements = new StatementType[0];

    public LineStatement(JslStatement parent, JslOptions options)
    {
        super(StatementType.LINE, assignmentTypes, noStatements, noStatements, parent, options);
    }

    public FieldSpec getSource()
    {
        return (FieldSpec) getValue(0);
    }

    public Range getStart()
    {
        return (Range) getValue(2);
    }

    public Range getEnd()
    {
        return (Range) getValue(3);
    }

    public JslValueSize getStyle()
    {
        return (JslValueSize) getValue(4);
    }

    public JslValueLineOverprint getWidth()
    {
        return (JslValueLineOverprint) getValue(5);
    }

    public JslValueLinePcc getLinePcc()
    {
        return (JslValueLinePcc) getValue(6);
    }

    /**
     * Writes slot 6, the PCC slot that getLinePcc reads.
     */
    public void setColor(JslValueLinePcc value)
    {
        setValue(6, value);
    }

    public JslValue getPccType()
    {
        return getValue(7);
    }

    /**
     * Writes slot 7, the PCCTYPE slot that getPccType reads.
     */
    public void setLabel(JslValue value)
    {
        setValue(7, value);
    }

    public JslValue getValue()
    {
        return getValue(9);
    }

    public void setValue(JslValue value)
    {
        setValue(9, value);
    }
}
