package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;

/**
 * One slot: newValue at index 0 of assignments. Both statement type lists are empty.
 */
public class AuxStatement extends JslStatement
{
    private static final JslAssignment[] assignments =  {JslAssignment.NEW_VALUE};
	/**
	 * This is the index of NEW_VALUE in assignments. It is a non-final static, so changing it
	 * moves getCondition to another slot for every instance.
	 */
	private static int /*Condition*/newValue = 0;

    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public AuxStatement(JslStatement parent, JslOptions options)
	{
		// Both lists are empty, so their order in the call does not matter here.
		super(StatementType.NEW, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	/**
	 * A slot holding anything other than a Condition throws ClassCastException here.
	 */
	public Condition getCondition() 
	{
		return (Condition) getValue(newValue);
	}
}
