package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePageSide;

/**
 * JSL Overlay statement.
 */
public class OverlayStatement extends JslStatement {
    // The acceptable assignment types and their order.
    private static final JslAssignment[] assignmentTypes = { JslAssignment.OVERLAY_SIDE,
        JslAssignment.OVERLAY_CONDITION,
        JslAssignment.OVERLAY_KEYWORD,
    };

    // Values for the assignments.
    private static int sideIndex = 0;
    private static int conditionIndex = 1;
    private static int keywordIndex = 2;

    // no inputs or outputs
    private static final StatementType[] noInputs = new StatementType[0];
    private static final StatementType[] noOutputs = new StatementType[0];

    /**
     * Constructor.
     *
     * @param up
     *            A JslStatement<br>
     *            The prior JSL statement in the list.
     * @param opts
     *            A JslOptions<br>
     *            The options of the statement.
     */
    public OverlayStatement(JslStatement up, JslOptions opts) {
        super(StatementType.OVERLAY, assignmentTypes, noInputs, noOutputs, up, opts);
    }

    /**
     * The page side value.
     *
     * @return JslValuePageSide<br>
     *         The page side value.
     */
    public JslValuePageSide getPageSide() {
        return (JslValuePageSide) this.getValue(OverlayStatement.sideIndex);
    }

    /**
     * The condition.
     *
     * @return Condition<br>
     *         The condition.
     */
    public Condition getCondition() {
        return (Condition) this.getValue(OverlayStatement.conditionIndex);
    }

    /**
     * Set the condition.
     *
     * @param condition
     *            A Condition<br>
     *            The condition to be set.
     */
    public void setCondition(Condition condition) {
        // Goes through the base setValue by slot index, so it keeps whatever checks the base class
        // applies to assigned values.
        this.setValue(OverlayStatement.conditionIndex, condition);
    }

    /**
     * The keyword.
     *
     * @return JslKeyword<br>
     *         The keyword.
     */
    public JslKeyword getWhen() {
        return (JslKeyword) this.getValue(OverlayStatement.keywordIndex);
    }

    /**
     * Set the keyword.
     *
     * @param keyword
     *            A JslKeyword<br>
     *            The keyword to be set.
     */
    public void setKeyword(JslKeyword keyword) {
        this.setValue(OverlayStatement.keywordIndex, keyword);
    }
}
