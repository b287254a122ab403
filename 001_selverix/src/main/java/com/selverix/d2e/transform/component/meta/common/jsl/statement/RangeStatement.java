/*
 * Models the range statement, built from four assignments whose values the getters expose under
 * their own names: FIRST_VALUE as the offset, FIX_VALUE as a keyword, FMT1_VALUE as a string
 * signature and FMT10_VALUE as the data start. This class declares no setters.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

public class RangeStatement extends JslStatement {
    private static final JslAssignment[] assignments5 = {JslAssignment.FIRST_VALUE,
            JslAssignment.FIX_VALUE,
            JslAssignment.FMT1_VALUE,
            JslAssignment.FMT10_VALUE
    };
    /**
     * Positions 0 to 3 follow assignments5. getOffset and getDataStart both cast to IntValue, so
     * mixing their indices would return the wrong integer without any exception.
     */
    private static int firstValueIndex = 0;
    private static int fixValueIndex = 1;
    private static int fmt1ValueIndex = 2;
    private static int fmt10ValueIndex = 3;

    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public RangeStatement(JslStatement parent, JslOptions context) {
        super(StatementType.RANGE, assignments5, noLabelledDefs, noUnlabelledDefs, parent, context);
    }

    public IntValue getOffset() {
        return (IntValue) getValue(firstValueIndex);
    }

    public JslKeyword getFixValue() {
        return (JslKeyword) getValue(fixValueIndex);
    }

    public JslValueString getSignature() {
        return (JslValueString) getValue(fmt1ValueIndex);
    }

    public IntValue getDataStart() {
        return (IntValue) getValue(fmt10ValueIndex);
    }
}
