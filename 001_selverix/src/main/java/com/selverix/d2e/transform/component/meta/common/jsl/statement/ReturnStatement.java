/*
 * Represents a return statement with a single slot, RETURN_VALUE at index 0, which is read back as
 * a Condition; it supplies no child statement types to JslStatement.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;

public class ReturnStatement extends JslStatement
{
    private static final JslAssignment[] assignments =  {JslAssignment.RETURN_VALUE};
	private static int returnValue = 0;

    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public ReturnStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.RETURN, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	public Condition getReturnValue() 
	{
		// The cast to Condition throws ClassCastException if the slot holds any other value type.
		return (Condition) getValue(returnValue);
	}
}
