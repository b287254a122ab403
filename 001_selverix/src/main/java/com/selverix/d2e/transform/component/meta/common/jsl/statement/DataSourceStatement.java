/*
 * Models the data-source statement of the JSL statement tree. The constructor hands the superclass
 * three criteria assignments, and each accessor reads or writes the inherited value slot whose
 * position matches that assignment's place in the list.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaChangeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaConstantValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueCriteriaLinenum;

public class DataSourceStatement extends JslStatement {
    private static final JslAssignment[] assignments2 = {
            JslAssignment.CRITERIA_CHANGE,
            JslAssignment.CRITERIA_CONSTANT,
            JslAssignment.CRITERIA_LINENUM
    };
    /**
     * These positions must match the order of assignments2: change at 0, constant at 1, line
     * number at 2. If the array is reordered without them, each getter casts the wrong value.
     */
    private static int criteriaChangeIndex = 0;
    private static int criteriaConstantIndex = 1;
    private static int criteriaLinenumIndex = 2;

    /**
     * Empty arrays: this statement declares no labelled or unlabelled nested statement types.
     */
    private static final StatementType[] noLabelledDefs = new StatementType[0];
    private static final StatementType[] noUnlabelledDefs = new StatementType[0];

    public DataSourceStatement(JslStatement parent, JslOptions options) {
        super(StatementType.DATA_SOURCE, assignments2, noLabelledDefs, noUnlabelledDefs, parent, options);
    }

    public CriteriaChangeValue getCriteriaChange() {
        return (CriteriaChangeValue) getValue(criteriaChangeIndex);
    }

    public CriteriaConstantValue getCriteriaConstant() {
        return (CriteriaConstantValue) getValue(criteriaConstantIndex);
    }

    /**
     * Writes the constant-criteria slot (index 1), not the change slot, which has no setter here.
     */
    public void setCriteria(CriteriaConstantValue value) {
        setValue(criteriaConstantIndex, value);
    }

    public JslValueCriteriaLinenum getCriteriaLinenum() {
        return (JslValueCriteriaLinenum) getValue(criteriaLinenumIndex);
    }

    public void setLineCriteria(JslValueCriteriaLinenum value) {
        setValue(criteriaLinenumIndex, value);
    }
}
