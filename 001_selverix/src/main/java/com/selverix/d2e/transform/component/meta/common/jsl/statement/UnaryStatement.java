/*
 * Models a unary statement with two slots in order: an operand at index 0, read as JslValueRef,
 * and a result at index 1, read as JslValueSeffntSefmapArray. It registers them with JslStatement
 * and supplies no child statement types.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSeffntSefmapArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;

public class UnaryStatement extends JslStatement
{
    /**
     * Keep UNARY_OPERAND before UNARY_RESULT, because the getters read positions 0 and 1 through
     * the operand and result fields.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.UNARY_OPERAND,JslAssignment.UNARY_RESULT};
	private static int operand = 0;
	private static int result = 1;
	
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

    public UnaryStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.UNARY, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	public JslValueRef getOperand()
	{
		return (JslValueRef) getValue(operand);
	}

	public JslValueSeffntSefmapArray getResult()
	{
		return (JslValueSeffntSefmapArray) getValue(result);
	}
}
