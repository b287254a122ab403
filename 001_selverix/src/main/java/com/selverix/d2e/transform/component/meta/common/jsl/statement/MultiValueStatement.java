/*
 * Models the multi-value statement, whose six assignments (an integer, two columns, a spare, a
 * condition and a keyword) are passed to the superclass in a fixed order. Each getter casts the
 * inherited value stored at its assignment's position; the spare slot has no getter in this class.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ColumnValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;

public class MultiValueStatement extends JslStatement {
    private static final JslAssignment[] assignments4 = {JslAssignment.INT_VALUE,
            JslAssignment.FIRST_COLUMN,
            JslAssignment.SECOND_COLUMN,
            JslAssignment.SPARE,
            JslAssignment.CONDITION,
            JslAssignment.KEYWORD
    };
    /**
     * Slot positions 0 to 5 mirror assignments4; inserting an assignment into the array shifts
     * every later position, so these constants must be renumbered with it.
     */
    private static int intValueIndex = 0;
    private static int firstColumnIndex = 1;
    private static int secondColumnIndex = 2;
    private static int spareIndex = 3;
    private static int conditionIndex = 4;
    private static int keywordIndex = 5;

    /**
     * No nested statement types, labelled or unlabelled, are declared for this statement.
     */
    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public MultiValueStatement(JslStatement parent, JslOptions context) {
        super(StatementType.MULTI_VALUE, assignments4, noLabelledDefs, noUnlabelledDefs, parent, context);
    }

    public IntValue getIntValue() {
        return (IntValue) getValue(intValueIndex);
    }

    /**
     * Both column getters cast to ColumnValue, so swapping their indices would raise no cast error
     * and would silently return the other column.
     */
    public ColumnValue getFirstColumn() {
        return (ColumnValue) getValue(firstColumnIndex);
    }

    public ColumnValue getSecondColumn() {
        return (ColumnValue) getValue(secondColumnIndex);
    }

    public Condition getCondition() {
        return (Condition) getValue(conditionIndex);
    }

    public JslKeyword getKeywordValue() {
        return (JslKeyword) getValue(keywordIndex);
    }
}
