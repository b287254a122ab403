/*
 * Models the mode statement, which carries a keyword and a condition; the superclass receives both
 * assignments in that order, and the two getters cast the values stored at positions 0 and 1.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;

public class ModeStatement extends JslStatement {
    private static final JslAssignment[] assignments6 = {JslAssignment.KEYWORD_VALUE,
            JslAssignment.CONDITION_VALUE
    };
    /**
     * Must follow the order of assignments6; a mismatch makes getKeywordValue or getCondition
     * throw ClassCastException on the stored value.
     */
    private static int keywordIndex = 0;
    private static int conditionIndex = 1;

    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public ModeStatement(JslStatement parent, JslOptions context) {
        super(StatementType.MODE, assignments6, noLabelledDefs, noUnlabelledDefs, parent, context);
    }

    public JslKeyword getKeywordValue() {
        return (JslKeyword) getValue(keywordIndex);
    }
    public Condition getCondition() {
        return (Condition) getValue(conditionIndex);
    }
}
